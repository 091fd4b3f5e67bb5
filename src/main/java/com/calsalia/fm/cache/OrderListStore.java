/*
 * Caches order list pages on disk, one file per page, in a directory path built from userId, the
 * service name, orderCategory and status, with pageNum as the file name. Both hooks need all four
 * parameters and return null without touching any file when one is missing or empty.
 */
package com.calsalia.fm.cache;

import android.text.TextUtils;

import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

/**
 * Implements RequestProcessor directly and does not extend OfflineDataSource, unlike the other
 * RequestProcessor stores.
 */
public class OrderListStore implements RequestProcessor {

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        String userId = RequestHelper.getParam(params, "userId");
        String orderCategory = RequestHelper.getParam(params, "orderCategory");
        String status = RequestHelper.getParam(params, "status");
        String pageNum = RequestHelper.getParam(params, "pageNum");
        if (userId == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        if (orderCategory == null || TextUtils.isEmpty(orderCategory)) {
            return null;
        }
        if (status == null || TextUtils.isEmpty(status)) {
            return null;
        }
        if (pageNum == null || TextUtils.isEmpty(pageNum)) {
            return null;
        }
        // The raw values form the path, not FileUtils.getOfflinePath; e.g. userId u1,
        // orderCategory 1, status 2 and pageNum 3 read file 3 under u1, the service name, 1 and 2.
        String json = FileUtils.readFile(new String[]{userId, service, orderCategory, status}, pageNum);
        if (json == null) {
            return null;
        }
        return json;
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        String userId = RequestHelper.getParam(params, "userId");
        String orderCategory = RequestHelper.getParam(params, "orderCategory");
        String status = RequestHelper.getParam(params, "status");
        String pageNum = RequestHelper.getParam(params, "pageNum");
        if (userId == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        if (orderCategory == null || TextUtils.isEmpty(orderCategory)) {
            return null;
        }
        if (status == null || TextUtils.isEmpty(status)) {
            return null;
        }
        if (pageNum == null || TextUtils.isEmpty(pageNum)) {
            return null;
        }
        boolean success = FileUtils.writeFile(new String[]{userId, service, orderCategory, status}, pageNum, content);

        // A failed write returns null, so the caller gets null instead of the fresh content.
        if (!success) {
            return null;
        }
        return content;
    }
}
