/*
 * Starts the shared ApplicationProxy with the current application and a debug switch.
 */
package com.taldabex.paylevyfee.support;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.BaseApplication;

public class AppInitializer {

    public static void initApplication(String ipAddress, int debug, String releaseVersionName) {
        // Debug mode is on only when debug equals 1.
        ApplicationProxy.getSingleInstance().init(debug == 1, BaseApplication.getApplication());
    }

}
