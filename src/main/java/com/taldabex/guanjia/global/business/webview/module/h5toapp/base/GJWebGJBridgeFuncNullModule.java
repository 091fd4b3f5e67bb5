/*
 * Base for bridge actions that carry no parameters. It binds the payload type to BaseBean and
 * routes the typed doAction to a simpler one-argument abstract doAction.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp.base;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.selvevio.sdk.framework.bean.BaseBean;

public abstract class GJWebGJBridgeFuncNullModule extends GJWebGJBridgeFuncModule<BaseBean> {


    public GJWebGJBridgeFuncNullModule() {
        super(BaseBean.class);
    }

    @Override
    public void doAction(BaseBean baseEntity, CallBackFunction JsCallback) {
        // The parsed BaseBean is discarded; only the callback is passed on to the subclass.
        doAction(JsCallback);
    }

    public abstract void doAction(CallBackFunction JsCallback);
}
