/*
 * Entry point for opening a plug-in. It first checks that the host app is new enough. It then
 * compares the installed plug-in's version with the forced and suggested versions, and either
 * opens the plug-in, offers an update or offers an install, asking the user through confirm
 * dialogs. User data and a caller parameter reach the plug-in as JSON strings in a Bundle built by
 * getBundle. Download, install and launch are left to PluginUtils; only the host APK self-update
 * happens here, with a progress dialog kept in loadingHud.
 */
package com.taldabex.guanjia.framework.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.login.bean.GJUserInfoBean;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.plugin.listener.LoadApkListener;
import com.taldabex.guanjia.framework.plugin.listener.OpenApkListener;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.taldabex.guanjia.global.func.update.UpdateUtil;
import com.taldabex.guanjia.global.func.update.bean.UpdateBean;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.updownload.DownloadManager;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class PluginMasterManager {

    /**
     * Shared across the self-update callbacks: it is created once in onBefore and dismissed, but
     * not cleared, on success or error.
     */
    private KProgressHUD loadingHud;
    private static PluginMasterManager mInstance;

    /**
     * Creates one shared instance on first use.
     */
    public static PluginMasterManager getInstance() {
        if (mInstance == null) {
            mInstance = new PluginMasterManager();
        }
        return mInstance;
    }

    /**
     * Marks the action parameter of startPlugin and declares no members.
     */
    public @interface PlugAction {

    }

    /**
     * 启动插件
     *
     * @param context     上下文
     * @param packageName 包名
     * @param url         下载url
     * @param action      启动插件的Action
     */
    public void onStartPlugin(Context context, String packageName, String url, String action
            , String param, int forciblyUpdateVersion, int versionCode, String minApkVersionCode, LoadApkListener listener) {
        // The arguments are reordered here, because startPlugin takes action and url before
        // packageName; the listener is passed on for the download and open callbacks.
        getInstance().startPlugin(context, action, url, packageName, forciblyUpdateVersion, versionCode, minApkVersionCode, getBundle(param),listener);
    }

    /**
     * 启动插件
     *
     * @param packageName
     * @param action
     */
    public void onStartPlugin(Context context, String packageName, String action, String param) {
        // With an empty url, a missing plug-in is never offered for install. With -1 for both
        // version limits, an installed plug-in with any non-negative version opens directly. How
        // the empty minimum host version compares is left to UpdateUtil.compareVersion.
        getInstance().startPlugin(context, action, "", packageName, -1, -1, "", getBundle(param),null);
    }


    /**
     * 读取raw/plugin配置中的参数启动plugin
     *
     * @param pluginProperiteskey 插件配置文件的key   @raw/xxxx
     */
    public void onStartPluginDefault(Context context, String pluginProperiteskey) {
        try {
            Properties properties = new Properties();
            // The value read here is handed on as the param argument, so it reaches the plug-in
            // inside the Bundle under PLUGIN_GJPARAM; the package and action are fixed.
            properties.load(context.getResources().openRawResource(R.raw.plugin));
            String url = properties.getProperty(pluginProperiteskey);
            String packageName = "com.calsalia.property";
            String action = "com.calsalia.property.plugin.action_longfor";
            getInstance().onStartPlugin(context, packageName, action, url);
        } catch (IOException e) {
            // If the resource can't be read, the trace is printed and no plug-in is started.
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param action                启动插件的Action
     * @param url                   下载url
     * @param packageName           包名
     * @param forciblyUpdateVersion 强制更新版本
     * @param version               软更新版本
     * @param minApkVersionCode     打开插件需要的最低App版本
     * @param bundle                参数
     */
    private void startPlugin(Context context, final @PlugAction String action, final String url
            , final String packageName, final int forciblyUpdateVersion, final int version, final String minApkVersionCode,
                             Bundle bundle, final LoadApkListener listener) {
        String version_name = PackageUtil.getVersionName(GJApplication.getContext());
        // A negative result means the host is older than minApkVersionCode; the plug-in is then
        // not opened at all, and the user is offered a host update instead.
        int flag = UpdateUtil.compareVersion(version_name, minApkVersionCode);
        if (flag < 0) {//当前用户的版本号小于打开插件需要的版本号，用户应该先升级自己
            // Fetches the host APK URL asynchronously, so the dialog appears only when this
            // callback fires; it has no negative action.
            UpdateUtil.getApkUrl(new UpdateUtil.ApkDownloadDataCallback() {
                @Override
                public void onApkDownloadDate(final UpdateBean updateBean) {
                    DialogUtil.showConfirm(context, "此功能需要升级千丁管家，升级后将带来更好的体验哦！现在是否更新？", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            updateApk(context, updateBean.getDownloadUrl());
                        }
                    });

                }
            });
        } else {
            // Wraps the optional caller listener so that PluginUtils always receives a non-null
            // OpenApkListener.
            OpenApkListener openApkListener = new OpenApkListener() {
                @Override
                public void onOpenAPKSuccess(String name, String packageName) {
                    if (listener!=null){
                        listener.onOpenAPKSuccess(name,packageName);
                    }
                }

                @Override
                public void onPluginError(String message) {
                    if (listener!=null){
                        listener.onPluginError(message);
                    }
                }
            };
            // Null means RePlugin has no plug-in installed under this package name.
            PluginInfo p = RePlugin.getPluginInfo(packageName);
            if (p != null) {
                // Forced update: below forciblyUpdateVersion the only action offered is a
                // download, and declining leaves the plug-in unopened. Example: installed 3,
                // forced 5, suggested 6 takes this branch.
                if (p.getVersion() < forciblyUpdateVersion) {
                    DialogUtil.showConfirm(context, "该功能需要升级至最新版本！", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            PluginUtils.getInstance(context).download(url, true,listener);

                        }
                    });

                } else if (p.getVersion() < version) {
                    DialogUtil.showConfirm(context, "该功能建议升级至最新版本，是否升级？", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            PluginUtils.getInstance(context).download(url, true,listener);

                        }
                    }, new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            PluginUtils.getInstance(context).openApk(action, packageName, bundle, openApkListener);

                        }
                    });
                } else {
                    PluginUtils.getInstance(context).openApk(action, packageName, bundle, openApkListener);
                }
            } else {
                // Without a url there is nothing to download, so a missing plug-in gets no dialog
                // and no listener call.
                if(!TextUtils.isEmpty(url)) {
                    DialogUtil.showConfirm(context, "该功能尚未安装，需要安装！", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // This path doesn't call openApk; opening the plug-in after install is
                            // left to the listener.
                            PluginUtils.getInstance(context).download(url, false,listener);
                        }
                    });
                }
            }
        }
    }


    /**
     * Builds the launch Bundle. User info comes from the file cache first, otherwise from
     * whichever login helper reports a logged-in user. It is serialized with fastjson under
     * PLUGIN_GJUSER_JSON, and the caller's param is added as given.
     */
    public Bundle getBundle(String param) {
        Bundle bundle = new Bundle();
        Object userInfoBean = UserCacheManager.getInstance().readUserInfo();
        if (userInfoBean == null) {
            // a user of the newer login goes on as it keeps him, which the plug-ins read (as from SkipPluginLauncher)
            userInfoBean = UserInfoUtils.getInstance().isLogin() ? UserInfoUtils.getInstance().getUserInfo() : UserInfoUtil.getInstance().getUserInfo();
        }
        //以json格式传递用户信息
        bundle.putString(PluginCofig.PLUGIN_GJUSER_JSON, JSON.toJSONString(userInfoBean));
        // The param is stored as it is, so a null param reaches the plug-in as null.
        bundle.putString(PluginCofig.PLUGIN_GJPARAM, param);
        return bundle;
    }

    /**
     * 将新版用户信息转换为旧版用户信息
     *
     * @param userInfoBeanV24
     * @return
     */
    private GJUserInfoBean getOldUserInfo(GJUserInfoBeanV24 userInfoBeanV24) {
        // Converts by a JSON round trip, so only fields whose names match in both bean classes
        // carry over; all others keep their defaults.
        String json = JSON.toJSONString(userInfoBeanV24);
        return JSON.parseObject(json, GJUserInfoBean.class);
    }

    private void updateApk(final Context mContext, String downloadUrl) {
        // The context is cast to Activity for the permission request, so callers must pass an
        // Activity.
        MaterialPermissions.checkDangerousPermissions((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                final String qdGuanjiaPath = DownloadManager.getInstance().getDefaultDownloadPath(mContext);
                // A fixed file name, so every host update uses the same path in the default
                // download directory.
                final String filename = "qdGuanjia.apk";
                final File file = new File(qdGuanjiaPath, filename);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                DownloadManager.getInstance().DownloadFileTask(downloadUrl, qdGuanjiaPath, filename, new QDHttpDownLoadFileCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        if (null == loadingHud) {
                            loadingHud = DialogUtil.showProgress(mContext, KProgressHUD.Style.PIE_DETERMINATE, "下载中...", null, Float.valueOf(0.3f), 100, false);
                        }

                    }

                    @Override
                    public void onSuccess(QDResponse<File> qdResponse) {
                        if (null != loadingHud) {
                            loadingHud.dismiss();
                        }
                        // Installs from the locally built path, which matches the directory and
                        // name given to DownloadFileTask.
                        UpdateUtil.install(mContext, file.getAbsolutePath());
                    }

                    @Override
                    public void onError(QDResponseError qdResponseError, String s) {
                        if (null != loadingHud) {
                            loadingHud.dismiss();
                        }
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // The progress fraction is scaled to a percent; for example, 0.42 becomes
                        // 42.
                        loadingHud.setProgress((int)(progress*100));
                    }
                });
            }
        });
    }

}
