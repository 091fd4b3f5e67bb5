/*
 * Connects the RongIM client in the background with the token stored for the current user, then
 * registers the RongCloudEvent listeners and records whether the connection succeeded. Every
 * connect outcome registers the listeners, but only success sets the connected flag to true and
 * asks GJConversationManager to load all conversations from the server.
 */
package com.taldabex.guanjia.global.business.im;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 融云服务类
 * 负责在后台连接融云，设置融云监听器
 */

public class ImRegistService extends IntentService {
    /**
     * Also used as the worker thread name by the no-argument constructor.
     */
    public static final String TAG = "ImRegistService";
    public ImRegistService(String name) {
        super(name);
    }

    /**
     * Android creates services through a public no-argument constructor, so this one must stay.
     */
    public ImRegistService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 连接融云
        initRongIm();

    }

    private void initRongIm(){
        String    mToken = UserInfoUtil.getInstance().getRongImToken();
        // The outcome is reported through this callback; each branch uses the application context,
        // which stays valid after the service itself has stopped.
        RongIM.connect(mToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                RongCloudEvent.getInstance(ImRegistService.this.getApplicationContext()).registerListeners();
                RongCloudEvent.getInstance(ImRegistService.this.getApplicationContext()).setIsConnected(false);
                Log.e("ronginit","onTokenIncorrect");

            }

            @Override
            public void onSuccess(String s) {
                RongCloudEvent.getInstance(ImRegistService.this.getApplicationContext()).registerListeners();
                RongCloudEvent.getInstance(ImRegistService.this.getApplicationContext()).setIsConnected(true);
                GJConversationManager.getInstance().getAllConversationListFromServer();
                Log.e("ronginit","onSuccess");

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RongCloudEvent.getInstance(ImRegistService.this.getApplicationContext()).registerListeners();
                RongCloudEvent.getInstance(ImRegistService.this.getApplicationContext()).setIsConnected(false);
                Log.e("ronginit","onError");
            }
        });
    }
}
