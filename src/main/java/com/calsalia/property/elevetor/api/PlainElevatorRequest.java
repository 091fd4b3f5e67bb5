/*
 * Fetches the list of failure causes through a lazily created shared instance. query sends an
 * empty map that the base class fills with session and device fields, then posts it to
 * getFailureCauseList without a tracking point.
 */
package com.calsalia.property.elevetor.api;

import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class PlainElevatorRequest extends ElevatorBaseRequest {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static PlainElevatorRequest mInstance;

    /**
     * 单例模式
     *
     * @return 返回当前单一实例
     */
    public static PlainElevatorRequest getInstance() {
        if (mInstance == null) {
            mInstance = new PlainElevatorRequest();
        }
        return mInstance;
    }

    public void query(HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(LiftApiPaths.getFailureCauseList, params, callBack);
    }


}
