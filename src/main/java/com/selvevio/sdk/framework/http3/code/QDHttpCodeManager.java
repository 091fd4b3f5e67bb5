/*
 * Turns a caught exception into an HttpException with a numeric error code and a Chinese user
 * message, through a lazily created shared instance. getHttpErrorExcepton picks the code from the
 * exception's type, then asks getDefaultErrorMsg for the matching text.
 */
package com.selvevio.sdk.framework.http3.code;

import com.selvevio.sdk.framework.http3.exception.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class QDHttpCodeManager {
    private static QDHttpCodeManager mInstance;
    /**
     * 超时错误
     */
    private final int HTTPERROR_CODE_TIMEOUT = 5000;
    /**
     * 网络错误或无网络
     */
    private final int HTTPERROR_CODE_NOTNET = 5001;
    /**
     * 其他网络异常错误
     */
    private final int HTTPERROR_CODE_OTHERERROR = 9999;

    /**
     * Creates the instance on the first call and returns the same object after that.
     */
    public static QDHttpCodeManager getInstance() {
        if (mInstance == null) {
            synchronized (QDHttpCodeManager.class) {
                mInstance = new QDHttpCodeManager();
            }
        }
        return mInstance;
    }

    /**
     * 得到正确的异常
     */
    public HttpException getHttpErrorExcepton(Exception e) {
        // The constructor text is fixed, and every branch below sets its own code and message on
        // this object.
        HttpException he = new HttpException("网络错误");
        if (e == null) {
            he.setErrorCode(HTTPERROR_CODE_OTHERERROR);
            he.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
        } else if (e instanceof SocketTimeoutException) {
            he.setErrorCode(HTTPERROR_CODE_TIMEOUT);
            he.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_TIMEOUT));
        } else if (e instanceof UnknownHostException) {
            he.setErrorCode(HTTPERROR_CODE_NOTNET);
            he.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_NOTNET));
        }else{
            he.setErrorCode(HTTPERROR_CODE_OTHERERROR);
            he.setErrorMsg(getDefaultErrorMsg(HTTPERROR_CODE_OTHERERROR));
        }
        return he;
    }

    /**
     * 返回错误码对应的默认中文提示
     */
    public String getDefaultErrorMsg(int codeType) {
        // This generic text is kept for any code without a case, including 9999.
        String errorMsg = "网络错误,请检查网络后重试.";
        switch (codeType) {
            // These case labels compile because the fields are final ints set from literals, which
            // makes them constants.
            case HTTPERROR_CODE_TIMEOUT:
                errorMsg = "网络超时,请检查您的网络设置";
                break;
            case HTTPERROR_CODE_NOTNET:
                errorMsg = "网络错误或没有网络,请检查您的网络设置";
                break;
            default:
                break;
        }
        return errorMsg;
    }


}
