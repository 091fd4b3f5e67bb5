/*
 * Builds and sends the facility work-order HTTP requests. Every method puts one entry, "body",
 * into a string map and hands it to the shared HttpManager, together with an FmUrls address and
 * the caller's callback, which receives the result. The body text comes from builders inherited
 * from RequestBodyBuilder. The config, region and region-list update requests use buildLoginFmBody
 * when the user is logged into the new FM mode and buildFmOrderBody otherwise. The menu and
 * statistics requests use buildLoginFmBody only. The four submit methods turn a request bean into
 * a map and use buildBasicBody.
 */
package com.calsalia.property.newfm.offlinesubmit;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.newfm.api.FmUrls;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.property.newfm.bean.FmHandleRequestBean;
import com.calsalia.property.newfm.bean.FmReplyRequestBean;
import com.calsalia.property.newfm.bean.UpdateRequestCommunityBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FmRequestManager extends RequestBodyBuilder {

    /**
     * Created on the first getInstance call and never reset in this class; this class declares no
     * other fields, so all callers share the same builder.
     */
    private static FmRequestManager instance;

    public static FmRequestManager getInstance() {
        if (instance == null) {
            instance = new FmRequestManager();
        }
        return instance;
    }

    /**
     * 获取流程配置
     */
    public void fetchFmConfig(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        if (UserUtils.getInstance().isLoginNewFm()) {
            // The config list sends no extra content, so the builder receives null in either login
            // mode.
            params.put("body", buildLoginFmBody(null));
        } else {
            // Casting null to the map type selects the map-taking overload of buildFmOrderBody,
            // which a bare null could not pick on its own when another overload also accepts a
            // reference.
            params.put("body", buildFmOrderBody((Map<String, Object>) null));
        }
        HttpManager.getInstance().request(FmUrls.dataConfigureListUrl, params, callBack);
    }

    /**
     * 获取单个区域的工单信息
     */
    public void fetchRegionFmInfo(String regionId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        // regionId is put in as given; a null id still produces a "regionId" key with a null
        // value, since HashMap accepts null values.
        content.put("regionId", regionId);
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(content));
        } else {
            params.put("body", buildFmOrderBody(content));
        }
        HttpManager.getInstance().request(FmUrls.REGION_FM_INFO_URL, params, callBack);
    }

    /**
     * 获取完成工单列表区域的工单信息列表
     */
    public void fetchRegionFmList(String regionId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        content.put("regionId", regionId);
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(content));
        } else {
            params.put("body", buildFmOrderBody(content));
        }
        // The body is built exactly as in fetchRegionFmInfo; only the target URL differs.
        HttpManager.getInstance().request(FmUrls.REGION_FM_LIST_URL, params, callBack);
    }

    /**
     * 获取工单审核权限
     */
    public void fetchFmMenu(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Unlike the region requests, this one and the statistics request always use the login
        // body, whatever isLoginNewFm returns.
        params.put("body", buildLoginFmBody(null));

        HttpManager.getInstance().request(FmUrls.MENU_URL, params, callBack);
    }

    /**
     * 获取工单统计数据
     */
    public void fetchFmStatistics(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("body", buildLoginFmBody(null));
        HttpManager.getInstance().request(FmUrls.STATISTICS_URL, params, callBack);
    }

    /**
     * 获取工单详情
     */
    public void fetchRegionFmDetail(String regionId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> content = new HashMap<>();
        content.put("regionId", regionId);
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(content));
        } else {
            params.put("body", buildFmOrderBody(content));
        }
        HttpManager.getInstance().request(FmUrls.REGION_FM_DETAIL_URL, params, callBack);
    }

    /**
     * 回复事件
     */
    public void submitFmReply(FmReplyRequestBean requestBean, HttpRequestCallBack httpRequestCallBack) {
        // fastjson's JSON.toJSON turns an ordinary bean into a JSONObject, which implements
        // Map<String, Object>, so the cast holds; the bean's properties become the top-level
        // content keys.
        Map<String, Object> content = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> params = new HashMap<>();
        // Submit requests use the basic body in both login modes, unlike the fetch methods above.
        params.put("body", buildBasicBody(content));
        HttpManager.getInstance().request(FmUrls.replyFmOrderUrl, params, httpRequestCallBack);
    }

    /**
     * 处理事件
     */
    public void submitFmHandle(FmHandleRequestBean requestBean, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> content = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildBasicBody(content));
        HttpManager.getInstance().request(FmUrls.handleFmOrderUrl, params, httpRequestCallBack);
    }

    /**
     * 完成事件
     */
    public void submitFmFinish(FmFinishRequestBean requestBean, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> content = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildBasicBody(content));
        HttpManager.getInstance().request(FmUrls.finishFmOrderUrl, params, httpRequestCallBack);
    }

    /**
     * 作业完成
     */
    public void submitFmFinishPlanOrder(FmFinishPlanOrderRequestBean requestBean, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> content = (Map<String, Object>) JSON.toJSON(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildBasicBody(content));
        HttpManager.getInstance().request(FmUrls.finishFmPlanOrderUrl, params, httpRequestCallBack);
    }

    /**
     * 上传业务类型
     */
    public void updateCommunityRegions(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regions, HttpRequestCallBack callBack) {
        Map<String, Object> content = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The region list goes in as a list object, not as text; turning it into the body string
        // is left to the chosen builder.
        content.put("regionList", regions);
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(content));
        } else {
            params.put("body", buildFmOrderBody(content));
        }
        HttpManager.getInstance().request(FmUrls.fmEquipmentUpdateUrl, params, callBack);
    }

    public void updateCommunityRegionList(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regions, HttpRequestCallBack callBack) {
        Map<String, Object> content = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        content.put("regionList", regions);
        if (UserUtils.getInstance().isLoginNewFm()) {
            params.put("body", buildLoginFmBody(content));
        } else {
            params.put("body", buildFmOrderBody(content));
        }
        // Same content and body choice as updateCommunityRegions; only the endpoint differs, the
        // meter equipment update URL instead of the FM equipment one.
        HttpManager.getInstance().request(FmUrls.meterEquipmentUpdateUrl, params, callBack);
    }
}
