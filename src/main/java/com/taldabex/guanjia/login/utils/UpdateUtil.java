/*
 * Compares the installed version name with the release described by an UpdateBean, then acts on
 * the update type. Type 2 (silent) stores red-dot flags and posts the bean on the event bus. Any
 * other type shows an update popup whose confirm button starts an APK download. The download runs
 * only after storage-write permission is granted. It writes to a fixed file name in the default
 * download folder and shows a pie progress HUD. On success it opens the system installer, and on
 * success or failure it finishes the activity.
 */
package com.taldabex.guanjia.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.permission.PermissionsUtils;
import com.selvevio.sdk.updownload.DownloadManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.PopupWindowUtil;

import java.io.File;
import java.math.BigInteger;

/**
 * 更新工具类
 */

public class UpdateUtil {
    /**
     * 下载apk
     *
     * @param activity
     * @param url
     */
    public static void downloadApk(final Activity activity, final String url) {
        // An invalid URL only gets a toast; no permission request or download is started.
        if (!ListUtils.isUrlValid(url)) {
            ToastHelper.showLongToast(activity, AppContextUtils.getString(R.string.app_download_url_invalid));
        } else {
            // The download starts only inside the permission-granted callback; the denied callback
            // has an empty body.
            PermissionsUtils.getInstance().chekPermissions(activity, new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissons() {
                    // 获取默认下载路径
                    String defaultDownloadPath = DownloadManager.getInstance().getDefaultDownloadPath(activity);
                    //定义下载文件对象
                    final File file = new File(defaultDownloadPath, "qdGuanjia" + ".apk");
                    // The File built above and the downloader are given the same folder and the
                    // same name "qdGuanjia.apk", so the installer later opens exactly the file
                    // that was written. The parent folder is created first so the download has
                    // somewhere to go.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    //开始下载
                    DownloadManager.getInstance().DownloadFileTask(url, defaultDownloadPath, "qdGuanjia" + ".apk", new QDHttpDownLoadFileCallback() {
                        // Each download callback holds its own HUD field, so onBefore can create
                        // it and the later callbacks can update and close it.
                        private KProgressHUD progressHud;

                        @Override
                        public void onBefore(BaseRequest request) {
                            // The determinate pie style with a maximum of 100 matches
                            // onDownloadProgress, which scales the progress fraction to 0..100.
                            progressHud = DialogUtil.
                                    showProgress(activity, KProgressHUD.Style.PIE_DETERMINATE, "下载中...",
                                            null, 0.3f, 100, false);
                        }

                        @Override
                        public void onSuccess(QDResponse<File> response) {
                            if (progressHud != null && progressHud.isShowing()) {
                                progressHud.dismiss();
                            }
                            // Installs from the path computed before the download, not from the
                            // response body. The activity is then finished, which the error path
                            // also does.
                            installApk(activity, file.getAbsolutePath());
                            activity.finish();
                        }

                        @Override
                        public void onError(QDResponseError error, String message) {
                            if (progressHud != null && progressHud.isShowing()) {
                                progressHud.dismiss();
                            }
                            ToastHelper.showLongToast(activity, "下载失败");
                            activity.finish();
                        }

                        // Progress arrives as a fraction and is cast after scaling, so 0.425
                        // becomes 42.5 and then 42.
                        @Override
                        public void onDownloadProgress(long totalSize, long speed, float progress, long bimap_load_progress) {
                            //更新progress
                            progressHud.setProgress((int) (progress * 100));
                        }

                    });
                }

                @Override
                public void forbitPermissons() {

                }
            }, PermissionsUtils.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 检查更新
     *
     * @param activity
     * @param updateBean
     */
    public static void checkUpdate(final Activity activity, final UpdateBean updateBean, final AfterCheckUpdateCallback callback) {
        // With no bean, or an app that is already current, the callback gets false (not cancelled)
        // and no UI is shown.
        if (updateBean == null || isAppUpToDate(updateBean)) {
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }

        // This flag is written on every check that finds a newer version, so a later non-silent
        // update sets it back to false.
        DefaultSpUtils.getInstance().putBoolean("update_silent_open", updateBean.getUpdateType() == 2);
        if (updateBean.getUpdateType() == 2) {//静默更新
            String version = DefaultSpUtils.getInstance().getString("update_silent_version", "");
            // The red-dot flags are turned on only the first time a given latest version is seen.
            // A repeat check for the same version leaves the stored flags with whatever values
            // they already hold.
            if (!updateBean.getLatestVersion().equals(version)) {//静默更新未点击过小红点
                DefaultSpUtils.getInstance().putString("update_silent_version", updateBean.getLatestVersion());
                DefaultSpUtils.getInstance().putBoolean("update_silent_mine_show_point", true);
                DefaultSpUtils.getInstance().putBoolean("update_silent_setting_show_point", true);
            }
            // A silent update shows no popup. Subscribers receive the bean, and the caller is told
            // the update was not cancelled.
            EventBusManager.getInstance().post(updateBean);
            if (callback != null) {
                callback.onCallback(false);
            }
        } else {//强制更新和普通更新
            final PopupWindow popupWindow = PopupWindowUtil.showCenterDialog(activity, R.layout.popup_window_app_grey_update);
            TextView mTvUpdateContent = (TextView) popupWindow.getContentView().findViewById(R.id.tv_update_content);
            TextView mTvTry = (TextView) popupWindow.getContentView().findViewById(R.id.tv_try);
            ImageView mIvCancel = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_cancel);
            // Only type 0 offers a cancel icon. Other non-silent types hide it, so the download
            // button is the only way out. The confirm path never calls the callback; only cancel
            // reports true.
            if (updateBean.getUpdateType() == 0) {
                mIvCancel.setVisibility(View.VISIBLE);
            } else {
                mIvCancel.setVisibility(View.GONE);
            }
            mTvTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    UpdateUtil.downloadApk(activity, updateBean.getDownloadUrl());
                }
            });
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (callback != null) {
                        callback.onCallback(true);
                    }
                }
            });
            mTvUpdateContent.setText(updateBean.getPublishContent());
        }
    }

    /**
     * 更新的弹窗
     *
     * @param activity
     * @param updateBean
     */
    public static void showUpdateDialog(final Activity activity, final UpdateBean updateBean, final int source) {
        // Unlike checkUpdate, this always shows the cancel icon, ignores the update type and takes
        // no callback. When source is 2, both buttons also send an analytics event before closing.
        if (updateBean == null || isAppUpToDate(updateBean)) {
            return;
        }
        final PopupWindow popupWindow = PopupWindowUtil.showCenterDialog(activity, R.layout.popup_window_app_grey_update);
        TextView mTvUpdateContent = (TextView) popupWindow.getContentView().findViewById(R.id.tv_update_content);
        TextView mTvTry = (TextView) popupWindow.getContentView().findViewById(R.id.tv_try);
        ImageView mIvCancel = (ImageView) popupWindow.getContentView().findViewById(R.id.iv_cancel);
        mIvCancel.setVisibility(View.VISIBLE);
        mTvTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == 2) {
                    QDAnalysisManager.getInstance().onEvent("event_Checkupdate_ConfrimClick");
                }
                popupWindow.dismiss();
                UpdateUtil.downloadApk(activity, updateBean.getDownloadUrl());
            }
        });
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == 2) {
                    QDAnalysisManager.getInstance().onEvent("event_Checkupdate_CancelClick");
                }
                popupWindow.dismiss();
            }
        });
        mTvUpdateContent.setText(updateBean.getPublishContent());

    }

    /**
     * 当前应用是否安装最新，用于是否弹出更新弹框的依赖
     *
     * @return 如果本地版本大于最新版本，也返回true
     */
    public static boolean isAppUpToDate(UpdateBean updateBean) {
        String version = PackageUtil.getVersionName(GJApplicationUtils.getContext());
        LogUtil.d("当前app版本号：" + version + "  最新版本号：" + updateBean.getLatestVersion());
        // Any result of zero or above counts as current, so a local build newer than the server's
        // latest also suppresses the popup. For example, local "2.10.0" against latest "2.9":
        // segment 0 gives "2" vs "2" = 0, segment 1 gives "10" vs "9" = 1, so the result is true.
        return compareVersion(version, updateBean.getLatestVersion()) >= 0;
    }

    /**
     * 按段比较版本号，数字段按数值比较
     */
    private static int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regex. Only the sign of the result is used by
        // callers.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Missing segments are padded with "0", so "1.2" and "1.2.0" compare equal.
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            // When both segments are all digits they are compared as BigInteger, so "10" beats "9"
            // and very long digit runs cannot overflow. If either segment has another character,
            // plain string order is used: "1a" vs "10" compares 'a' with '0' and comes out
            // greater.
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Android 7.0安装问题
     *
     * @param context
     * @param apkPath
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.taldabex.guanjia.FileProvider", new File(apkPath));
            // setFlags replaces all flags and addFlags then adds the read grant, so reversing
            // these two calls would drop the grant. NEW_TASK lets a non-activity context start the
            // installer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 检查更新的回调，是否是取消更新
     */
    public interface AfterCheckUpdateCallback {
        /**
         * isCancel is true only when the cancel icon in checkUpdate is tapped. It is false when no
         * popup was needed or the update was silent.
         */
        void onCallback(boolean isCancel);
    }
}
