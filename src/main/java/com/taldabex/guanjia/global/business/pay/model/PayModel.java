/*
 * Drives the checkout payment flow for an Activity and reports progress through an IPayView.
 * getPayList loads the payment methods into mPayList; onPayClick picks an item by position,
 * creates a fresh result Intent and JSON object, then calls onClearAccountPay for type 111 or
 * getPayArgment, whose reply dispatches on paymentType to onPosPay, onAliPay or onWxPay.
 * Successful paths put the JSON into the Intent's jsonData extra, set RESULT_OK and finish the
 * Activity. onPayClick has to run before the other steps because it creates json and resultIntent.
 */
package com.taldabex.guanjia.global.business.pay.model;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.business.pay.GJCheckStandActivity;
import com.taldabex.guanjia.global.business.pay.bean.AlipayArgument;
import com.taldabex.guanjia.global.business.pay.bean.PayArgumentBean;
import com.taldabex.guanjia.global.business.pay.bean.TypeOrderBean;
import com.taldabex.guanjia.global.business.pay.bean.WeixinPayArgument;
import com.taldabex.guanjia.global.business.pay.bean.posPayArgumentBean;
import com.taldabex.guanjia.global.business.pay.view.IPayView;
import com.taldabex.guanjia.global.business.pay.webrequet.OrderService;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.guanjia.wxapi.WXPayEntryActivity;
import com.taldabex.pay.alipay20151014.AliPayActivity;
import com.taldabex.pay.wxpay.WxPay;
import com.taldabex.pay.wxpay.WxPayParams;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModel implements IPayModel {
    /**
     * Set from the chosen item's type in onPayClick and reset to 0 on every click; the reply in
     * getPayArgment switches on this field rather than on its type argument.
     */
    private int paymentType = 0;
    /**
     * Whatever getPayList last parsed, kept even when the response reports failure; onPayClick
     * indexes into it, so selected positions must match the list given to onGreatPayViewList.
     */
    private List<TypeOrderBean> mPayList;
    private Activity mContext;
    private IPayView mIpayView;
    /**
     * Result data for the caller Activity, recreated in onPayClick only once a valid item is
     * chosen; the success paths attach json to it as the jsonData extra.
     */
    private Intent resultIntent;
    /**
     * Order amount from the last click, passed on to onPosPay.
     */
    private String total;
    /**
     * Collects orderCode, payBusinessType, paymentTypeName, payType and code across the steps;
     * recreated on every click, even one rejected for having no selection.
     */
    private JSONObject json;

    public PayModel(Activity context,IPayView ipayView) {
        this.mContext = context;
        mIpayView = ipayView;
    }

    @Override
    public void getPayList(String memberId, String payBussinessType,String orderNo) {
        // The member id sent comes from UserInfoUtil; loading is shown at start and hidden on both
        // success and failure.
        OrderService.getInstance().getPayList(UserInfoUtil.getInstance().getUserMemberId(), payBussinessType,orderNo,new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                mIpayView.showLoading();
            }
            @Override
            public void onSuccessCallBack(String result) {
                mIpayView.hideLoading();
                GJBaseParser<TypeOrderBean> baseParser = new GJBaseParser<TypeOrderBean>(TypeOrderBean.class) {
                };
                try {
                    // Parses the listData array; a successful response with no items still counts
                    // as no data and shows a retry message instead of updating the list.
                    mPayList = baseParser.parseJsonArray(result, "listData");
                    if (baseParser.isSuccess()) {
                        if (mPayList != null && mPayList.size() != 0) {
                            mIpayView.onGreatPayViewList(mPayList);
                        } else {
                            mIpayView.showTost("暂无数据，请重试");
                        }
                    } else {
                        mIpayView.showTost(baseParser.getErrMsg());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mIpayView.showTost("获取数据失败,请重试");
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                mIpayView.hideLoading();
            }
        });
    }

    @Override
    public void getPayArgment(String type, String orderId, String payMemberId,final IPayView iPayView) {
        // Requests the payment argument for one order and payment type; the reply is dispatched in
        // onSuccessCallBack, and a transport failure ends with a retry message.
        OrderService.getInstance().getPayArgument(type, orderId, payMemberId,new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iPayView.showLoading();
            }
            @Override
            public void onSuccessCallBack(String result) {
                iPayView.hideLoading();
                GJBaseParser<PayArgumentBean> baseParser = new GJBaseParser<PayArgumentBean>(PayArgumentBean.class) {};
                try {
                    PayArgumentBean payArg =  baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()){
                        // payType is written before dispatch so the POS path, which finishes the
                        // Activity at once, and the later WeChat or Alipay results all carry it.
                        json.put("payType", paymentType);
                        // Only types 21, 31 and 51 have a case; any other value leaves the switch
                        // with nothing shown.
                        switch (paymentType) {
                            case 21://posPay
                                // Like the other branches, this one checks the POS argument for
                                // null.
                                if (payArg.getPosPayArgument() != null) {
                                    onPosPay(total,payArg.getPosPayArgument());
                                } else {
                                    iPayView.showTost("抱歉，POS不能支付！");
                                }
                                break;
                            case 31://alipay
                                if (payArg.getAlipayArgument() != null) {
                                    onAliPay(payArg.getAlipayArgument());
                                }else {
                                    iPayView.showTost("抱歉，支付宝不能支付！");
                                }
                                break;
                            case 51://wxpay
                                if (payArg.getWeixinPayArgument() != null) {
                                    onWxPay(orderId, payArg.getWeixinPayArgument());
                                } else {
                                    iPayView.showTost("抱歉，微信不能支付！");
                                }
                                break;
                        }
                    } else {
                        iPayView.showTost(baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iPayView.showTost("获取数据失败，请重试");
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iPayView.hideLoading();
                iPayView.showTost("获取数据失败，请重试");
            }
        });
    }
    @Override
    public void onWxPay(String orderCode, WeixinPayArgument weixinPayArgument) {
        mIpayView.showTost("正在调用微信支付请稍等");
        Class c = WXPayEntryActivity.class;
        // The app id comes from a string resource; nonce, package, sign, partner id, prepay id and
        // timestamp are copied from the server's WeChat argument.
        WxPayParams params = new WxPayParams(mContext.getString(R.string.pay_wxchat_appid),weixinPayArgument.getNonceString(), weixinPayArgument.getSignPackage(), weixinPayArgument.getSign(), weixinPayArgument.getPartnerId(), weixinPayArgument.getPrepayId(), weixinPayArgument.getTimestamp());
        WxPay.startWxPayForResult(c, mContext, params, orderCode, 1, "guanjia", R.string.error_unistall, R.string.error_unistall, 51);

    }

    @Override
    public void onWxPayForResult(int requestCode, int resultCode, Intent data) {
        // Only 9999 completes the flow: it adds code 200 to json and finishes the Activity with
        // RESULT_OK and the jsonData extra; 10000, 10002 and 20003 only show a message, and any
        // other code does nothing, leaving the screen open for another try.
        if (9999 == resultCode) {
            try {
                json.put("code", "200");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultIntent.putExtra("jsonData", json.toString());
            mContext.setResult(Activity.RESULT_OK, resultIntent);
            mContext.finish();
            mIpayView.showTost("支付成功");
        } else if (10000 == resultCode) {
            mIpayView.showTost("您取消了支付");
        } else if (10002 == resultCode) {
            mIpayView.showTost("支付失败,请稍后重试");
        } else if (20003 == resultCode) {
            mIpayView.showTost("REQUEST_CODE_ALIPAY RESULT_CHECK_SIGN_FAILED");
        }
    }

    @Override
    public void onAliPay(AlipayArgument alipayArgument) {
        // The argument's sign field is the whole order string handed to AliPayActivity as
        // order_info; 31 is both the request code here and the Alipay payment type.
        String pay = alipayArgument.getSign();
        Intent intent = new Intent(mContext, AliPayActivity.class);
        intent.putExtra("key_mode", 1);
        intent.putExtra("order_info", pay);
        mContext.startActivityForResult(intent, 31);
    }


    @Override
    public void onAlipayForResult(int requestCode, int resultCode, Intent data) {
        // Handles the same result codes as onWxPayForResult, with a shorter failure message for
        // 10002.
        if (9999 == resultCode) {
            try {
                json.put("code", "200");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultIntent.putExtra("jsonData", json.toString());
            mContext.setResult(Activity.RESULT_OK, resultIntent);
            mContext.finish();
            mIpayView.showTost("支付成功");
        } else if (10000 == resultCode) {
            mIpayView.showTost("您取消了支付");
        } else if (10002 == resultCode) {
            mIpayView.showTost("支付失败");
        } else if (20003 == resultCode) {
            mIpayView.showTost("REQUEST_CODE_ALIPAY RESULT_CHECK_SIGN_FAILED");
        }
    }
    @Override
    public void onClearAccountPay(String orderId, String payMemberId, String payPuserName,final IPayView iPayView) {
        // Account clearing skips getPayArgment, so this success path writes payType 111 itself
        // before returning the result; a parse error is only logged, leaving the screen open.
        OrderService.getInstance().clearAccount(orderId, payMemberId, payPuserName,new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iPayView.showLoading();
            }
            @Override
            public void onSuccessCallBack(String result) {
                iPayView.hideLoading();
                GJBaseParser<BaseBean> parser = new GJBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    parser.parseJson(result);
                    if (parser.isSuccess()) {
                        json.put("payType",111);
                        json.put("code", "200");
                        resultIntent.putExtra("jsonData", json.toString());
                        mContext.setResult(Activity.RESULT_OK, resultIntent);
                        mContext.finish();
                    } else {
                        // This failure is shown with a Toast on the Activity, not through the
                        // view.
                        Toast.makeText(mContext, "清帐失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iPayView.hideLoading();
            }
        });
    }
    @Override
    public void onPosPay(String total, posPayArgumentBean posPayArgument) {
        // qrCodeUrl is added before the try so it survives a JSON error, in which case jsonData
        // and total are left out but the Activity still finishes with RESULT_OK.
        String posUrl = posPayArgument.getQrCodeUrl();
        resultIntent.putExtra("qrCodeUrl", posUrl);
        try {
            json.put("code", "200");
            json.put("posURL", posUrl);
            resultIntent.putExtra("jsonData", json.toString());
            resultIntent.putExtra("total",total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mContext.setResult(Activity.RESULT_OK, resultIntent);
        mContext.finish();
    }

    @Override
    public void onPayClick(String total, String orderCode, Integer mCurrentPositon, String payBussinessType,IPayView ipayView) {
        // State is reset at the start of each click so a rejected click cannot reuse the previous
        // paymentType, total or JSON.
        paymentType = 0;
        this.total = total;
        this.json = new JSONObject();
        // Position -1 gets the select-a-method message; if mPayList is null or empty no branch
        // runs and the click does nothing.
        if (mCurrentPositon == -1) {
            ipayView.showTost("请选择支付方式");
            return;
        } else if (mPayList != null && mPayList.size() > 0) {
            if (mCurrentPositon < mPayList.size()) {
                TypeOrderBean item = mPayList.get(mCurrentPositon);
                // The item's type must be a numeric string; it selects the path, e.g. items typed
                // 21, 31, 51 with position 2 give paymentType 51, leading through getPayArgment to
                // onWxPay.
                paymentType = Integer.parseInt(item.getType());
                resultIntent = new Intent();
                resultIntent.putExtra("orderCode", orderCode);
                resultIntent.putExtra("paymentType", paymentType);
                try {
                    json.put("orderCode", orderCode);
                    json.put("payBusinessType", payBussinessType);
                    json.put("paymentTypeName",GJCheckStandActivity.getPayMentName(paymentType));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Type 111 settles the order directly with the user's member id and name,
                // returning so no payment argument is requested.
                if (111 == paymentType) {//清帐
                    onClearAccountPay(orderCode, UserInfoUtil.getInstance().getUserMemberId(), UserInfoUtil.getInstance().getUserName(),ipayView);
                    return;
                }else {
                    getPayArgment(paymentType + "", orderCode,UserInfoUtil.getInstance().getUserMemberId(),ipayView);
                }
            } else {
                // A position at or past the end of the list gets the same message as no selection.
                ipayView.showTost("请选择支付方式");
                return;
            }
        }
    }
}
