/*
 * Declares no fields or methods, so only the type itself carries meaning to whoever receives it.
 */
package com.taldabex.guanjia.mine.bean;

public class OrderMsgSetModifyEvent {
}
