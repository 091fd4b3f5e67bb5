/*
 * Callbacks the home screen implements and hands to MainPresenter, covering loading state, update
 * decisions, service status reads and writes, work duration, and two prompts.
 */
package com.taldabex.guanjia.business.home.activity;

import com.taldabex.guanjia.business.mine.money.bean.MineYesterdayOrderBean;
import com.taldabex.guanjia.global.func.update.bean.UpdateBean;

public interface MainActivityListener {

    void showLoading();
    void hideLoading();

    /**
     * The two update outcomes; each carries the bean whose download URL gets fetched.
     */
    void onForceUpdate(UpdateBean updateBean);
    void onSuggestUpdate(UpdateBean updateBean);

    void onGetServiceStatusStart();
    void onGetServiceStatusSuccess(Integer serviceStatus);
    void onGetServiceStatusFail();

    void onGetServiceLongSuccess(String statisticsTime);
    void onGetServiceLongFail();

    void onSetServiceStatusSuccess(Integer serviceStatus);
    void onSetServiceStatusFail(Integer serviceStatus);

    void showAppreciationAlert(String skipModel);
    void showYesterdayOrderDialog(MineYesterdayOrderBean yesterdayOrderBean);

}
