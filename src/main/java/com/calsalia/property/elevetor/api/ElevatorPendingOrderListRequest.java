/*
 * Fetches pages of elevator work orders filtered by status and category. Both methods pick a
 * tracking label from the status and shift two of the status codes before sending. They add the
 * user's supplier, role and region lists from LoginInfoHelper along with a fixed page size, then
 * let the base class add session fields and post to getOrderLiftList. queryPendingOrders reads the
 * category from a static field, while queryOrdersByCategory takes it as an argument. There is no
 * shared accessor here, so callers create their own instances.
 */
package com.calsalia.property.elevetor.api;

import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig.LiftApiPaths;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明:电梯工单列表请求
 */

public class ElevatorPendingOrderListRequest extends ElevatorBaseRequest {

    /**
     * Static and mutable, so one value is shared by every instance and every caller of
     * queryPendingOrders. It starts at 0 and keeps whatever value other code last set.
     */
    public static int orderCategory = 0;

    /**
     * 根据状态查询工单列表
     *
     * @param pageNum  页码
     * @param callBack 回调接口
     */
    public void queryPendingOrders(Integer orderStatus,int pageNum, HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        String buryName = "电梯工单-待分派";
        // orderStatus is an Integer, so a null value throws NullPointerException when the switch
        // unboxes it. Statuses 1 to 6 pick a matching label; any other value keeps the initial
        // label, the same one as status 1, and is sent unchanged.
        switch (orderStatus) {
            case 1:
                buryName = "电梯工单-待分派";
                break;
            case 2:
                buryName = "电梯工单-已接单";
                break;
            case 3:
                buryName = "电梯工单-处理中";
                break;
            case 4:
                buryName = "电梯工单-已完成";
                break;
            case 5:
                buryName = "电梯工单-待完结";
                break;
            case 6:
                buryName = "电梯工单-已完结";
                break;
            default:
                break;
        }
        // 状态5、6在请求时加1
        boolean isUnderReview = orderStatus == 5;
        boolean isReviewed = orderStatus == 6;

        // Both flags are computed from the original value before any increment. A 5 therefore
        // becomes 6 and is not pushed on to 7 by the second check, and a 6 becomes 7.
        if (isUnderReview) {
            orderStatus = orderStatus + 1;
        }

        if (isReviewed) {
            orderStatus = orderStatus + 1;
        }
        body.put("supplierIdList", LoginInfoHelper.getSupplierIdList());
        body.put("roleIdList", LoginInfoHelper.getRoleIdList());
        body.put("regionIdList", LoginInfoHelper.getRegionIdList());
        // Each page is fixed at 10 records.
        body.put("pageSize", 10);
        body.put("pageNum", pageNum);
        body.put("orderStatus", orderStatus);
        body.put("orderCategory", orderCategory);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getOrderLiftList, buryName, ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.getOrderLiftList, params, callBack);
    }
    /**
     * Follows the same steps as queryPendingOrders, except that the category comes from orderCat;
     * the static orderCategory field is neither read nor changed here.
     */
    public void queryOrdersByCategory(int orderCat,Integer orderStatus,int pageNum, HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        String buryName = "电梯工单-待分派";
        switch (orderStatus) {
            case 1:
                buryName = "电梯工单-待分派";
                break;
            case 2:
                buryName = "电梯工单-已接单";
                break;
            case 3:
                buryName = "电梯工单-处理中";
                break;
            case 4:
                buryName = "电梯工单-已完成";
                break;
            case 5:
                buryName = "电梯工单-待完结";
                break;
            case 6:
                buryName = "电梯工单-已完结";
                break;
            default:
                break;
        }
        // 状态5、6在请求时加1
        boolean isUnderReview = orderStatus == 5;
        boolean isReviewed = orderStatus == 6;

        // The same shift as in queryPendingOrders applies: 5 is sent as 6 and 6 as 7, both decided
        // from the original value.
        if (isUnderReview) {
            orderStatus = orderStatus + 1;
        }

        if (isReviewed) {
            orderStatus = orderStatus + 1;
        }
        body.put("supplierIdList", LoginInfoHelper.getSupplierIdList());
        body.put("roleIdList", LoginInfoHelper.getRoleIdList());
        body.put("regionIdList", LoginInfoHelper.getRegionIdList());
        body.put("pageSize", 10);
        body.put("pageNum", pageNum);
        body.put("orderStatus", orderStatus);
        body.put("orderCategory", orderCat);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getOrderLiftList, buryName, ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.getOrderLiftList, params, callBack);
    }
}
