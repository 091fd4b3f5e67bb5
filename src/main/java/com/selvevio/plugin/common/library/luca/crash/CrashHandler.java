/*
 * Installs itself as the process-wide default uncaught-exception handler. For each uncaught
 * throwable it writes that throwable and each cause in its chain into one stack-trace string, then
 * hands the string to the ISave given to init. init must run before any crash, since
 * uncaughtException uses mSave without a null check.
 */
package com.selvevio.plugin.common.library.luca.crash;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 全局捕获应用程序崩溃，并处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }

    /**
     * 获取单例CrashHandler对象
     *
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }


    private ISave mSave;

    /**
     * 初始化 程序崩溃之后写文件和关闭应用程序
     *
     * @param ICrashHandler
     */
    public void init(ISave ICrashHandler) {
        mSave = ICrashHandler;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // 导出异常信息
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();

        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        mSave.writeCrash(thread, ex, result.toString());

        try {
            // Holds the crashing thread for three seconds after the text is handed off; an
            // interruption only prints its trace and ends the wait.
            Thread.sleep(3 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
