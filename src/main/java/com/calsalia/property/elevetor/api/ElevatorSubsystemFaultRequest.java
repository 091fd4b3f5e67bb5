/*
 * Fetches elevator subsystems with their failure symptoms through a lazily created shared
 * instance. querySubsystemFaults sends an empty map that the base class fills with session and
 * device fields. It then logs a tracking point and posts the JSON under one "body" parameter to
 * getSubSystemAndFailureCause.
 */
package com.calsalia.property.elevetor.api;

import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:电梯子系统以及故障现象请求
 */

public class ElevatorSubsystemFaultRequest extends ElevatorBaseRequest {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static ElevatorSubsystemFaultRequest mInstance;

    /**
     * 单例模式
     *
     * @return 返回当前单一实例
     */
    public static ElevatorSubsystemFaultRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorSubsystemFaultRequest();
        }
        return mInstance;
    }

    /**
     * 获取电梯子系统及故障现象
     *
     * @param callBack 回调函数
     */
    public void querySubsystemFaults(HttpRequestCallBack callBack) {
        // No filter fields are sent, so the request carries only the user and device fields from
        // buildRequestBody.
        Map<String, Object> body = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getSubSystemAndFailureCause, "电梯子系统及故障现象", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.getSubSystemAndFailureCause, params, callBack);
    }
}
