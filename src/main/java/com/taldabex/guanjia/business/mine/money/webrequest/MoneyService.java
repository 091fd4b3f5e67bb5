/*
 * Builds and sends the wallet screens' POST requests through one shared instance. Each public
 * method picks an endpoint and optional paging. post() adds the current puserId and wraps
 * everything in the body field. The returned tag lets cancleRequest stop that request.
 */
package com.taldabex.guanjia.business.mine.money.webrequest;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the wallet screens (index figures, bills, clearing, help). Each returns the request's
 * tag, which cancleRequest takes.
 */
public class MoneyService extends GJBaseWebRequest {

    /**
     * Created lazily by getInstance and then kept in this static field for the life of the
     * process.
     */
    private static MoneyService instance;

    /**
     * Synchronized, so two threads calling at once still get one instance.
     */
    public static synchronized MoneyService getInstance() {
        if (instance == null) {
            instance = new MoneyService();
        }
        return instance;
    }

    /**
     * A null map becomes an empty one, so endpoints without parameters still send puserId.
     */
    private String post(String url, Map<String, Object> params, HttpRequestCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Written last, so it replaces any "puserId" a caller put in params.
        params.put("puserId", UserInfoUtil.getInstance().getPuserId());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(PARAM_KEY_BODY, assemblyBodyParam(params));
        return GJHttpClientAPI.getInstance().doPostRequest(url, bodyParams, callBack);
    }

    /**
     * Returns a new map on each call, so getTodayBillDesc can add "today" without touching another
     * request's parameters. For example, getTodayBillDesc(d, 2, 20) sends pageNo 2, pageSize 20,
     * today and puserId.
     */
    private Map<String, Object> page(int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }

    public void cancleRequest(String tag) {
        GJHttpClientAPI.getInstance().cancelTag(tag);
    }

    public String getMoneyIndexData(HttpRequestCallBack callBack) {
        return post(GlobalConstant.Money.URL_INDEX, null, callBack);
    }

    public String getHistoryBillList(int pageNo, int pageSize, HttpRequestCallBack callBack) {
        return post(GlobalConstant.Money.URL_SCORE_HISTORY_BILL, page(pageNo, pageSize), callBack);
    }

    public String getTodayBillList(HttpRequestCallBack callBack) {
        return post(GlobalConstant.Money.URL_TODAY_BILL, null, callBack);
    }

    public String getClearBillList(int pageNo, int pageSize, HttpRequestCallBack callBack) {
        return post(GlobalConstant.Money.URL_CLEAR_BILL, page(pageNo, pageSize), callBack);
    }

    public String getScoreProfitList(int pageNo, int pageSize, HttpRequestCallBack callBack) {
        // Uses the same endpoint and paging parameters as getHistoryBillList.
        return post(GlobalConstant.Money.URL_SCORE_HISTORY_BILL, page(pageNo, pageSize), callBack);
    }

    public String getTodayBillDesc(String today, int pageNo, int pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> params = page(pageNo, pageSize);
        params.put("today", today);
        return post(GlobalConstant.Money.URL_TODAY_BILL_DESC, params, callBack);
    }

    public String getHelpData(int pageNo, int pageSize, HttpRequestCallBack callBack) {
        return post(GlobalConstant.Money.URL_HELP, page(pageNo, pageSize), callBack);
    }
}
