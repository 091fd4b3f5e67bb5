/*
 * Wires a fixed set of named handlers into a BridgeWebView so that pages can call into the app.
 * RegisterHandler creates one GlobalBridgeHandler per name in registerName, and each handler
 * remembers its name. When the page calls it, the handler switches on that name and parses the
 * JSON payload. It then answers through the page's callback, starts a system action through
 * PageNavigator or a broadcast, or hands the request to the WebActionListener supplied by the
 * hosting screen. Nothing is registered until RegisterHandler is called.
 */
package com.taldabex.guanjia.global.business.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.widget.jsbridge.BridgeHandler;
import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebHandleManager {
    private BridgeWebView webView;
    private WebActionListener webActionListener;
    private GlobalBridgeHandler mGlobalBridgeHandler;
    private Context mContext;
    /**
     * Every name here needs a matching case in GlobalBridgeHandler.handler; a name without one is
     * registered but falls to the default branch and does nothing. These are the only names the
     * page can reach through this manager.
     */
    private String[] registerName = {"jsAppInfo", "jsGjUserInfo", "jsShowMenuList", "jsShowSMS","jsSnapshot", "jsShowCamera",
            "jsToolDialNumber", "jsToolCleanCache", "jsToolCleanCacheForRequest",
            "jsToolCloseWebPage", "jsSkipModel", "jsIsIntallApp", "jsShowGjScanner","jsDelGroupNotice","jsAction","jsShowSign"};

    /**
     * Implemented by the hosting screen. The listener may be null; every call through it is
     * guarded, so a null listener just drops the request.
     */
    public interface WebActionListener {
        void onSkipModel(String skip);
        void onCleanCache();
        void onClose();
        void onIsInstallApp(Integer appNameType);
        void onScan(Boolean isGetReturnData);
        void onSelectAlum(Integer imageNum,String imageType);
        void onSnapshot(String imageType);
        void onShowMenu(List<WebMenuBean> menus);
        void onSign();
    }

    public WebHandleManager(BridgeWebView webView, Context context, WebActionListener listener) {
        this.webActionListener = listener;
        this.webView = webView;
        this.mContext = context;
    }

    /**
     * Call after construction and before the page invokes any bridge name. Each call builds fresh
     * handlers for every name.
     */
    public void RegisterHandler() {
        for (String name:registerName) {
            GlobalBridgeHandler handler = new GlobalBridgeHandler(name);
            webView.registerHandler(name, handler);
        }
    }

    /**
     * One instance is made per registered name, so the stored name, not the incoming data, decides
     * which branch runs.
     */
    public class GlobalBridgeHandler implements BridgeHandler {
        String mActionName;

        public GlobalBridgeHandler(String name) {
            mActionName = name;
        }
        @Override
        public void handler(String data, CallBackFunction function) {

            // Only jsAppInfo and jsGjUserInfo answer through the page's callback. The other
            // branches act without replying, and JSON errors in them are only logged.
            switch (mActionName) {
                case "jsAppInfo":
                    String qdDeviceValue = Build.DEVICE;
                    String qdAppNameValue = PackageUtil.getVersionName(GJApplicationUtils.getContext());
                    // The reply carries four keys: qdDevice from Build.DEVICE, qdPlatform fixed to
                    // android, qdVersion from the app's version name, and qdAppName fixed to
                    // guanjia.
                    Map appInfoMap = new HashMap();
                    appInfoMap.put("qdDevice",qdDeviceValue);
                    appInfoMap.put("qdPlatform", "android");
                    appInfoMap.put("qdVersion", qdAppNameValue);
                    appInfoMap.put("qdAppName","guanjia");
                    function.onCallBack(JSON.toJSONString(appInfoMap));
                    break;
                case "jsGjUserInfo":
                    // A logged-out user gets a null reply rather than an empty object, so the page
                    // must test for null.
                    if(UserInfoUtils.getInstance().isLogin()){
                        function.onCallBack(JSON.toJSONString(UserInfoUtils.getInstance().getUserInfo()));
                    }else{
                        function.onCallBack(null);
                    }
                    break;
                case "jsShowMenuList":
                    try {
                        JSONObject json = new JSONObject(data);
                        List<WebMenuBean> menus = new ArrayList<WebMenuBean>();
                        // Without a menuList key the listener receives an empty list.
                        if(json.has("menuList")){
                            String menuListText = json.optString("menuList");
                            menus = JSON.parseArray(menuListText,WebMenuBean.class);
                        }
                        if(webActionListener!=null){
                            webActionListener.onShowMenu(menus);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "jsShowSMS":
                    try {
                        JSONObject json=new JSONObject(data);
                        String body = json.optString("body");
                        String recipientsText = json.optString("recipients");
                        // optString turns an array value into its JSON text, which fastjson then
                        // reads as a list of strings. A null result becomes an empty list so the
                        // loop below still runs.
                        List<String> recipients = JSON.parseArray(recipientsText,String.class);
                        if(recipients == null){
                            recipients = new ArrayList<String>();
                        }
                        // Joins recipients with commas: ["a","b","c"] builds "a", then "a,b", then
                        // "a,b,c". No comma is added while the joined text is still empty, so
                        // ["","b"] gives just "b".
                        String to = "";
                        for(String one:recipients){
                            if(!TextUtils.isEmpty(to))
                                one = to + "," + one;
                            to = one;
                        }
                        PageNavigator.getInstance().sendSms(mContext,body,to);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "jsSnapshot":
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String imageType = jsonObject.optString("imageType");
                        if(webActionListener!=null){
                            webActionListener.onSnapshot(imageType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "jsShowCamera":
                    try {
                        JSONObject object = new JSONObject(data);
                        // optInt gives 0 when imageNum is missing or not a number, and that 0
                        // reaches the listener unchanged.
                        Integer imageNum = object.optInt("imageNum");
                        String imageType = object.optString("imageType");
                        if(webActionListener!=null){
                            webActionListener.onSelectAlum(imageNum,imageType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case "jsToolDialNumber":
                    try {
                        JSONObject object = new JSONObject(data);
                        // The number is read from kQDDialNum; a missing key passes an empty string
                        // to dialNumber.
                        String phoneNum = object.optString("kQDDialNum");
                        PageNavigator.getInstance().dialNumber(mContext, phoneNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Both cache names lead to the same listener call and read no payload.
                case "jsToolCleanCache":
                case "jsToolCleanCacheForRequest":
                    if(webActionListener!=null){
                        webActionListener.onCleanCache();
                    }
                    break;
                case "jsToolCloseWebPage":
                    if(webActionListener!=null){
                        webActionListener.onClose();
                    }
                    break;
                case "jsSkipModel":
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // skip is read as a string and passed on whole; a missing key gives an
                        // empty string.
                        String skip =jsonObject.optString("skip");
                        if(webActionListener != null){
                            webActionListener.onSkipModel(skip);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "jsIsIntallApp":
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        Integer appNameType = jsonObject.optInt("appNameType");
                        if(webActionListener != null){
                            webActionListener.onIsInstallApp(appNameType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "jsShowGjScanner":
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing or non-boolean isGetReturnData counts as false.
                        Boolean isGetReturnData = jsonObject.optBoolean("isGetReturnData",false);
                        if(webActionListener != null){
                            webActionListener.onScan(isGetReturnData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Registered so the call is accepted, but it performs no work.
                case "jsDelGroupNotice":
                    break;
                case "jsAction":
                    try {
                        JSONObject object = new JSONObject(data);
                        String action = object.optString("action");
                        // optString returns the entity as JSON text even when it is an object, so
                        // the broadcast extra is a string.
                        String content = object.optString("entity");
                        String actionStr = null;
                        // Only matterPaySuccess is mapped, to the broadcast action
                        // repair_pay_success_action. Any other action leaves actionStr null, and
                        // nothing is sent.
                        switch (action){
                            case "matterPaySuccess":
                                actionStr = "repair_pay_success_action";
                                break;
                            default:
                                break;
                        }
                        if(actionStr!=null){
                            Intent intent = new Intent(actionStr);
                            intent.putExtra("entity", content);
                            mContext.sendBroadcast(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "jsShowSign":
                    // Ignores the payload and only notifies the listener.
                    if(webActionListener != null){
                        webActionListener.onSign();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
