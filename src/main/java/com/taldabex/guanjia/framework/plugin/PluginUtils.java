/*
 * Downloads, installs and launches plug-in APKs for PluginMasterManager. download asks for storage
 * permission and saves the file in the plug-in folder of the default download path, using the
 * MD5-based name from PluginCofig. It reports start, progress and errors to the optional
 * LoadApkListener; on success it installs the file with RePlugin and preloads it. openApk starts
 * the plug-in through a RePlugin service intent that carries the launch Bundle. One shared
 * instance keeps the last context passed in, so every call uses whichever context came last.
 */
package com.taldabex.guanjia.framework.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.taldabex.guanjia.framework.plugin.listener.LoadApkListener;
import com.taldabex.guanjia.framework.plugin.listener.OpenApkListener;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.updownload.DownloadManager;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.component.service.PluginServiceClient;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;

/**
 * 根据插件的url实现动态下载，真正调用插件的方法在PluginMasterManager
 */
public class PluginUtils {

    private static PluginUtils mInstance;
    private Context context;
    private String plugPath;

    public static PluginUtils getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new PluginUtils();
        }
        // Overwritten on every getInstance call, so the Activity cast in download and the service
        // start in openApk both use the most recent caller's context.
        mInstance.context = context;
        return mInstance;
    }

    /**
     * 根据url下载对应的插件apk
     *
     * @param loadApkListener
     */
    public void download(final String url, final boolean isUpdate,final LoadApkListener loadApkListener) {
        String BUG_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        MaterialPermissions.checkDangerousPermissions((Activity) context, BUG_WRITE_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                // The default download directory plus the PluginCofig.pluginPath folder; it is
                // kept in a field so the log in onBefore can read it.
                plugPath = DownloadManager.getInstance().getDefaultDownloadPath(context)+ File.separator+PluginCofig.pluginPath ;
                LogUtil.e("plugin url is", url);
                final String pluginName = PluginCofig.getPluginName(url);
                DownloadManager.getInstance().DownloadFileTask(url, plugPath, pluginName, new QDHttpDownLoadFileCallback() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        Log.e("PluginUtils", "开始下载:" + plugPath + File.separator + pluginName);
                        if (null != loadApkListener) {
                            loadApkListener.onDownloadStart();
                        }
                    }

                    @Override
                    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        if (null != loadApkListener) {
                            // The listener receives a truncated percent as a long; for example,
                            // progress 0.756 gives 75.
                            loadApkListener.onDownloading((long)(progress * 100));
                        }
                        Log.e("PluginUtils", "下载中..." + totalSize + "---" + currentSize + "---" + (long)(progress * 100));
                    }

                    @Override
                    public void onError(QDResponseError qdResponseError, String exception) {
                        Log.e("PluginUtils", "下载失败:" + qdResponseError.getMsg());
                        if (null != loadApkListener) {
                            // The listener gets the callback's exception string, while the log
                            // shows the error's message.
                            loadApkListener.onPluginError(exception);
                        }
                    }

                    @Override
                    public void onSuccess(QDResponse<File> qdResponse) {
                        Log.e("PluginUtils", "下载完成:" + qdResponse.getData().getAbsolutePath());
                        if (null != loadApkListener) {
                            loadApkListener.onDownloadSuccess(qdResponse.getData().getAbsolutePath());
                        }
                        // Install runs after onDownloadSuccess, so the listener sees the download
                        // finish before install success or failure; isUpdate is passed on
                        // unchanged.
                        installApkByName(qdResponse.getData().getAbsolutePath(),isUpdate, loadApkListener);
                    }

                });
            }
        });

    }

    /**
     * 根据apk文件名安装插件
     *
     * @param apkFileAbsName apk文件绝对路径
     * @param isUpdate
     */
    public void installApkByName(String apkFileAbsName, boolean isUpdate, LoadApkListener loadApkListener) {
        // A null result from RePlugin.install is the only failure signal; the listener then gets a
        // fixed install-failed message.
        PluginInfo pluginInfo = RePlugin.install(apkFileAbsName);
        if (pluginInfo != null) {
            // Preloads the newly installed plug-in through RePlugin before reporting success.
            RePlugin.preload(pluginInfo);
            if (null != loadApkListener) {
                loadApkListener.onInstallSuccess();
            }
        } else {
            if (null != loadApkListener) {
                loadApkListener.onPluginError("安装失败");
            }
        }

    }


    /**
     * 启动插件
     *
     * @param action           启动插件的Action
     * @param bundle           参数
     * @param openApkListener
     */
    public void openApk(String action, String packageName, Bundle bundle, OpenApkListener openApkListener) {
        // The action must match one declared in the plug-in's manifest, and setPackage limits
        // resolution to that package.
        Intent intent = new Intent(action);//启动写在Manifest里的Action
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PluginCofig.PLUGIN_BUNDLE, bundle);
        // Success is reported as soon as startService returns; no result from the call is checked.
        PluginServiceClient.startService(context, intent);
        if (null != openApkListener) {
            openApkListener.onOpenAPKSuccess(action, packageName);
        }
    }

    /**
     * A callback set for download, install, uninstall, load and open events, with onPluginError
     * for any failure.
     */
    public interface OnPluginUtilListener {
        public void onDownloadStart();

        public void onDownloadSuccess(String apkPath);

        public void onInstallSuccess();

        public void onUninstallSuccess();

        public void onLoadAPKSuccess(ApkInfo apkInfo);

        public void onOpenAPKSuccess(String name, String packageName);

        public void onDownloading(long total);

        public void onPluginError(String error);
    }
}
