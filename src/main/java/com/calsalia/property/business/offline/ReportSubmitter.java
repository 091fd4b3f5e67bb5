/*
 * Builds and sends the POST request for one offline problem report or point record. Each post
 * method copies the bean's fields into a map and serializes it with fastjson under "myParam", then
 * adds "sourceSystem". buildBody adds device and user maps and serializes the whole map again, and
 * the result is sent as the single form parameter "body". The server therefore gets JSON in which
 * myParam is a JSON string, not a nested object.
 */
package com.calsalia.property.business.offline;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportSubmitter {
    public static void postProblem(ScReportRequestBean bean, HttpRequestCallBack callBack) {
                    Map<String, Object> queryMap = new HashMap<>();
                    queryMap.put("taskId", bean.getTaskId());
                    queryMap.put("createUserId", bean.getCreateUserId());
                    // By submission time this list holds the paths returned by the image upload,
                    // because the uploader sets them on the bean first.
                    queryMap.put("imgList", bean.getImgList());
                    queryMap.put("problemLabelIdList", bean.getProblemLabelIdList());
                    queryMap.put("taskPointId", bean.getTaskPointId());
                    queryMap.put("problemCreateTime", bean.getProblemCreateTime());
                    queryMap.put("problemTypeId", bean.getProblemTypeId());
                    queryMap.put("description", bean.getDescription());
                    queryMap.put("auxiliaryUserList", bean.getAuxiliaryUserList()); // 共享质检人id集合
                    Map<String, Object> requestMap = new HashMap<>();
                    // The value is already a JSON string, so it is encoded a second time when
                    // buildBody serializes the outer map.
                    requestMap.put("myParam", toJsonString(queryMap));
                    requestMap.put("sourceSystem", "1");
                    Map<String, String> params = new HashMap<>();
                    String body = buildBody(requestMap);
                    params.put("body", body);
                    HttpManager.getInstance().post(GlobleConstant.Sc.URL_SUBMIT_PROBLEM_RECORD, params, callBack);

    }

    public static void postPoint(PointRequestBean bean, HttpRequestCallBack callBack) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("taskId", bean.getTaskId());
        queryMap.put("signType", bean.getSignType());
        queryMap.put("updateUserId", bean.getUpdateUserId());
        queryMap.put("imgList", bean.getImgList());
        queryMap.put("taskPointId", bean.getTaskPointId());
        queryMap.put("description", bean.getDescription());
        queryMap.put("arrivalTime", bean.getArrivalTime()); // 出勤时间
        queryMap.put("finishTime", bean.getFinishTime()); // 离开时间
        queryMap.put("auxiliaryUserList", bean.getAuxiliaryUserList()); // 共享质检人id集合
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("myParam", toJsonString(queryMap));
        requestMap.put("sourceSystem", "1");
        Map<String, String> params = new HashMap<>();
        String body = buildBody(requestMap);
        params.put("body", body);
        HttpManager.getInstance().post(GlobleConstant.Sc.URL_TASK_FINISH_POINT, params, callBack);
    }

    /**
     * A null map is replaced with an empty one, which serializes to "{}".
     */
    public static String toJsonString(Map<String, Object> queryMap) {
        if (queryMap == null) {
            queryMap = new HashMap<>();
        }
        queryMap.putAll(queryMap);
        return JSON.toJSONString(queryMap);
    }

    /**
     * The given map is changed in place by adding appDevice and appUser; for null, the body holds
     * only those two keys.
     */
    public static String buildBody(Map<String,Object> myParam){
        String device = Build.DEVICE;
        String version = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getApplicationContext());
        Map<String, String> qdDeviceMap = new HashMap<>();
        qdDeviceMap.put("qdDevice", device);
        qdDeviceMap.put("qdPlatform", "android-guanjia");
        qdDeviceMap.put("qdVersion", version);

        if (myParam == null) {
            myParam = new HashMap<>();
        }
        myParam.put("appDevice", qdDeviceMap);

        Map<String, String> userMap = new HashMap<>();
        // The user ID sent is the stored login phone value from UserPrefs.
        userMap.put("userID", UserPrefs.getSecretLoginPhone());
        userMap.put("organId", CommonUserUtils.getScOrganId()); // 组织Id
        myParam.put("appUser", userMap);
        return JSON.toJSONString(myParam);
    }
}
