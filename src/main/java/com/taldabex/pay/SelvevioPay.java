/*
 * Public entry point of the payment client, holding the broadcast action and extra name used to
 * deliver a payment result, the pay-type codes 1 to 6, the result codes, and version checks. It
 * also has getters that read provider settings from the app's manifest meta-data. Each getter
 * passes one InternalConstants key to getMetaDataValue, which loads the application's own
 * ApplicationInfo with GET_META_DATA and returns the string stored under that key.
 */
package com.taldabex.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 聚合支付客户端
 *
 */
public class SelvevioPay implements InternalConstants {
    /** 支付回应广播 */
    public static final String INTENT_ACTION_QIANDINGPAY_RESPONSE = "com.taldabex.pay.RESPONSE";
    /** 附带的额外数据--支付结果 */
    public static final String INTENT_EXTRA_QIANDINGPAY_RESULT = "payResult";

    /** 使用支付宝app版 */
    public static final int PAY_TYPE_ALIAPP = 1;
    /** 使用支付宝wap版 */
    public static final int PAY_TYPE_ALIWAP = 2;
    /** 使用财付通wap版 */
    public static final int PAY_TYPE_TENWAP = 3;
    /** 使用微信app版 */
    public static final int PAY_TYPE_WECHATAPP = 4;
    /** 使用赛贝app版 */
    public static final int PAY_TYPE_CYBERAPP = 5;
    /** 使用银联app版 */
    public static final int PAY_TYPE_UNIONPAYAPP = 6;

    /** 取消支付，用户操作或网络问题 */
    public static final int RESULT_CANCELED = 10000 + 0;
    /** 支付成功 */
    public static final int RESULT_OK = 9999;
    /** 支付失败 */
    public static final int RESULT_FAIL = 10000 + 2;
    /** 参数错乱 */
    public static final int RESULT_CHECK_SIGN_FAILED = 20003;
    /** 服务器需要升级 */
    public static final int RESULT_SERVICE_UPGRADE = 10000 + 100;
    /** 特定版本的未安装,支付宝、财付通、微信等未安装 */
    public static final int RESULT_NOT_INSTALLED = 10000 + 101;

    /**
     * Equals 10000, the base that RESULT_CANCELED, RESULT_FAIL, RESULT_SERVICE_UPGRADE and
     * RESULT_NOT_INSTALLED are written against, giving 10000, 10002, 10100 and 10101; RESULT_OK
     * (9999) and RESULT_CHECK_SIGN_FAILED (20003) are outside that pattern.
     */
    private static final int RESULT_BASE = 10000 + 0;

    /**
     * 检测是否支持此版本的安全支付
     *
     * @param alipaySdkVerCode
     *            当前的支付宝安全支付控件的版本信息
     * @return true代表支持
     */
    public static boolean isAlipaySupported(int alipaySdkVerCode) {
        // A plain threshold: version 2 gives false, while 3 and above give true.
        return alipaySdkVerCode >= 3;
    }

    /**
     * 检测是否支持此版本的安全支付
     *
     * @param tenpaySdkVerCode
     *            当前的财付通安全支付控件的版本信息
     * @return true代表支持
     */
    public static boolean isTenpaySupported(int tenpaySdkVerCode) {
        // Same rule with threshold 7: version 6 is rejected and 7 is accepted.
        return tenpaySdkVerCode >= 7;
    }

    /**
     * 获取支付宝的控件名称
     */
    public static final String getAlipayPluginName(Context ctx) {
        // Like the other getters, this returns null when the key is absent or its value is not a
        // string, since Bundle.getString returns null in both cases.
        return getMetaDataValue(ctx, ALIPAY_ALIPAY_PLUGIN_NAME);
    }

    /**
     * 获取财付通的商户ID
     */
    public static final String getTenpayBargainorId(Context ctx) {
        return getMetaDataValue(ctx, TENPAY_BARGAINOR_ID);
    }

    /**
     * 获取财付通的商户KEY
     */
    public static final String getTenapyBargainorKey(Context ctx) {
        return getMetaDataValue(ctx, TENPAY_BARGAINOR_KEY);
    }

    /**
     * 获取微信支付的应用ID
     */
    public static final String getWxpayAppId(Context ctx) {
        return getMetaDataValue(ctx, WXPAY_APP_ID);
    }

    /**
     * 获取微信支付的应用密钥
     */
    public static final String getWxpayAppSecret(Context ctx) {
        return getMetaDataValue(ctx, WXPAY_APP_SECRET);
    }

    /**
     * 获取微信支付的伙伴密钥
     */
    public static final String getWxpayPartnerKey(Context ctx) {
        return getMetaDataValue(ctx, WXPAY_PARTNER_KEY);
    }

    /**
     * 获取微信支付的应用KEY
     */
    public static final String getWxpayAppKey(Context ctx) {
        return getMetaDataValue(ctx, WXPAY_APP_KEY);
    }

    private static String getMetaDataValue(Context ctx, String key) {
        // A null context fails at once with IllegalArgumentException; every other failed lookup
        // yields null.
        if (ctx == null) {
            throw new IllegalArgumentException();
        }

        String value = null;
        PackageManager pm = ctx.getPackageManager();
        try {
            // Reads this package's own meta-data; NameNotFoundException and a missing metaData
            // bundle both leave value as null.
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo && appInfo.metaData != null) {
                value = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        return value;
    }
}
