/*
 * Runs on the IntentService worker thread each time it is started, registering the device with XG
 * push and then connecting to RongIM with the token from UserInfoUtil. A successful push
 * registration sends the device token to the backend through PushService.bindPushToken, and its
 * callbacks ignore the outcome. A failed registration schedules initPush again after ten seconds.
 * Every RongIM outcome registers the RongCloudEvent listeners and records whether the connection
 * succeeded.
 */
package com.taldabex.guanjia.global.business.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 注册的Intent服务, 一次性任务。<br>
 *
 */
public class PushRegistService extends IntentService {

    /**
     * 一个默认的构造方法
     */
    public PushRegistService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    public static final String TAG = "RegistService";
    private String token;

    @Override
    protected void onHandleIntent(Intent intent) {
        initPush();
        initRongIm();
    }

    private void initPush() {
        XGPushConfig.enableDebug(this.getApplicationContext(), true);
        // 注册鸽推系统
        XGPushManager.registerPush(this.getApplicationContext(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.e("token", data.toString());
                        // The token string from the SDK is bound to the current user's account;
                        // the empty callbacks mean a failed bind is neither retried nor reported.
                        PushService.getInstance().bindPushToken(data.toString(), new BaseHttpRequestCallBack() {
                            @Override
                            public void onStartCallBack() {

                            }

                            @Override
                            public void onSuccessCallBack(String result) {

                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        // 注册失败后延时重试
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initPush();
                            }
                        }, 10000);
                    }
                });
    }

    private void initRongIm() {
        RongIM.connect(UserInfoUtil.getInstance().getRongImToken(), new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                // Listeners are registered on all three outcomes, so they are in place even when
                // the connection fails; only the connected flag differs between the outcomes.
                RongCloudEvent.getInstance(getApplicationContext()).registerListeners();
                RongCloudEvent.getInstance(getApplicationContext()).setIsConnected(false);
            }

            @Override
            public void onSuccess(String userid) {
                RongCloudEvent.getInstance(getApplicationContext()).registerListeners();
                RongCloudEvent.getInstance(getApplicationContext()).setIsConnected(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RongCloudEvent.getInstance(getApplicationContext()).registerListeners();
                RongCloudEvent.getInstance(getApplicationContext()).setIsConnected(false);
            }
        });
    }

}
