/*
 * Turns the dialog-level callback into a success or failure pair. Any picked handler counts as
 * success, without the handler being passed on. Closing the dialog becomes a ShareError with
 * CODE_CANCELLED and the message 取消分享.
 */
package com.taldabex.guanjia.global.business.share.core.callback;

import com.taldabex.guanjia.global.business.share.handler.base.ShareHandler;

/**
 * The share dialog's outcome as success or failure: a picked channel is a success, a closed dialog
 * a failure with CODE_CANCELLED.
 */
public abstract class ShareCallback implements com.taldabex.guanjia.global.business.share.handler.base.ShareCallback {

    public abstract void onSuccess();

    public abstract void onFailure(ShareError shareError);

    @Override
    public void onShare(ShareHandler handler) {
        onSuccess();
    }

    @Override
    public void onCancel() {
        onFailure(new ShareError(ShareError.CODE_CANCELLED, "取消分享"));
    }
}
