package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.content.Intent;
import android.text.TextUtils;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebNoticeEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * @desc  删除群公告
 */
public class GJWebjsDelGroupNoticeModule extends GJWebGJBridgeFuncModule<WebNoticeEntity> {

    public GJWebjsDelGroupNoticeModule() {
        super(WebNoticeEntity.class);
    }

    @Override
    public void doAction(WebNoticeEntity mWebEntity, CallBackFunction mCallBackFunction) {
        // A missing entity or empty billboard id sends nothing, and the callback is never invoked
        // on any path, so the page gets no reply either way.
        if (mWebEntity != null && !TextUtils.isEmpty(mWebEntity.getBillboardId())) {
            // Receivers must register for this exact action string and read the id from the
            // "billboardId" extra; renaming either on one side silently breaks deletion.
            Intent intent = new Intent("del_notice_action");
            intent.putExtra("billboardId", mWebEntity.getBillboardId());
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Must match the name the page uses when calling the bridge.
     */
    @Override
    public String getAction() {
        return "jsDelGroupNotice";
    }
}
