/*
 * Gives each data-binding variable name a distinct integer id, with 0 for _all; the ids do not
 * follow name order, and message takes 11 after title's 10.
 */
package com.garnevia.seller_tstc;

public class BR {
  public static final int _all = 0;
  public static final int didiFram = 1;
  public static final int didigrab = 2;
  public static final int didiinfo = 3;
  public static final int didilist = 4;
  public static final int didiresult = 5;
  public static final int handler = 6;
  public static final int home = 7;
  public static final int login = 8;
  public static final int message = 11;
  public static final int model = 9;
  public static final int title = 10;
}
