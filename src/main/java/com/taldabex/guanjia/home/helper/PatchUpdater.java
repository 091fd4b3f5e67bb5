/*
 * Asks the server whether a hot-fix patch exists for the installed version name, and hands a
 * downloaded patch to Tinker. On a successful check, applyPatch either clears every installed
 * patch when the server's clear flag is 1, or downloads and installs a patch whose version matches
 * the local one and whose code differs from the code stored in PatchVersionStore. That stored code
 * changes only after a download whose file exists, so a failed download leaves it as it was.
 * Errors from the check request are ignored.
 */
package com.taldabex.guanjia.home.helper;

import android.text.TextUtils;
import android.util.Log;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.tinker.util.PatchVersionStore;
import com.taldabex.guanjia.framework.tinker.util.TinkerManager;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.home.bean.PatchBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.updownload.DownloadManager;
import com.selvevio.sdk.utils.PackageUtil;

import java.io.File;

/**
 * 补丁包自动更新管理类
 */
public class PatchUpdater {

    private static PatchUpdater instance;

    private PatchUpdater() {

    }

    public static PatchUpdater getInstance() {
        if (instance == null) {
            instance = new PatchUpdater();
        }
        return instance;
    }

    /**
     * 获取补丁包版本信息，判断需是否更新补丁包
     */
    public void checkPatch() {


        // Sent to the server and later compared with the version it returns, so a patch is only
        // taken for this exact build.
        String localCode = PackageUtil.getVersionName(GJApplicationUtils.getContext());

        EasyHttp.post(ApiUrls.patchCheckUrl)
                .params("versionCode", PackageUtil.getVersionName(GJApplicationUtils.getContext()))
                .params("appType", "1")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The response object is cast straight to PatchBean; applyPatch returns at
                        // once if it is null.
                        applyPatch((PatchBean) o);
                    }

                    public void applyPatch(final PatchBean patchBean) {
                        if (patchBean != null) {
                            Log.i("补丁包", "补丁包PatchBean: " + patchBean.toString());
                        } else {
                            return;
                        }

                        //是否需要清除所有补丁
                        if (patchBean.getIsClearForAndroid() != null && patchBean.getIsClearForAndroid() == 1) {
                            // Cleaning runs only when a patch code has been saved; either way the
                            // method returns, so a clear response never also starts a download.
                            if (!TextUtils.isEmpty(PatchVersionStore.getInstance().getSavedPatchVersion())) {
                                Log.i("补丁包", "清除所有补丁包!");
                                com.tencent.tinker.lib.tinker.TinkerApplicationHelper.cleanPatch(TinkerManager.getApplicationLike());
                                PatchVersionStore.getInstance().clearPatchVersion();
                            }
                            return;
                        }


                        // All three must hold: a non-empty URL, a non-empty returned version, and
                        // that version equal to the local one; for example, local 2.3.0 against
                        // returned 2.3.1 skips the download.
                        if (!TextUtils.isEmpty(patchBean.getPatchUrl()) && patchBean.getPatchUrl() != null && !TextUtils.isEmpty(patchBean.getVersionCode()) && localCode.equals(patchBean.getVersionCode())) {

                            final String existingCode = PatchVersionStore.getInstance().getSavedPatchVersion();

                            Log.i("补丁包", "补丁包下载即将开始!＝上次缓存qdPatchCode：" + existingCode + "本次远程PatchCode：" + String.valueOf(patchBean.getPatchCode()));

                            // A null patch code skips the download; otherwise the codes are
                            // compared as strings, so a saved "5" against a remote 5 counts as the
                            // same and nothing is fetched.
                            if (patchBean.getPatchCode() != null && !existingCode.equals(patchBean.getPatchCode().toString())) {

                                String existingPath = DownloadManager.getInstance().getDefaultDownloadPath(GJApplicationUtils.getContext());
                                String fileName = "GjPatch_" + localCode + "_" + existingCode + ".apk";


                                final File file = new File(existingPath + File.separator + fileName);

                                DownloadManager.getInstance().DownloadFileTask(patchBean.getPatchUrl(), existingPath, fileName, new QDHttpDownLoadFileCallback() {
                                    @Override
                                    public void onSuccess(QDResponse<File> response) {
                                        // The response passed to the callback is not used; success
                                        // is judged by whether a file exists at the path built
                                        // above.
                                        if (file.exists()) {
                                            if ("api".equals("qa")) {
                                                ToastHelper.showShortToast(GJApplicationUtils.getContext(), "补丁包下载成功!");
                                            }
                                            Log.i("补丁包", "补丁包下载成功!");

                                            // Saved before the file goes to Tinker, so later
                                            // checks will not fetch this patch code again even if
                                            // the installation itself fails.
                                            PatchVersionStore.getInstance().savePatchVersion(patchBean.getPatchCode().toString());
                                            com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(GJApplicationUtils.getContext(), file.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(QDResponseError qdResponseError, String s) {
                                        // Only logged; the saved code is untouched, so the same
                                        // patch is tried again on the next check.
                                        Log.i("补丁包", "补丁包下载失败!");
                                    }
                                });
                            }
                        }
                    }
                });
    }

}
