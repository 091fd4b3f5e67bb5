/*
 * Sends a batch of time-cost records to the server as JSON. upload serializes the list with Gson,
 * wraps it under "record_list" and posts it to a fixed path under the base URL through the shared
 * HttpClient.
 */
package com.welvetec.statistics;

import com.google.gson.Gson;
import com.welvetec.http.ApiResponse2;
import com.welvetec.http.HttpCallback;
import com.welvetec.http.HttpClient;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.statistics.model.PassTimeCostRecord;

import java.util.List;

import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传开门时间记录工具类
 *
 */
public final class TimeCostRecordUploader {
    private String baseUrl;

    static final class UploaderHolder {
        static TimeCostRecordUploader instance = new TimeCostRecordUploader();
    }

    public static TimeCostRecordUploader getInstance() {
        return UploaderHolder.instance;
    }

    /**
     * Must be set before upload; an unset base URL is concatenated as the text "null".
     */
    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final void upload(List<PassTimeCostRecord> recordList, HttpCallback<ApiResponse2> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(new Gson().toJson(recordList));
            jsonObject.put("record_list", jsonArray);
            post(baseUrl + "/brake_api/Brake_Open_Time_Api/uploads/", jsonObject, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure is reported through the same callback with code -1, so callers handle
            // it the same way as an HTTP error.
            callback.onError(-1, e.getMessage());
        }
    }

    private synchronized void post(String baseUrl, JSONObject params, Callback callback) {
        LogUtil2.error("StatisticsApi", "url = " + baseUrl + " params == " + params);
        HttpClient.getInstance().post(baseUrl, params, callback);
    }
}
