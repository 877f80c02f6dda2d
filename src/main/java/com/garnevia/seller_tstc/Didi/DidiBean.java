/*
 * Declares an empty type with no fields or methods.
 */
package com.garnevia.seller_tstc.Didi;

public class DidiBean {
}
