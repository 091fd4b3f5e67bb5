/*
 * Delivers text recognised from speech to the page under the action "voiceToTextCallBack".
 */
package com.taldabex.guanjia.global.business.webview.module.apptoh5;

import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.base.GJWebBaseAction;

import java.util.HashMap;

public class VoiceToTextResultAction extends GJWebBaseAction {

    //语音解析后的文本
    private String voiceText;

    public VoiceToTextResultAction(BridgeWebView webView,String voiceText){
        super(webView);
        this.voiceText= voiceText;
    }

    /**
     * The text is sent under the key "content", not voiceText, inside the nested entity map.
     */
    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String,Object> params=new HashMap<>();
        params.put("action","voiceToTextCallBack");
        HashMap<String,Object> entity=new HashMap<>();
        entity.put("content",voiceText);
        params.put("entity",entity);
        return params;
    }

}
