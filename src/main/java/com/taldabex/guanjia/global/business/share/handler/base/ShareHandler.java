/*
 * Base of every share channel. ShareDialog shows getTitle() and getIcon() in each row and passes
 * the tapped handler to its listener.
 */
package com.taldabex.guanjia.global.business.share.handler.base;

import android.content.Context;

import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;

/**
 * One share channel of the share dialog: its name (the type a web page asks for), its title and
 * icon, which content types it takes, and the share itself.
 */
public abstract class ShareHandler {

    public abstract String getName();

    public abstract String getTitle();

    public abstract int getIcon();

    /**
     * Lets a caller leave out channels that can't carry a given content type.
     */
    public abstract boolean isSupported(String contentType);

    public abstract void share(Context context, WebShareBean data, boolean isJsShare);
}
