/*
 * Fetches a data dictionary entry from the getSolution path through a lazily created shared
 * instance. queryDictionary sends a fixed dictionary code and lets the base class add session and
 * device fields. It then posts the JSON with the caller's callback and logs no tracking point.
 */
package com.calsalia.property.elevetor.api;

import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:电梯数据字典
 */

public class ElevatorDictionaryRequest extends ElevatorBaseRequest {

    private static ElevatorDictionaryRequest mInstance;

    /**
     * 单例模式
     *
     * @return 返回当前单一实例
     */
    public static ElevatorDictionaryRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorDictionaryRequest();
        }
        return mInstance;
    }

    /**
     * 获取解决方案
     *
     * @param callBack 回调函数
     */
    public void queryDictionary(HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        // The dictionary code is sent as the string "73", not as a number.
        body.put("diccode", "73");
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(UrlConfig.LiftApiPaths.getSolution, params, callBack);
    }


}
