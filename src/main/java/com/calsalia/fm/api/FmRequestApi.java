/*
 * Builds and sends this plugin's HTTP requests to the backend endpoints named in ApiUrls. Every
 * public method is static, and the class keeps no state of its own. Each method fills a map of
 * request fields and passes it to one of three body builders, which add identity and device fields
 * and serialize the map with fastjson. The resulting JSON string goes under the single key "body",
 * and that map goes to FmHttpClient.getInstance().sendRequest with a URL constant and the caller's
 * callback. Values that vary between calls are read at call time from FmUserUtils (stored user and
 * organ), UserInfoUtils (account id and tag) and OrderFilterUtils (the saved order-list filter),
 * so a request reflects whatever those hold when it is built.
 */
package com.calsalia.fm.api;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.FmEvaluationRequestBean;
import com.calsalia.fm.bean.FmMasterDataEntryBean;
import com.calsalia.fm.bean.FmOrderListFilterBean;
import com.calsalia.fm.bean.fmbean.FmFinishPlanOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmForwardRequestBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.bean.fmbean.UpdateRequestCommunityBean;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.service.FmHttpClient;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmRequestApi {
    /**
     * Returns a new map on each call with three keys: the Build.DEVICE value, the fixed platform
     * string "android-guanjia", and the app's version name read through the ApplicationProxy
     * context. The body builders nest this map under "appDevice", so every request body carries it
     * as a JSON object.
     */
    public static final Map<String, String> getDeviceInfo() {
        String device = Build.DEVICE;
        String versionName = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        Map<String, String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("qdDevice", device);
        deviceInfoMap.put("qdPlatform", "android-guanjia");
        deviceInfoMap.put("qdVersion", versionName);
        return deviceInfoMap;
    }

    /**
     * Adds the current organ id and the device map to the caller's map, then serializes it. The
     * passed map is modified in place, and a null map is replaced by an empty one, so passing null
     * yields a body with only these fields. Because put overwrites, an "organId" the caller
     * already set is replaced whenever FmUserUtils.getOrganId() is non-empty and kept when it is
     * empty.
     */
    protected static String buildOrganBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        String organId = FmUserUtils.getOrganId();
        if (!TextUtils.isEmpty(organId)) {
            params.put("organId", organId);
        }
        params.put("appDevice", getDeviceInfo());
        return JSON.toJSONString(params);
    }

    /**
     * Adds the stored user's id, name and organ id under "userId", "userName" and "organId", each
     * only when non-empty, then adds the device map and serializes the result. The caller's map is
     * mutated, and its values for those three keys are overwritten when the stored user has them.
     * For example, a map holding userId "a" becomes userId "b" if the stored id is "b", but stays
     * "a" if the stored id is empty or no user info exists.
     */
    protected static String buildUserBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        FmOrderUserBean userInfo = FmUserUtils.getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId);
            }
            String name = userInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                params.put("userName", name);
            }
            String organId = userInfo.getOrganId();
            if (!TextUtils.isEmpty(organId)) {
                params.put("organId", organId);
            }
        }
        params.put("appDevice", getDeviceInfo());
        return JSON.toJSONString(params);
    }

    /**
     * Adds only the device map. Requests built with it therefore carry no user or organ fields
     * beyond what the caller put in the map.
     */
    protected static String buildDeviceBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("appDevice", getDeviceInfo());
        return JSON.toJSONString(params);
    }

    /**
     * Sends one body to one of three login URLs chosen by loginType: the given user id, a fixed
     * isFM of 1, and the organ and device fields. The body is built before the switch, so an
     * unmatched type still reads user state but sends nothing. In that case it only writes a debug
     * log, and the callback is not invoked. A null loginType throws NullPointerException, because
     * a switch on a String dereferences it.
     */
    public static void loginByType(String userId, String loginType, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("userId", userId);
        dataParam.put("isFM", 1);
        params.put("body", buildOrganBody(dataParam));
        switch (loginType) {
            case "login_master":
                FmHttpClient.getInstance().sendRequest(ApiUrls.loginFmMasterDataUrl, params, callBack);
                return;
            case "login_new":
                FmHttpClient.getInstance().sendRequest(ApiUrls.loginFmUrl, params, callBack);
                return;
            case "login_old":
                FmHttpClient.getInstance().sendRequest(ApiUrls.loginNewFmUrl, params, callBack);
                return;
            default:
                Log.d("error", "无法匹配登陆icon信息=====");
                return;
        }
    }

    /**
     * Passing null to buildUserBody means the body holds only the stored user fields and the
     * device map.
     */
    public static void queryUserInfo(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(null));
        FmHttpClient.getInstance().sendRequest(ApiUrls.regionListUrl, params, callBack);
    }

    public static void queryRegionInfo(String regionId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("regionId", regionId);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.groupListUrl, params, callBack);
    }

    /**
     * Sends the region id, the roles value and the paging fields. Page and size pass through
     * unchanged, with no defaults or range checks here.
     */
    public static void queryRegionPage(String regionId, int roles, int page, int size, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("regionId", regionId);
        dataParam.put("pageNum", page);
        dataParam.put("pageSize", size);
        dataParam.put("roles", roles);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.precutDetailListUrl, params, callBack);
    }

    public static void queryRegionByRoles(String regionId, int roles, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("regionId", regionId);
        dataParam.put("roles", roles);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.dataConfigureListUrl, params, callBack);
    }

    /**
     * Builds the same body as queryRegionByRoles; only the target URL differs.
     */
    public static void queryRegionRoleList(String regionId, int roles, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("regionId", regionId);
        dataParam.put("roles", roles);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.fixCompanyUrl, params, callBack);
    }

    public static void queryRegionDetail(String regionId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("regionId", regionId);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.equipFacilityUrl, params, callBack);
    }

    /**
     * Builds the same body as queryRegionDetail; only the target URL differs.
     */
    public static void queryRegionSummary(String regionId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("regionId", regionId);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.meterEquipmentListUrl, params, callBack);
    }

    /**
     * queryOrganInfo, queryOrganSummary and queryOrganStatus all send a body of only user and
     * device fields, each to its own URL.
     */
    public static void queryOrganInfo(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(null));
        FmHttpClient.getInstance().sendRequest(ApiUrls.fixOrderTypeUrl, params, callBack);
    }

    public static void queryOrganSummary(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(null));
        FmHttpClient.getInstance().sendRequest(ApiUrls.notFmTypeListUrl, params, callBack);
    }

    public static void queryOrganStatus(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(null));
        FmHttpClient.getInstance().sendRequest(ApiUrls.partCauseListUrl, params, callBack);
    }

    /**
     * Lists orders page by page using the saved filter. The result of loadFilter is dereferenced
     * without a check, so it must return a non-null filter. The page size is fixed at 10, so
     * callers only advance page.
     */
    public static void queryFilteredOrders(int status, int page, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        FmOrderListFilterBean dataFilter = OrderFilterUtils.loadFilter();
        // The checked statuses are sent as raw values under handleType and createType, whereas
        // queryOrdersByUser turns them into user ids.
        dataParam.put("handleType", dataFilter.getDoneByMeCheckedStatus());
        dataParam.put("createType", dataFilter.getCreatedByMeCheckedStatus());
        dataParam.put("orderCategoryList", dataFilter.getOrderTypes());
        // Regions come from the filter's region ids when that list is non-empty, otherwise from
        // the stored user's region list. With an empty filter and no user info, the key is left
        // out entirely. For example, filter ids ["r1"] send ["r1"] even if the user has other
        // regions.
        if (!CollectionUtils.isEmpty(dataFilter.getRegionIds())) {
            dataParam.put("regionIdList", dataFilter.getRegionIds());
        } else if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("regionIdList", FmUserUtils.getUserInfo().getRegionIdList());
        }
        // Role ids are added only when user info exists. The user info is looked up again here
        // rather than kept from the region step.
        if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        }
        dataParam.put("status", status);
        dataParam.put("pageNum", page);
        dataParam.put("pageSize", 10);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderOnlineListUrl, params, callBack);
    }

    /**
     * Works like queryFilteredOrders but ignores the saved filter: both flags are sent as 0 and
     * the category list is fixed to 10, 11 and 13. Region and role lists are added together only
     * when user info exists, and the page size is fixed at 10.
     */
    public static void queryOrdersByLocation(int status, int page, String location, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("handleType", 0);
        dataParam.put("createType", 0);
        List<Integer> orderTypeList = new ArrayList<>();
        orderTypeList.add(Integer.valueOf(10));
        orderTypeList.add(Integer.valueOf(11));
        orderTypeList.add(Integer.valueOf(13));
        dataParam.put("orderCategoryList", orderTypeList);
        if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("regionIdList", FmUserUtils.getUserInfo().getRegionIdList());
            dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        }
        // A null or empty location is left out rather than sent as an empty string.
        if (!TextUtils.isEmpty(location)) {
            dataParam.put("location", location);
        }
        dataParam.put("status", status);
        dataParam.put("pageNum", page);
        dataParam.put("pageSize", 10);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderOnlineListUrl, params, callBack);
    }

    /**
     * Turns the saved filter's two checked statuses into user-id fields. Any non-zero status adds
     * the UserInfoUtils account id as handlerId or createUserId, and zero adds nothing. Region
     * fallback and role handling match queryFilteredOrders, and the page size is fixed at 10.
     */
    public static void queryOrdersByUser(int status, int page, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        FmOrderListFilterBean dataFilter = OrderFilterUtils.loadFilter();
        if (dataFilter.getDoneByMeCheckedStatus() != 0) {
            dataParam.put("handlerId", UserInfoUtils.getInstance().getId());
        }
        if (dataFilter.getCreatedByMeCheckedStatus() != 0) {
            dataParam.put("createUserId", UserInfoUtils.getInstance().getId());
        }
        dataParam.put("orderCategoryList", dataFilter.getOrderTypes());
        if (!CollectionUtils.isEmpty(dataFilter.getRegionIds())) {
            dataParam.put("regionIdList", dataFilter.getRegionIds());
        } else if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("regionIdList", FmUserUtils.getUserInfo().getRegionIdList());
        }
        if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        }
        dataParam.put("status", status);
        dataParam.put("pageNum", page);
        dataParam.put("pageSize", 10);
        // roleType is "2" only when UserInfoUtils has a user whose account tag equals 7; a null
        // user or any other tag gives "1". The value is sent as a string, not a number.
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        boolean cInfo = userInfo != null && userInfo.getHkAccountTag() == 7;
        dataParam.put("roleType", cInfo ? "2" : "1");
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.commonOrderListUrl, params, callBack);
    }

    /**
     * Requests one page, size fixed at 10, of orders tied to a single QR code relation. Role and
     * region lists are added together, and only when user info exists.
     */
    public static void queryQrOrders(int status, int page, String codeId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("status", status);
        dataParam.put("pageNum", page);
        dataParam.put("pageSize", 10);
        dataParam.put("qrCodeRelation", codeId);
        if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
            dataParam.put("regionIdList", FmUserUtils.getUserInfo().getRegionIdList());
        }
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderListByQrCodeUrl, params, callBack);
    }

    /**
     * Sends the order id with the stored user's role list. The roles are omitted when no user info
     * is stored.
     */
    public static void queryOrderRoles(String id, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("orderId", id);
        if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        }
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderDetailUrl, params, callBack);
    }

    /**
     * Sends isApp as 2, as assignOrderHandler does. The phone number is included only when user
     * info exists.
     */
    public static void queryOrderPhone(String id, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("isApp", 2);
        dataParam.put("orderId", id);
        if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("phoneNumber", FmUserUtils.getUserInfo().getPhone());
        }
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.grabOrderUrl, params, callBack);
    }

    /**
     * JSON.toJSON turns the bean into a fastjson JSONObject, which implements Map, so the raw cast
     * lets its properties be merged with the user and device fields. Any userId, userName or
     * organId set on the bean is overwritten by buildUserBody when the stored user has a non-empty
     * value.
     */
    public static void forwardOrder(FmForwardRequestBean fmForwardRequestBean, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = (Map) JSON.toJSON(fmForwardRequestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.forwardOrderUrl, params, callBack);
    }

    /**
     * Uses buildDeviceBody, so only the device map is added, and any user or organ fields come
     * from the bean alone. handleOrder, finishOrder and finishPlanOrder follow the same pattern
     * with their own bean types and URLs.
     */
    public static void replyOrder(FmReplyRequestBean replyRequestBean, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = (Map) JSON.toJSON(replyRequestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildDeviceBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.replyOrderUrl, params, callBack);
    }

    /**
     * Builds the assignment fields explicitly, with isApp set to 2. The phone number is read from
     * FmUserUtils.getUserInfo() with no null check, so this call needs stored user info.
     * queryOrderPhone, by contrast, skips the field when user info is absent.
     */
    public static void assignOrderHandler(String orderId, String staffId, String staffName, String phone, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("isApp", 2);
        dataParam.put("orderId", orderId);
        dataParam.put("handlerId", staffId);
        dataParam.put("handlerName", staffName);
        dataParam.put("handlerPhone", phone);
        dataParam.put("phoneNumber", FmUserUtils.getUserInfo().getPhone());
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.assignOrderUrl, params, callBack);
    }

    public static void handleOrder(FmHandleRequestBean handleRequestBean, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = (Map) JSON.toJSON(handleRequestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildDeviceBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.handleOrderUrl, params, callBack);
    }

    public static void finishOrder(FmFinishRequestBean finishRequestBean, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = (Map) JSON.toJSON(finishRequestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildDeviceBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.finishOrderUrl, params, callBack);
    }

    public static void finishPlanOrder(FmFinishPlanOrderRequestBean finishPlanRequestBean, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = (Map) JSON.toJSON(finishPlanRequestBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildDeviceBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.finishPlanOrderUrl, params, callBack);
    }

    public static void queryOrderTypeDetail(String orderId, String orderTypeId, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        dataParam.put("orderId", orderId);
        dataParam.put("orderTypeDetailId", orderTypeId);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.changeOrderTypeDetailUrl, params, callBack);
    }

    /**
     * The int order type is sent as a JSON number under orderTypeId, alongside the region id.
     */
    public static void queryOrderTypeByRegion(int orderType, String regionId, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("orderTypeId", orderType);
        dataParam.put("regionId", regionId);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.handlerUrl, params, callBack);
    }

    /**
     * Sends the region list as a JSON array under regionList, with element fields taken from
     * fastjson's serialization of RegionlistBean. addCommunityRegions builds the same body for a
     * different URL.
     */
    public static void updateCommunityRegions(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regionList, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        dataParam.put("regionList", regionList);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.fmEquipmentUpdateSyncUrl, params, callBack);
    }

    public static void addCommunityRegions(ArrayList<UpdateRequestCommunityBean.RegionlistBean> regionList, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        dataParam.put("regionList", regionList);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.meterEquipmentUpdateSyncUrl, params, callBack);
    }

    /**
     * Paging values pass through unchanged. Unlike queryQrOrders, this adds no role or region
     * lists.
     */
    public static void queryQrPrecutList(String qrCode, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        dataParam.put("qrCodeRelation", qrCode);
        dataParam.put("pageNum", pageNum);
        dataParam.put("pageSize", pageSize);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.findForScanUrl, params, callBack);
    }

    /**
     * saveMasterData and updateMasterData serialize the same bean type the same way; they differ
     * only in the URL.
     */
    public static void saveMasterData(FmMasterDataEntryBean dataEntryBean, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = (Map) JSON.toJSON(dataEntryBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.editFacilityUrl, params, callBack);
    }

    public static void updateMasterData(FmMasterDataEntryBean dataEntryBean, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = (Map) JSON.toJSON(dataEntryBean);
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.editEquipmentUrl, params, callBack);
    }

    /**
     * Sends a status change for one scanned target. precutDetailVoList is dereferenced for its
     * target type and id, so it must not be null. buildUserBody overwrites the explicit userId,
     * organId and userName with the stored user's values where those are non-empty. phoneNumber,
     * message and viewStatus are sent as given.
     */
    public static void submitVisitRequest(String userId, String organId, String userName, String phone, String message, int viewStatus, String qrCode, FmMasterDataQrBean.PrecutDetailVoList precutDetailVoList, HttpRequestCallBack callBack) {
        Map<String, Object> dataParam = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        dataParam.put("userId", userId);
        dataParam.put("organId", organId);
        dataParam.put("userName", userName);
        dataParam.put("phoneNumber", phone);
        dataParam.put("viewStatus", Integer.valueOf(viewStatus));
        dataParam.put("message", message);
        dataParam.put("qrCodeRelation", qrCode);
        dataParam.put("targetType", precutDetailVoList.getTargetType());
        dataParam.put("targetId", precutDetailVoList.getTargetId());
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.updateStatusNewUrl, params, callBack);
    }

    /**
     * Sends the given organ id plus user fields, to the same URL as queryRegionRoleList.
     * buildUserBody replaces this organId with the stored user's organ id when that is non-empty.
     * queryOrganAlerts does the same for its own URL.
     */
    public static void queryOrganOrders(String organId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("organId", organId);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.fixCompanyUrl, params, callBack);
    }

    /**
     * The int arguments are boxed explicitly and serialize as JSON numbers. pageNum and pageSize
     * come from the caller here, not the fixed 10 used by the order list queries.
     */
    public static void queryOrderByCategory(String qrCode, int orderCategory, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("qrCodeRelation", qrCode);
        dataParam.put("orderCategory", Integer.valueOf(orderCategory));
        dataParam.put("pageNum", Integer.valueOf(pageNum));
        dataParam.put("pageSize", Integer.valueOf(pageSize));
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.inspectionRecordUrl, params, callBack);
    }

    public static void queryQrOrderPage(String qrId, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("qrCodeRelation", qrId);
        dataParam.put("pageNum", Integer.valueOf(pageNum));
        dataParam.put("pageSize", Integer.valueOf(pageSize));
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.materielPageUrl, params, callBack);
    }

    /**
     * Builds the same body as queryQrOrderPage; only the target URL differs.
     */
    public static void queryQrRegionPage(String qrId, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("qrCodeRelation", qrId);
        dataParam.put("pageNum", Integer.valueOf(pageNum));
        dataParam.put("pageSize", Integer.valueOf(pageSize));
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.fixRecordPageUrl, params, callBack);
    }

    /**
     * Sends item code, both instructor ids, QR relation, category and paging together. Each value
     * is sent as given, zero ints included.
     */
    public static void queryInstructorItems(String itemCode, int instructorItemId, int instructorId, String qrCode, int orderCategory, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("itemCode", itemCode);
        dataParam.put("instructorId", Integer.valueOf(instructorId));
        dataParam.put("instructorItemId", Integer.valueOf(instructorItemId));
        dataParam.put("qrCodeRelation", qrCode);
        dataParam.put("orderCategory", Integer.valueOf(orderCategory));
        dataParam.put("pageNum", Integer.valueOf(pageNum));
        dataParam.put("pageSize", Integer.valueOf(pageSize));
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.instructorItemPageUrl, params, callBack);
    }

    public static void queryOrganAlerts(String organId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("organId", organId);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.dictListUrl, params, callBack);
    }

    /**
     * Does nothing when the bean is null, so the callback is not called in that case. Otherwise it
     * copies the bean's fields one by one instead of serializing the whole bean, and stamps
     * locationTime with the current time in milliseconds since the epoch.
     */
    public static void submitEvaluation(FmEvaluationRequestBean evaluationRequestBean, HttpRequestCallBack callBack) {
        if (evaluationRequestBean != null) {
            Map<String, String> params = new HashMap<>();
            Map<String, Object> dataParam = new HashMap<>();
            dataParam.put("locationTime", Long.valueOf(System.currentTimeMillis()));
            // Optional parts are left out rather than sent empty: the memo when it is null or
            // empty, and each list when CollectionUtils reports it empty. For example, an empty
            // dictIdList produces no dictIdList key.
            if (!TextUtils.isEmpty(evaluationRequestBean.getOrderReviewMemo())) {
                dataParam.put("orderReviewMemo", evaluationRequestBean.getOrderReviewMemo());
            }
            dataParam.put("evaluate", evaluationRequestBean.getEvaluate());
            if (!CollectionUtils.isEmpty(evaluationRequestBean.getAttachEvaluateList())) {
                dataParam.put("attachEvaluateList", evaluationRequestBean.getAttachEvaluateList());
            }
            if (!CollectionUtils.isEmpty(evaluationRequestBean.getDictIdList())) {
                dataParam.put("dictIdList", evaluationRequestBean.getDictIdList());
            }
            // buildUserBody replaces the bean's userId, userName and organId with the stored
            // user's values where those are non-empty.
            dataParam.put("userId", evaluationRequestBean.getUserId());
            dataParam.put("userName", evaluationRequestBean.getUserName());
            dataParam.put("organId", evaluationRequestBean.getOrganId());
            dataParam.put("isApp", evaluationRequestBean.getIsApp());
            dataParam.put("phoneNumber", evaluationRequestBean.getPhoneNumber());
            dataParam.put("orderId", evaluationRequestBean.getOrderId());
            params.put("body", buildUserBody(dataParam));
            FmHttpClient.getInstance().sendRequest(ApiUrls.evaluateOrderUrl, params, callBack);
        }
    }

    /**
     * Passes an empty map, so the body has only the user fields and the device map.
     */
    public static void queryUnreadCount(HttpRequestCallBack callBack) {
        HashMap<String, Object> dataParam = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.materielClassifyUrl, params, callBack);
    }

    /**
     * The time bounds are sent as the given strings, with no parsing or checks.
     */
    public static void queryRegionOrdersByTime(ArrayList<String> regions, String fromTime, String toTime, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("regionIdList", regions);
        dataParam.put("startTime", fromTime);
        dataParam.put("endTime", toTime);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.managerFixInfoUrl, params, callBack);
    }

    /**
     * Adds personId only when UserInfoUtils has a user whose account tag is not 7. With no user,
     * or with tag 7, the request carries no personId.
     */
    public static void queryPersonOrdersByTime(ArrayList<String> regions, String fromTime, String toTime, String userId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getHkAccountTag() != 7) {
            dataParam.put("personId", userId);
        }
        dataParam.put("regionIdList", regions);
        dataParam.put("startTime", fromTime);
        dataParam.put("endTime", toTime);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.planInfoUrl, params, callBack);
    }

    /**
     * Unlike queryPersonOrdersByTime, this always puts personId into the map, whatever the account
     * tag.
     */
    public static void queryPersonRegionOrders(ArrayList<String> ids, String userId, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("personId", userId);
        dataParam.put("regionIdList", ids);
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.personFixInfoUrl, params, callBack);
    }

    /**
     * Reads region and role lists directly from FmUserUtils.getUserInfo(), so stored user info is
     * required. Paging and status come from the caller. No roleType is sent, unlike
     * queryOrdersByRoleType.
     */
    public static void queryOrdersByCategoryStatus(ArrayList<Integer> orderTypes, int status, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        ArrayList<String> regionIdList = FmUserUtils.getUserInfo().getRegionIdList();
        dataParam.put("orderCategoryList", orderTypes);
        dataParam.put("regionIdList", regionIdList);
        dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        dataParam.put("pageNum", Integer.valueOf(pageNum));
        dataParam.put("pageSize", Integer.valueOf(pageSize));
        dataParam.put("status", Integer.valueOf(status));
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderOfflineListUrl, params, callBack);
    }

    /**
     * Sends the same fields as queryOrdersByCategoryStatus plus roleType. roleType is computed as
     * in queryOrdersByUser: "2" for account tag 7, and "1" for any other tag or when UserInfoUtils
     * has no user.
     */
    public static void queryOrdersByRoleType(ArrayList<Integer> orderCategoryList, int status, int pageNum, int pageSize, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        ArrayList<String> regionIdList = FmUserUtils.getUserInfo().getRegionIdList();
        dataParam.put("orderCategoryList", orderCategoryList);
        dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        dataParam.put("regionIdList", regionIdList);
        dataParam.put("pageNum", Integer.valueOf(pageNum));
        dataParam.put("pageSize", Integer.valueOf(pageSize));
        dataParam.put("status", Integer.valueOf(status));
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        boolean cInfo = userInfo != null && userInfo.getHkAccountTag() == 7;
        dataParam.put("roleType", cInfo ? "2" : "1");
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.commonOrderOfflineListUrl, params, callBack);
    }

    /**
     * queryOrdersByCategory, queryHandledOrders and queryOrdersByLocationRole all target
     * orderOnlineRecordUrl, without status or paging. Here roleType is read from
     * UserInfoUtils.getInstance().getUserInfo() with no null check, so both that user and the
     * FmUserUtils user info must be present.
     */
    public static void queryOrdersByCategory(ArrayList<Integer> orderTypes, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        ArrayList<String> regionIdList = FmUserUtils.getUserInfo().getRegionIdList();
        dataParam.put("orderCategoryList", orderTypes);
        dataParam.put("regionIdList", regionIdList);
        dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        dataParam.put("roleType", UserInfoUtils.getInstance().getUserInfo().getHkAccountTag() == 7 ? "2" : "1");
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderOnlineRecordUrl, params, callBack);
    }

    /**
     * Applies the saved filter as queryFilteredOrders does for handleType, createType, categories
     * and the region fallback, but sends no status, page or page size.
     */
    public static void queryHandledOrders(HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        FmOrderListFilterBean dataFilter = OrderFilterUtils.loadFilter();
        dataParam.put("handleType", dataFilter.getDoneByMeCheckedStatus());
        dataParam.put("createType", dataFilter.getCreatedByMeCheckedStatus());
        dataParam.put("orderCategoryList", dataFilter.getOrderTypes());
        if (!CollectionUtils.isEmpty(dataFilter.getRegionIds())) {
            dataParam.put("regionIdList", dataFilter.getRegionIds());
        } else if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("regionIdList", FmUserUtils.getUserInfo().getRegionIdList());
        }
        // Role ids and roleType are read without null checks, even though the region step above
        // allows for missing user info. This call therefore needs both user sources populated.
        dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        dataParam.put("roleType", UserInfoUtils.getInstance().getUserInfo().getHkAccountTag() == 7 ? "2" : "1");
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderOnlineRecordUrl, params, callBack);
    }

    /**
     * Uses the same fixed filter as queryOrdersByLocation (both flags 0, categories 10, 11 and 13,
     * optional location) but sends no status or paging. It adds roleType, which requires a
     * UserInfoUtils user to be present.
     */
    public static void queryOrdersByLocationRole(String location, HttpRequestCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        Map<String, Object> dataParam = new HashMap<>();
        dataParam.put("handleType", 0);
        dataParam.put("createType", 0);
        List<Integer> orderTypeList = new ArrayList<>();
        orderTypeList.add(Integer.valueOf(10));
        orderTypeList.add(Integer.valueOf(11));
        orderTypeList.add(Integer.valueOf(13));
        dataParam.put("orderCategoryList", orderTypeList);
        if (FmUserUtils.getUserInfo() != null) {
            dataParam.put("regionIdList", FmUserUtils.getUserInfo().getRegionIdList());
            dataParam.put("roleIdList", FmUserUtils.getUserInfo().getRoleIdList());
        }
        if (!TextUtils.isEmpty(location)) {
            dataParam.put("location", location);
        }
        dataParam.put("roleType", UserInfoUtils.getInstance().getUserInfo().getHkAccountTag() == 7 ? "2" : "1");
        params.put("body", buildUserBody(dataParam));
        FmHttpClient.getInstance().sendRequest(ApiUrls.orderOnlineRecordUrl, params, callBack);
    }
}
