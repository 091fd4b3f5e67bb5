/*
 * Message from the app to the web page for a menu click: the constructor keeps the bridge view and
 * the clicked WebMenuBean, and getParams returns a fresh map that pairs the "menuClick" action
 * with that bean as "entity".
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * @msg 右上角菜单点击：把点中的菜单项返回给页面
 */
public class MenuClickAction extends GJWebBaseAction {

    private final WebMenuBean menu;

    public MenuClickAction(BridgeWebView webView, WebMenuBean menu) {
        super(webView);
        this.menu = menu;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "menuClick");
        params.put("entity", menu);
        return params;
    }
}
