/*
 * Builds requests for the job list and for job counts and sends them through HttpManager. Each
 * request carries one field named body, built by buildCrmBody from a parameter map. requestJobList
 * fetches one page of ten jobs for the given filter, sorted by the shared static orderByRule.
 * requestJobCount asks in one call for counts under the current filter and under every saved
 * filter from ScreenParamsCache. Results reach the caller only through the supplied
 * HttpRequestCallBack.
 */
package com.calsalia.property.business.joblist.request;

import android.text.TextUtils;

import com.calsalia.property.business.joblist.bean.GetJobCountParam;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.cache.files.ScreenParamsCache;
import com.calsalia.property.framwork.api.RequestBodyBuilder;
import com.calsalia.property.framwork.network.HttpManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobRequest extends RequestBodyBuilder {

    public static int defaultSortRule = 1;//默认排序规则
    /**
     * This field is static, so one value is shared by every JobRequest and read on each list
     * request. Changing it changes the sort order of all later list requests.
     */
    public static int orderByRule = 1;//排序规则
    public static String searchKeyword = "";
    public static String defaultBody = "";
    public static String defaultSearchBox = "";
    public static String defaultPluginVersion = "";

    /**
     * 获取工单列表
     *
     * @param baseCallBack
     */
    public void requestJobList(Integer typeIndex,Integer pageNo,String searchBox,ScreenParamsBean.ParamsBean param, HttpRequestCallBack baseCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("typeIndex", typeIndex);
        params.put("myJobState", param.getJobstate());
        params.put("pageNo", pageNo);
        params.put("searchBox", searchBox);
        params.put("pluginVersion","");//插件版本
        // Page size is fixed at 10, so pageNo selects successive blocks of ten; pluginVersion is
        // sent empty in this request.
        params.put("pageSize", 10);
        params.put("orderByRule",orderByRule);
        params.put("communityId",param.getCommunity());
        params.put("buildId",param.getBuildid());
        params.put("roomId",param.getRoomid());
        params.put("reason1Id",param.getReasoneid());
        Map<String, String> body = new HashMap<String, String>();
        // The parameters are not sent as separate fields. buildCrmBody's string result is carried
        // as the single value under the key body.
        body.put("body",buildCrmBody(params));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.getJobList, body, baseCallBack);
    }
    /**
     * 工单数量
     * @param callBack
     */
    public void requestJobCount(String searchBox,ScreenParamsBean.ParamsBean param,HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        List<GetJobCountParam> jobRequestList = new ArrayList<>();
        GetJobCountParam jobCountParam = new GetJobCountParam();
        jobCountParam.setSearchBox(searchBox);
        // With no current filter, or one without a job state, the first entry defaults myJobState
        // to "1". typeIndex is "1" for every entry.
        if (param != null) {
            jobCountParam.setBuildId(param.getBuildid());
            jobCountParam.setCommunityId(param.getCommunity());
            jobCountParam.setRoomId(param.getRoomid());
            jobCountParam.setReason1Id(param.getReasoneid());
            if (TextUtils.isEmpty(param.getJobstate())) {
                jobCountParam.setMyJobState("1");
            } else {
                jobCountParam.setMyJobState(param.getJobstate());
            }
        } else {
            jobCountParam.setMyJobState("1");
        }
        jobCountParam.setTypeIndex("1");

        jobRequestList.add(jobCountParam);
        ScreenParamsBean searchParams = ScreenParamsCache.getScreenParams();
        if (searchParams != null) {
            List<ScreenParamsBean.ParamsBean> list = searchParams.getParamsBeanList();
            if (!CollectionUtils.isEmpty(list)) {
                for (ScreenParamsBean.ParamsBean savedFilter : list) {
                    if (savedFilter != null) {
                        GetJobCountParam jobBean = new GetJobCountParam();
                        jobBean.setReason1Id(savedFilter.getReasoneid());
                        jobBean.setRoomId(savedFilter.getRoomid());
                        jobBean.setBuildId(savedFilter.getBuildid());
                        jobBean.setCommunityId(savedFilter.getCommunity());
                        jobBean.setSearchBox(searchBox);
                        jobBean.setTypeIndex("1");
                        if (TextUtils.isEmpty(savedFilter.getJobstate())) {
                            jobBean.setMyJobState("1");
                        } else {
                            jobBean.setMyJobState(savedFilter.getJobstate());
                        }
                        // Each saved filter is inserted at index 1, just after the current one, so
                        // saved filters end up in reverse order. Example: saved A, B, C gives
                        // current, C, B, A. Null saved entries are skipped.
                        jobRequestList.add(1, jobBean);
                    }
                }
            }
        }
        params.put("jobRequestList", jobRequestList);
        Map<String, String> body = new HashMap<String, String>();
        body.put("body", buildCrmBody(params));
        HttpManager.getInstance().request(UrlConfig.WainApiPaths.countConditionJobs, body, callBack);
    }

}
