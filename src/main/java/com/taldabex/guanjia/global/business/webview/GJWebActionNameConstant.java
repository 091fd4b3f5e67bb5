/*
 * Holds the string names used across the web bridge. H5ToApp lists calls a page can make into the
 * app. AppToH5 lists the names the app uses when reporting results back to the page.
 */
package com.taldabex.guanjia.global.business.webview;

public class GJWebActionNameConstant {
    /**
     * The nested classes hold only compile-time constants, so their fields are read as
     * GJWebActionNameConstant.H5ToApp.X without any instance.
     */
    public class H5ToApp {
        public static final String FuncJsAppInfo = "jsAppInfo";// app信息提供给h5
        public static final String FuncJsGjUserInfo = "jsGjUserInfo";// 把用户信息提供给h5
        public static final String FuncJsShowMenuList = "jsShowMenuList";// show菜单列表
        public static final String FuncJsShowSMS = "jsShowSMS";// 调用系统短信
        public static final String FuncJsSnapshot = "jsSnapshot";// 截屏
        public static final String FuncJsShowCamera = "jsShowCamera";// 打开相册
        public static final String FuncJsShowScannerQRCode = "jsShowScannerQRCode";//打开扫描二维码
        public static final String FuncJsToolDialNumber = "jsToolDialNumber";// 拨打电话
        public static final String FuncJsToolCloseWebPage = "jsToolCloseWebPage";// 关闭当前web页面
        public static final String FuncJsSkipModel = "jsSkipModel";// 跳转功能原生
        /**
         * WebHandleManager registers and switches on the literal jsIsIntallApp, so this value and
         * that literal must stay identical.
         */
        public static final String FuncJsIsInstallApp = "jsIsIntallApp";// 查询应用程序是否安装
        public static final String FuncJsDelGroupNotice = "jsDelGroupNotice";// 删除通告
        public static final String FuncJsShowSign = "jsShowSign";// 调用签名
        public static final String FuncJsHideCustomNavBar = "jsHideCustomNavBar";// 隐藏webview顶部导航栏
        public static final String FuncJsVoiceToText = "jsVoiceToText";// 开始录音
        public static final String FuncJsShowQDPay = "jsShowQDPay";// 自有支付
        public static final String FuncJsSaveImage = "jsSaveImage";// h5传递图片给原生App保存
        public static final String FuncJsShare = "jsShare";// js分享
    }
    public class AppToH5 {
        /**
         * Same string as H5ToApp.FuncJsIsInstallApp, so the query and its answer share one name.
         */
        public static final String ActionIsInstallApp = "jsIsIntallApp";// 查询应用程序是否安装
        public static final String ActionResult = "result";
        public static final String ActionSignResult = "signResult";// 签名完成之后
        public static final String ActionShareResult = "shareResult";//原生分享完成之后
        public static final String ActionClickMenu = "menuClick";//原生Menu点击回调
        public static final String ActionScanResult = "scanResult";//原生扫描或者相册选择后返回的结果
        public static final String ActionSendImage = "imageFromApp";//app主动发送给h5 图片信息
        /**
         * Shares its value with H5ToApp.FuncJsShowQDPay, so the pay request and the pay result
         * travel under one name.
         */
        public static final String ActionPay = "jsShowQDPay";//app返回给h5支付结果
        public static final String ActionVoiceToTextCallBack = "voiceToTextCallBack";// 语音转换回调方法
    }
}
