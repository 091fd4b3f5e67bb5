/*
 * Prepares the punching module. It initializes the shared ApplicationProxy with the base
 * application, then prefixes PunchApi.baseUrl with baseUrlPrefix and calls prependBaseUrl; each
 * call adds the prefix again.
 */
package com.calsalia.punching.init;

import com.calsalia.punching.service.PunchApi;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.BaseApplication;

public class PunchInitializer {
    public static void init2(String appId, int env, String baseUrlPrefix) {
        ApplicationProxy.getSingleInstance().init(false, BaseApplication.getApplication());
        PunchApi.baseUrl = baseUrlPrefix + PunchApi.baseUrl;
        PunchApi.prependBaseUrl();
    }
}
