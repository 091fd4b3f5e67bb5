/*
 * Builds and sends the punching requests. Each call puts its fields in a map. encodeParams adds
 * the user's encrypted mobile number and the device headers and turns the map into JSON. That JSON
 * goes as the single "body" parameter through the shared PunchHttpClient to a path from PunchApi.
 * Both query calls first report a tracking event through LuacUtils; punch does not. Results reach
 * the caller only through the given callback.
 */
package com.calsalia.punching.api;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.punching.service.PunchApi;
import com.calsalia.punching.service.PunchHttpClient;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class PunchingApi extends QDBaseWebRequest {

    /**
     * Holds the device name, a fixed platform tag and the app's version name. It builds a new map
     * on each call, and it is sent inside the body under appDevice.
     */
    public static final Map<String, String> getCommonHeaders() {
        String moble = Build.DEVICE;
        String version = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        Map<String, String> header = new HashMap();
        header.put("qdDevice", moble);
        header.put("qdPlatform", "android-guanjia");
        header.put("qdVersion", version);
        return header;
    }


    /**
     * A null map is replaced with an empty one; otherwise the caller's map is changed in place.
     * userId is added only when a mobile number is stored, so without one the body carries no
     * userId.
     */
    protected static String encodeParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        String moblie = UserInfoUtils.getInstance().getMobile();
        if (!TextUtils.isEmpty(moblie)) {
            params.put("userId", PhoneEncryUtil.encrypPhone(moblie));
        }

        params.put("appDevice", getCommonHeaders());

        return JSON.toJSONString(params);
    }

    //获取基准打卡信息
    public static void queryBasicPunchInfo(HttpRequestCallBack responseHandler) {
        // Reports a tracking event for the path before sending. The body holds only userId and
        // appDevice, since the field map starts empty.
        String message = "获取基准打卡信息";
        LuacUtils.ins().doBuryPointRequest(PunchApi.checkInfoPath, message, ReportBusinessType.PUNCHING.name());

        HashMap<String, Object> hashMap = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("body", encodeParams(hashMap));
        PunchHttpClient.getInstance().sendRequest(PunchApi.checkInfoPath, params, responseHandler);
    }

    //查询打卡记录信息
    public static void queryPunchRecords(String startTime, String endTime, HttpRequestCallBack responseHandler) {
        String message = "打卡记录";
        LuacUtils.ins().doBuryPointRequest(PunchApi.checkListPath, message, ReportBusinessType.PUNCHING.name());
        // startTime and endTime go into the body unchanged, with no check of their format.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("startTime", startTime);
        hashMap.put("endTime", endTime);
        Map<String, String> params = new HashMap<>();
        params.put("body", encodeParams(hashMap));
        PunchHttpClient.getInstance().sendRequest(PunchApi.checkListPath, params, responseHandler);
    }

    //打卡
    public static void punch(String timeId, String name, String range, String tarLat, String tarLong, String latitude, String longitude, HttpRequestCallBack responseHandler) {
        // All seven values go into the body as given, with the location name under the key loName.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("timeId", timeId);
        hashMap.put("loName", name);
        hashMap.put("range", range);
        hashMap.put("tarLat", tarLat);
        hashMap.put("tarLong", tarLong);
        hashMap.put("latitude", latitude);
        hashMap.put("longitude", longitude);

        Map<String, String> params = new HashMap<String, String>();
        params.put("body", encodeParams(hashMap));
        PunchHttpClient.getInstance().sendRequest(PunchApi.checkInPath, params, responseHandler);
    }

}
