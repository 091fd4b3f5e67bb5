/*
 * GJMessageFragment implements these callbacks and gives itself to GJMessagePresenter to receive
 * loading start and end, index success or failure with a code and message.
 */
package com.taldabex.guanjia.business.message.home.fragment;

import com.taldabex.guanjia.business.message.home.bean.GJMessageIndexBean;

public interface GJMessageFragmentListener {
    void onLoadingStart();
    void onGetHkHomeSuccess(GJMessageIndexBean messageIndexBean);
    void onGetHkHomeFail(String code,String msg);
    void onLoadingEnd();
}
