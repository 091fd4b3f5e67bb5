/*
 * Extends the loading callbacks with a refresh hook, a setter for four summary figures, and a
 * setter for a page of today bills together with its total.
 */
package com.taldabex.guanjia.business.mine.money.fragment;

import com.taldabex.guanjia.business.mine.money.bean.TodayBillBean;

import java.util.List;

public interface IMoneyFragmentListener extends IBaseViewListener{
    void onRefresh();
    void setIndexData(String todayScore, String totalScore, String balance, String clearAccount);
    void setTodayBillData(List<TodayBillBean> todayBillBeanList, int pageTotal);
}
