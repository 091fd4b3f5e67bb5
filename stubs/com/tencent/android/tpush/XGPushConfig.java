/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGPushConfig (vendor SDK, not served):
 * push settings; debug logging on or off.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static boolean debug;

    /**
     * Only the flag is kept and the context is ignored, while the XG SDK also uses this setting to
     * switch its own logging on or off.
     */
    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }
}
