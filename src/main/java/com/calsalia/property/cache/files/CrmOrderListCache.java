/*
 * Caches CRM work-order list pages as raw JSON files whose path comes from the request parameters:
 * category, sort rule and job state, then an optional location segment, with the page number as
 * the file name. urlGetCacheByKey and urlUpdataAndSaveCacheByKey build that path the same way, so
 * a page saved for one parameter set is found only by a read with the same set.
 * packageDeleteCacheByKey removes a directory keyed by the given key and the current CRM user. The
 * remaining interface methods return null without touching files.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * Crm 工单列表数据缓存
 */
public class CrmOrderListCache extends BaseCacheProxy implements JsonDBProxy {

    @Override
    public String urlGetCacheByKey(String urlSource, RequestParams httpParams,
                                   String urlKey) {
        // The layout is the offline root crm/order/list, then typeIndex, orderByRule, myJobState
        // and an optional location, with pageNo as the file name. It must match the save method
        // exactly.
        String jobListPath = FileUtils.getOfflinePath("crm/order/list");
        String typeIndex = LongForDBContext.getParamsValue(httpParams,
                "typeIndex");
        String orderByRule = LongForDBContext.getParamsValue(httpParams, "orderByRule");
        String myJobState = LongForDBContext.getParamsValue(httpParams,
                "myJobState");
        String pageNum = LongForDBContext.getParamsValue(httpParams, "pageNo");
        String communityId = LongForDBContext.getParamsValue(httpParams,
                "communityId");
        String buildId = LongForDBContext.getParamsValue(httpParams, "buildId");
        String roomId = LongForDBContext.getParamsValue(httpParams, "roomId");
        String reason1IdStr = LongForDBContext.getParamsValue(httpParams,
                "reason1Id");

        // The location joins the non-empty IDs with no separator, in the fixed order community,
        // building, room, reason. For example communityId "12", no buildId and roomId "5" give
        // "125". A missing ID is left out rather than holding a place.
        StringBuffer tempLocation = new StringBuffer();
        if (communityId != null && !TextUtils.isEmpty(communityId)) {
            tempLocation.append(communityId);
        }
        if (buildId != null && !TextUtils.isEmpty(buildId)) {
            tempLocation.append(buildId);
        }
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
            tempLocation.append(roomId);
        }
        if (reason1IdStr != null && !TextUtils.isEmpty(reason1IdStr)) {
            tempLocation.append(reason1IdStr);
        }
        String location = tempLocation.toString();
        // 分类，排序，工单状态分为有地址和没有地址两种情况
        String json;
        // With no location, the page sits directly under the state directory instead of one level
        // deeper. Filtered and unfiltered lists therefore never share a file.
        if (location == null || TextUtils.isEmpty(location)) {
            json = FileUtils
                    .readFile(new String[]{jobListPath, typeIndex,
                            orderByRule, myJobState}, pageNum);

        } else {
            json = FileUtils
                    .readFile(new String[]{jobListPath, typeIndex,
                            orderByRule, myJobState, location}, pageNum);
        }

        return json;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlSource,
                                             RequestParams httpParams, String json) {
        String jobListPath = FileUtils.getOfflinePath("crm/order/list");
        String typeIndex = LongForDBContext.getParamsValue(httpParams,
                "typeIndex");
        String orderByRule = LongForDBContext.getParamsValue(httpParams, "orderByRule");
        String myJobState = LongForDBContext.getParamsValue(httpParams,
                "myJobState");
        String pageNum = LongForDBContext.getParamsValue(httpParams, "pageNo");
        String communityId = LongForDBContext.getParamsValue(httpParams,
                "communityId");
        String buildId = LongForDBContext.getParamsValue(httpParams, "buildId");
        String roomId = LongForDBContext.getParamsValue(httpParams, "roomId");
        String reason1IdStr = LongForDBContext.getParamsValue(httpParams,
                "reason1Id");

        // This repeats the key derivation of the read path. Changing the order or the set of IDs
        // here without doing the same there would make saved pages unreadable.
        StringBuffer tempLocation = new StringBuffer();
        if (communityId != null && !TextUtils.isEmpty(communityId)) {
            tempLocation.append(communityId);
        }
        if (buildId != null && !TextUtils.isEmpty(buildId)) {
            tempLocation.append(buildId);
        }
        if (roomId != null && !TextUtils.isEmpty(roomId)) {
            tempLocation.append(roomId);
        }
        if (reason1IdStr != null && !TextUtils.isEmpty(reason1IdStr)) {
            tempLocation.append(reason1IdStr);
        }
        String location = tempLocation.toString();
        if (location == null || TextUtils.isEmpty(location)) {
            FileUtils.writeFile(new String[]{jobListPath, typeIndex,
                    orderByRule, myJobState}, pageNum, json);
        } else {
            FileUtils.writeFile(new String[]{jobListPath, typeIndex,
                    orderByRule, myJobState, location}, pageNum, json);
        }
        // Returns null whether or not the write succeeded, so callers cannot learn the outcome
        // from this value.
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String urlSource) {

        return null;
    }

    @Override
    public String packageGetCacheByKey(String urlKey) {

        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String urlKey, String json) {

        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String urlKey) {
        // The key and the current CRM user ID must both be non-empty, or nothing is deleted. The
        // whole urlKey/userId directory is removed, not a single page.
        if (!TextUtils.isEmpty(urlKey)) {
            UserUtils userUtils = UserUtils.getInstance();
            String userId = userUtils.getCrmUserId();
            if (userId != null && !TextUtils.isEmpty(userId)) {
                FileUtils.deleteFile(new String[]{urlKey, userId});
            }
        }

        return null;
    }

}
