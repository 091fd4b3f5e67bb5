/*
 * Sends five kinds of offline quality records to the server, each through the same three steps.
 * Fastjson turns the request bean into a map, QDBaseWebRequest.newQualityAssemblyBodyParam packs
 * that map into a single "body" form field, and the shared QdHttpClientAPI instance posts it to
 * the method's own endpoint from GlobleConstant.NewQuality. The methods share no state and can be
 * called in any order. Each one reports its result only through the callback it is given.
 */
package com.selvevio.plugin.common.library.offline;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.net.Path;
import com.selvevio.plugin.common.library.net.QdHttpClientAPI;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmRoomNoVancantRequestBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class NewQualityOfflineRequest {

    /**
     * 返回新领域请求的Path
     */
    public static Path assemble(String url){
        // Only the URL is set on the Path; each sender below passes its endpoint constant here.
        Path path = new Path();
        path.setUrl(url);
        return path;
    }

    /**
     * 提交问题记录
     */
    public static void sumitRecord(ProblemRequestBean bean,HttpRequestCallBack httpCallBack){
        // JSON.toJSON returns a JSONObject for a bean, and JSONObject implements Map, which is why
        // this cast holds.
        Map<String, Object> map = (Map<String, Object>) JSON.toJSON(bean);
        Map<String, String> topparams = new HashMap<>();
        // The body builder here is newQualityAssemblyBodyParam, not the assemblyBodyParam used for
        // work orders, so bodies for these endpoints are packed by that variant.
        topparams.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD), topparams,
                httpCallBack);
    }

    /**
     * 任务标准完成
     */
    public static void standardComplete (StandardCompleteRequestBean bean, HttpRequestCallBack httpCallBack){
        // Each remaining sender repeats this map, body and post sequence and differs only in the
        // bean type and the endpoint constant, so a change to the packing step has to be made in
        // all five.
        Map<String, Object> map = (Map<String, Object>) JSON.toJSON(bean);
        Map<String, String> topparams = new HashMap<>();
        topparams.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE), topparams,
                httpCallBack);
    }

    /**
     * 变更点位合格状态
     */
    public static void pointQualify(PointQualifyRequestBean bean,HttpRequestCallBack httpCallBack){
        Map<String, Object> map = (Map<String, Object>) JSON.toJSON(bean);
        Map<String, String> topparams = new HashMap<>();
        topparams.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY), topparams,
                httpCallBack);
    }

    /**
     * 提交专注记录
     */
    public static void submitFocusRecord(FocusProblemRequestBean bean,HttpRequestCallBack httpCallBack){
        Map<String, Object> map = (Map<String, Object>) JSON.toJSON(bean);
        Map<String, String> topparams = new HashMap<>();
        topparams.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_FINISH_TASK_ITEM_FOCUS), topparams,
                httpCallBack);
    }

    /**
     *房间更改状态
     */
    public static void roomNoVancant(QmRoomNoVancantRequestBean bean, HttpRequestCallBack httpCallBack){
        Map<String, Object> map = (Map<String, Object>) JSON.toJSON(bean);
        Map<String, String> topparams = new HashMap<>();
        topparams.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_QM_VACANT_ROOM_STATES_CHANGES), topparams,
                httpCallBack);
    }

}
