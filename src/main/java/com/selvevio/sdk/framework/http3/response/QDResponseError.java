/*
 * Immutable pair of an error code and a message, both fixed at construction.
 */
package com.selvevio.sdk.framework.http3.response;

/**
 * 请求失败（网络异常或http状态码非2xx）时交给回调onError的错误信息
 */
public class QDResponseError {

    private final int code;
    private final String msg;

    public QDResponseError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
