/*
 * Reports a share's outcome to the page as the strings shareType and shareResult inside an entity
 * map.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * @msg 分享成功后返回的Action
 */
public class ShareResultAction extends GJWebBaseAction {
    //分享类型
    private String shareType;
    //分享结果
    private String shareResult;

    /**
     * The result travels as the string "1" or "0", not as a boolean, so callers pass one of these
     * two constants as shareResult.
     */
    public static String ResultSuccess="1";

    public static String ResultFail="0";
    /**
     * The argument order is type first, then result; both are strings, so swapping them still
     * compiles.
     */
    public ShareResultAction(BridgeWebView webView,String shareType,String shareResult){
        super(webView);
        this.shareResult=shareResult;
        this.shareType=shareType;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action","shareResult");
        HashMap<String,Object> entity=new HashMap<>();
        entity.put("shareType",shareType);
        entity.put("shareResult",shareResult);
        params.put("entity",entity);
        return params;
    }

}
