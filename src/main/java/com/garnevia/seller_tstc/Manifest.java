/*
 * Holds the name of one custom permission as a constant string.
 */
package com.garnevia.seller_tstc;

public final class Manifest {

    public static final class permission {
        public static final String seller_tstc = "getui.permission.GetuiService.com.zjht.seller_tstc";
    }
}
