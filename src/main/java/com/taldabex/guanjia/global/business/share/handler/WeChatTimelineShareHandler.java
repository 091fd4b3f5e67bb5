/*
 * WeChat timeline channel. The name WXTimeline is what a web page asks for, and share() hands the
 * content to WeChatShareUtil with the timeline scene.
 */
package com.taldabex.guanjia.global.business.share.handler;

import android.content.Context;

import com.taldabex.guanjia.global.business.share.WeChatShareUtil;
import com.taldabex.guanjia.global.business.share.handler.base.ShareHandler;
import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Shares to the WeChat timeline ("WXTimeline").
 */
public class WeChatTimelineShareHandler extends ShareHandler {

    @Override
    public String getName() {
        return "WXTimeline";
    }

    @Override
    public String getTitle() {
        return "朋友圈";
    }

    @Override
    public int getIcon() {
        return android.R.drawable.ic_menu_share;
    }

    @Override
    public boolean isSupported(String contentType) {
        // Accepts every content type, so this channel is always offered.
        return true;
    }

    @Override
    public void share(Context context, WebShareBean data, boolean isJsShare) {
        // Only the scene constant differs from the chat handler; isJsShare is passed through
        // unchanged.
        WeChatShareUtil.shareToWeChat(context, data, SendMessageToWX.Req.WXSceneTimeline, isJsShare);
    }
}
