/*
 * Asks the server for version data and hands the parsed UpdateBean to a caller's callback,
 * compares dotted versions, and opens the package installer for an APK file. getApkUrl passes on
 * any response the parser calls successful, while checkUpdate passes it on only when
 * compareVersion finds the current version below the latest, choosing the forced or normal
 * callback by the bean's flag. Responses that fail to parse are dropped, so no callback fires for
 * them.
 */
package com.taldabex.guanjia.global.func.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.update.bean.UpdateBean;
import com.taldabex.guanjia.global.func.update.webrequest.UpdateService;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;

import java.io.File;

import org.json.JSONException;

public class UpdateUtil {
    /**
     * At most one of these runs per checkUpdate response; neither runs when the versions are
     * equal, the current one is newer, or either is malformed.
     */
    public interface UpdateCallback {
        void onNormalUpdate(UpdateBean updateBean);

        void onForceUpdate(UpdateBean updateBean);
    }

    public interface ApkDownloadDataCallback {
        void onApkDownloadDate(UpdateBean updateBean);
    }

    /**
     * 获取最新Apk的版本信息
     */
    public static final void getApkUrl(final UpdateUtil.ApkDownloadDataCallback apkDownloadDataCallback){

        UpdateService updateService = new UpdateService();
        updateService.checkAppVersion(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                // The trailing braces create an anonymous subclass of the parser for UpdateBean.
                GJBaseParser<UpdateBean> baseParser = new GJBaseParser<UpdateBean>(UpdateBean.class){};
                try {
                    UpdateBean updateBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        apkDownloadDataCallback.onApkDownloadDate(updateBean);
                    }
                } catch (JSONException e) {
                    // 解析失败时忽略
                }
            }
        });
    }
    public static final void checkUpdate(final UpdateCallback updateCallback) {
        UpdateService updateService = new UpdateService();
        updateService.checkAppVersion(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<UpdateBean> baseParser = new GJBaseParser<UpdateBean>(UpdateBean.class){};
                try {
                    UpdateBean updateBean = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        String currentVersion = updateBean.getCurrentVersion();
                        String lateversion = updateBean.getLatestVersion();
                        // Only result -1 triggers a callback: 0 (equal), 1 (current newer) and 2
                        // (empty or unparseable) all skip it. For example, current 1.2.9 against
                        // latest 1.3.0 gives -1.
                        if (UpdateUtil.compareVersion(currentVersion, lateversion) < 0) {// 需要更新版本
                            if (updateBean.isForceUpdate()) {
                                if (updateCallback != null)
                                    updateCallback.onForceUpdate(updateBean);// 强制更新
                            } else {
                                if (updateCallback != null)
                                    updateCallback.onNormalUpdate(updateBean);// 非强制更新
                            }
                        }
                    }
                } catch (JSONException e) {
                    // 解析失败时忽略
                }
            }
        });
    }

    public static void install(Context mContext, String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when starting an activity from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filepath)),"application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    // 版本比较 0：相等 1：old>new     -1：old<new        2：异常
    public static int compareVersion(String oldVersion, String newVersion) {
        int relust = 0;
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            relust = 2;
        } else {
            if (!oldVersion.equals(newVersion)) {
                String[] oldv = oldVersion.split("\\.");
                String[] newv = newVersion.split("\\.");
                // Both versions need at least three dot-separated parts; 1.2 against 1.2.0 returns
                // 2.
                if (oldv.length >= 3 && newv.length >= 3) {
                    try {
                    // Major, minor and patch are compared in that order and the first difference
                    // decides, so old 2.0.0 against new 1.9.9 returns 1.
                    if (Integer.parseInt(oldv[0]) > Integer.parseInt(newv[0])) {
                        relust = 1;
                    } else if (Integer.parseInt(oldv[0]) < Integer.parseInt(newv[0])) {
                        relust = -1;
                    } else if (Integer.parseInt(oldv[1]) > Integer.parseInt(newv[1])) {
                        relust = 1;
                    } else if (Integer.parseInt(oldv[1]) < Integer.parseInt(newv[1])) {
                        relust = -1;
                    } else if (Integer.parseInt(oldv[2]) > Integer.parseInt(newv[2])) {
                        relust = 1;
                    } else if (Integer.parseInt(oldv[2]) < Integer.parseInt(newv[2])) {
                        relust = -1;
                    }
                    } catch (NumberFormatException e) {
                        // A non-numeric part such as 1.2.beta ends the comparison with 2.
                        relust = 2;
                    }
                } else {
                    relust = 2;
                }
            }
        }
        return relust;
    }
}
