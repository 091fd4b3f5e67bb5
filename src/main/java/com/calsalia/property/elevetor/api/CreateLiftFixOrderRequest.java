/*
 * Sends a request to create an elevator repair work order through one shared instance.
 * createLiftFixOrder turns the bean into a map with fastjson and marks it with isApp 2. It then
 * hands the map to the base class, which adds session and device fields and serializes it. Finally
 * it logs a tracking point for the path and posts the JSON under the single "body" parameter with
 * the caller's callback.
 */
package com.calsalia.property.elevetor.api;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:创建电梯工单
 */

public class CreateLiftFixOrderRequest extends ElevatorBaseRequest {

    /**
     * Created by getInstance on its first call and then reused for every later call.
     */
    private static CreateLiftFixOrderRequest mInstance;

    /**
     * 单例模式
     *
     * @return 返回当前单一实例
     */
    public static CreateLiftFixOrderRequest getInstance() {
        if (mInstance == null) {
            mInstance = new CreateLiftFixOrderRequest();
        }
        return mInstance;
    }


    /**
     * 创建电梯工单
     *
     * @param createLiftFixOrderBean 创建工单实体 实体参见类 {@link CreateLiftFixOrderBean}
     * @param callBack               接口回调
     */
    public void createLiftFixOrder(CreateLiftFixOrderBean createLiftFixOrderBean, HttpRequestCallBack callBack) {
        // JSON.toJSON yields a fastjson JSONObject, which is a Map, so the cast lets more keys be
        // added before serialization.
        Map<String, Object> body = (Map<String, Object>) JSON.toJSON(createLiftFixOrderBean);
        body.put("isApp", 2);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        // The tracking call runs before the request is sent, so the attempt is logged whether or
        // not the request later succeeds.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.createLiftFixOrder, "创建工单",
                ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(UrlConfig.LiftApiPaths.createLiftFixOrder, params, callBack);
    }
}
