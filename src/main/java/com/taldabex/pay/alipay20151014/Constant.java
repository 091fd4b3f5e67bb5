/*
 * Collects the package's Alipay constants: fixed request values, the length limits AlipayPayInfo
 * enforces, and the result status strings the SDK can return, each documented beside it.
 * AliPayActivity matches the literals "9000" and "8000" directly rather than these constants.
 * Because of that, every other code here, including 6001 for a user cancel, ends in payFail.
 */
package com.taldabex.pay.alipay20151014;

class Constant {
    static final String MIN_30 = "30m";

    static final String RETURN_URL = "http://m.alipay.com";
    static final String SERVICE = "mobile.securitypay.pay";
    static final String ALIPAY_SERVER_URL = "https://msp.alipay.com/x.htm";
    static final String INPUT_CHARSET = "UTF-8";

    static final int PARTNER_LENGTH = 16;
    static final int SELLER_LENGTH = 16;
    /**
     * AlipayPayInfo compares with >=, so an id or subject of 64 characters, or a body of 1024
     * characters, is already rejected.
     */
    static final int OUT_TRADE_NO_MAXIMUN_LENGTH = 64;
    static final int SUBJECT_MAXIMUN_LENGTH = 64;
    static final int BODY_MAXINUM_LENGTH = 1024;

    /**
     * 9000 订单支付成功
     */
    static final String ERROR_CODE_SUCCESS = "9000";

    /**
     * 4000 系统异常
     */
    static final String ERROR_CODE_SYSTEM_EXCEPTION = "4000";

    /**
     * 4001 数据格式错误
     */
    static final String ERROR_CODE_DATA_FORMAT_ERROR = "4001";

    /**
     *  4003 账户被冻结或不允许支付
     */
    static final String ERROR_CODE_ACCOUNT_FROZEN_OR_NOT_ALLOWED_TO_PAY = "4003";

    /**
     *  4004 该用户已解除绑定
     */
    static final String ERROR_CODE_ACCOUNT_UNBIND = "4004";

    /**
     *  4005 该用户没有绑定支付宝
     */
    static final String ERROR_CODE_ACCOUNT_NO_BIND = "4005";

    /**
     *  4006   订单支付失败
     */
    static final String ERROR_CODE_PAYMENT_FAILED = "4006";

    /**
     *  4010 重新绑定账户
     */
    static final String ERROR_CODE_ACCOUNT_REBIND = "4010";

    /**
     * 6000 支付服务正处于升级操作状态
     */
    static final String ERROR_CODE_SERVICE_UPGRADE = "6000";

    /**
     * 网络连接失败
     */
    static final String ERROR_CODE_NETWROK_TIMEOUT = "6002";

    /**
     * 6001 用户中途取消支付操作
     */
    static final String ERROR_CODE_USER_CANCELED = "6001";
}
