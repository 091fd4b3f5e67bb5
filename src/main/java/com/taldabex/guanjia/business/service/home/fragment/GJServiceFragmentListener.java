/*
 * Callbacks through which the presenter drives the service screen: cache the full service list,
 * fill each section, report loading state, and end a fetch with success or failure.
 */
package com.taldabex.guanjia.business.service.home.fragment;

import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;

import java.util.ArrayList;

public interface GJServiceFragmentListener {
    void processServiceCache(ArrayList<GJServiceBean> allServiceList);

    void onLoadingStart();

    void onLoadingEnd();

    void onGetHkHomeSuccess();

    void onGetHkHomeFail(String code, String errMsg);

    void setAppreciationServicesUI(ArrayList<GJServiceBean> appreciationList);

    void setBaseServicesUI(ArrayList<GJServiceBean> baseList);
}
