/*
 * Share channel keyed "wxTimeline", with its own icon and label, that accepts the same three
 * content types as the session channel and differs from it in the call only by passing 1 instead
 * of 0.
 */
package com.taldabex.guanjia.global.business.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.business.share.WeChatShareUtil;
import com.taldabex.guanjia.global.business.share.channel.base.ShareChannel;
import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;

public class WxTimelineShare extends ShareChannel {

    @Override
    public String getChannelKey() {
        return "wxTimeline";
    }

    @Override
    public boolean supportsContentType(String contentType) {
        // The emptiness check keeps a null type away from the String switch, which would otherwise
        // throw.
        if (!TextUtils.isEmpty(contentType)) {
            switch (contentType) {
                case "Text":
                case "Image":
                case "Web":
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.common_btn_share_pyq_selector;
    }

    @Override
    public String getLabel() {
        return "朋友圈";
    }

    @Override
    public void share(Context context, WebShareBean shareBean, boolean isShareWebsite) {
        // The value 1 is the only difference from the session channel's call.
        WeChatShareUtil.shareToWeChat(context,shareBean, 1,isShareWebsite);
    }
}
