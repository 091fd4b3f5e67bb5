/*
 * Keeps the application context in a static field; getContext returns null until init has run.
 */
package com.selvevio.sdk.base;

import android.app.Application;
import android.content.Context;

/**
 * 保存全局Application Context，由BaseApplication初始化
 */
public class ApplicationUtil {

    private static Context sContext;

    public static void init(Application application) {
        // The application context lives as long as the process, so holding it statically keeps no
        // activity alive.
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
