/*
 * Paged POST model that can prefetch following pages. request() needs pageNo of 1 or more; with
 * prefetch on, a page already in the data map is replayed to the callback with no network call,
 * otherwise the page is fetched and a successful reply is cached under its page number. After
 * either path, requestPreData fires background requests for up to PreNum() following pages, each
 * with its own PostRequest but the same settings and tag, so cancelRequest stops them too. Asking
 * for page 1 clears the cache, so a new listing starts fresh.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 分页请求的基础Model
 * 提供分页请求及预加载方法
 */
public abstract class BasePageModel<T> extends BaseModel<List<T>> {

    private static final int DefaultSize = 10;
    private int total;
    /**
     * Cache of successful responses keyed by page number; written only when prefetch is on.
     */
    private Map<Integer, QDResponse<List<T>>> data = new HashMap<>();
    /**
     * Zero means not set: request() rejects any value below 1.
     */
    private int pageNo = 0;
    private int pageSize = DefaultSize;
    private PostRequest postRequest;
    private PageRequestSettings settings;

    public BasePageModel() {
        postRequest = new PostRequest(Url());
        settings = new PageRequestSettings();
        settings.setTag(UUID.randomUUID().toString());
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public void cancelRequest() {
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }

    /**
     * Number of pages to prefetch after pageNo, clamped to 0 or more and to the pages
     * NumUtil.getPageTotal reports minus pageNo. Example: preNum 2, getPageTotal 5, pageNo 4 gives
     * 1. Before a successful response has set total, it returns 0.
     */
    private int PreNum() {
        if (total > 0) {
            int preNum = settings.getPreNum();
            preNum = preNum < 0 ? 0 : preNum;
            preNum = preNum > NumUtil.getPageTotal(pageSize, total) - pageNo ? NumUtil.getPageTotal(pageSize, total) - pageNo : preNum;
            return preNum;
        } else
            return 0;
    }

    public PageRequestSettings Settings() {
        return settings;
    }

    @Override
    public void request(final QDHttpParserCallback<List<T>> callback) {
        if (!Validate()) {
            if (callback != null) callback.onError(null, "验证不通过");
            return;
        }

        if (pageNo < 1) {
            if (callback != null) callback.onError(null, "未设置pageNo");
            LogUtil.e("未设置pageNo");
            return;
        }

        // Going back to page 1 drops every cached page, so stale later pages are not replayed.
        if (Settings().isPreFetch() && getPageNo() == 1) {
            data.clear();
        }

        //判断数据是否预加载
        if (settings.isPreFetch() && data.containsKey(pageNo)) {
            if (callback != null) {
                callback.onBefore(postRequest);
                callback.onSuccess(data.get(pageNo));
                callback.onAfter(data.get(pageNo), null);
            }
            requestPreData(PreNum());
        } else {
            postRequest.params(Params());
            postRequest.setSettings(settings);
            // Captured so the reply is cached under the page that was requested.
            final int requestedPageNo = pageNo;
            ParameterizedType jsonArolType = (ParameterizedType) getClass().getGenericSuperclass();
            QDHttpParserCallback<List<T>> httpParserCallback = new QDHttpParserCallback<List<T>>(Key(), jsonArolType, true) {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (callback != null) callback.onBefore(request);
                    isRequesting = true;
                }

                @Override
                public void onSuccess(QDResponse<List<T>> resSummary) {
                    if (callback != null) callback.onSuccess(resSummary);
                    // Only successful replies update total and fill the cache; total is what lets
                    // PreNum() return more than 0.
                    if (settings.isPreFetch() && resSummary.isSuccess()) {
                        BasePageModel.this.total = resSummary.getTotal();
                        // Stored under the page that was requested, even if pageNo has
                        // changed before the response arrives.
                        BasePageModel.this.data.put(requestedPageNo, resSummary);
                        requestPreData(PreNum());
                    }
                }


                @Override
                public void onError(QDResponseError error, String message) {
                    if (callback != null) callback.onError(error, message);
                }

                @Override
                public void onCacheSuccess(List<T> data, Call call) {
                    super.onCacheSuccess(data, call);
                    if (callback != null) callback.onCacheSuccess(data, call);
                }

                @Override
                public void onCacheError(Call call, Exception e) {
                    super.onCacheError(call, e);
                    if (callback != null) callback.onCacheError(call, e);
                }

                @Override
                public void onAfter(QDResponse resSummary, Exception e) {
                    super.onAfter(resSummary, e);
                    if (callback != null) callback.onAfter(resSummary, e);
                    isRequesting = false;
                }
            };
            httpParserCallback.setInterceptor(new HttpCallBackInterceptor() {
                @Override
                public boolean onInterceptorSuccess(QDResponse realData) {
                    return InterceptResponse(realData);
                }
            });
            if (Settings().isNeedLock()) {
                if (!isRequesting) {
                    QDHttpClient.post(postRequest).execute(httpParserCallback);
                } else {
                    LogUtil.e("请求加锁，已经锁定，不能发送网络请求");
                }
            } else {
                QDHttpClient.post(postRequest).execute(httpParserCallback);
            }
        }
    }

    //请求预加载数据
    private void requestPreData(int num) {
        // A num of 0 or below sends nothing; pages fetched are pageNo+1 through pageNo+num.
        for (int i = 0; i < num; i++) {
            requestPreDataByPage(pageNo + i + 1);
        }
    }

    private void requestPreDataByPage(final int pageNo) {
        // Pages already cached are skipped, so repeated calls only fill gaps.
        if (data.containsKey(pageNo)) return;
        Map<String, String> params = Params();
        // Only a "body" param is rewritten for the target page; other params go out as Params()
        // returned them.
        if (params.containsKey("body")) {
            params.put("body", toPreJsonString(pageNo));
        }

        // Each prefetched page gets a request of its own, so pages in flight don't send each
        // other's params.
        PostRequest preRequest = new PostRequest(Url());
        preRequest.params(params);
        // Sharing settings shares the tag, so cancelRequest also cancels prefetches in flight.
        preRequest.setSettings(settings);
        ParameterizedType jsonArolType = (ParameterizedType) getClass().getGenericSuperclass();
        // Only onSuccess and onError are overridden, so prefetches leave isRequesting alone and
        // never notify the caller's callback.
        QDHttpParserCallback<List<T>> httpParserCallback = new QDHttpParserCallback<List<T>>(Key(), jsonArolType, true) {

            @Override
            public void onSuccess(QDResponse<List<T>> resSummary) {
                if (resSummary.isSuccess()) {
                    BasePageModel.this.data.put(pageNo, resSummary);
                }
            }

            // A failed prefetch leaves the page uncached, so a later request for it goes to the
            // network.
            @Override
            public void onError(QDResponseError error, String message) {
            }

        };
        QDHttpClient.post(preRequest).execute(httpParserCallback);
    }

    /**
     * Serializes the whole model and swaps in the target page number, leaving the model's own
     * pageNo unchanged; if the JSON has no "pageNo" key the body equals the current page's.
     */
    private String toPreJsonString(int pageNo) {
        JSONObject paraJson = JSON.parseObject(toJsonString());
        if (paraJson.containsKey("pageNo")) {
            paraJson.put("pageNo", pageNo);
        }
        return paraJson.toJSONString();
    }
}
