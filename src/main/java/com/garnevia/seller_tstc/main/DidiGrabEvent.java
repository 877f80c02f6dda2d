/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.garnevia.seller_tstc.main;

public class DidiGrabEvent {
}
