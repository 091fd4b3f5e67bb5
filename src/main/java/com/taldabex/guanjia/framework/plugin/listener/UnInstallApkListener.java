/*
 * Gives empty bodies to the download, progress, APK-load, install and open callbacks, so a
 * subclass only has to supply the rest, including onUninstallSuccess.
 */
package com.taldabex.guanjia.framework.plugin.listener;

import com.taldabex.guanjia.framework.plugin.ApkInfo;
import com.taldabex.guanjia.framework.plugin.PluginUtils;

public abstract class UnInstallApkListener implements PluginUtils.OnPluginUtilListener {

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
    public void onOpenAPKSuccess(String action, String packageName) {

    }
}
