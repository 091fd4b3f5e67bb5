/*
 * Starts the plugin by initialising the shared application proxy with the host application, saving
 * the plugin version for reporting, and pointing the URL configuration at the given environment
 * and root.
 */
package com.calsalia.property.init;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.calsalia.property.framwork.url.UrlConfig;

public class AppInitializer {
    public static void start(String accessToken, int envID, String root) {
        // 初始化单例和上下文
        ApplicationProxy.getSingleInstance().init(false, BaseApplication.getApplication());
        //插件版本号上报
        UserReportUtils.savePluginVersionName("");
        //设置环境，传入宿主请求地址
        UrlConfig.setBaseUrl(envID, root);

    }
}
