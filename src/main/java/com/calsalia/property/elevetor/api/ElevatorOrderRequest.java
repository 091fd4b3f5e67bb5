/*
 * Carries out the main actions on an elevator work order: reading the detail of one order or of a
 * list of orders, grabbing an order, handling it, replying to it and closing it. Each method
 * builds a map, either by hand or by converting an entity with fastjson. The base class adds the
 * signed-in user's fields and device info and serializes the map, and the JSON is posted under one
 * "body" parameter to the method's own path. The detail lookups also send the user's role and
 * region lists from LoginInfoHelper. The detail, grab and close calls log a tracking point first;
 * handle and reply do not.
 */
package com.calsalia.property.elevetor.api;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;
import com.calsalia.property.elevetor.bean.OverOrderEntity;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElevatorOrderRequest extends ElevatorBaseRequest {

    /**
     * Created by getInstance on its first call and reused afterwards.
     */
    private static ElevatorOrderRequest mInstance;

    /**
     * 单例模式
     *
     * @return 返回当前单一实例
     */
    public static ElevatorOrderRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorOrderRequest();
        }
        return mInstance;
    }

    /**
     * 获取工单详情
     *  @param orderID  工单id
     * @param callBack 回调函数
     */
    public void queryOrderDetail(int orderID, HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderID);
        // The role and region lists are read from LoginInfoHelper on each call and are not cached
        // here.
        body.put("roleIdList", LoginInfoHelper.getRoleIdList());
        body.put("regionIdList", LoginInfoHelper.getRegionIdList());
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getOrderDetail, "工单详情", ReportBusinessType.ELEV.name());
        String queryOrderDetailUrl = LiftApiPaths.getOrderDetail;

        HttpManager.getInstance().request(queryOrderDetailUrl, params, callBack);
    }
    /**
     * 获取工单详情
     *  @param orderIDs 工单id
     * @param callBack 回调函数
     */
    public void queryOrderDetailByIds(List<String> orderIDs, HttpRequestCallBack callBack) {
        // Works like queryOrderDetail, but sends the ids as a list of strings under "orderIds" and
        // posts to getOrderDetailList with the same tracking label.
        Map<String, Object> body = new HashMap<>();
        body.put("orderIds", orderIDs);
        body.put("roleIdList", LoginInfoHelper.getRoleIdList());
        body.put("regionIdList", LoginInfoHelper.getRegionIdList());
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getOrderDetailList, "工单详情", ReportBusinessType.ELEV.name());
        String queryOrderDetailUrl = LiftApiPaths.getOrderDetailList;

        HttpManager.getInstance().request(queryOrderDetailUrl, params, callBack);
    }

    /**
     * 抢单
     *
     * @param orderId     工单ID
     * @param phoneNumber 手机号
     * @param callBack    回调函数
     */
    public void grabOrder(int orderId, String phoneNumber, HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        // The phone number is sent next to the order id, and buildRequestBody adds the stored
        // userId and token, so the server receives both.
        body.put("orderId", orderId);
        body.put("phoneNumber", phoneNumber);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.grabOrder, "工单详情-抢单", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.grabOrder, params, callBack);
    }

    /**
     * 处理工单
     *
     * @param handleOrderEntity 处理工单实体类
     * @param callBack          回调接口
     */
    public void handleOrder(HandleOrderEntity handleOrderEntity, HttpRequestCallBack callBack) {
        // The entity's fields become the body as fastjson names them; no tracking point is logged
        // for this action.
        Map<String, Object> body = (Map<String, Object>) JSON.toJSON(handleOrderEntity);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(LiftApiPaths.handleOrder, params, callBack);
    }


    /**
     * 回复工单
     *
     * @param orderReplyEntity 回复工单实体类对象
     * @param callBack         回调函数
     */
    public void replyOrder(OrderReplyEntity orderReplyEntity, HttpRequestCallBack callBack) {
        // Uses the same conversion as handleOrder and posts to replyOrder, also without a tracking
        // point.
        Map<String, Object> body = (Map<String, Object>) JSON.toJSON(orderReplyEntity);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        HttpManager.getInstance().request(LiftApiPaths.replyOrder, params, callBack);
    }

    /**
     * 完结订单
     *
     * @param overOrderEntity 完结订单实体类对象
     * @param callBack        接口回调函数
     */
    public void finishOrder(OverOrderEntity overOrderEntity, HttpRequestCallBack callBack) {
        // Closes the order through the overOrder path, which is separate from the finishOrder path
        // that ElevatorJobCompleteRequest uses for completing work.
        Map<String, Object> body = (Map<String, Object>) JSON.toJSON(overOrderEntity);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.overOrder, "工单详情-完结", ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.overOrder, params, callBack);
    }


}
