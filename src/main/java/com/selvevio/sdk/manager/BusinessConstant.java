/*
 * Holds SDK-wide settings and keys in one place. DEBUG controls LogUtil output, and nested classes
 * group the offline task type codes, request parameter names and Android package names. DEBUG and
 * two header-related fields are not final, so they can be reassigned at runtime.
 */
package com.selvevio.sdk.manager;

public class BusinessConstant {


    /**
     * This field is read by every LogUtil call, so an assignment takes effect on the next log
     * line.
     */
    public static boolean DEBUG = true;
    //微信小程序appId
    public static final String WXCHAT_APP_ID = "WXCHAT_APP_ID_PLACEHOLDER";//正式账户
    //微信小程序扫码支付
    public static final String WXCHAT_APP_CUSTOMER_ID = "WXCHAT_APP_CUSTOMER_ID_PLACEHOLDER";
    //小程序原始id
    public static final String WE_CHAT_PROGRESS_PARTNER = "WE_CHAT_PROGRESS_PARTNER_PLACEHOLDER";//合作正式partner

    public static final class Offline{

        /**
         * These codes are not contiguous (1, 9, 8), so they cannot be treated as an ordered range.
         */
        public static final int TYPE_QM_FOCUS = 1;//关注定时任务类型
        public static final int TYPE_QM_VACANT_ROOM_PROBLEM = 9;//检测空置房有问题定时任务类型
        public static final int TYPE_FM_CREATE_ORDER = 8;//定时启动报修任务
    }

    public static final class ApiCommon{//通用接口
        //传递的key-value
        public static final String ACCESSTOKEN = "userToken";
        public static final String SIGN = "signCode";
        public static final String TIMESTAMP = "timestamp";
    }

    /**
     * This field and THIRD_APP_TAIHE_ORIGIN_ID are non-final, so their values can be changed after
     * class load.
     */
    public static String THIRD_APP_TAIHE_HEADER_ORIGIN_KEY = "thirdTenementCode";//请求头加入originId
    public static final String THIRD_APP_TAIHE_SESSION_ID_KEY = "saas_sessionId_online";
    public static String THIRD_APP_TAIHE_ORIGIN_ID = "20190322150933268ca";
    public static class PackageName{
        /**
         * These are Android application ids, not display names.
         */
        public static final String Weixin = "com.tencent.mm";
        public static final String Alipay = "com.eg.android.AlipayGphone";
        public static final String QQ = "com.tencent.mobileqq";
    }

}
