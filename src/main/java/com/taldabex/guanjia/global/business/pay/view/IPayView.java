/*
 * Screen contract used by PayPresenter and its PayModel: loading and toast feedback, drawing the
 * channel list, and reporting which channel is selected.
 */
package com.taldabex.guanjia.global.business.pay.view;

import com.taldabex.guanjia.global.business.pay.bean.TypeOrderBean;

import java.util.List;

/**
 * 支付和充值view
 */
public interface IPayView {
    void showLoading();
    void hideLoading();
    void showTost(String message);
    //展示支付显示的界面
    void onGreatPayViewList(List<TypeOrderBean> mTypeOrderBeanList);
    //获得当前选中的支付位置
    int getCurrentPositon();
}
