/*
 * Forwards the pay screen's requests to a PayModel built from the same view and activity.
 * getPayList stores the business type and asks the model for the channel list. onPay passes the
 * model the amount, the order code, the view's selected position and that stored type. The two
 * result methods pass onActivityResult data through unchanged. getPayList should run before onPay,
 * because onPay sends whatever business type was last stored, which is null until getPayList has
 * run.
 */
package com.taldabex.guanjia.global.business.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.guanjia.global.business.pay.model.PayModel;
import com.taldabex.guanjia.global.business.pay.view.IPayView;

/**
 * 支付presenter
 */
public class PayPresenter {
    private PayModel mPayModel;
    private IPayView mPayView;
    /**
     * Set only by getPayList and read by onPay.
     */
    private String payBusinessType;

    /**
     * @param iPayView 实现支付方式使用的ui的view（必须实现IPayView）
     * @param mContext 上下文
     */
    public PayPresenter(IPayView iPayView, Activity mContext) {
        mPayView = iPayView;
        mPayModel = new PayModel(mContext,iPayView);
    }

    /**
     * 获取支付方式列表
     *
     * @param orderId     订单號
     * @param businessType 业务类型
     * @param memberId    用户memberId
     */
    public void getPayList(String memberId, String businessType, String orderId) {
        payBusinessType = businessType;
        mPayModel.getPayList(memberId, businessType, orderId);
    }

    /**
     * 充值或者确认支付
     *
     * @param total     支付金额
     * @param orderCode 订单号
     */
    public void onPay(String total, String orderCode) {
        //调用model里面的支付实现
        mPayModel.onPayClick(total, orderCode, mPayView.getCurrentPositon(), payBusinessType, mPayView);
    }

    /**
     * onActivityResult 支付宝处理
     */
    public void onAliPayForResult(int requsetCode,int resultCode,Intent data){
        mPayModel.onAlipayForResult(requsetCode,resultCode,data);
    }

    /**
     * onActivityResult 微信处理
     */
    public void onWxPayForResult(int requsetCode,int resultCode,Intent data){
        mPayModel.onWxPayForResult(requsetCode, resultCode, data);
    }
}
