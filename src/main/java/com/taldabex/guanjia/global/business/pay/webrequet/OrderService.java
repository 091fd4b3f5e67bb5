/*
 * Builds the requests to the payment backend. Each method puts its arguments into a map and packs
 * it with the inherited assemblyBodyParam into a single "body" field. It then sends that field to
 * a GlobalConstant.Pay URL through the shared GJHttpClientAPI, and the caller's callback receives
 * the response. The channel list is fetched with GET, while the pay arguments and the account
 * settlement are sent with POST. Instances come from a singleton that is created on first use.
 */
package com.taldabex.guanjia.global.business.pay.webrequet;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单添加修改查询
 *
 */
public class OrderService extends GJBaseWebRequest {
    private static OrderService mInstance = null;

    public static OrderService getInstance() {
        if (mInstance == null) {
            mInstance = new OrderService();
        }
        return mInstance;
    }

    /**
     * 获取支付通道列表
     *
     * @param memberId            用户id
     * @param businessType        业务名称
     * @param orderId             订单id
     * @param httpRequestCallBack 网络回调
     */
    public void getPayList(String memberId, String businessType, String orderId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("memberId", memberId);
        parameters.put("businessType", businessType);
        // The orderId argument goes out under the key orderCode here, while getPayArgument sends
        // it under orderId.
        parameters.put("orderCode", orderId);
        Map<String, String> params = new HashMap<>();
        // Only the packed body string is sent as a request parameter; the individual fields are
        // never sent as separate parameters.
        params.put("body", assemblyBodyParam(parameters));
        GJHttpClientAPI.getInstance().doGetRequest(GlobalConstant.Pay.URL_GET_CHANNEL_LIST, params, httpRequestCallBack);
    }

    /**
     * 获取支付参数
     *
     * @param type                支付类型
     * @param orderId             订单id
     * @param payMemberId         支付的memberId
     * @param httpRequestCallBack 网络回调
     */
    public void getPayArgument(String type, String orderId, String payMemberId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("type", type);
        parameters.put("orderId", orderId);
        parameters.put("payMemberId", payMemberId);
        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameters));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Pay.URL_GET_COLLECTFEES_PAYARGUMENT, params, httpRequestCallBack);
    }

    /**
     * 结算账户
     *
     * @param orderId             订单号
     * @param payMemberId         支付的用户id
     * @param payPuserName        支付的用户名称
     * @param httpRequestCallBack 网络回调
     */
    public void clearAccount(String orderId, String payMemberId, String payPuserName, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("orderCode", orderId);
        // The parameter names differ from the server keys: orderId is sent as orderCode,
        // payMemberId as puserId and payPuserName as puserName.
        parameters.put("puserId", payMemberId);
        parameters.put("puserName", payPuserName);
        Map<String, String> params = new HashMap<>();
        params.put("body", assemblyBodyParam(parameters));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Pay.URL_GET_COLLECTFEES_CLEARACCOUNT, params, httpRequestCallBack);
    }
}
