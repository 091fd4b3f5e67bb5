/*
 * Fetches one page of repair records for an elevator through a lazily created shared instance.
 * queryMaintenanceRecords puts the order id, the lift id (sent as equipmentId), a fixed page size
 * and the requested page into a map. The base class adds session and device fields, then the
 * method logs a tracking point and posts to getMaintainOrderList.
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
 * 说明:电梯维修记录
 */
public class ElevatorMaintenanceRecordRequest extends ElevatorBaseRequest {

    private static ElevatorMaintenanceRecordRequest mInstance;

    public static ElevatorMaintenanceRecordRequest getInstance() {
        if (mInstance == null) {
            mInstance = new ElevatorMaintenanceRecordRequest();
        }
        return mInstance;
    }

    public void queryMaintenanceRecords(int orderId, int liftId, int pageNum, HttpRequestCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("equipmentId", liftId);
        // The page size is fixed at 8 and goes as the string "8", while pageNum goes as an int.
        body.put("pageSize", "8");
        body.put("pageNum", pageNum);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildRequestBody(body));
        LuacUtils.ins().doBuryPointRequest(LiftApiPaths.getMaintainOrderList, "获取设备维修记录",
                ReportBusinessType.ELEV.name());
        HttpManager.getInstance().request(LiftApiPaths.getMaintainOrderList, params, callBack);
    }


}
