/*
 * Maps a request exception to a short Chinese message for the user by matching exception class
 * names in the text of its cause. The exception itself must not be null.
 */
package com.calsalia.property.framwork.utils;

public class ErrorMessageHelper {
    private static ErrorMessageHelper instance;

    public static ErrorMessageHelper getInstance() {
        if (instance == null) {
            instance = new ErrorMessageHelper();
        }
        return instance;
    }

    public String getErrorMessage(Exception e) {
        String message = "";
        Throwable cause=e.getCause();
        // An exception without a cause gets the generic retry message.
        if (cause == null) {
            message = "请求失败,请重试";

        } else {
            message = e.getCause().toString();
            // A cause's toString starts with its class name, so a java.net.UnknownHostException
            // cause gives the network error message. Connect and socket timeouts share one
            // message, a refused host connection has its own, and anything else gets the generic
            // retry message.
            if (message.contains("ConnectTimeoutException") || cause.toString().contains("SocketTimeoutException")) {
                message = "连接超时";
            } else if (message.contains("HttpHostConnectException")) {
                message = "服务器连接被拒绝";
            } else if (message.contains("UnknownHostException")) {
                message = "网络连接异常";
            } else {
                message = "请求失败,请重试";
            }
        }
        return message;
    }
}
