/*
 * Handles the "jsShowSMS" bridge action: the parsed WebSMSEntity's message body and recipient
 * numbers go to PageNavigator.sendSms, using the Context that the base class stored before
 * parsing.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebSMSEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;

public class GJWebjsShowSMSModule extends GJWebGJBridgeFuncModule<WebSMSEntity> {

    public GJWebjsShowSMSModule() {
        super(WebSMSEntity.class);
    }

    @Override
    public String getAction() {
        return "jsShowSMS";
    }

    @Override
    public void doAction(WebSMSEntity entity, CallBackFunction JsCallback) {
        // mContext is set only by the base doAction(Context, ...) entry point, so this code relies
        // on that entry point having run first.
        PageNavigator.getInstance().sendSms(mContext, entity.getBody(), entity.getMobiles());
    }
}
