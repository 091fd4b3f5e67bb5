/*
 * Defines what each share target supplies: a key, a test for content-type strings, an icon and
 * label for the panel grid, and the share action itself.
 */
package com.taldabex.guanjia.global.business.share.channel.base;

import android.content.Context;

import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;

public abstract class ShareChannel {

    public abstract String getChannelKey();

    public abstract boolean supportsContentType(String contentType);

    public abstract int getIconRes();

    public abstract String getLabel();

    public abstract void share(Context context, WebShareBean shareBean, boolean isShareWebsite);
}
