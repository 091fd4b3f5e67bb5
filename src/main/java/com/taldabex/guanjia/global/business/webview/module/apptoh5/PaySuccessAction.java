/*
 * Packs five payment-result strings into the map that the base class serialises and sends to the
 * page.
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * @msg 支付成功后返回给H5的Action
 */
public class PaySuccessAction extends GJWebBaseAction {
    private String payType;
    private String code;
    private String posURL;
    private String orderCode;
    private String payBusinessType;

    public PaySuccessAction(BridgeWebView webView,String payType, String code, String posURL, String orderCode, String payBusinessType){
        super(webView);
        this.payType=payType;
        this.code=code;
        this.posURL=posURL;
        this.orderCode=orderCode;
        this.payBusinessType=payBusinessType;
    }

    /**
     * The type is keyed as "eventType", not "action" as in the sibling actions. All five values go
     * at the top level and are stored as given, nulls included, so the page must accept any of
     * them missing.
     */
    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("eventType","jsShowQDPay");
        params.put("payType",payType);
        params.put("code",code);
        params.put("posURL",posURL);
        params.put("orderCode",orderCode);
        params.put("payBusinessType",payBusinessType);
        return params;
    }

}
