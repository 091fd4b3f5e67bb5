/*
 * Callbacks a presenter delivers to the home view: the update-check result or its failure, unread
 * counts reported separately for system and IM messages, a refreshed app config, and the outcome
 * of the resource-location request.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.home.bean.ResourceLocationBean;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.bean.guanjia.AppConfigBean;

/**
 * 描述:
 * 1、处理自动升级逻辑
 * 2、获取未读消息数目
 */
public interface HomeMainView extends MvpView {

    void onAppUpdate(UpdateBean bean);

    void onAppUpdateFailure(String error);

    void getSystemMessageUnReadCountSuccess(int count);

    void getImMessageUnReadCountSuccess(int count);

    void updateAppConfig(AppConfigBean bean);

    /**
     * 资源位定位接口返回
     */
    void getResourceLocation(ResourceLocationBean bean);

    void getResourceLocationFailure(String message);
}
