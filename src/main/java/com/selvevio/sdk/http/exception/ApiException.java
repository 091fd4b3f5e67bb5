/*
 * Carries a failure as an exception with an integer code, either a server business code or one of
 * the local ERROR codes, plus a message and an optional cause.
 */
package com.selvevio.sdk.http.exception;

/**
 * EasyHttp请求失败：服务端返回的业务错误码和信息，或网络错误（code为ERROR.NETWORK_ERROR等）
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 会话失效或未登录的错误码：401、406（会话失效）和614（token已过期）
     */
    public static boolean isLoginInvalid(int code) {
        // Example: isLoginInvalid(614) is true and isLoginInvalid(1009) is false, so a local
        // network error never counts as a lost session.
        return code == 401 || code == 406 || code == 614;
    }

    /**
     * 本地产生的错误码
     */
    public static class ERROR {
        /** 响应不是约定的json */
        public static final int PARSE_ERROR = 1001;
        /** http状态码不是2xx */
        public static final int HTTP_ERROR = 1003;
        /** 网络不通、超时、找不到主机 */
        public static final int NETWORK_ERROR = 1009;
    }
}
