/*
 * Declares one call that sets up modules from an environment number, the Application and a vendor
 * id string.
 */
package com.taldabex.guanjia.modules;

import android.app.Application;

/**
 * The module set the application starts: configure starts each module against the environment
 * (1 api, 2 qa, 3 dev) and the host's base URL. env.EnvConfig is the implementation that
 * ConfigLoader.withModules returns.
 */
public interface ModuleConfig {

    /**
     * Returns a ModuleConfig, which lets calls be chained.
     */
    ModuleConfig configure(int environment, Application application, String vendorId);
}
