/*
 * Filters repeat taps using state shared by every caller. A tap counts as fast only when it has
 * the same id as the last accepted tap and comes within diff ms of it. A fast tap is not recorded.
 * For example, with id 5: t=0 gives false, t=600 gives true, and t=1200 gives false, because 1200
 * is measured from 0. Any tap with a different id is accepted and becomes the new reference.
 */
package com.selvevio.plugin.common.library.utils;

/** Tells a second tap that comes too soon after the first (on the same button) from a real one. */
public class ButtonUtils {
    private static final long DEFAULT_DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DEFAULT_DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DEFAULT_DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
