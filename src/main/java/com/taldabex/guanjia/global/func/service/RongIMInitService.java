/*
 * Connects the RongIM client on an IntentService worker thread, using the token stored in
 * UserInfoUtils. onHandleIntent hands off to connectRongIm, which does nothing when the token is
 * empty or the client already reports CONNECTED. All three connect outcomes (success, incorrect
 * token and error) end by calling RongCloudEvent.initRongIM. Success also refreshes the user info
 * cache with the stored name and avatar.
 */
package com.taldabex.guanjia.global.func.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIMInitService extends IntentService {

    public RongIMInitService() {
        super("RongIMInitService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        connectRongIm();
    }

    private void connectRongIm() {
        String rongCloudToken = UserInfoUtils.getInstance().getRongImToken();
        LogUtil.d("RongIMClient rongCloudToken present:  " + !TextUtils.isEmpty(rongCloudToken));

        if (!TextUtils.isEmpty(rongCloudToken)) {
            // The status is compared with equals, so a connect is attempted for any status other
            // than CONNECTED, including connecting or disconnected states.
            boolean isConnected = RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (!isConnected) {
                RongIM.connect(rongCloudToken, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String userId) {
                        onUserIdReceived(userId);
                    }

                    @Override
                    public void onTokenIncorrect() {
                        RongCloudEvent.getInstance(getApplicationContext()).initRongIM();
                    }

                    // This is a helper on the anonymous callback, not an override; onSuccess
                    // forwards to it. The cached UserInfo gets a null Uri when no avatar is stored
                    // rather than parsing a null string.
                    public void onUserIdReceived(String userId) {
                        LogUtil.d("RongIMClient.userId:  "+userId);
                        RongCloudEvent.getInstance(getApplicationContext()).initRongIM();

                        //刷新用户缓存数据
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, UserInfoUtils.getInstance().getUserName(), UserInfoUtils.getInstance().getUserAvatar() == null ? null : Uri.parse(UserInfoUtils.getInstance().getUserAvatar())));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtil.d("RongIMClient.ErrorCode:  "+errorCode.getValue()+"  :  "+errorCode.getMessage());
                        RongCloudEvent.getInstance(getApplicationContext()).initRongIM();
                    }
                });
            }
        }
    }

}
