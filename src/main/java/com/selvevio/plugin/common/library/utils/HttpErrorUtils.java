/*
 * Turns request failures into short Chinese user messages: getExceptionMsg matches exception class
 * names inside the cause's toString text, and getCodeMsg returns the generic retry message for any
 * code.
 */
package com.selvevio.plugin.common.library.utils;

public class HttpErrorUtils {

    private static HttpErrorUtils instance;

    public static HttpErrorUtils getInstance() {
        if (instance == null) {
            instance = new HttpErrorUtils();

        }
        return instance;
    }

    /**
     * A missing cause or an unmatched name gives the generic retry message; a connect or socket
     * timeout, a refused host connection and an unknown host each get their own text.
     */
    public String getExceptionMsg(Exception e) {
        String errstr;
        if (e.getCause() == null) {
            errstr = "请求失败,请重试";
        } else {
            String msg = e.getCause().toString();
            if (msg.contains("ConnectTimeoutException") || e.getCause().toString().contains("SocketTimeoutException")) {
                errstr = "连接超时";
            } else if (msg.contains("HttpHostConnectException")) {
                errstr = "服务器连接被拒绝";
            } else if (msg.contains("UnknownHostException")) {
                errstr = "网络连接异常";
            } else {
                errstr = "请求失败,请重试";
            }
        }
        return errstr;
    }

    public String getCodeMsg(int code) {
        String errMsg = "请求失败,请重试";
        return errMsg;
    }


}
