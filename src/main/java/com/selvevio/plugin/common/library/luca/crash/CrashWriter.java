/*
 * Saves crash text asynchronously on a two-thread pool. Each task takes the class lock, adds
 * parameters through LuacUtils, logs the result and writes it to a file named by the current time
 * in the crash log folder. It then clears two stored report values and passes the crash on to the
 * handler that was the default when this class initialized.
 */
package com.selvevio.plugin.common.library.luca.crash;

import android.content.Context;

import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashWriter implements ISave {

    private static final String TAG = "CrashWriter";
    public Context mContext;
    public ExecutorService mThreadPool;

    public CrashWriter(Context context) {
        mThreadPool = Executors.newFixedThreadPool(2);
        this.mContext = context;
    }

    @Override
    public synchronized void writeCrash(final Thread thread, final Throwable ex, final String content) {

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The class lock keeps the two pool threads from writing files and forwarding
                // crashes at the same time.
                synchronized (CrashWriter.class) {

                    String logContent = LuacUtils.ins().assemblyCrashParam(content);

                    LogUtil.d(TAG, "存储Crash日志内容： \n" + logContent);

                    FileUtils.writeFile(LucaConstant.crashLogFolder, TimeUtils.getDate("yyyyMMddHHmmss"), logContent);
                    UserReportUtils.saveBusinessType("");
                    UserReportUtils.savePluginVersionName("");

                    sDefaultHandler.uncaughtException(thread, ex);
                }
            }
        });

    }

    /**
     * Read once, when the class initializes on first use; creating a CrashWriter before
     * CrashHandler.init replaces the default keeps the earlier handler here.
     */
    private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
}
