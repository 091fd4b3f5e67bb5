/*
 * Base class for actions the web page calls on the app. A caller enters through doAction(Context,
 * WebActionListener, String, CallBackFunction). That method stores the Context and listener in
 * fields, then hands the raw parameter string to the inherited doParse. Subclasses read those
 * fields in their typed doAction overrides.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp.base;

import android.content.Context;

import com.taldabex.guanjia.framework.widget.jsbridge.BaseBridgeFuncModule;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.GJBridgeManager;

/** H5调取App功能基类 */
public abstract class GJWebGJBridgeFuncModule<T> extends BaseBridgeFuncModule<T> {
    /**
     * Both fields are overwritten on every call, so one module instance holds the Context and
     * listener from its most recent call.
     */
    protected Context mContext;
    protected GJBridgeManager.WebActionListener webActionListener;

    public GJWebGJBridgeFuncModule(Class<T> clazz) {
        super(clazz);
    }

    public void doAction(Context mContext, GJBridgeManager.WebActionListener webActionListener, String encryptParams, CallBackFunction CallBackFunction) {
        // The fields are assigned before doParse so that any subclass code reached during parsing
        // already sees this call's Context and listener.
        this.mContext = mContext;
        this.webActionListener = webActionListener;
        doParse(encryptParams, CallBackFunction);
    }
}
