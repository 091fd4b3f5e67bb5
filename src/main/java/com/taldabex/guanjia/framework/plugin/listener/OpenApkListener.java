/*
 * Gives empty bodies to the download, APK-load, install and uninstall callbacks, so a subclass
 * only has to supply the remaining callbacks, such as onOpenAPKSuccess.
 */
package com.taldabex.guanjia.framework.plugin.listener;

import com.taldabex.guanjia.framework.plugin.ApkInfo;
import com.taldabex.guanjia.framework.plugin.PluginUtils;

public abstract class OpenApkListener implements PluginUtils.OnPluginUtilListener {

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloading(long progress) {

    }

    @Override
    public void onDownloadSuccess(String path) {

    }

    @Override
    public void onLoadAPKSuccess(ApkInfo apkItem) {

    }

    @Override
    public void onInstallSuccess() {

    }

    @Override
    public void onUninstallSuccess() {

    }
}
