/*
 * Asks the server whether a hot patch exists for the installed version name, and applies the
 * answer on the IntentService worker thread. onHandleIntent calls checkPatchUpdate, whose callback
 * either removes the current Tinker patch or downloads a new patch file and hands it to the
 * installer. PatchVersionStore holds the patch code that is currently applied, and every later
 * check compares against it. Errors from the server or the download are ignored, so the patch
 * state stays as it was.
 */
package com.taldabex.guanjia.home.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.tinker.util.PatchVersionStore;
import com.taldabex.guanjia.framework.tinker.util.TinkerManager;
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

public class SplashService extends IntentService {
    /**
     * Set to the service itself on each intent, but checkPatchUpdate uses the application context
     * instead.
     */
    private Context context;

    public SplashService() {
        super("SplashService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        context = this;
        checkPatchUpdate();

    }

    public void checkPatchUpdate() {
        // Made final so the callback can compare it with the version the server says the patch is
        // for.
        final String versionName = PackageUtil.getVersionName(GJApplicationUtils.getContext());
        EasyHttp.post(ApiUrls.patchCheckUrl)
                .params("versionCode", PackageUtil.getVersionName(GJApplicationUtils.getContext()))
                .params("appType", "1")
                .execute(new SimpleCallBack() {

                    @Override
                    public void onSuccess(Object o) {

                        // The cast expects the response to be parsed into a PatchBean. A null
                        // result is handled inside handlePatch.
                        handlePatch((PatchBean) o);

                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    public void handlePatch(PatchBean patchBean) {
                        // A clear flag of 1 wins over any patch URL in the same response. Cleaning
                        // runs only when a patch version is stored, so repeated clear responses do
                        // nothing.
                        if (patchBean != null && patchBean.getIsClearForAndroid() == 1) {
                            if (!TextUtils.isEmpty(PatchVersionStore.getInstance().getSavedPatchVersion())) {
                                com.tencent.tinker.lib.tinker.TinkerApplicationHelper.cleanPatch(TinkerManager.getApplicationLike());
                                PatchVersionStore.getInstance().clearPatchVersion();
                            }
                        } else {
                            // A patch is used only when it names exactly this version. For
                            // example, installed "3.2.0" and offered "3.2.1" means no download.
                            if (patchBean != null && !TextUtils.isEmpty(patchBean.getPatchUrl()) && !TextUtils.isEmpty(patchBean.getVersionCode())
                                    && versionName.equals(patchBean.getVersionCode())) {
                                String savedCode = PatchVersionStore.getInstance().getSavedPatchVersion();
                                // When the stored code already equals the offered patch code, the
                                // download is skipped, so the same patch is not fetched again.
                                if(!savedCode.equals(patchBean.getPatchCode())){
                                    final String directory = DownloadManager.getInstance().getDefaultDownloadPath(GJApplicationUtils.getContext());
                                    final String fileName = "GjPatch_" + versionName + "_" + savedCode +".apk";
                                    final File file = new File(directory + File.separator + fileName);
                                    DownloadManager.getInstance().DownloadFileTask(patchBean.getPatchUrl(), directory, fileName, new QDHttpDownLoadFileCallback() {
                                        @Override
                                        public void onSuccess(QDResponse<File> response) {   //通过本地文件是否存在判断下载结果
                                            if (file.exists()) {
                                                // The code is stored before the installer is called,
                                                // so the next check treats this patch as already
                                                // applied.
                                                PatchVersionStore.getInstance().savePatchVersion(patchBean.getPatchCode().toString());
                                                com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(GJApplicationUtils.getContext(), file.getAbsolutePath());
                                            }
                                        }

                                        @Override
                                        public void onError(QDResponseError error, String errorMessage) {

                                        }
                                    });
                                }
                            }
                        }
                    }
                });

    }

}
