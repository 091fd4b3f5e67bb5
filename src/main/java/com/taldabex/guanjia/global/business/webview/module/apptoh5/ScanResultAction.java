/*
 * Passes scanned text back to the page under the action "scanResult".
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * @msg 扫描二维码返回
 */
public class ScanResultAction extends GJWebBaseAction {

    //扫描返回文本
    private String scannerTextKey;

    /**
     * The scanQRCode argument is stored as scannerTextKey, which is also the key the page reads
     * inside entity.
     */
    public ScanResultAction(BridgeWebView webView,String scanQRCode){
        super(webView);
        this.scannerTextKey=scanQRCode;
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action","scanResult");
        HashMap<String,Object> entity=new HashMap<>();
        entity.put("scannerTextKey",scannerTextKey);
        params.put("entity",entity);
        return params;
    }

}
