/*
 * Routes named actions from a bridged web page to per-action handler classes found by reflection.
 * The manager keeps the hosting activity and a listener. For each action it builds a module and
 * checks that the module claims that action. It then passes the activity, listener, message and
 * reply callback to that module.
 */
package com.taldabex.guanjia.global.business.webview;

import android.app.Activity;
import android.text.TextUtils;

import com.taldabex.guanjia.framework.widget.jsbridge.QDBaseBridgeManager;
import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.log.LogUtil;

import java.util.List;

public class GJBridgeManager extends QDBaseBridgeManager {
    private Activity mContext;
    private WebActionListener webActionListener;

    /**
     * Callbacks the modules receive so they can ask the hosting screen to navigate, close, scan,
     * pick images, share or show a menu.
     */
    public interface WebActionListener {
        void onSkipModel(String skip);
        void onCleanCache();
        void onClose();
        void onIsInstallApp(Integer appNameType);
        void onScan(Boolean isGetReturnData);
        void onSelectAlum(Integer imageNum, String imageType);
        void onSnapshot(String imageType);
        void onShareResult(String type, String result);
        void onShowMenu(List<WebMenuBean> menus, int offset);
        void onSign();
        void onHideCustomNavBar();
        void voiceToText();
    }

    public GJBridgeManager(BridgeWebView webView,Activity mContext , WebActionListener listener) {
        super(webView);
        webActionListener=listener;
        this.mContext=mContext;
    }

    @Override
    public void doAction(String actionName, String message, CallBackFunction callBackFunction) {
        if (!TextUtils.isEmpty(actionName)) {
            //按action名反射加载对应的功能模块
            try {
                // The class name is built from the action, so an action "X" loads GJWebXModule
                // from the h5toapp package. A new instance is made on every call.
                GJWebGJBridgeFuncModule funcModule = (GJWebGJBridgeFuncModule) Class.forName("com.taldabex.guanjia.global.business.webview.module.h5toapp.GJWeb"+actionName+"Module").newInstance();
                // A module whose getAction differs from the requested name is not run; the user
                // sees a failure toast instead.
                if(actionName.equals(funcModule.getAction())) {
                    funcModule.doAction(mContext,webActionListener,message,callBackFunction);
                }else{
                    LogUtil.d("GJBridgeManager:  "+actionName+"方法没有");
                    ToastUtil.show(mContext," 调起失败");
                }
            } catch (InstantiationException e) {
                // Reflection failures are only logged, and the page's callback is never called.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


}
