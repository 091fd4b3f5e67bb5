/*
 * A process-wide timestamp lets isFastClick reject taps that arrive less than 500 ms after the
 * last accepted one, for all callers.
 */
package com.calsalia.property.crm.helper;

/**
 * 快速连击防护
 */
public class FastClickGuard {

    private static long lastClickTime = 0;

    /**
     * 判断是否为快速连击（500ms 内）
     * @return true 表示是快速连击，应忽略本次点击
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the mark: taps at 0, 300 and 600 ms accept 0 and 600 and
        // reject 300.
        lastClickTime = time;
        return false;
    }
}
