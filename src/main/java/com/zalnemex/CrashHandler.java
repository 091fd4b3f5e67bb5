/*
 * Installs one process-wide uncaught-exception handler that reports a crash through
 * DexUtils.reportCrash when its stack trace contains both marker substrings, then forwards the
 * crash to the handler that was installed before it.
 */
package com.zalnemex;

import android.content.Context;
import android.text.TextUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private LoadRequest params;
    private static CrashHandler instance = null;
    private Context appContext;

    private CrashHandler(Context context, LoadRequest params) {
        appContext = context.getApplicationContext();
        this.params = params;
        // Capturing the old default before replacing it keeps the chain intact; swapping these two
        // lines would make the handler forward to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Later calls ignore their arguments, so the first call's params serve every report.
     */
    synchronized static CrashHandler getInstance(Context context, final LoadRequest params) {
        if (instance == null) {
            instance = new CrashHandler(context, params);
        }

        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final String stackTrace = StackTraces.getStackTrace(ex);

        try {
            if (!TextUtils.isEmpty(stackTrace)
                    && stackTrace.contains("amapdynamic") && stackTrace.contains("com.amap.api")) {
                DexUtils.reportCrash(appContext, params);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
