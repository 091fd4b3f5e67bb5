/*
 * Handles jsShowCamera by passing the requested image count and image type to the
 * webActionListener's onSelectAlum. Any selected images reach the page through the listener, not
 * through callBackFunction.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebImageTypeEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * @msg 图片选择器
 */

public class GJWebjsShowCameraModule extends GJWebGJBridgeFuncModule<WebImageTypeEntity> {

    /**
     * The class passed to super matches the type of the entity that doAction receives.
     */
    public GJWebjsShowCameraModule(){
        super(WebImageTypeEntity.class);
    }


    @Override
    public String getAction() {
        return "jsShowCamera";
    }

    @Override
    public void doAction(WebImageTypeEntity entity, CallBackFunction callBackFunction) {
        // With no listener the request is silently ignored.
        if(webActionListener != null){
            webActionListener.onSelectAlum(entity.getImageNum(),entity.getImageType());
        }
    }

}
