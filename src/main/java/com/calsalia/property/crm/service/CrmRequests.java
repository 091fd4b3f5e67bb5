/*
 * Builds the CRM network calls. Each public method puts its own fields into a map and hands it to
 * buildBodyParams. buildBodyParams adds the logged-in user's CRM id, name, token, organization and
 * a device block, then serializes everything to one JSON string. That string goes under the single
 * form key "body", and HttpManager sends it to a path from UrlConfig.WainApiPaths, with the
 * caller's callback receiving the result. No state is kept between calls; session values are read
 * from UserUtils at the moment each request is built.
 */
package com.calsalia.property.crm.service;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.crm.bean.CrmEvaluationRequestBean;
import com.calsalia.property.crm.bean.CrmJobChargeOrderBean;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CRM业务接口集合
 */
public class CrmRequests {

    /**
     * CRM通用信息
     */
    public static final Map<String, String> getCommonParams() {
        // Every body carries these values nested under "appDevice". qdPlatform is a fixed string,
        // while qdDevice and qdVersion are read from the running device and the installed package
        // on each call.
        String qdDevice = Build.DEVICE;
        String qdVersion = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance()
                .getContext());
        String qdPlatform = "android-guanjia";
        Map<String, String> map = new HashMap<>();
        map.put("qdDevice", qdDevice);
        map.put("qdPlatform", qdPlatform);
        map.put("qdVersion", qdVersion);
        return map;
    }

    /**
     * CRM 请求体，以JSON的形式封装参数
     * userId： lfuserId,
     * userToken： lfToken,
     * organId：organizationId
     *
     * @param map 参数
     * @return JSON形式的字符串
     */
    protected static String buildBodyParams(Map<String, Object> map) {
        // A null map is replaced so that parameterless calls such as requestInitData can pass
        // null. A non-null map is changed in place before serialization, so a caller that reuses
        // it will find the session keys added.
        if (map == null) {
            map = new HashMap<>();
        }
        // Session keys are put after the caller's keys, so a caller's "userId", "userName" or
        // "userToken" is always replaced. Keys spelled differently, such as "userid", are left as
        // the caller set them.
        String userId = UserUtils.getInstance().getCrmUserId();
        map.put("userId", userId);
        String userName = UserUtils.getInstance().getCrmUserBean().getLFUserName();
        map.put("userName", userName);
        String token = UserUtils.getInstance().getCrmUserBean().getLFToken();
        map.put("userToken", token);
        String organId = UserUtils.getInstance().getCrmSaasBean().getOrganId();
        // When the session organId is empty, a caller-supplied "organId" survives; if the caller
        // gave none either, the key is absent from the JSON.
        if (!TextUtils.isEmpty(organId)) {
            map.put("organId", organId);
        }
        map.put("appDevice", getCommonParams());
        // Example: requestJobById with job id "J1" yields a body holding "jobId":"J1", the userId,
        // userName, userToken and (when set) organId keys, and an "appDevice" object whose
        // qdPlatform is "android-guanjia".
        return JSON.toJSONString(map);
    }

    /**
     * 工单详情
     * @param jobId 工单id
     */
    public static void requestJobById(String jobId, HttpRequestCallBack callBack) {
        // The job detail, owner info and extra-info requests are built the same way and differ
        // only in the target path; each sends just the job id plus the session fields.
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("jobId", jobId);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(urlParams));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.getJobDetail, paramsMap, callBack);
    }


    /**
     * 获取业主房屋信息
     */
    public static void requestJobOwnerInfo(String jobId, HttpRequestCallBack callBack) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("jobId", jobId);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(urlParams));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.jobDo, paramsMap, callBack);
    }

    /**
     * 工单延期 停电通报接口
     *
     * @param jobId 工单Id
     */
    public static void requestJobExtra(String jobId, HttpRequestCallBack callBack) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("jobId", jobId);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(urlParams));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.setJobDo, paramsMap, callBack);
    }

    /**
     * 修改工单原因
     */
    public static void submitJobReasons(String jobId, String p_l1Id,
                                        String l2Id, HttpRequestCallBack callBack) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("jobId", jobId);
        // The two reason ids are forwarded as given with no empty check, so null values reach
        // fastjson unchanged.
        urlParams.put("reason1Id", p_l1Id);
        urlParams.put("reason2Id", l2Id);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(urlParams));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.modifyJobDetailReason, paramsMap, callBack);
    }

    /**
     * 提交工单评价
     */
    public static void submitEvaluationRequest(CrmEvaluationRequestBean bean, HttpRequestCallBack callBack) {
        // A null bean sends nothing and the callback is never invoked, so a caller waiting on
        // onStart or onFailure gets no signal.
        if (bean != null) {
            Map<String, Object> urlParams = new HashMap<>();
            // buildBodyParams later overwrites the userId put here with the session user. It also
            // overwrites organId whenever the session one is non-empty, so the bean's organId
            // reaches the server only in that empty case.
            urlParams.put("organId", bean.getOrganId());
            urlParams.put("jobId", bean.getJobId());
            urlParams.put("userId", bean.getUserId());
            urlParams.put("evalueateFlag", bean.getEvalueateFlag());
            urlParams.put("evalueateText", bean.getEvalueateText());
            urlParams.put("evaluotherInfo", bean.getEvaluotherInfo());
            urlParams.put("evaluate", bean.getEvaluate());
            urlParams.put("dictIdList", bean.getDictIdList());

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("body", buildBodyParams(urlParams));

            HttpManager.getInstance()
                    .request(UrlConfig.WainApiPaths.evaluateJob, paramsMap, callBack);
        }
    }

    /**
     * 获取业务字典
     */
    public static void requestDictionary(String organId, HttpRequestCallBack callBack) {
        // Same guard as above: a null or empty organId skips the request silently, with no
        // callback.
        if (!TextUtils.isEmpty(organId)) {
            Map<String, Object> urlParams = new HashMap<>();
            urlParams.put("organId", organId);
            // dictCls is put as the integer 2, so it serializes as a JSON number rather than a
            // string.
            urlParams.put("dictCls", 2);

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("body", buildBodyParams(urlParams));

            HttpManager.getInstance()
                    .request(UrlConfig.WainApiPaths.getDict, paramsMap, callBack);
        }
    }

    /**
     * 获取地址列表
     */
    public static void requestInitData(HttpRequestCallBack callBack) {
        Map<String, String> paramsMap = new HashMap<>();
        // No request-specific fields: the body carries only the session keys and appDevice.
        paramsMap.put("body", buildBodyParams(null));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.getOnlyPublicRoom, paramsMap, callBack);
    }

    /**
     * 根据手机号码从CRM获取用户信息
     */
    public static void requestUserInfo(String phoneNumber, HttpRequestCallBack callBack) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Map<String, Object> urlParams = new HashMap<>();
            // The phone number is sent under the key "taldabexUserId".
            urlParams.put("taldabexUserId", phoneNumber);

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("body", buildBodyParams(urlParams));

            HttpManager.getInstance()
                    .request(UrlConfig.WainApiPaths.getOnlyOwnerRoom, paramsMap, callBack);
        }
    }

    /**
     * 提交物料信息
     */
    public static void submitMaterial(CrmMaterialBean materialBean, HttpRequestCallBack callBack) {
        // A null bean sends nothing and never calls back. The bean's org id is sent under the key
        // "regionId".
        if (materialBean != null) {
            Map<String, Object> urlParams = new HashMap<>();
            urlParams.put("regionId", materialBean.getOrgId());
            urlParams.put("materialId", materialBean.getMaterialId());
            urlParams.put("materialName", materialBean.getMaterialName());
            urlParams.put("wareHouseId", materialBean.getWareHouseId());

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("body", buildBodyParams(urlParams));

            HttpManager.getInstance()
                    .request(UrlConfig.WainApiPaths.searchMaterial, paramsMap, callBack);
        }
    }

    /**
     * 冲减设置接口
     */
    public static void submitChargeOrder(String jobId, String organId,
                                         String userId, String payAmount, int isEdit,
                                         List<CrmJobChargeOrderBean> orderItems, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", jobId);
        map.put("organId", organId);
        // "userid" is lower case, so it is a separate key from the "userId" that buildBodyParams
        // adds, and both values end up in the body.
        map.put("userid", userId);
        map.put("isEdit", isEdit);
        // Only isEdit == 1 adds payAmount and, when non-null, the item list. Any other value sends
        // just jobId, organId, userid and isEdit. Example: isEdit 0 with payAmount "12.00" still
        // omits payAmount.
        if (isEdit == 1) {//1- 新增/编辑
            map.put("payAmount", payAmount);
            if (orderItems != null) {
                // The item list is nested by JSON.toJSONString as an array inside the body.
                map.put("orderItems", orderItems);
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(map));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.addOrderForm, paramsMap, callBack);
    }

    /**
     * 查询冲减单信息
     */
    public static void requestChargeOrderInfo(String jobId, String organId,
                                              String userId, HttpRequestCallBack callBack) {
        // Same four-key body as requestChargeOrderDetail; the two differ only in the path they
        // call.
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", jobId);
        map.put("organId", organId);
        map.put("userid", userId);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(map));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.orderFormDetail, paramsMap, callBack);
    }

    /**
     * 冲减流程：查询冲减结果
     *
     * @param jobId     工单id
     * @param organId   organId
     * @param crmUserId crmUserId
     */
    public static void requestChargeOrderDetail(String jobId, String organId, String crmUserId, HttpRequestCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", jobId);
        map.put("organId", organId);
        map.put("userid", crmUserId);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(map));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.orderFormResult, paramsMap, callBack);
    }

    /**
     * 获取物料类型列表
     */
    public static void requestTypeList(HttpRequestCallBack callBack) {
        // An empty map rather than null; buildBodyParams treats both alike.
        Map<String, Object> map = new HashMap<>();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(map));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.getMaterielClassify, paramsMap, callBack);
    }

    /**
     * 获取工单统计数据
     */
    public static void requestStatistics(ArrayList<String> regionIds, String startDate,
                                         String endDate, HttpRequestCallBack callBack) {
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // regionIds is nested as a JSON array. The date strings are passed through as given, with
        // no format check here.
        map.put("regionIds", regionIds);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        paramsMap.put("body", buildBodyParams(map));

        HttpManager.getInstance()
                .request(UrlConfig.WainApiPaths.queryCrmData, paramsMap, callBack);
    }

    /**
     * 接口：获取所有的维度一，维度二的类型、
     *
     * @param callBack 回调监听
     */
    public static void requestAllReasons(HttpRequestCallBack callBack) {
        // The body again holds only the session fields, sent to the countStatusJobs path.
        String url = UrlConfig.WainApiPaths.countStatusJobs;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("body", buildBodyParams(new HashMap<String, Object>()));

        HttpManager.getInstance()
                .request(url, paramsMap, callBack);
    }
}
