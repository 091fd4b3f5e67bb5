/*
 * Keeps a list of share handlers that subclasses register, and sends share data either straight to
 * the handler whose name matches a type string or through a dialog listing the matching handlers.
 * The constructor calls initHandlers, so registration happens before any subclass constructor body
 * runs. Before the dialog is shown, the handlers are filtered to those that support the data's
 * type. The optional callback hears about the chosen handler after it has shared, or hears about a
 * cancel.
 */
package com.taldabex.guanjia.global.business.share;

import android.content.Context;

import com.taldabex.guanjia.global.business.share.handler.base.ShareCallback;
import com.taldabex.guanjia.global.business.share.handler.base.ShareHandler;
import com.taldabex.guanjia.global.business.share.view.ShareDialog;
import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShareDispatcher {

    private List<ShareHandler> handlers;
    /**
     * Zero means no theme was set, and showShareDialog then builds the dialog with the default
     * constructor.
     */
    private int themeColor = 0;

    public BaseShareDispatcher() {
        handlers = new ArrayList<>();
        // This runs inside the base constructor, so subclass instance fields are still unassigned
        // while handlers are being added.
        initHandlers();
    }

    protected void setThemeColor(int color) {
        themeColor = color;
    }

    protected abstract void initHandlers();

    protected void addHandler(ShareHandler handler) {
        handlers.add(handler);
    }

    public void shareByType(Context context, WebShareBean data, String type, boolean isJsShare) {
        ShareHandler handlerByType = null;
        // The first handler with a matching name wins; if no name matches, the call does nothing
        // and reports nothing.
        for (ShareHandler handler : handlers) {
            if (handler.getName().equals(type)) {
                handlerByType = handler;
                break;
            }
        }

        if (handlerByType != null) {
            handlerByType.share(context, data, isJsShare);
        }
    }

    public void shareToTypes(Context context, WebShareBean data, ShareCallback callback, boolean isJsShare, String...
            types) {

        final List<ShareHandler> _handlers = new ArrayList<>();
        // The result follows the order of the types argument, for example types ("b", "a") yields
        // [b-handler, a-handler]. A repeated type adds the same handler twice, and unknown types
        // are skipped.
        for (String type : types) {
            for (ShareHandler handler : handlers) {
                if (handler.getName().equals(type)) {
                    _handlers.add(handler);
                    break;
                }
            }
        }
        showShareDialog(context, data, callback, isJsShare, _handlers);
    }

    private void showShareDialog(Context context, WebShareBean data, final ShareCallback callback,
                                 final boolean isJsShare, List<ShareHandler> _handlers) {

        // keep only the handlers that support the type of the shared content
        List<ShareHandler> handlers = new ArrayList<>();
        for (ShareHandler handler : _handlers) {
            if (handler.isSupported(data.getType())) {
                handlers.add(handler);
            }
        }

        final ShareDialog dialog;
        if (themeColor == 0) {
            dialog = new ShareDialog(context);
        } else {
            dialog = new ShareDialog(context, themeColor);
        }
        dialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {

            @Override
            public void onItemClick(ShareHandler handler) {
                // The handler shares before the callback is told which handler was picked.
                handler.share(context, data, isJsShare);
                if (callback != null)
                    callback.onShare(handler);
            }

            @Override
            public void onCancel() {
                if (callback != null)
                    callback.onCancel();
            }
        });

        // If no handler supports the data type, no dialog appears and the callback is never
        // called.
        if (handlers != null && handlers.size() > 0) {
            dialog.setHandlers(handlers);
            dialog.show();
        }
    }

}
