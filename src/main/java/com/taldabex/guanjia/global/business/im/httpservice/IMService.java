/*
 * Wraps the IM-related HTTP endpoints. Each method puts its request fields into a map, turns the
 * map into a single "body" form parameter with the inherited assemblyBodyParam, and posts it to a
 * GlobalConstant.Group URL through the GJHttpClientAPI singleton. The methods return nothing; the
 * server reply reaches the caller only through the passed callback. Any parsing of the reply, such
 * as the "code" check in ImMoreActivity, therefore happens there.
 */
package com.taldabex.guanjia.global.business.im.httpservice;

import android.content.Context;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务类
 */

public class IMService extends GJBaseWebRequest {

    private Context mContext;

    public IMService(Context context){
        mContext = context;
    }

    //获取融云Token
    public void getIMToken(String accountId, HttpRequestCallBack httpRequestCallBack) {
        // The account id goes out under the key "userId", the same key the other user-scoped
        // requests use.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", accountId);
        Map<String, String> param = new HashMap<>();
        param.put("body", assemblyBodyParam(paramsMap));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_USERTOKEN,param,httpRequestCallBack);
    }

    /**
     * 获取用户信息
     * @param accountId
     * @param httpRequestCallBack
     */
    public void getUserInfo(String accountId, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",accountId);
        Map<String, String> param = new HashMap<>();
        param.put("body", assemblyBodyParam(paramsMap));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_USERINFO,param,httpRequestCallBack);
    }

    /**
     * 添加黑名单
     * @param accountId
     * @param blackAccountIds
     * @param httpRequestCallBack
     */
    public void addBlack(String accountId,String[] blackAccountIds, HttpRequestCallBack httpRequestCallBack){
        // The blacklisting user is the accountId argument here, whereas unBlack takes the
        // logged-in account.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",accountId);
        // The id array is placed in the map as is, so how it appears in the body depends on
        // assemblyBodyParam.
        paramsMap.put("blackUserIds",blackAccountIds);
        Map<String, String> param = new HashMap<>();
        param.put("body", assemblyBodyParam(paramsMap));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_ADD_BLACK,param,httpRequestCallBack);

    }

    /**
     * 获取黑名单列表
     * @param accountId
     * @param httpRequestCallBack
     */
    public void getBlackUser(String accountId, HttpRequestCallBack httpRequestCallBack) {
        // Lists the blacklist of the given accountId, which the method does not require to be the
        // logged-in user.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId",accountId);
        Map<String, String> param = new HashMap<>();
        param.put("body", assemblyBodyParam(paramsMap));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_BLACKUSER,param,httpRequestCallBack);
    }

    /**
     * 解除黑名单
     *  @param blackAccountIds
     * @param httpRequestCallBack
     */
    public void  unBlack(String[] blackAccountIds, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> paramsMap = new HashMap<>();
        // The owner is read from UserInfoUtil at call time, so the request acts for whichever
        // account is logged in at that moment.
        paramsMap.put("userId",UserInfoUtil.getInstance().getUserAccountID());
        paramsMap.put("blackUserIds",blackAccountIds);
        Map<String, String> param = new HashMap<>();
        param.put("body", assemblyBodyParam(paramsMap));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_UN_BLACK,param,httpRequestCallBack);

    }

    /**
     * 获取群组等信息
     * @param gcid
     * @param httpRequestCallBack
     */
    public void getGroupInfo(String gcid, HttpRequestCallBack httpRequestCallBack){
        Map<String, Object> paramsMap = new HashMap<>();
        // This request is keyed by room id under "gcRoomId" rather than by user id.
        paramsMap.put("gcRoomId",gcid);//群组id
        Map<String, String> param = new HashMap<>();
        param.put("body", assemblyBodyParam(paramsMap));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCILA_GET_GCROOMINFO,param,httpRequestCallBack);

    }
}
