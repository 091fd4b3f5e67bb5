/*
 * Sends the door-access HTTP requests, each as a POST of form parameters to a fixed path under the
 * base URL held in HOST, through one shared AsyncHttpClient. Every request method builds
 * RequestParams and wraps the caller's HttpResponseHandler in an AsyncHttpResponseHandler that
 * forwards success and failure with the same status, headers and body. It then sets SOCKET_TIMEOUT
 * and posts. Every URL is built from HOST.getUrl() at call time, so HOST has to hold the base
 * address before any request is made. Exceptions thrown while building or sending inside the try
 * blocks are only logged, and in that case the caller's handler receives no callback.
 */
package com.welvetec.opendoor.impl;

import android.os.Looper;

import com.android.http.client.AsyncHttpClient;
import com.android.http.client.AsyncHttpResponseHandler;
import com.android.http.client.RequestParams;
import com.android.http.client.ResponseHandlerInterface;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.HttpResponseHandler;
import com.welvetec.opendoor.IDoorRequest;
import com.welvetec.opendoor.Logdeal;

import org.apache.http.Header;

/**
 * QDing请求
 */

public class TaldabexDoorRequest extends BaseRequest implements IDoorRequest {
    /**
     * A single client shared by all request methods, created in the constructor.
     */
    private AsyncHttpClient mAsyncHttpClient;


    public TaldabexDoorRequest() {
        super();
        // The client is built during construction, so the request methods use mAsyncHttpClient
        // without a null check of their own.
        initHttpClient();
    }

    private void initHttpClient() {
        try {
            // If this constructor throws, the no-argument constructor is used instead so that a
            // client still exists.
            mAsyncHttpClient = new AsyncHttpClient(false, 80, 443);
        } catch (Exception e) {
            Logdeal.D(TAG, "initHttpClient...Exception:", e);
            mAsyncHttpClient = new AsyncHttpClient();
        }
    }

    @Override
    public void setSDKHostURL(Host host) {
        // This affects every later request, since each method reads HOST when it builds its URL.
        HOST = host;
    }

    @Override
    public Host getSDKHostUrl() {
        return HOST;
    }

    @Override
    public void submitUserPassLogList(String userLogList, final HttpResponseHandler handler) {

        // Results are passed through unchanged, and any parsing of responseBody is left to the
        // caller's handler.
        AsyncHttpResponseHandler asynhandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);

            }
        };
        try {
            RequestParams params = new RequestParams();
            // The whole log list goes as one string parameter, user_pass_list, exactly as given.
            params.put("user_pass_list", userLogList);
            // setTimeout changes the shared client, so the value also holds for requests made
            // later through the other methods.
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            mAsyncHttpClient.postRunMain(HOST.getUrl() + "/brake_api/Brake_Pass_Api/set_user_pass_list/", params, asynhandler);
        } catch (Exception e) {
            Logdeal.D(TAG, "submitUserPassLogList...Exception:", e);
        }
    }

    @Override
    public void submitUserPassFailureLogList(String userFailureLogList, final HttpResponseHandler handler) {
        AsyncHttpResponseHandler asynhandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // This failure path is the only one here that logs before forwarding.
                Logdeal.D(TAG, " commitUserHistoryPassFailureLog fail ", error);
                handler.onFailure(statusCode, headers, responseBody, error);
            }
        };
        try {
            RequestParams params = new RequestParams();
            params.put("err_log_list", userFailureLogList);
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            mAsyncHttpClient.postRunMain(HOST.getUrl() + "/brake_api/Brake_Log_Api/add_err_log/", params, asynhandler);
        } catch (Exception e) {
            Logdeal.D(TAG, "submitUserPassFailureLogList...Exception:", e);
        }
    }

    @Override
    public void getUserDoorInfo(String roomid, final HttpResponseHandler handler) {

        ResponseHandlerInterface asynhandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);

            }
        };
        try {
            RequestParams params = new RequestParams();
            // The room id is sent as room_id, and the response body reaches the caller unparsed.
            params.put("room_id", roomid);
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            Logdeal.D(TAG, "getUserDoorInfo " + HOST.getUrl() + "/brake_api/Brake_Machine_Api/get_can_pass_brake_list/");
            mAsyncHttpClient.postRunMain(HOST.getUrl() + "/brake_api/Brake_Machine_Api/get_can_pass_brake_list/", params, asynhandler);
        } catch (Exception e) {
            Logdeal.D(TAG, "getUserDoorInfo...Exception:", e);
        }
    }

    @Override
    public void getTransformedAppUserId(String app_user_id, final HttpResponseHandler handler) {
        ResponseHandlerInterface asynhandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }
        };
        try {
            RequestParams params = new RequestParams();
            // The id passed in is sent as outer_app_user_id, the same parameter name that
            // getUserDoorInfoByAppUserId, getUserOpendoorRFCardsList and checkBrakeFirmwareVersion
            // use.
            params.put("outer_app_user_id", app_user_id);
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            Logdeal.D(TAG, "getTransformedAppUserId " + HOST.getUrl() + "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/");
            mAsyncHttpClient.postRunMain(HOST.getUrl() + "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_id/", params, asynhandler);
        } catch (Exception e) {
            Logdeal.D(TAG, "getTransformedAppUserId...Exception:", e);
        }
    }

    @Override
    public void getUserDoorInfoByAppUserId(String outer_app_user_id, final HttpResponseHandler handler) {
        ResponseHandlerInterface asynhandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }
        };
        try {
            RequestParams params = new RequestParams();
            params.put("outer_app_user_id", outer_app_user_id);
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            Logdeal.D(TAG, "getUserDoorInfoByAppUserId " + HOST.getUrl() + "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/");
            mAsyncHttpClient.postRunMain(HOST.getUrl() + "/basedata_api/Basedata_Bj_App_User_Api/get_app_user_can_open_door_list/", params, asynhandler);
        } catch (Exception e) {
            Logdeal.D(TAG, "getUserDoorInfoByAppUserId...Exception:", e);
        }
    }

    @Override
    public void getUserOpendoorRFCardsList(String outer_app_user_id, final HttpResponseHandler handler) {
        ResponseHandlerInterface asynhandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }
        };
        try {
            RequestParams params = new RequestParams();
            params.put("outer_app_user_id", outer_app_user_id);
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            Logdeal.D(TAG, "getUserOpendoorRFCardsList: " + HOST.getUrl() + "/brake_api/Brake_Card_Api/get_black_and_white_list/");
            mAsyncHttpClient.postRunMain(HOST.getUrl() + "/brake_api/Brake_Card_Api/get_black_and_white_list/", params, asynhandler);
        } catch (Exception e) {
            Logdeal.D(TAG, "getUserOpendoorRFCardsList...Exception:", e);
        }
    }

    @Override
    public void syncRFCardStateOfList(String json_logs, final HttpResponseHandler handler) {
        ResponseHandlerInterface asynhandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }
        };
        try {
            RequestParams params = new RequestParams();
            // json_logs is sent as the single operate_list parameter, exactly as given, with no
            // checks here.
            params.put("operate_list", json_logs);
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            Logdeal.D(TAG, "syncRFCardStateOfList: " + HOST.getUrl() + "/brake_api/Brake_Card_Api/clear_or_add_open_door_list/");
            mAsyncHttpClient.postRunMain(HOST.getUrl() + "/brake_api/Brake_Card_Api/clear_or_add_open_door_list/", params, asynhandler);
        } catch (Exception e) {
            Logdeal.D(TAG, "syncRFCardStateOfList...Exception:", e);
        }
    }

    @Override
    public void checkBrakeFirmwareVersion(String outer_app_user_id, final HttpResponseHandler handler) {
        ResponseHandlerInterface asynhandler = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }
        };
        try {
            RequestParams params = new RequestParams();
            params.put("outer_app_user_id", outer_app_user_id);
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            String url = HOST.getUrl() + "/basedata_api/Basedata_Bj_App_User_Api/check_brake_firmware_version/";
            Logdeal.D(TAG, "checkBrakeFirmwareVersion url =  " + url);
            // Logs both the URL and the parameters before posting, unlike the other methods, which
            // log only the URL.
            Logdeal.D(TAG, "checkBrakeFirmwareVersion params =  " + params.toString());
            // Calls post on the main looper's thread and postRunMain on any other thread;
            // postRequest makes the same choice.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                mAsyncHttpClient.post(url, params, asynhandler);
            } else {
                mAsyncHttpClient.postRunMain(url, params, asynhandler);
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "checkBrakeFirmwareVersion...Exception:", e);
        }
    }

    @Override
    public void setBrakeFirmwareVersion(String mac, String version, HttpResponseHandler handler) {
        // mac and version are sent as given, and nothing here checks them for null or empty.
        RequestParams params = new RequestParams();
        params.put("mac", mac);
        params.put("version", version);
        // If HOST.getUrl() returns "B", the URL becomes
        // "B/basedata_api/Basedata_Bj_App_User_Api/set_brake_firmware_version/". This runs outside
        // any try, so an exception from getFullUrl reaches the caller instead of being logged.
        String url = getFullUrl("/basedata_api/Basedata_Bj_App_User_Api/set_brake_firmware_version/");
        postRequest(url, params, handler);
    }

    /**
     * Shared sender for requests that already have a full URL. It wraps the handler, sets the
     * timeout on the shared client and posts on the thread-dependent path.
     */
    private void postRequest(String url, RequestParams params, final HttpResponseHandler handler) {
        ResponseHandlerInterface asynhandler = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handler.onSuccess(statusCode, headers, responseBody);
            }
        };
        try {
            mAsyncHttpClient.setTimeout(SOCKET_TIMEOUT);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                mAsyncHttpClient.post(url, params, asynhandler);
            } else {
                mAsyncHttpClient.postRunMain(url, params, asynhandler);
            }
        } catch (Exception e) {
            // Only exceptions raised while setting the timeout or posting are caught here; the
            // handler is not called for them.
            Logdeal.D(TAG, "checkBrakeFirmwareVersion...Exception:", e);
        }
    }

    private String getFullUrl(String url) {
        // Plain concatenation: the path must start with "/" and HOST.getUrl() must not end with
        // one for a single separator between them.
        return HOST.getUrl() + url;
    }
}
