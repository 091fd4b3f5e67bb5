/*
 * Forwards an elevator work order and fetches the non-elevator labels, through a lazily created
 * shared instance. transferOrder converts its entity with fastjson, while queryNonElevatorTags
 * sends an empty map. In both, the base class fills in session and device fields and serializes
 * the body. A tracking point is logged, and the JSON is posted under a single "body" parameter.
 */
package com.calsalia.property.elevetor.api;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.EvTranSmitInfo;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:电梯工单转发
 */

public class ElevatorOrderTransferRequest extends ElevatorBaseRequest {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static ElevatorOrderTransferRequest mInstance;

    /**
     * 单例模式
     *
     * @return 返回当前单一实例
     */
    public static ElevatorOrderTransferRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorOrderTransferRequest();
        }
        return mInstance;
    }

    /**
     * 工单转发
     *
     * @param evTranSmitInfo 转发实体 实体参见 {@link EvTranSmitInfo}
     * @param callBack       网络请求回调
     */
    public void transferOrder(EvTranSmitInfo evTranSmitInfo, HttpRequestCallBack callBack) {
        // The entity's field names become the body keys, and buildRequestBody keeps any userId
        // among them rather than replacing it with the stored one.
        Map<String, Object> bodyParams = (Map<String, Object>) JSON.toJSON(evTranSmitInfo);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(bodyParams));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.forwardOrder, "工单详情-转发", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.forwardOrder, params, callBack);
    }

    /**
     * 获取非电梯标签
     *
     * @param callBack 回调
     */
    public void queryNonElevatorTags(HttpRequestCallBack callBack) {
        // The empty map still ends up holding the user, token and device fields added by
        // buildRequestBody, which is all this query sends.
        Map<String, Object> body = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getNoneLiftLabelList, "获取非电梯标签", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.getNoneLiftLabelList, params, callBack);
    }
}
