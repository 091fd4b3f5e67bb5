/*
 * Stand-in for Fresco's com.facebook.common.util.UriUtil (Fresco 1.x is served, but its POM's parts
 * need fixing for one call site; this stand-in is the smaller way): URI schemes Fresco reads.
 */
package com.facebook.common.util;

public class UriUtil {
    public static final String LOCAL_RESOURCE_SCHEME = "res";
}
