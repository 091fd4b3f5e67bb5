/*
 * Starts the requested modules for one environment and then sets crash catching in MobclickAgent.
 * Module names are given once to the constructor. configure walks them in that order and calls
 * each recognised module's initializer with its route path, the environment and, for most modules,
 * the vendorId. It then returns this so calls can be chained.
 */
package com.taldabex.guanjia.env;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.calsalia.fm.startup.PluginBootstrap;
import com.calsalia.property.init.AppInitializer;
import com.calsalia.punching.init.PunchInitializer;
import com.calsalia.quality.init.QualityInitializer;
import com.taldabex.guanjia.modules.ModuleConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnvConfig  extends BaseEnvConfig implements ModuleConfig {

    private Application application;

    /* module names could be input */
    private List<String> modules = new ArrayList<>();

    /**
     * Arrays.asList keeps a fixed-size view of the names, so the list cannot grow later. Each name
     * must be non-null, because switching on a null string throws.
     */
    public EnvConfig(@NonNull String... modules) {
        this.modules = Arrays.asList(modules);
    }

    @Override
    public EnvConfig configure(int environment, Application application, String vendorId) {
        this.application = application;

        for (String module : this.modules) {
            // Unrecognised names fall to default and are skipped; a name listed twice runs its
            // initializer twice.
            switch (module) {
                case "crm":
                    AppInitializer.start("/crm/selectEnvService", environment,vendorId);
                    break;
                case "qm":

                    QualityInitializer.init3("/qm/selectEnvService", environment,vendorId);
                    break;
                case "fm":
                    Log.d("711=zb=","711=zb="+vendorId);
                    PluginBootstrap.start("/fm/selectEnvService", environment,vendorId);
                    break;
                case "sc":
                    com.calsalia.sc.startup.AppInitializer.initApplication("/sc/selectEnvService", environment,vendorId);
                    break;
                case "punch":
                    // The condition compares two equal literals, so punch gets the first URL, and
                    // no vendorId; a base URL chosen on the environment page ("env" preferences) wins.
                    String chosenBaseUrl = com.taldabex.guanjia.util.EnvConfig.getChosenBaseUrl(application);
                    PunchInitializer.init2("/punch/selectEnvService", environment, !TextUtils.isEmpty(chosenBaseUrl) ? chosenBaseUrl
                            : "api".equals("api") ? "https://skyline.welvetec.com" : "https://qaskyline.welvetec.com");
                    break;
                case "levyfee":
                    com.taldabex.paylevyfee.support.AppInitializer.initApplication("/levyfee/selectEnvService", environment,vendorId);
                    break;

                default:
                    break;
            }
        }

        // Runs after every listed module has been handled, whatever names were given.
        setCrashReportingEnabled(environment);

        return this;
    }

    private void setCrashReportingEnabled(int environment) {
        // Environment 2 turns uncaught-exception catching off and environment 1 turns it on; any
        // other value leaves the current setting untouched.
        if (environment == 2) {        
            MobclickAgent.setCatchUncaughtExceptions(false);
        } else if (environment == 1){
            MobclickAgent.setCatchUncaughtExceptions(true);
        }
    }
}
