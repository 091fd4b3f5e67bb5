/*
 * Gathers the package's Tenpay constants: the init endpoint, an order time pattern, length limits,
 * charset codes and the documented result codes.
 */
package com.taldabex.pay.tenpay;

class Constant {

    static final String TENPAY_SERVER_URL = "http://cl.tenpay.com/cgi-bin/wappayv2.0/wappay_init.cgi?";
    /**
     * The pattern yields a 14-character timestamp: a four-digit year followed by month, day, hour,
     * minute and second at two digits each.
     */
    static final String ORDER_TIME_FORMAT = "yyyyMMddHHmmss";
    static final int ORDER_ID_LENGTH = 32;

    static final int TOKEN_LENGTH = 32;

    /**
     * TenpayPayInfo rejects an attach value or notify URL of 255 or more characters.
     * DESC_MAXIMUN_LENGTH is instead the point where the title is truncated.
     */
    static final int ATTACH_MAXIMUN_LENGTH = 255;
    static final int DESC_MAXIMUN_LENGTH = 32;
    static final int NOTIFY_URL_MAXIMUN_LENGTH = 255;

    static final int CHARSET_UTF8 = 1;
    static final int CHARSET_GB2312 = 2;

    /**
     * 0 交易成功
     */
    static final String ERROR_CODE_SUCCESS = "0";

    /**
     * 66200000 网络连接异常
     */
    static final String ERROR_CODE_NETWORK_TIMEOUT = "66200000";

    /**
     * 66200001 服务器繁忙
     */
    static final String ERROR_CODE_SERVER_BUSY = "66200001";

    /**
     * 66200002 验签失败
     */
    static final String ERROR_CODE_AUTHENTICATION_FAIL = "66200002";

    /**
     * 66200003 用户取消交易
     */
    static final String ERROR_CODE_USER_CANCELED = "66200003";

    /**
     * 66200004 内存读取错误
     */
    static final String ERROR_CODE_MEMORY_ACCESS_ERROR = "66200004";

    /**
     * 66210013 订单查询错误
     */
    static final String ERROR_CODE_ORDER_INQUIRE_ERROR = "66210013";

    /**
     * 66210020 暂不支持该支付方式
     */
    static final String ERROR_CODE_PAYMENT_TYPE_UNSUPPORTED = "66210020";

    /**
     * 66210035 重复支付
     */
    static final String ERROR_CODE_DUPLICATE_PAYMENT = "66210035";
}
