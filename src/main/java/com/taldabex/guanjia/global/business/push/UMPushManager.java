/*
 * Keeps one process-wide push state: the device token from XGPushManager and the user id it was
 * last bound to. register() stores each new token and clears boundUserId, so the new token gets
 * bound again. bind() posts the user id and token once per user and clears boundUserId on error,
 * so the next onAppStart retries the binding.
 */
package com.taldabex.guanjia.global.business.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.util.ApiUrls;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Push registration of the newer host: the application registers once at start, and every screen
 * makes sure the registration is there when it starts (a failed or not yet made registration is
 * tried again then). The device token is bound to the logged-in user (ApiUrls.bindNotifyTokenUrl)
 * once per user, on the first screen started after the login.
 */
public class UMPushManager {

    private static UMPushManager instance;

    private String deviceToken;
    /**
     * Null means no binding has been made yet, or the last one failed.
     */
    private String boundUserId;

    public static synchronized UMPushManager getInstance() {
        if (instance == null) {
            instance = new UMPushManager();
        }
        return instance;
    }

    public void initPush(Application application) {
        register(application);
    }

    /**
     * Without a token, registration is retried. With a token, only the binding is checked: after a
     * logout and a login as someone else, the new id differs from boundUserId and gets bound.
     */
    public void onAppStart(Activity activity) {
        if (deviceToken == null) {
            register(activity.getApplicationContext());
        } else {
            bind();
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
                // The new token is not bound to anyone yet, so the guard in bind() must not skip
                // it.
                boundUserId = null;
                bind();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.d("push registration failed: " + errCode + " " + msg);
            }
        });
    }

    private void bind() {
        final String userId = UserInfoUtils.getInstance().getId();
        // Skips the request when logged out, when there is no id, or when this user already holds
        // the binding.
        if (!UserInfoUtils.getInstance().isLogin() || userId == null || userId.equals(boundUserId)) {
            return;
        }
        // Set before the request is sent, so a second call during the request does not post again.
        boundUserId = userId;
        EasyHttp.post(ApiUrls.bindNotifyTokenUrl).params("userId", userId).params("deviceUniqueToken", deviceToken)
                .execute(new SimpleCallBack<BaseBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Clearing it lets the next screen start try the binding again.
                        boundUserId = null;
                    }

                    @Override
                    public void onSuccess(BaseBean bean) {
                    }
                });
    }
}
