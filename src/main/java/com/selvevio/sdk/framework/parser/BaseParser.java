/*
 * Every parse method first builds an org.json object and runs parseError, which records the code,
 * message, toast, baseToken and total in instance fields. It then hands the selected part of data
 * to fastjson for conversion into entityClass. Callers read isSuccess, getErrMsg and getTotal
 * after a parse call, so these fields describe the most recent response. A parser reused for
 * several responses keeps any value a later response does not overwrite.
 */
package com.selvevio.sdk.framework.parser;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * v1响应的解析：{"code":..,"msg":..,"data":{"toast","baseToken","total","message",
 * "entity":{..},"list":[..],...}}。code为"0"或"200"为成功；data.message优先于msg作为错误信息。
 * parseJsonObject取data，parseJsonEntity取data.entity，parseJsonArray取data.list（或data里指定的key），
 * parseObjectForKey取data里指定key的对象。每次解析先读公共字段，再调afterParseError。
 */
public abstract class BaseParser<O> {

    /**
     * Conversion target for fastjson in every method that returns O or List<O>.
     */
    protected Class<O> entityClass;
    protected String mErrCode;
    protected String mErrMsg;
    protected String mToast;
    protected String baseToken;
    protected int mTotal;

    public boolean isSuccess() {
        // Codes are compared as strings, so both a numeric 200 and the text "200" succeed, while a
        // missing code leaves mErrCode null and fails.
        return "0".equals(mErrCode) || "200".equals(mErrCode);
    }

    public String getErrCode() {
        return mErrCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * 读出code、msg及data里的toast、baseToken、total、message
     */
    public void parseError(JSONObject json) {
        mErrCode = json.has("code") ? json.optString("code") : null;
        // At the top level msg wins over message, with an empty string when both are absent; a
        // data.message found below then overrides either.
        mErrMsg = json.optString("msg", json.optString("message", ""));
        JSONObject data = json.optJSONObject("data");
        // When data is absent or not an object, toast, baseToken and total keep whatever the
        // previous parse left.
        if (data != null) {
            mToast = data.optString("toast", "");
            baseToken = data.optString("baseToken", "");
            // total takes precedence over totalCount: {"total":5,"totalCount":9} gives 5; with
            // neither key, the earlier total stays.
            if (data.has("total")) {
                mTotal = data.optInt("total");
            } else if (data.has("totalCount")) {
                mTotal = data.optInt("totalCount");
            }
            if (data.has("message")) {
                mErrMsg = data.optString("message");
            }
        }
        afterParseError();
    }

    /**
     * 公共字段读完后的处理，子类覆写
     */
    protected void afterParseError() {
    }

    /**
     * 只读公共字段，返回整个json对象
     */
    public Object parseJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        parseError(obj);
        return obj;
    }

    public O parseJsonObject(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        parseError(obj);
        JSONObject data = obj.optJSONObject("data");
        // A missing or non-object data yields null without calling fastjson, while the error
        // fields are still filled.
        return data == null ? null : JSON.parseObject(data.toString(), entityClass);
    }

    public O parseJsonEntity(String json) throws JSONException {
        return parseObjectForKey(json, "entity");
    }

    public O parseObjectForKey(String json, String key) throws JSONException {
        JSONObject obj = new JSONObject(json);
        parseError(obj);
        JSONObject data = obj.optJSONObject("data");
        JSONObject value = data == null ? null : data.optJSONObject(key);
        return value == null ? null : JSON.parseObject(value.toString(), entityClass);
    }

    public List<O> parseJsonArray(String json) throws JSONException {
        return parseJsonArray(json, "list");
    }

    public List<O> parseJsonArray(String json, String key) throws JSONException {
        JSONObject obj = new JSONObject(json);
        parseError(obj);
        JSONObject data = obj.optJSONObject("data");
        // A missing data, or a missing or non-array value under key, gives null rather than an
        // empty list.
        if (data == null || data.optJSONArray(key) == null) return null;
        return JSON.parseArray(data.optJSONArray(key).toString(), entityClass);
    }
}
