/*
 * Carries a failed request's numeric code and default message alongside the exception message;
 * until the setters are called, the code is 0 and the message is null.
 */
package com.selvevio.sdk.framework.http3.exception;

/**
 * 网络请求失败的异常：携带错误码与默认错误信息（由QDHttpCodeManager填入）
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private int errorCode;
    private String errorMsg;

    public HttpException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
