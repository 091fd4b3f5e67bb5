/*
 * Looks up who can handle a work order and assigns an order to a handler, through a lazily created
 * shared instance. Both methods build a map of fields and pass it through the base class, which
 * adds session and device fields and serializes the whole. Each then logs a tracking point and
 * posts the JSON under a single "body" parameter to its own path.
 */
package com.calsalia.property.elevetor.api;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.AssignOrderEntity;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:工单分配网络请求
 */
public class ElevatorOrderAssignRequest extends ElevatorBaseRequest {

    private static ElevatorOrderAssignRequest mInstance;

    /**
     * 单例模式
     *
     * @return 返回当前单一实例
     */
    public static ElevatorOrderAssignRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorOrderAssignRequest();
        }
        return mInstance;
    }

    /**
     * 获取该工单的处理人列表
     *
     * @param supplierId 供应商id
     */
    public void queryOrderHandlers(String regionId, String supplierId, long orderTypeId, HttpRequestCallBack callBack) {
        // The initial capacity of 5 only sizes the map; buildRequestBody adds more keys after
        // these three.
        Map<String, Object> params = new HashMap<>(5);
        params.put("supplierId", supplierId);
        params.put("regionId", regionId);
        params.put("orderTypeId", orderTypeId);
        Map<String, String> map = new HashMap<>(5);
        map.put("body", buildRequestBody(params));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getHandler, "获取工单处理人", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.getHandler, map, callBack);
    }

    /**
     * 分配订单
     *
     * @param assignOrderEntity 分配订单的实体类对象
     * @param callBack          回调函数
     */
    public void assignOrder(AssignOrderEntity assignOrderEntity, HttpRequestCallBack callBack) {
        // The entity's fields become body keys as fastjson names them. buildRequestBody then adds
        // the session fields and keeps any userId the entity already carries.
        Map<String, Object> params = (Map<String, Object>) JSON.toJSON(assignOrderEntity);
        Map<String, String> map = new HashMap<>(5);
        map.put("body", buildRequestBody(params));
        map.put("body", buildRequestBody(params));
        // Logged before the request is posted, so it records the attempt regardless of the
        // outcome.
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.assignOrder, "工单详情-分派", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.assignOrder, map, callBack);
    }
}
