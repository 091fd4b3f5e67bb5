/*
 * Starts the plugin: initialises the application proxy with the base application, stores an empty
 * plugin version name, then prefixes ApiUrls.basePath before calling prependBaseUrl.
 */
package com.calsalia.fm.startup;

import com.calsalia.fm.service.ApiUrls;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.base.BaseApplication;

public class PluginBootstrap {
    public static void start(String appKey,int versionCode,String prefixPath){
        ApplicationProxy.getSingleInstance().init(false, BaseApplication.getApplication());
        UserReportUtils.savePluginVersionName("");
        // Prepends to the current value, so calling start twice would add the prefix twice.
        ApiUrls.basePath = prefixPath + ApiUrls.basePath;
        ApiUrls.prependBaseUrl();
    }
}
