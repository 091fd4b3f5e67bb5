/*
 * Builds the POST body: a url-encoded form when no files were added, otherwise a multipart form
 * with the text fields first and the file parts after. Outside debug mode, and only when a secure
 * transport service is configured, one secret key is fetched per body. Its encoded form is added
 * as a request header, and every text value is encrypted with it. File parts are always sent as
 * plain octet-stream, unencrypted.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.request.bean.HttpParams;
import com.selvevio.sdk.framework.http.secure.ISecureTransportService;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 带请求体的请求：有文件时为multipart表单，否则为普通表单。
 * 非调试模式且设置了安全传输服务时，参数值加密发送，密钥放在transport-security-token请求头里。
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    public BaseBodyRequest(String url) {
        super(url);
        method = "POST";
    }

    @Override
    public RequestBody generateRequestBody() {
        // Debug mode turns encryption off entirely, so values go out exactly as added.
        ISecureTransportService secure = getSettings().getDebugMode() ? null : getSettings().getSecureTransport();
        String secretKey = null;
        if (secure != null) {
            // If fetching or encoding the key throws, no header is added and secretKey is reset to
            // null, so encode() returns every value unchanged and the body is sent unencrypted.
            try {
                secretKey = secure.getSecretkey();
                getHeaders().put("transport-security-token", secure.encodeSecretKey(secretKey));
            } catch (Exception e) {
                HttpLogger.e(e);
                secretKey = null;
            }
        }
        // A key holding several values becomes one form field per value, in insertion order.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), encode(secure, secretKey, value));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), encode(secure, secretKey, value));
            }
        }
        for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), wrapper.fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), wrapper.file));
            }
        }
        return multipart.build();
    }

    private String encode(ISecureTransportService secure, String secretKey, String value) {
        // A value passes through untouched when there is no service or no key, and also when
        // encrypting that one value throws.
        if (secure == null || secretKey == null) return value;
        try {
            return secure.encodeContent(value, secretKey);
        } catch (Exception e) {
            HttpLogger.e(e);
            return value;
        }
    }
}
