/*
 * Sends a sign-in result string to the page under the action "signResult".
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 *  将签到结果通过action传递给H5
 */
public class SignResultAction extends GJWebBaseAction {
    private String signResult;
    public SignResultAction(BridgeWebView webView,String signResult){
        super(webView);
        this.signResult=signResult;
    }

    /**
     * The result is nested as entity.signResult, so the page reads it one level down from the
     * action name.
     */
    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action","signResult");

        HashMap<String,Object> entity=new HashMap<>();
        entity.put("signResult",signResult);

        params.put("entity",entity);
        return params;
    }
}
