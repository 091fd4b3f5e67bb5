/*
 * Declares the payment operations behind the checkout screen: loading the available payment
 * methods, turning a selected method into a server-issued payment argument, launching WeChat,
 * Alipay or POS payment, settling by account clearing, and handling the payment app results, with
 * loading states and messages reported to an IPayView.
 */
package com.taldabex.guanjia.global.business.pay.model;

import android.content.Intent;

import com.taldabex.guanjia.global.business.pay.bean.AlipayArgument;
import com.taldabex.guanjia.global.business.pay.bean.WeixinPayArgument;
import com.taldabex.guanjia.global.business.pay.bean.posPayArgumentBean;
import com.taldabex.guanjia.global.business.pay.view.IPayView;

public interface IPayModel {

    void getPayList(String memberId, String payBussinessType, String orderId);

    void getPayArgment(String type, String orderId, String payMemberId,IPayView iPayView);

    void onWxPay(String orderCode, WeixinPayArgument weixinPayArgument);

    void onWxPayForResult(int requestCode, int resultCode, Intent data);

    void onAliPay(AlipayArgument alipayArgument);

    void onAlipayForResult(int requestCode, int resultCode, Intent data);

    void onClearAccountPay(String orderId, String payMemberId, String payPuserName,IPayView vipView);

    void onPosPay(String total, posPayArgumentBean posPayArgumentBean);

    void onPayClick(String total, String orderCode, Integer mCurrentPositon, String payBussinessType, IPayView vipView);
}
