/*
 * Handles jsShowMenuList by forwarding the page's menu entries and icon value to the
 * webActionListener for display.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * @msg 调起菜单
 */

public class GJWebjsShowMenuListModule extends GJWebGJBridgeFuncModule<WebMenuEntity>{

    /**
     * The class passed to super matches the type of the menuEntity that doAction receives.
     */
    public GJWebjsShowMenuListModule(){
        super(WebMenuEntity.class);
    }

    @Override
    public String getAction() {
        return "jsShowMenuList";
    }

    @Override
    public void doAction(WebMenuEntity menuEntity, CallBackFunction callBackFunction) {
        // Both the listener and the entity must be present; otherwise no menu is shown and the
        // callback is never called.
        if(webActionListener != null && menuEntity != null){
            webActionListener.onShowMenu(menuEntity.getMenuList(),menuEntity.getMenuIcon());
        }
    }
}
