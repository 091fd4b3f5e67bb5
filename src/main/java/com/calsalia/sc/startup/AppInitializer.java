/*
 * Starts the shared application proxy with the running application and a beta flag that is true
 * only when release equals 1.
 */
package com.calsalia.sc.startup;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.BaseApplication;

public class AppInitializer {

    public static void initApplication(String version, int release, String memo) {
        boolean IS_BETA;
        IS_BETA = release == 1;
        ApplicationProxy.getSingleInstance().init(IS_BETA, BaseApplication.getApplication());
    }
}
