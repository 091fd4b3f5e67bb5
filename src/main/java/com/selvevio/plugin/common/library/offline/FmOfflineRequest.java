/*
 * Posts a work-order bean to the server. Fastjson converts the bean into a map, and
 * QDBaseWebRequest.assemblyBodyParam wraps that map into a single "body" form field. The shared
 * QdHttpClientAPI instance then sends it to the order-creation URL and passes the outcome to the
 * caller's callback.
 */
package com.selvevio.plugin.common.library.offline;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.net.Path;
import com.selvevio.plugin.common.library.net.QdHttpClientAPI;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class FmOfflineRequest {

    public static Path assemble(String url) {
        Path path = new Path();
        path.setUrl(url);
        return path;
    }

    /**
     * 保存工单
     */
    public static void sumitOrder(FmCreateOrderRequestBean bean, HttpRequestCallBack callBack) {
        // For a bean, fastjson returns a JSONObject, and JSONObject implements Map, so this cast
        // holds.
        Map<String, Object> map = (Map<String, Object>) JSON.toJSON(bean);
        Map<String, String> topparams = new HashMap<>();
        topparams.put("body", QDBaseWebRequest.assemblyBodyParam(map));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.Fm
                .URL_CREATE_FMEQUIP_ORDER), topparams, callBack);
    }
}
