/*
 * Static helpers that each build one JSON request and hand it to QdHttpClientApi.postRequest along
 * with the caller's callback. Each request method fills a map with its fields and passes it
 * through buildRequestBody. That method adds the current organId and an appDevice block with
 * device, platform and app version, then wraps the JSON string under the single form key "body".
 * Some methods also read shared state at call time: the logged-in UserInfoBean, to derive
 * isManager or personId, and TaskFilterCache, for childType and regionIdList. The class keeps no
 * fields of its own, and every request method returns void, so results reach the caller only
 * through the callback.
 */
package com.calsalia.quality.newquality.request;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.framwork.http.QdHttpClientApi;
import com.calsalia.quality.newquality.bean.QmTaskFilterBean;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskFilterCache;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FinishStandardRequest;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRequest extends QDBaseWebRequest {

    /**
     * Adds organId and appDevice to the caller's map in place, so a map passed in comes back
     * holding those keys, and any values it had under the same names are overwritten. A null map
     * is replaced by a new one, which gives a body with only these common fields. For example,
     * {"taskId":"42"} with a stored organId of "9" serializes to an object holding taskId "42",
     * organId "9" and appDevice {qdDevice, qdPlatform "android-guanjia", qdVersion}.
     */
    public static String buildRequestBody(Map<String, Object> bodyMap) {
        // 添加 appDevice 字段
        String deviceModel = Build.DEVICE;
        // Read on each call from the running application's package instead of being cached.
        String versionName = PackageUtil.getVersionName(BaseApplication.getApplication());
        Map<String, Object> appDeviceMap = new HashMap<>();
        appDeviceMap.put("qdDevice", deviceModel);
        appDeviceMap.put("qdPlatform", "android-guanjia");
        appDeviceMap.put("qdVersion", versionName);

        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }

        // 添加 organId 字段
        String organId = QualityLoginStore.getOrganId();
        // organId is sent only when the login store holds a non-empty value; otherwise the key is
        // left out rather than sent empty.
        if (!TextUtils.isEmpty(organId)) {
            bodyMap.put("organId", organId);
        }

        bodyMap.put("appDevice", appDeviceMap);

        // By default fastjson skips map entries whose value is null, so a null argument such as
        // queryDate simply drops that key from the JSON.
        return JSON.toJSONString(bodyMap);
    }

    /**
     * pageSize is fixed at 10, so only pageNo moves through the results; type and pageNo are
     * always sent as numbers.
     */
    public static void queryTaskList(String regionOrTaskName, String queryDate, int type, int pageNo, HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // Turning null or empty into "" keeps regionOrTaskName in the body, because a null value
        // would be dropped during serialization.
        String regionOrTask = TextUtils.isEmpty(regionOrTaskName) ? "" : regionOrTaskName;
        params.put("regionOrTaskName", regionOrTask);
        params.put("queryDate", queryDate);
        params.put("type", type);
        params.put("pageSize", 10);
        params.put("pageNo", pageNo);

        Map<String, String> requestMap = new HashMap<>();
        // The server gets the JSON under the single form key "body"; every request here uses the
        // same wrapping.
        requestMap.put("body", buildRequestBody(params));

        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_LIST, requestMap, callBack);
    }

    /**
     * Sends only queryDate plus the common fields added by buildRequestBody.
     */
    public static void queryTasksByDate(String queryDate, HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("queryDate", queryDate);  // 传入具体的日期

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASKS_BY_DATE, requestMap, callBack); }

    public static void getTaskDetail(String taskid, HttpRequestCallBack callBack) {
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        // isManager is 1 only when user info exists and its account tag equals 7; with no user
        // info it falls back to 0 instead of throwing.
        int isManager = userInfo != null && 7 == userInfo.getHkAccountTag() ? 1 : 0;
        Map<String, Object> bodyParams = new HashMap<>();

        // The id goes under the all-lowercase key "taskid", unlike the "taskId" used elsewhere;
        // the server receives exactly this spelling, so keep it as is when editing.
        bodyParams.put("taskid", taskid);
        bodyParams.put("isManager", isManager);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildRequestBody(bodyParams));

        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_DETAIL, paramsMap, callBack);
    }
    /**
     * Unlike getTaskDetail, sends no isManager flag and uses the key "taskId".
     */
    public static void getTaskInfo(String taskId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("taskId", taskId);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(bodyParams));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_INFO, requestMap, callBack);
    }

    /**
     * Both ids go into one body; a null id is dropped from the JSON rather than sent as null.
     */
    public static void getInspectionDetail(String inspectionId, String taskId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("inspectionId", inspectionId);
        bodyParams.put("taskId", taskId);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(bodyParams));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.INSPECTION_DETAIL, requestMap, callBack);
    }

    /**
     * isManager follows the same rule as getTaskDetail: 1 only for present user info whose account
     * tag is 7.
     */
    public static void queryTaskItemCheck(String rouTemplateId, String qualityItemId, String taskTypeCode, String taskId, String taskItemId, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        bodyParams.put("isManager", userInfo != null && 7 == userInfo.getHkAccountTag() ? 1 : 0);
        bodyParams.put("rouTemplateId", rouTemplateId);
        bodyParams.put("qualityItemId", qualityItemId);
        bodyParams.put("taskTypeCode", taskTypeCode);
        bodyParams.put("taskId", taskId);
        bodyParams.put("taskItemId", taskItemId);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(bodyParams));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_ITEM_CHECK, requestMap, callBack);
    }

    /**
     * type is sent as a number here, while queryTaskCount and queryTaskPage send type as a string.
     */
    public static void updateTaskName(String taskId, int type, String name, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        bodyParams.put("isManager", userInfo != null && 7 == userInfo.getHkAccountTag() ? 1 : 0);
        bodyParams.put("taskId", taskId);
        bodyParams.put("type", type);
        bodyParams.put("name", name);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(bodyParams));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.UPDATE_TASK_NAME, requestMap, callBack);
    }

    /**
     * Sends the same six fields to the same endpoint constant as queryTaskItemCheck, but takes its
     * parameters in a different order (taskId and taskItemId come first here). An argument list
     * copied unchanged from one call to the other would therefore mix up the ids.
     */
    public static void saveTaskItemCheck(String taskId, String taskItemId, String rouTemplateId, String qualityItemId, String taskTypeCode, HttpRequestCallBack callBack) {
        Map<String, Object> bodyParams = new HashMap<>();
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        bodyParams.put("isManager", userInfo != null && 7 == userInfo.getHkAccountTag() ? 1 : 0);
        bodyParams.put("taskId", taskId);
        bodyParams.put("taskItemId", taskItemId);
        bodyParams.put("rouTemplateId", rouTemplateId);
        bodyParams.put("qualityItemId", qualityItemId);
        bodyParams.put("taskTypeCode", taskTypeCode);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(bodyParams));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_ITEM_CHECK, requestMap, callBack);
    }

    /**
     * The map starts empty, so the body holds only organId, when one is stored, and appDevice.
     */
    public static void queryTaskStatistics(HttpRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();


        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_STATISTICS, requestMap, callBack);
    }

    /**
     * params holds the JSON fields, and bodyParams is the outer form map that carries the
     * serialized "body".
     */
    public static void getProblemLabelDetail(String problemLabelId, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> bodyParams = new HashMap<>();
        params.put("problemLabelId", problemLabelId);
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.PROBLEM_LABEL_DETAIL, bodyParams, callback);
    }
    /**
     * Takes no arguments; the only scoping field in the body is the stored organId added by
     * buildRequestBody.
     */
    public static void queryRegionTree(HttpRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();


        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.REGION_TREE, requestMap, callBack);
    }

    /**
     * Same empty-body shape as queryRegionTree, aimed at the region summary endpoint.
     */
    public static void queryRegionSummary(HttpRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();


        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.REGION_SUMMARY, requestMap, callBack);
    }

    /**
     * Both filters are optional at serialization: a null regionId or problemLabelId just leaves
     * that key out.
     */
    public static void queryProblemLabelTasks(String regionId, String problemLabelId, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> bodyParams = new HashMap<>();
        params.put("regionId", regionId);
        params.put("problemLabelId", problemLabelId);
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.PROBLEM_LABEL_TASKS, bodyParams, callback);
    }
    /**
     * Passing null makes buildRequestBody allocate the map, so the result matches sending an empty
     * map.
     */
    public static void queryTaskTypes(HttpRequestCallBack callBack) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(null));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_TYPES, requestMap, callBack);
    }

    /**
     * The caller's map is changed by buildRequestBody: afterwards it holds organId and appDevice.
     * Any organId or appDevice the caller set may be overwritten, and reusing the map for another
     * call carries these keys along.
     */
    public static void queryTaskListByParams(HashMap<String, Object> params, HttpRequestCallBack callBack) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASKS_BY_PARAMS, requestMap, callBack);
    }
    /**
     * Empty body apart from the common fields.
     */
    public static void queryProblemLabels(HttpRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();


        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.PROBLEM_LABELS, requestMap, callBack);
    }
    /**
     * Sends only parentId; a null parentId gives a body without that key.
     */
    public static void queryChildRegions(String parentId, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> bodyParams = new HashMap<>();
        params.put("parentId", parentId);
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.CHILD_REGIONS, bodyParams, callback);
    }

    /**
     * Any of the three strings may be null, in which case that field is omitted from the JSON
     * instead of sent as null.
     */
    public static void createSubTask(String parentTaskId, String position, String taskMemo, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentTaskId", parentTaskId);
        params.put("position", position);
        params.put("taskMemo", taskMemo);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.CREATE_SUB_TASK, bodyParams, callback);
    }
    /**
     * The list is serialized as a JSON array: an empty list sends [] while a null list drops the
     * key.
     */
    public static void queryTasksByIds(ArrayList<String> taskIds, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskIds", taskIds);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASKS_BY_IDS, bodyParams, callback);
    }

    /**
     * Sends only taskId plus the common fields.
     */
    public static void queryTaskProgress(String taskId, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_PROGRESS, bodyParams, callback);
    }
    /**
     * Posts the new point's taskId, qualityId and pointName to the POINT_LIST endpoint constant.
     */
    public static void addCheckPoint(String taskId, String qualityId, String pointName, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("qualityId", qualityId);
        params.put("pointName", pointName);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.POINT_LIST, bodyParams, callback);
    }

    // 标准不适用标记
    public static void trackTaskItemAction(String taskItemId, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskItemId", taskItemId);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        // The tracking call is issued before the request and does not depend on it, so it is
        // triggered even if the post later fails.
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.TRACK_ACTION,"标准不适用", ReportBusinessType.NewQM.name());
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TRACK_ACTION, bodyParams, callback);
    }

    /**
     * attachDtos is placed as given: null drops the key and an empty list sends [], unlike
     * submitTaskItemFinish, which omits empty lists.
     */
    public static void submitTaskResult(String taskId, String resultMemo, String finishPosition, ArrayList<AttachBean> attachDtos, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("resultMemo", resultMemo);
        params.put("finishPosition", finishPosition);
        params.put("attachDtos", attachDtos);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.SUBMIT_TASK_RESULT, bodyParams, callback);
    }
    /**
     * Empty body apart from organId and appDevice.
     */
    public static void queryMineStatistics(HttpRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.MINE_STATISTICS, requestMap, callBack);
    }

    /**
     * iconVersion is always the constant 1; only userPhone varies between calls.
     */
    public static void queryUserIcon(String userPhone, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userPhone", userPhone);  // 用户电话号码

        params.put("iconVersion", 1);  // 图标版本

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.USER_ICON, bodyParams, callback);
    }
    /**
     * buildRequestBody writes the stored organId over this key whenever that value is non-empty,
     * so the argument reaches the server only when the login store has no organId. For example, an
     * argument of "5" with "9" stored sends "9".
     */
    public static void queryOrganInfo(String organId, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("organId", organId);  // 机构ID

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.ORGAN_INFO, bodyParams, callback);
    }

    /**
     * Sends only taskId plus the common fields.
     */
    public static void queryTaskFlow(String taskId, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        Map<String, String> bodyParams = new HashMap<>();

        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_FLOW, bodyParams, callback);
    }
    /**
     * configFlag is always sent. Each list is added only when it is non-empty, so null and empty
     * lists both leave their key out of the body.
     */
    public static void submitTaskItemFinish(String taskItemId, int configFlag, ArrayList<AttachBean> attachDtos, ArrayList<TaskItemFocusDtoList> taskItemFocusDtoList, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskItemId", taskItemId);
        params.put("configFlag", configFlag);

        if (!CollectionUtils.isEmpty(taskItemFocusDtoList)) {
            // The focus list goes through FinishStandardRequest.changeParamsType, and the
            // converted value, not the raw beans, is what gets serialized.
            params.put("taskItemFocusDtoList", FinishStandardRequest.changeParamsType(taskItemFocusDtoList));
        }
        if (!CollectionUtils.isEmpty(attachDtos)) {
            params.put("attachDtos", attachDtos);
        }

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.SUBMIT_TASK_ITEM_FINISH, bodyParams, callback);
    }
    public static void queryRecordDetail(String id, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        // The key is the bare "id".
        params.put("id", id);  // 记录ID
        Map<String, String> bodyParams = new HashMap<>();

        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.RECORD_DETAIL, bodyParams, callback);
    }
    /**
     * Sends fixed values: isManager 0, childType 2 and a four-entry taskTypeCodes list, with type
     * as a string. Unlike queryTaskCount it ignores TaskFilterCache, so a saved filter has no
     * effect on this count.
     */
    public static void queryTaskCountByType(String queryDate, String type, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("isManager", 0);
        params.put("queryDate", queryDate);  // 日期字符串
        params.put("childType", 2);
        params.put("type", type);  // 任务类型
        List<String> taskTypeCodes = new ArrayList<>();
        taskTypeCodes.add("1");
        taskTypeCodes.add("2");
        taskTypeCodes.add("5");
        taskTypeCodes.add("6");
        params.put("taskTypeCodes", taskTypeCodes);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_COUNT, bodyParams, callback);
    }

    /**
     * isManager comes directly from the flag rather than from the user's account tag.
     */
    public static void queryTaskCount(boolean isOnceCheckManualEntrance, String queryDate, String type, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("isManager", isOnceCheckManualEntrance ? 1 : 0);
        params.put("queryDate", queryDate);  // 日期
        params.put("type", type);  // 任务类型
        QmTaskFilterBean filterBean = TaskFilterCache.loadFilter();
        // With no saved filter, childType and regionIdList are left out entirely. With a saved
        // filter, a null regionIdList is still dropped during serialization.
        if (filterBean != null) {
            params.put("childType", filterBean.getChildType());
            params.put("regionIdList", filterBean.getRegionIdList());
        }

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_COUNT, bodyParams, callback);
    }

    /**
     * Uses the same fixed isManager, childType and taskTypeCodes as queryTaskCountByType, so the
     * two bodies differ only in the name and paging fields; keep them in step when changing
     * either.
     */
    public static void queryTaskPage(String name, String queryDate, String type, int pageNo, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        String regionOrTask = TextUtils.isEmpty(name) ? "" : name;
        params.put("isManager", 0);
        params.put("regionOrTaskName", regionOrTask); // 区域或任务名称
        params.put("queryDate", queryDate);  // 日期字符串
        params.put("type", type);  // 任务类型
        params.put("pageSize", 10);  // 每页大小
        params.put("pageNo", pageNo);  // 页码
        params.put("childType", 2);
        List<String> taskTypeCodes = new ArrayList<>();
        taskTypeCodes.add("1");
        taskTypeCodes.add("2");
        taskTypeCodes.add("5");
        taskTypeCodes.add("6");
        params.put("taskTypeCodes", taskTypeCodes);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_PAGE, bodyParams, callback);
    }
    /**
     * Paged counterpart of queryTaskCount: the same flag and filter rules apply, with
     * regionOrTaskName normalized to "" and pageSize fixed at 10.
     */
    public static void queryFilteredTaskPage(boolean isOnceCheckManualEntrance, String name, String queryDate, String type, int pageNo, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        String regionOrTask = TextUtils.isEmpty(name) ? "" : name;  // 处理空值
        params.put("isManager", isOnceCheckManualEntrance ? 1 : 0);
        params.put("regionOrTaskName", regionOrTask); // 区域或任务名称
        params.put("queryDate", queryDate);  // 日期字符串
        params.put("type", type);  // 任务类型

        QmTaskFilterBean filterBean = TaskFilterCache.loadFilter();
        if (filterBean != null) {
            params.put("childType", filterBean.getChildType());
            params.put("regionIdList", filterBean.getRegionIdList());
        }

        params.put("pageSize", 10);  // 每页大小
        params.put("pageNo", pageNo);  // 页码

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_PAGE, bodyParams, callback);
    }


    /**
     * isManager comes from the flag; pages hold 10 items, selected by pageNo.
     */
    public static void queryPointTasks(boolean onceCheckManualEntrance, String pointCode, int pageNo, HttpRequestCallBack callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("isManager", onceCheckManualEntrance ? 1 : 0);
        params.put("pointCode", pointCode);  // 巡检点代码
        params.put("pageSize", 10);  // 每页大小
        params.put("pageNo", pageNo);  // 页码

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.POINT_TASKS, bodyParams, callback);
    }
    public static void queryPersonRegionTasks(ArrayList<String> regionIdList, String startTime, String endTime, String personId, HttpRequestCallBack callback) {

        Map<String, String> bodyParams = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        // personId is added only when user info exists and its account tag is not 7. A tag of 7 or
        // missing user info drops personId whatever argument was passed.
        if (userInfo != null && 7 != userInfo.getHkAccountTag()) {
            params.put("personId", personId);
        }
        params.put("regionIdList", regionIdList);  // 区域 ID 列表
        params.put("startTime", startTime);  // 开始时间
        params.put("endTime", endTime);  // 结束时间

        bodyParams.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.PERSON_REGION_TASKS, bodyParams, callback);
    }

    /**
     * type is numeric here; a null keyword is omitted from the body rather than sent as null.
     */
    public static void getStandardList(String taskId, int type, String keyword, HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("type", type);
        params.put("keyword", keyword);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", buildRequestBody(params));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.TASK_STANDARD_SEARCH, requestMap, callBack);
    }

    public static void getProblemSecondTag(HttpRequestCallBack callBack) {
        Map<String, String> requestMap = new HashMap<>();
        // The fresh empty map gives the same body as passing null: only the common fields.
        requestMap.put("body", buildRequestBody(new HashMap<String, Object>()));
        QdHttpClientApi.getInstance().postRequest(BuryPointCodes.ApiEndpoints.PROBLEM_SECOND_TAG, requestMap, callBack);
    }
}
