/*
 * Holds five public mutable fields, each starting at a fixed default value.
 */
package com.selvevio.plugin.common.library.utils;

public class Properties {
    public Boolean aBoolean = true;
    public int aInt = 1;
    public long aLong = 30000L;
    public String aString = "就不呵呵呵";
    public double aDouble = 400.00;
}
