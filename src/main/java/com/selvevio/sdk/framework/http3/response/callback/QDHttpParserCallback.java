/*
 * Callback that reads a JSON response body, records the shared envelope fields, and parses the
 * payload under a configurable key into T with fastjson. The target type comes from the
 * ParameterizedType passed in, or else from the subclass's generic superclass, and a List type
 * argument switches to array parsing. Any failure becomes code "-1" on the returned response, and
 * onError shows the message as a toast.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.image.utils.ToastUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.convert.StringConvert;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public abstract class QDHttpParserCallback<T> extends QDAbsCallback<T> {
    private ParameterizedType genType;
    /**
     * "data" reads the top-level data node, any other key is read inside data, and "noParser" or
     * null skips payload parsing.
     */
    private String parserKey = "data";    //数据节点的根key
    /**
     * Forces array parsing even when the type argument is not a List.
     */
    private boolean isConfirmList;
    private boolean isListData;

    public QDHttpParserCallback() {
    }

    public QDHttpParserCallback(String parserKey) {
        this.parserKey = parserKey;
    }

    public QDHttpParserCallback(String parserKey, ParameterizedType genType) {
        this.parserKey = parserKey;
        this.genType = genType;
        isConfirmList = false;
    }

    public QDHttpParserCallback(String parserKey, ParameterizedType genType, boolean isConfirmList) {
        this.genType = genType;
        this.isConfirmList = isConfirmList;
        this.parserKey = parserKey;
    }

    @Override
    public QDResponse<T> convertSuccess(QDResponse<T> response) throws Exception {
        try {
            String noParserJson = StringConvert.create().convertSuccess(response);
            response.setNoParserJson(noParserJson);
            HttpLogger.e(noParserJson);

            // Needs an instance of a subclass that fixes T, such as an anonymous class. Otherwise
            // the cast throws and the catch reports code "-1". The resolved type is kept for later
            // calls.
            if (genType == null) {
                genType = (ParameterizedType) getClass().getGenericSuperclass();
            }
            Class<T> t;
            Type[] actualTypeArguments = genType.getActualTypeArguments();
            // A List is detected by the type's text containing "java.util.List". For List<Foo>, t
            // holds Foo and the whole array is parsed into a list of Foo.
            if (actualTypeArguments[0].toString().contains(List.class.getName())) {
                t = (Class<T>) ((ParameterizedType) actualTypeArguments[0]).getActualTypeArguments()[0];
                isListData = true;
            } else {
                t = (Class<T>) actualTypeArguments[0];
                isListData = false;
            }

            // When T is exactly BaseBean the payload is not parsed. This rewrites parserKey on the
            // instance, so later responses through the same callback skip parsing too.
            if (!isListData && t.getName().equals(BaseBean.class.getName())) {
                parserKey = "noParser"; //无需解析data
            }

            JSONObject jsonObject = new JSONObject(noParserJson);
            parserJsonCommonData(jsonObject, response);
            if (parserKey == null || parserKey.equals("noParser")) {
                response.setData((T) new BaseBean());
            } else {
                String dataJson;
                if (parserKey.equals("data")) {
                    dataJson = jsonObject.optString(parserKey);
                } else {
                    // With key "items" and body {"data":{"items":[...]}}, the array text is
                    // parsed. A missing or non-object "data" makes getJSONObject throw, ending in
                    // code "-1".
                    dataJson = jsonObject.getJSONObject("data").optString(parserKey);
                }
                if (isListData()) {
                    response.setData((T) JSON.parseArray(dataJson, t));
                } else {
                    response.setData((T) JSON.parseObject(dataJson, t));
                }
            }
        } catch (Exception e) {
            // Any failure, including a non-JSON body, still returns the response, marked failed
            // with a fixed message and code "-1", which overrides any code already parsed.
            e.printStackTrace();
            response.setMsg("数据解析出错");
            response.setCode("-1");
        }
        return response;

    }

    @Override
    public void onError(QDResponseError responseError, String msg) {
        // Toasts only when a global context exists and the message is non-empty.
        if (QDHttpClient.getContext() != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.shortShow(QDHttpClient.getContext(), msg);
        }

    }

    private boolean isListData() {
        return isConfirmList || isListData;
    }


    public String getParserKey() {
        return parserKey;
    }

    public void setParserKey(String parserKey) {
        this.parserKey = parserKey;
    }
}
