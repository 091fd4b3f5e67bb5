/*
 * Message from the app to the web page with an image result: the constructor keeps the bridge view
 * and the image bean, and getParams pairs the "imageResult" action with that bean as "entity".
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.bean.ImageCallbackBean;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

/**
 * @msg 选择/拍摄图片返回：图片以 base64 或上传后的地址返回给页面
 */
public class ImageResultAction extends GJWebBaseAction {

    private final ImageCallbackBean imageBean;

    public ImageResultAction(BridgeWebView webView, ImageCallbackBean imageBean) {
        super(webView);
        this.imageBean = imageBean;
    }

    @Override
    public HashMap<String, Object> getParams() {
        // A new map is built on each call; the bean goes in by reference, so later changes to it
        // show in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "imageResult");
        params.put("entity", imageBean);
        return params;
    }
}
