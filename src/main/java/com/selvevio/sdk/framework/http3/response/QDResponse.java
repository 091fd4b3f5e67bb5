/*
 * Holds one HTTP result: the OkHttp call and raw response given at construction, the request that
 * produced it, the parsed payload of type T, and the shared business fields (code, message, server
 * time, toast, token, total). QDAbsCallback.parserJsonCommonData fills those fields from the JSON
 * body. The converting callback also stores the raw body text and the payload, and isSuccess then
 * judges the result from the code field alone.
 */
package com.selvevio.sdk.framework.http3.response;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

import okhttp3.Call;
import okhttp3.Headers;

public final class QDResponse<T> {
    protected BaseRequest baseRequest;           // 本次响应对应的请求
    private final okhttp3.Response okResponse;   // 底层原始响应
    private Call okCall;                         // 底层原始请求
    private T data;                              // 解析后的业务数据
    // 业务字段
    protected String mCode = "0";
    protected String mMsg = "";
    /**
     * Raw response body text, set by the parser callbacks before JSON parsing, so it is still
     * available when parsing fails.
     */
    protected String noParserJson;
    protected Long mCurTime;
    protected String mToast;
    protected String mBaseToken;
    /**
     * Starts at 0 and changes only when the data object carries "total" or "totalCount".
     */
    protected Integer mTotal = 0;


    public String getNoParserJson() {
        return noParserJson;
    }

    public void setNoParserJson(String noParserJson) {
        this.noParserJson = noParserJson;
    }

    /**
     * Reads the same field as getBaseToken, so either pair of accessors reaches one value.
     */
    public String getmBaseToken() {
        return mBaseToken;
    }

    public void setmBaseToken(String mBaseToken) {
        this.mBaseToken = mBaseToken;
    }

    public BaseRequest getBaseRequest() {
        return baseRequest;
    }

    public void setBaseRequest(BaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public QDResponse(Call okCall, okhttp3.Response okResponse) {
        this.okResponse = okResponse;
        this.okCall = okCall;
    }

    // 返回okhttp原始response
    public okhttp3.Response getOkResponse() {
        return okResponse;
    }

    public Call getOkCall() {
        return okCall;
    }

    public void setOkCall(Call okCall) {
        this.okCall = okCall;
    }

    /**
     * Only the strings "0" and "200" count as success. Because mCode starts as "0", a body with no
     * "code" key reports success, while a parse failure sets "-1" and reports failure.
     */
    public boolean isSuccess() {
        return mCode.equals("0") || mCode.equals("200");
    }

    public Headers headers() {
        // Returns null rather than failing when no raw response was supplied.
        return okResponse != null ? okResponse.headers() : null;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getToast() {
        return mToast;
    }

    public void setToast(String mToast) {
        this.mToast = mToast;
    }

    public Long getCurTime() {
        return mCurTime;
    }

    public void setCurTime(Long mCurTime) {
        this.mCurTime = mCurTime;
    }


    public void setParserCommonData(QDAbsCallback callback) {

    }

    public Integer getTotal() {
        return mTotal;
    }

    public void setTotal(Integer mTotal) {
        this.mTotal = mTotal;
    }

    public String getBaseToken() {
        return mBaseToken;
    }

    public void setBaseToken(String mBaseToken) {
        this.mBaseToken = mBaseToken;
    }
}
