/*
 * Builds and posts group-related requests, one public method per endpoint. Each method puts its
 * arguments into a map, passes it to assemblyBodyParam, and sends the result as a single "body"
 * form field through the GJHttpClientAPI singleton to one GlobalConstant.Group URL. Parsing the
 * response is left to the caller's callback. Several methods read userId, and JoinIMGroup also
 * reads optAt, from UserInfoUtil at call time instead of taking them as arguments, so those
 * requests follow whoever is logged in then.
 */
package com.taldabex.guanjia.business.message.group.webrequest;

import android.content.Context;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 群的相关协议：
 *
 */
public class GJSocialService extends GJBaseWebRequest {
    /**
     * getGroupManagerList and getGroupNoticeList have Integer parameters named pageSize that
     * shadow this constant, so those requests send the caller's value.
     */
    private static final String pageSize = "20";

    private Context context;

    public GJSocialService(Context context) {
        this.context = context;
    }

    /**
     * 社区群-获取群基本信息
     *
     * @param gcid
     */
    public void getGroupInfo(String gcid, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The room id goes out under the key gcRoomId even though the parameter is named gcid.
        params.put("gcRoomId", gcid);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCILA_GET_GCROOMINFO, bodyParams, httpRequestCallBack);
    }

    /**
     * 获取群管理员列表
     *
     * @param gcRoomId 群ID
     */
    public void getGroupManagerList(String gcRoomId, String userId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        // pageNo and pageSize are put in the map as given, with no defaulting, so a null Integer
        // is included as null.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_GROUP_MANAGER_LIST, bodyParams, httpRequestCallBack);
    }

    /**
     * 群消息设置
     *
     * @param gcRoomId    群ID
     * @param userId      群管理员userId
     * @param receiveType 1：接收并提示
     *                    2：接受不提示
     *                    3：屏蔽消息
     * @param optAt       操作时间
     * @param httpRequestCallBack
     */
    public void groupMessageSetting(String gcRoomId, String userId, Integer receiveType, String optAt, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        // receiveType is passed through unchecked; the range 1 to 3 listed above is not enforced
        // here.
        params.put("receiveType", receiveType);
        params.put("optAt", optAt);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_GROUP_MESSAGE_SETTING, bodyParams, httpRequestCallBack);
    }

    /**
     * 退群
     *
     * @param gcRoomId 群ID
     * @param userId   群管理员userId
     * @param optAt    操作时间
     * @param httpRequestCallBack
     */
    public void quitGroup(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
        // Sends the same three keys as the apply decisions and the removal request; only the
        // target URL makes this a quit.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_QUIT_GROUP, bodyParams, httpRequestCallBack);
    }

    /**
     * 举报群
     *
     * @param gcRoomId   群ID
     * @param userId     管理员userId
     * @param reportType 举报类型
     * @param optAt      举报时间
     */
    public void reportGroup(String gcRoomId, String userId, Integer reportType, String optAt, HttpRequestCallBack httpRequestCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        // reportType is passed through unchecked, with no local list of allowed values.
        params.put("reportType", reportType);
        params.put("optAt", optAt);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_REPORT_GROUP, bodyParams, httpRequestCallBack);
    }

    /**
     * 通过群申请
     *
     * @param gcRoomId 群Id
     * @param userId   申请人userId
     * @param optAt    操作时间
     */
    public void passGroupApply(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
        // The server tells approval from rejection only by the endpoint; the body has the same
        // keys as rejectGroupApple.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_PASS_GROUP_APPLY, bodyParams, httpRequestCallBack);
    }

    /**
     * 拒绝群申请
     *
     * @param gcRoomId 群Id
     * @param userId   申请人userId
     * @param optAt    操作时间
     */
    public void rejectGroupApple(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
        // Mirrors passGroupApply key for key; only the endpoint URL differs.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_REJECT_GROUP_APPLE, bodyParams, httpRequestCallBack);
    }

    /**
     * 群踢人
     *
     * @param gcRoomId 群Id
     * @param userId   申请人userId
     */
    public void shiftOutGroup(String gcRoomId, String userId, String optAt, HttpRequestCallBack httpRequestCallBack) {
        // The body has the same gcRoomId, userId and optAt keys as the apply decisions; userId
        // names the member the request targets.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("optAt", optAt);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_SHIFT_OUT_GROUP, bodyParams, httpRequestCallBack);
    }

    /**
     * 获取群公告列表
     *
     */
    public void getGroupNoticeList(String gcRoomId, String userId, Integer pageNo, Integer pageSize, HttpRequestCallBack httpRequestCallBack) {
        // Paging works the same way as getGroupManagerList, with the caller's pageNo and pageSize
        // sent unchanged.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_GROUP_NOTICE_LIST, bodyParams, httpRequestCallBack);
    }

    /**
     * 删除群公告
     *
     */
    public void delGroupNotice(String billboardId, String optAt, String userId, HttpRequestCallBack httpRequestCallBack) {
        // The notice is identified by billboardId alone; no room id is sent with this request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("billboardId", billboardId);
        params.put("optAt", optAt);
        params.put("userId", userId);

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_DEL_GROUP_NOTICE, bodyParams, httpRequestCallBack);
    }

    /**
     * 新建群公告
     *
     */
    public void newGroupNotice(String gcRoomId, String createAt, String content, String name, List<String> imgs, HttpRequestCallBack httpRequestCallBack) {
        // The imgs List goes into the map as a list object, the same way projectIdList does below.
        // Unlike most requests here, no userId key is included.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("createAt", createAt);
        params.put("content", content);
        params.put("name", name);
        params.put("imgs", imgs);

        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_NEW_GROUP_NOTICE, bodyParams, httpRequestCallBack);
    }

    /**
     * IM群获取社区热帖主页信息
     *
     * @param projectIdList
     * @param httpRequestCallBack
     */
    public void getHotcycleHomePageForIMGroup(List<String> projectIdList, HttpRequestCallBack httpRequestCallBack) {
        // The fragment passes UserInfoUtil's project id list here. userId is read from the
        // logged-in account rather than taken as a parameter.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("projectIdList", projectIdList);
        params.put("userId", UserInfoUtil.getInstance().getUserAccountID());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCILA_HOTCYCLEHOMEPAGE, bodyParams, httpRequestCallBack);
    }

    /**
     * 加入群申请
     *
     * @param gcRoomId
     * @param httpRequestCallBack
     */
    public void JoinIMGroup(String gcRoomId, HttpRequestCallBack httpRequestCallBack) {
        // The caller supplies only the room id. userId is the current account id, and optAt is
        // filled with the user name from UserInfoUtil rather than a caller-supplied value as in
        // the other methods.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gcRoomId", gcRoomId);
        params.put("userId", UserInfoUtil.getInstance().getUserAccountID());
        params.put("optAt", UserInfoUtil.getInstance().getUserName());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCILA_JOINGROUPAPPLY, bodyParams, httpRequestCallBack);
    }

    /**
     * 已申请群列表
     *
     * @param httpRequestCallBack
     */
    public void joinGroupApplyList(HttpRequestCallBack httpRequestCallBack) {
        // The only key is the current account's userId, so the list returned always belongs to
        // whoever is logged in when the call is made.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserInfoUtil.getInstance().getUserAccountID());
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCILA_JOINGROUPAPPLYLIST, bodyParams, httpRequestCallBack);
    }

    /**
     * 获取群角色
     *
     * @param gcRoomId
     * @param httpRequestCallBack
     */
    public void getGroupUserRole(String gcRoomId, HttpRequestCallBack httpRequestCallBack) {
        // Asks for the current account's role in the given room. userId is read when the call is
        // made, so the same room id can yield different roles for different logged-in users.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserInfoUtil.getInstance().getUserAccountID());
        params.put("gcRoomId", gcRoomId);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("body", assemblyBodyParam(params));
        GJHttpClientAPI.getInstance().doPostRequest(GlobalConstant.Group.URL_SOCIAL_GET_GCUSERROLE, bodyParams, httpRequestCallBack);
    }
}
