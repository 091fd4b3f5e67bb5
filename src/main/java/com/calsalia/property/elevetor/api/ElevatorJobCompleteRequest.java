/*
 * Submits the completion of elevator work orders and the results of inspection items. Unlike the
 * other request classes here, it extends RequestBodyBuilder and builds its body with
 * buildElevatorBody. Maintenance and repair completion both serialize their bean with fastjson and
 * post to the same finishOrder path, but only the maintenance call logs a tracking point.
 * submitCheckItems copies two fields of its bean into a new map and posts them to
 * updateLiftInspection.
 */
package com.calsalia.property.elevetor.api;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:电梯工单完成 接口请求
 */

public class ElevatorJobCompleteRequest extends RequestBodyBuilder {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static ElevatorJobCompleteRequest mInstance;

    public static ElevatorJobCompleteRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorJobCompleteRequest();
        }
        return mInstance;
    }

    /**
     * 完成维保工单
     *
     * @param request  实体内容 参见类 {@link EvJobOverMaintainRequestBean}
     * @param callBack 回调接口
     */
    public void completeMaintenanceJob(EvJobOverMaintainRequestBean request, HttpRequestCallBack callBack) {
        // A null request returns at once, so nothing is sent and the callback is never called; a
        // caller waiting on it gets no result.
        if (request == null) {
            return;
        }
        Map<String, Object> body = (Map<String, Object>) JSON.toJSON(request);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildElevatorBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.finishOrder, "工单详情-维修工单完成", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.finishOrder, params, callBack);
    }

    /**
     * Sends a repair completion the same way as completeMaintenanceJob and to the same finishOrder
     * path, but logs no tracking point. A null request likewise returns without calling the
     * callback.
     */
    public void completeRepairJob(EvJobOverRepairRequestBean request, HttpRequestCallBack callBack) {
        if (request == null) {
            return;
        }
        Map<String, Object> body = (Map<String, Object>) JSON.toJSON(request);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildElevatorBody(body));
        HttpManager.getInstance().request(LiftApiPaths.finishOrder, params, callBack);
    }

    /**
     * Only the inspection item list and the order id are sent. The list goes under
     * orderLiftInspectionItemVoList, a key name that differs from the bean field, and no other
     * bean fields reach the body.
     */
    public void submitCheckItems(EvCheckItemRequestBean request, HttpRequestCallBack callBack) {
        if (request == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("orderLiftInspectionItemVoList", request.liftInspectionItemVoList);
        body.put("orderId", request.orderId);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildElevatorBody(body));
        HttpManager.getInstance().request(UrlConfig.LiftApiPaths.updateLiftInspection, params, callBack);
    }
}
