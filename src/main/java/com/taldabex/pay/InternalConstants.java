/*
 * Declares string keys and integer mode codes shared by the payment classes. These are intent
 * extra names for key mode, pay type, order id, order info and generic string, int or parcelable
 * payloads, plus names of application meta-data entries that SelvevioPay reads through
 * PackageManager. Fields in an interface are implicitly public static final, so implementing
 * classes such as SelvevioPay use them without qualification.
 */
package com.taldabex.pay;

/**
 * 一些内部常量,用于与Android清单中的meta-data对应
 */
public interface InternalConstants {
    /******************
     * any key mode
     ******************/
    static final String INTENT_EXTRA_KEYMODE = "key_mode";
    static final String INTENT_EXTRA_PAY_TYPE = "pay_type";
    static final String INTENT_EXTRA_ORDER_ID = "order_id";
    static final String INTENT_EXTRA_INFO = "order_info";

    static final String INTENT_EXTRA_STRING_DATA = "extra_string_data";
    static final String INTENT_EXTRA_INT_DATA = "extra_int_data";
    static final String INTENT_EXTRA_PARCELABLE_DATA = "extra_parceable_data";

    /**
     * 使用本地的KEY
     */
    static final int USING_LOCAL_KEY = 0;
    /**
     * 使用从网络下载的KEY
     */
    static final int USING_ONLINE_KEY = 1;

    /********************
     * wap特定
     ********************/
    static final String INTENT_EXTRA_WAP_BROWSER_ACTIVITY_CLASS_NAME = "wap_browser_activity_class_name";

    /********************
     * 支付宝特定
     ********************/
    static final String ALIPAY_PARTNER = "ALIPAY_PARTNER";
    /**
     * Each meta-data name must match an android:name entry in the manifest exactly;
     * getMetaDataValue returns null for any name it cannot find.
     */
    static final String ALIPAY_SELLER = "ALIPAY_SELLER";
    static final String ALIPAY_RSA_PRIVATE = "ALIPAY_RSA_PRIVATE";
    static final String ALIPAY_RSA_ALIPAY_PUBLIC = "ALIPAY_RSA_ALIPAY_PUBLIC";
    static final String ALIPAY_ALIPAY_PLUGIN_NAME = "ALIPAY_ALIPAY_PLUGIN_NAME"; // 安全支付控件名称

    /********************
     * 财付通特定
     ********************/
    static final String TENPAY_BARGAINOR_ID = "TENPAY_BARGAINOR_ID";
    static final String TENPAY_BARGAINOR_KEY = "TENPAY_BARGAINOR_KEY";

    /********************
     * 微信支付特定
     ********************/
    static final String WXPAY_APP_ID = "WXPAY_APP_ID";
    static final String WXPAY_APP_SECRET = "WXPAY_APP_SECRET";
    static final String WXPAY_PARTNER_KEY = "WXPAY_PARTNER_KEY";
    static final String WXPAY_APP_KEY = "WXPAY_APP_KEY";
}
