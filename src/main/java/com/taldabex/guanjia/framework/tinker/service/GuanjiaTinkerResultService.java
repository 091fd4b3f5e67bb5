/*
 * Receives the outcome of a Tinker patch attempt, as the result service that
 * TinkerManager.installTinker registers. It first ends the patch service process. It then posts
 * bookkeeping to the main thread: success sets BaseStackActivty.mIsCloseApp, and failure clears
 * the saved version in PatchVersionStore. On success it also deletes the raw patch file. When the
 * inherited checkIfNeedKill asks for the new patch to be loaded, it kills the app process at once
 * if the app is in the background, and otherwise hands the kill to a
 * ProcessStateUtils.ScreenOnRestarter.
 */
package com.taldabex.guanjia.framework.tinker.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taldabex.guanjia.framework.tinker.util.ProcessStateUtils;
import com.taldabex.guanjia.framework.tinker.util.PatchVersionStore;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.activity.BaseStackActivty;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

/**
 * 定制的tinker补丁结果处理类
 * 1、补丁成功后删除补丁文件
 * 2、运行在后台时直接杀掉进程
 * 3、在前台时等待锁屏后再杀掉进程
 */

public class GuanjiaTinkerResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.GuanjiaTinkerResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result cannot be inspected, so it is only logged and nothing below runs, not even
        // the patch service kill.
        if (result == null) {
            TinkerLog.e(TAG, "GuanjiaTinkerResultService received null result!!!!");
            return;
        }
        Log.i("补丁包","GuanjiaTinkerResultService receive result: %s ==" + result.toString());
        TinkerLog.i(TAG, "GuanjiaTinkerResultService receive result: %s", result.toString());

        // Ends the separate Tinker patch service process; it runs before any branch, so it happens
        // on both success and failure.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        //判断成功与否 调用显示信息
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This runs later on the main thread; the file deletion and kill decision below go
                // on in the calling thread without waiting for it.
                if (result.isSuccess) {
                    if ("api".equals("qa")){
                        ToastUtil.show(getApplicationContext(),"patch success, please restart process");
                    }
                    Log.i("补丁包","补丁包:patch success, please restart process");

                    BaseStackActivty.mIsCloseApp = true;
                } else {
                    //清除保存的补丁版本
                    PatchVersionStore.getInstance().clearPatchVersion();

                    if ("api".equals("qa")){
                        ToastUtil.show(getApplicationContext(),"patch fail, please check reason");
                    }
                    Log.i("补丁包","补丁包:patch fail, please check reason");
                }
            }
        });

        //repair成功 删除Patch文件
        if (result.isSuccess) {
            // deleteRawPatchFile is inherited from DefaultTinkerResultService and removes the
            // downloaded file at rawPatchFilePath once the patch has been applied.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            Log.i("补丁包","GuanjiaTinkerResultService receive result: %s ===33===");

            // checkIfNeedKill is inherited; when it returns false, the log below reports that this
            // patch version is already installed, and the process keeps running.
            if (checkIfNeedKill(result)) {
                // In the background the process is killed right away; in the foreground the kill
                // waits for the ScreenOnRestarter's onRestart callback.
                if (ProcessStateUtils.isInBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    //kill
                    killAppProcess();
                } else {
                    //restart when screen off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    // The restarter gets the application context and this callback only, and no
                    // reference to it is kept here; the kill happens whenever it calls onRestart.
                    new ProcessStateUtils.ScreenOnRestarter(getApplicationContext(), new ProcessStateUtils.ScreenOnRestarter.RestartCallback() {
                        @Override
                        public void onRestart() {
                            killAppProcess();
                        }
                    });
                }
            } else {
                Log.i("补丁包","GuanjiaTinkerResultService receive result: %s ===44===");

                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }

    /**
     * kill当前进程
     */
    private void killAppProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        // Killing its own pid ends the whole app process, so no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
