/*
 * Implements the HTTP request interface on OkHttp. Each API method builds a form-encoded POST to a
 * path under the current host and enqueues it asynchronously, and a shared adapter turns OkHttp
 * outcomes into RequestCallback success or failure. The two clients share configuration, and the
 * download client differs only by longer read and write timeouts. Exceptions thrown while a
 * request is built or enqueued are logged and reported with code -1, so callers handle those
 * errors and network errors on one failure path.
 */
package com.welvetec.opendoor.impl;

import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.HttpRequest;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.RequestCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

/**
 * okhttp包装类
 */
public final class OkHttpRequest2 extends BaseRequest implements HttpRequest {
    /**
     * General API client, using the base class connect timeout and request timeout.
     */
    private OkHttpClient client;
    private OkHttpClient downloadClient;

    public OkHttpRequest2() {
        client = new OkHttpClient.Builder().connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS).readTimeout(timeoutMs, TimeUnit.MILLISECONDS).writeTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
        // newBuilder() keeps the first client's connection pool and dispatcher and changes only
        // the read and write timeouts for large transfers.
        downloadClient = client.newBuilder().readTimeout(downloadTimeoutMs, TimeUnit.MILLISECONDS).writeTimeout(downloadTimeoutMs, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Transport failures report code -1, non-2xx responses report the HTTP status with the
     * response message, and 2xx responses pass the status and the whole body as bytes. Both
     * callbacks run on an OkHttp worker thread, not on the caller's thread.
     */
    private Callback createCallback(final RequestCallback requestCallback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With a null RequestCallback the request still runs, and its outcome is dropped.
                if (requestCallback != null) {
                    requestCallback.onFailure(-1, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (requestCallback != null) {
                    if (response.isSuccessful()) {
                        // bytes() reads the whole body into memory and closes it, so for a
                        // download the entire file arrives as one array.
                        requestCallback.onSuccess(response.code(), response.body().bytes());
                    } else {
                        requestCallback.onFailure(response.code(), new Exception(response.message()));
                    }
                }
            }

        };
    }

    /**
     * Host and path are joined without a separator, so a host URL ending in "/" would give "//"
     * before the path.
     */
    private static String buildUrl(String path) {
        return currentHost.getUrl() + path;
    }

    @Override
    public void setHost(Host host) {
        // buildUrl is static and reads this field, so the field is static and a new host applies
        // to every instance and to all later requests.
        currentHost = host;
    }

    @Override
    public void submitUserPassLogList(String passLogs, RequestCallback requestCallback) {
        try {
            Callback callback = createCallback(requestCallback);
            String url = buildUrl("/brake_api/Brake_Pass_Api/set_user_pass_list/");
            LogUtil2.error("QC202/BaseRequest", "submitUserPassLogList " + url);
            // The caller's pass-log string is sent unchanged as the single user_pass_list form
            // field.
            FormBody body = new FormBody.Builder().add("user_pass_list", passLogs).build();
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "submitUserPassLogList...Exception:", e);
            requestCallback.onFailure(-1, e);
        }
    }

    @Override
    public void getTransformedAppUserId(String outUserId, RequestCallback requestCallback) {
        try {
            Callback callback = createCallback(requestCallback);
            String url = buildUrl("/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/");
            LogUtil2.error("QC202/BaseRequest", "getTransformedAppUserId " + url);
            // The outer user id goes in outer_app_user_id, and the caller receives the raw
            // response bytes to parse.
            FormBody body = new FormBody.Builder().add("outer_app_user_id", outUserId).build();
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "getTransformedAppUserId...Exception:", e);
            requestCallback.onFailure(-1, e);
        }
    }

    @Override
    public void getUserDoorInfoByAppUserId(String appUserId, RequestCallback requestCallback) {
        try {
            Callback callback = createCallback(requestCallback);
            String url = buildUrl("/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/");
            LogUtil2.error("QC202/BaseRequest", "getUserDoorInfoByAppUserId " + url);
            FormBody body = new FormBody.Builder().add("outer_app_user_id", appUserId).build();
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "getUserDoorInfoByAppUserId...Exception:", e);
            requestCallback.onFailure(-1, e);
        }
    }

    @Override
    public void getUserOpendoorRFCardsList(String appUserId, RequestCallback callback) {
        Callback networkCallback = createCallback(callback);
        try {
            LogUtil2.error("QC202/BaseRequest", "getUserOpendoorRFCardsList: " + currentHost.getUrl() + "/brake_api/Brake_Card_Api/get_black_and_white_list/");
            FormBody body = new FormBody.Builder().add("outer_app_user_id", appUserId).build();
            // The URL is joined inline by the same host-plus-path rule that buildUrl uses.
            Request request = new Request.Builder().url(currentHost.getUrl() + "/brake_api/Brake_Card_Api/get_black_and_white_list/").post(body).build();
            client.newCall(request).enqueue(networkCallback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "getUserOpendoorRFCardsList...Exception:", e);
            callback.onFailure(-1, e);
        }
    }

    @Override
    public void syncRFCardStateOfList(String cardsInfo, RequestCallback callback) {
        try {
            Callback networkCallback = createCallback(callback);
            String url = currentHost.getUrl() + "/brake_api/Brake_Card_Api/clear_or_add_open_door_list/";
            LogUtil2.error("QC202/BaseRequest", "syncRFCardStateOfList: " + url);
            // cardsInfo is sent unchanged as the operate_list form field.
            FormBody body = new FormBody.Builder().add("operate_list", cardsInfo).build();
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(networkCallback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "syncRFCardStateOfList...Exception:", e);
            callback.onFailure(-1, e);
        }
    }

    @Override
    public void checkBrakeFirmwareVersion(String appUserId, RequestCallback callback) {
        try {
            Callback networkCallback = createCallback(callback);
            String url = currentHost.getUrl() + "/basedata_api/Basedata_Bj_App_User_Api/check_brake_firmware_version/";
            LogUtil2.error("QC202/BaseRequest", "checkBrakeFirmwareVersion url =  " + url);
            FormBody body = new FormBody.Builder().add("outer_app_user_id", appUserId).build();
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(networkCallback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "checkBrakeFirmwareVersion...Exception:", e);
            callback.onFailure(-1, e);
        }
    }

    @Override
    public void setBrakeFirmwareVersion(String mac, String version, RequestCallback callback) {
        try {
            Callback networkCallback = createCallback(callback);
            String url = currentHost.getUrl() + "/basedata_api/Basedata_Bj_App_User_Api/set_brake_firmware_version/";
            LogUtil2.error("QC202/BaseRequest", "setBrakeFirmwareVersion url =  " + url);
            // MAC and version travel as two separate form fields of one POST.
            FormBody body = new FormBody.Builder().add("mac", mac).add("version", version).build();
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(networkCallback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "setBrakeFirmwareVersion...Exception:", e);
            callback.onFailure(-1, e);
        }
    }

    @Override
    public void download(String url, Map<String, String> params, RequestCallback callback) {
        try {
            Callback networkCallback = createCallback(callback);
            LogUtil2.error("QC202/BaseRequest", "download url =  " + url);
            // A download is a GET, the builder's default method, to an absolute URL that does not
            // depend on the current host, and it runs on the long-timeout client.
            Request.Builder builder = new Request.Builder();
            if (null != params) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null key or value are skipped, and header() replaces any
                    // earlier value set under the same name.
                    if (key != null && value != null) {
                        builder.header(key, value);
                    }
                }
            }
            Request request = builder.url(url).build();
            downloadClient.newCall(request).enqueue(networkCallback);
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/BaseRequest", "setBrakeFirmwareVersion...Exception:", e);
            // Here the callback is checked for null before an exception is reported to it.
            if (null != callback) {
                callback.onFailure(-1, e);
            }
        }
    }
}
