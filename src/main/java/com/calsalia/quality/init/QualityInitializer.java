/*
 * Sets up the quality module: a logging flag from the run environment, the application proxy,
 * tracking codes, and removal of expired API cache files.
 */
package com.calsalia.quality.init;

import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.base.BaseApplication;

public class QualityInitializer {

    /**
     * 初始化
     */
    public static void init3(String appName, int runEnv, String origin) {
        boolean IS_SHOW_LOG;
        // Only runEnv 1 turns logging on; any other value turns it off.
        IS_SHOW_LOG = runEnv == 1 ? true : false;
        ApplicationProxy.getSingleInstance().init(IS_SHOW_LOG, BaseApplication.getApplication());
        BuryPointCodes.init(IS_SHOW_LOG, origin);
        deleteExpiredCache();
    }


    private static void deleteExpiredCache() {
        FileUtils.deleteOutOfDateFiles(new String[]{FileUtils.getOfflinePath("qm/apiCache")});
    }

}
