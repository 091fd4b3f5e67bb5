/*
 * Sends a generic result message to the page, wrapped in an entity map.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * @msg 通用返回Action 普通JS调用时的结果反馈
 */
public class ResultAction extends GJWebBaseAction {
    private String msg;
    public ResultAction(BridgeWebView webView,String msg){
        super(webView);
        this.msg=msg;
    }

    /**
     * errorCode is always the fixed 500 whatever msg holds. Only msg changes, giving
     * {"action":"result","entity":{"errorCode":500,"msg":...}}.
     */
    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params=new HashMap<>();
         params.put("action","result");
        HashMap<String,Object> entity=new HashMap<>();
        entity.put("errorCode",500);
        entity.put("msg",msg);
        params.put("entity",entity);
        return params;
    }

}
