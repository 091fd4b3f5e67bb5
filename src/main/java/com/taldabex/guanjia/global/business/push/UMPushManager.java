package com.taldabex.guanjia.global.business.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selvevio.sdk.log.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Push registration of the newer host: the application registers once at start, and every screen
 * makes sure the registration is there when it starts (a failed or not yet made registration is
 * tried again then). The device token is kept for the push binding.
 */
public class UMPushManager {

    private static UMPushManager instance;

    private String deviceToken;

    public static synchronized UMPushManager getInstance() {
        if (instance == null) {
            instance = new UMPushManager();
        }
        return instance;
    }

    public void initPush(Application application) {
        register(application);
    }

    public void onAppStart2(Activity activity) {
        if (deviceToken == null) {
            register(activity.getApplicationContext());
        }
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    private void register(Context context) {
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                deviceToken = String.valueOf(data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("push registration failed: " + errCode + " " + msg);
            }
        });
    }
}
