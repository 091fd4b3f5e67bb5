/*
 * Handles jsIsIntallApp by passing the requested app type code to the webActionListener. The
 * answer returns to the page through an IsInstallAppResultAction, which uses the same action name.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebAppTypeEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

/**
 * @msg 查询是否安装对应APP
 */

public class GJWebjsIsIntallAppModule extends GJWebGJBridgeFuncModule<WebAppTypeEntity> {

    /**
     * The class passed to super matches the type of the dataModel that doAction receives.
     */
    public GJWebjsIsIntallAppModule(){
        super(WebAppTypeEntity.class);
    }

    @Override
    public String getAction() {
        return "jsIsIntallApp";
    }

    @Override
    public void doAction(WebAppTypeEntity dataModel, CallBackFunction callBackFunction) {

        // Nothing is sent back through callBackFunction here; without a listener the page gets no
        // answer.
        if(webActionListener != null){
            webActionListener.onIsInstallApp(dataModel.getAppNameType());
        }
    }


}
