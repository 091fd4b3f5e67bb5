/*
 * A singleton set up by chained calls, in which order matters: init passes whichever saver is set
 * at that moment to CrashHandler, and setBaseUrl writes static LucaConstant fields that the whole
 * process shares.
 */
package com.selvevio.plugin.common.library.luca.crash;

import android.content.Context;
import android.content.Intent;

/**
 * Crash capture front: init installs the uncaught-exception handler that hands each crash to the
 * log saver (CrashWriter); upload sends the saved crash logs (UploadService); setBaseUrl picks the
 * report server of the environment.
 */
public class CrashReport {
    private static final CrashReport INSTANCE = new CrashReport();
    private ISave logSaver;

    private CrashReport() {
    }

    public static CrashReport getInstance() {
        return INSTANCE;
    }

    public CrashReport setLogSaver(ISave logSaver) {
        this.logSaver = logSaver;
        return this;
    }

    public CrashReport init(Context context) {
        // A saver set earlier through setLogSaver wins; a setLogSaver call made after init does
        // not reach CrashHandler unless init runs again.
        if (logSaver == null) {
            logSaver = new CrashWriter(context.getApplicationContext());
        }
        CrashHandler.getInstance().init(logSaver);
        return this;
    }

    /** online: the production report server, else the test one. */
    public CrashReport setBaseUrl(boolean online) {
        LucaConstant.BASE_URL = online ? LucaConstant.API_BASEURL : LucaConstant.QA_BASEURL;
        // The two endpoint paths are the same for both servers; only the base URL depends on
        // online.
        LucaConstant.URL_SUBMIT_PAGE_LOG = "v1/postNativePageInfo";
        LucaConstant.URL_SUBMIT_CRASH_LOG = "v1/postAppCrash";
        LucaConstant.initReportUrl();
        return this;
    }

    /** Sends the crash logs saved so far, in the background. */
    public void upload(Context context) {
        context.startService(new Intent(context, UploadService.class));
    }
}
