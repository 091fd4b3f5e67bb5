/*
 * Dialog-level callback; core.callback.ShareCallback turns it into success and failure.
 */
package com.taldabex.guanjia.global.business.share.handler.base;

/**
 * What the user did with the share dialog: picked a channel, or closed it.
 */
public interface ShareCallback {

    void onShare(ShareHandler handler);

    void onCancel();
}
