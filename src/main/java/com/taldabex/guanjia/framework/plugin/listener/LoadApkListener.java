/*
 * Gives onUninstallSuccess an empty body so that subclasses need not handle it, leaving the other
 * plugin callbacks for them to implement.
 */
package com.taldabex.guanjia.framework.plugin.listener;

import com.taldabex.guanjia.framework.plugin.PluginUtils;

public abstract class LoadApkListener implements PluginUtils.OnPluginUtilListener {

    @Override
    public void onUninstallSuccess() {

    }
}
