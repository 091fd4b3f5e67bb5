/*
 * Fixed string codes sent as tracking events when an order is replied to, handled or finished.
 */
package com.calsalia.property.framwork.config.buried;

/**
 * 埋点编码
 */
public class BuryPointCode {
    public static final String REPLY_ORDER = "reply_order";
    public static final String HANDLE_ORDER = "handle_order";
    public static final String FINISH_ORDER = "finish_order";
}
