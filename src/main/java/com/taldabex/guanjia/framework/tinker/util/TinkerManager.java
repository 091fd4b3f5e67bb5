/*
 * Holds process-wide Tinker setup in static state: the ApplicationLike, a crash handler, and
 * whether Tinker is installed. installTinker wires the listener implementations,
 * GuanjiaTinkerResultService and an UpgradePatch into TinkerInstaller, guarded by the installed
 * flag so that repeat calls only log a warning. setTinkerEnabled reads the stored applicationLike,
 * so setApplicationLike must be called before it.
 */
package com.taldabex.guanjia.framework.tinker.util;

import com.selvevio.plugin.common.library.luca.crash.CrashHandler;
import com.taldabex.guanjia.framework.tinker.listener.ManifestListenerImpl;
import com.taldabex.guanjia.framework.tinker.listener.PatchListenerImpl;
import com.taldabex.guanjia.framework.tinker.listener.UpgradeListenerImpl;
import com.taldabex.guanjia.framework.tinker.service.GuanjiaTinkerResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * TinkerManager
 * 1.异常处理初始化
 * 2.tinker开关控制 patch加载开关
 * 3.tinker patch 安装
 */

public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";

    private static CrashHandler crashHandler;
    private static ApplicationLike applicationLike;
    /**
     * Set only after TinkerInstaller.install returns, so if install throws, the flag stays false
     * and a later call tries again.
     */
    private static boolean installed = false;

    public static void setApplicationLike(ApplicationLike applicationLike) {
        TinkerManager.applicationLike = applicationLike;
    }

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    /**
     * 异常处理
     */
    public static void initCrashHandler() {
        // Installs CrashHandler as the default uncaught exception handler on the first call only,
        // replacing whatever default handler was set before.
        if (crashHandler == null) {
            crashHandler = CrashHandler.getInstance();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    /**
     * tinker开关控制 patch加载开关
     * @param enable
     */
    public static void setTinkerEnabled(boolean enable) {
        // Switches Tinker's upgrade-patch retry on or off; it throws NullPointerException if
        // setApplicationLike has not been called, because applicationLike is then null.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    /**
     * patch包安装
     * @param applicationLike
     */
    public static void installTinker(ApplicationLike applicationLike){
        // The parameter shadows the static field and is not stored; getApplicationLike and
        // setTinkerEnabled still depend on setApplicationLike.
        if (installed) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(applicationLike, new PatchListenerImpl(applicationLike.getApplication()),
                new UpgradeListenerImpl(applicationLike.getApplication()),
                new ManifestListenerImpl(applicationLike.getApplication()),
                GuanjiaTinkerResultService.class, new UpgradePatch());

        installed = true;
    }
}
