/*
 * Keeps a list of share modules and sends a QDShareBean to them in one of two ways: by module
 * name, or through a PanelPopup grid that the user picks from. A subclass fills the list in
 * init(), which the constructor calls once the list exists, usually with addModule and with initWx
 * or initQQ to register platform handlers with the Umeng social SDK. A failure before any module
 * runs comes back through the callback as code 1003. Once a module is chosen, its share reports
 * its own result.
 */
package com.taldabex.share;

import android.app.Activity;
import android.content.Context;

import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.module.base.QDBaseShareModule;
import com.taldabex.share.module.base.ShareResultCallback;
import com.taldabex.share.view.PanelPopup;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

public abstract  class QDBaseShareManager {

    /**
     * Kept in registration order. A lookup by name takes the first module whose name matches, so a
     * second module with the same name is never picked by name, though it still shows in the full
     * panel.
     */
    private List<QDBaseShareModule> shareModules;
    /**
     * 0 means unset, and showPanelWithModules then uses the PanelPopup default, so a color whose
     * int value is 0 cannot be chosen.
     */
    private int cancelTextColor = 0;
    protected void setCancelTextColor(int color){
        cancelTextColor = color;
    }

    /**
     * The list is created before init() so that addModule works there. Because init() runs inside
     * this constructor, subclass field initializers have not run yet when it executes.
     */
    public QDBaseShareManager() {
        shareModules = new ArrayList<>();
        init();
    }

    /**
     * 配置默认支持的分享模块和key
     */

    abstract protected  void init();


    /**
     * Registers two WeChat handlers with the same credentials: the first for chat sessions, the
     * second flagged for the circle (timeline).
     */
    protected void initWx(Context context, String appID, String appSecret) {
        UMWXHandler wxHandler = new UMWXHandler(context, appID, appSecret);
        wxHandler.addToSocialSDK();
        UMWXHandler circleHandler = new UMWXHandler(context, appID, appSecret);
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();
    }


    /**
     * Registers QQ and QZone handlers with the same id and key; unlike initWx, this needs an
     * Activity.
     */
    protected void initQQ(Activity activity, String qqID, String qqKey) {
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqID, qqKey);
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, qqID, qqKey);
        qZoneSsoHandler.addToSocialSDK();
    }


    protected void addModule(QDBaseShareModule ShareModule) {
        shareModules.add(ShareModule);
    }

    /**
     * 立即分享  使用可以使用某个指定模块分享，如  应用自定义分享界面的时候使用
     * @param mContext
     * @param shareBean
     * @param callback
     * @param moduleName
     */
    public void share(Context mContext, QDShareBean shareBean, String moduleName, ShareResultCallback callback) {
        // Linear scan. A null or unknown moduleName matches nothing and ends in onFail 1003
        // without running any module.
        QDBaseShareModule shareModule = null;
        for (QDBaseShareModule module : shareModules) {
            if (module.getModuleName().equals(moduleName)) {
                shareModule = module;
                break;
            }
        }
        if (shareModule != null) {
            shareModule.share(mContext, shareBean, callback);
        } else {
            if (callback != null)
                callback.onFail(null, 1003, "没找到指定的module");
        }
    }

    public void share(Context mContext, QDShareBean shareBean, String moduleName) {
        share(mContext, shareBean, moduleName, null);
    }

    /**
     * 带有分享面板的分享
     * @param mContext
     * @param shareBean
     */
    public void shareWithPanel(Context mContext, QDShareBean shareBean) {
        showPanelWithModules(mContext, shareBean, shareModules, null);
    }

    public void shareWithPanel(Context mContext, QDShareBean shareBean, ShareResultCallback callback) {
        showPanelWithModules(mContext, shareBean, shareModules, callback);
    }

    public void shareWithPanel(Context mContext, QDShareBean shareBean, String... moduleNames) {
        shareWithPanel(mContext, shareBean, null, moduleNames);
    }

    /**
     * 带有分成面板的分享，可以只显示指定的分享渠道
     * 该方法的callback  不会回调 onStart
     *
     * @param mContext
     * @param shareBean
     * @param callback
     * @param moduleNames
     */
    public void shareWithPanel(Context mContext, QDShareBean shareBean, ShareResultCallback callback, String... moduleNames) {
        // Keeps the caller's name order and takes the first module for each name. Unknown names
        // are skipped, and a name repeated in moduleNames adds its module twice. With no names the
        // list stays empty and the panel path reports 1003.
        List<QDBaseShareModule> filterModules = new ArrayList<>();
        for (String moduleName : moduleNames) {
            for (QDBaseShareModule module : shareModules) {
                if (module.getModuleName().equals(moduleName)){
                    filterModules.add(module);
                    break;
                }
            }
        }
        showPanelWithModules(mContext,shareBean,filterModules,callback);
    }

    /**
     * Drops modules that cannot carry the bean's type, then shows the rest: for example, a
     * TextAndImage bean keeps QZone but an Image bean drops it. An item click calls that module's
     * share with the same bean and callback.
     */
    private void showPanelWithModules(final Context mContext, final QDShareBean shareBean, List<QDBaseShareModule> modules, final ShareResultCallback callback) {
        //过滤一些不支持的module
        List<QDBaseShareModule> useAbleModules = new ArrayList<>();
        for (QDBaseShareModule module : modules) {
            if (module.isSupport(shareBean.getType()))
                useAbleModules.add(module);
        }
        PanelPopup panelPopup;
        if (cancelTextColor == 0){
            panelPopup = new PanelPopup(mContext);
        }else {
            panelPopup = new PanelPopup(mContext,cancelTextColor);
        }
        panelPopup.setItemModuleClick(new PanelPopup.ItemModuleClick() {
            @Override
            public void onItemModuleClick(QDBaseShareModule module) {
                module.share(mContext,shareBean,callback);
            }
        });
        // The popup is built and wired even when nothing survives the filter. It is then never
        // shown, and the caller gets 1003 instead.
        if (useAbleModules!=null && useAbleModules.size()>0){
            panelPopup.updateGrid(useAbleModules);
            panelPopup.show();
        }else {
            if (callback!=null)
                callback.onFail(null, 1003,"没找到指定的module");
        }
    }

}
