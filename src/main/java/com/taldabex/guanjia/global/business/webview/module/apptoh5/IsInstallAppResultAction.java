/*
 * Builds the reply to an install check, which sendAction in the base class delivers to the page.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * @msg 查询是否安装对应APP的返回结果action
 */
public class IsInstallAppResultAction extends GJWebBaseAction {
    //app类型 0支付宝 1微信 3QQ
    private Integer appNameType;
    //是否安装
    private Boolean isInstall;

    public IsInstallAppResultAction(BridgeWebView webView,Integer appNameType,Boolean isInstall){
        super(webView);
        this.appNameType=appNameType;
        this.isInstall=isInstall;
    }

    /**
     * Unlike most actions here, the values sit at the top level with no nested entity map. The key
     * is spelled "isIntall", and the action name matches the one GJWebjsIsIntallAppModule answers
     * to. Example: {"action":"jsIsIntallApp","appNameType":1,"isIntall":true}.
     */
    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action","jsIsIntallApp");
        params.put("appNameType",appNameType);
        params.put("isIntall",isInstall);
        return params;
    }
}
