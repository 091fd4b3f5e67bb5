/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongContext (vendor SDK, not served): the
 * application context the kit was initialised with.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }
}
