/*
 * Loads data for the main screen and reports through HomeMainView. checkAppUpdate and
 * loadResourceLocation post requests and pass on either the result or the error message, while
 * loadImUnreadCount reads the chat count directly. The view is checked before each report, since a
 * reply can come after the view has gone.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.bean.ResourceLocationBean;
import com.taldabex.guanjia.home.view.HomeMainView;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import io.rong.imlib.RongIMClient;

/**
 * The main screen's requests (HomeMainView): the latest app version, the resource location and
 * the unread chat messages.
 */
public class HomeMainPresenter extends BasePresenter<HomeMainView> {

    /**
     * The main screen continues its startup chain on either outcome, so both paths report to the
     * view.
     */
    public void checkAppUpdate() {
        EasyHttp.post(ApiUrls.latestVersionUrl).execute(new SimpleCallBack<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean bean) {
                if (getView() != null) {
                    getView().onAppUpdate(bean);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // Only the message text is passed on, not the exception.
                    getView().onAppUpdateFailure(e.getMessage());
                }
            }
        });
    }

    public void loadResourceLocation() {
        EasyHttp.post(ApiUrls.resourcesLocationUrl).execute(new SimpleCallBack<ResourceLocationBean>() {
            @Override
            public void onSuccess(ResourceLocationBean bean) {
                if (getView() != null) {
                    getView().getResourceLocation(bean);
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().getResourceLocationFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * Synchronous: the count comes straight from the RongIMClient instance, with no request and no
     * failure path.
     */
    public void loadImUnreadCount() {
        if (getView() != null) {
            getView().getImMessageUnReadCountSuccess(RongIMClient.getInstance().getTotalUnreadCount());
        }
    }

    /**
     * Nothing to release; pending callbacks are guarded by the view checks instead.
     */
    @Override
    protected void onDetach() {
    }
}
