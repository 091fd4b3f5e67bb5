package com.selvevio.sdk.framework.http3.call;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

/**
 * Request handle parameterized by the callback's result type; note the sync execute() yields a raw
 * String response regardless of T.
 */
public interface Call<T> {
    /**Get params and header for connection  */
    BaseRequest getBaseRequest();
    /** async is not block */
    void execute(QDAbsCallback<T> callback);
    /** sync is block */
    QDResponse<String> execute() throws Exception;
    /** is cancel? true = cancel, false = not cancel */
    boolean isCanceled();
    /** clone a request */
    Call<T> clone();
    /** is execute? true = execute, false = not execute */
    boolean isExecuted();
    /** cancel this request */
    void cancel();
}
