/*
 * Caches the reason list per organization in the fixed offline path "crm/getreason/list". The
 * apiKey is ignored and the request's organId is the file name. The static helpers use the
 * logged-in user's saas id as the file name, so they reach the same file that
 * urlUpdataAndSaveCacheByKey wrote whenever the request's organId equals that id.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class ReasonListCacheDao extends BaseCacheProxy implements JsonDBProxy {


    @Override
    public String urlGetCacheByKey(String apiKey, RequestParams params, String defaultResult) {
        String value = null;
        // A roles value of exactly "1" always gives null, which forces a cache miss. A missing
        // roles field is null and is not "1", so it still reads the file.
        String roles = LongForDBContext.getParamsValue(params, "roles");
        if (!"1".equals(roles)) {
            String parentPath = FileUtils.getOfflinePath("crm/getreason/list");
            String organId = LongForDBContext.getParamsValue(params, "organId");
            if (!TextUtils.isEmpty(organId)) {
                value = FileUtils.readFile(new String[]{parentPath}, organId);
            }
        }
        return value;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String apiKey, RequestParams params, String defaultResult) {
        // The write result is not checked, and the method returns null in every case, even when
        // the write succeeds.
        String organId = LongForDBContext.getParamsValue(params, "organId");
        if (!TextUtils.isEmpty(organId)) {
            String parentPath = FileUtils.getOfflinePath("crm/getreason/list");
            FileUtils.writeFile(new String[]{parentPath}, organId, defaultResult);
        }
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String apiKey) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String apiKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String apiKey, String defaultResult) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String apiKey) {
        // apiKey is only checked for emptiness; the cleared path never depends on it.
        if (apiKey == null || TextUtils.isEmpty(apiKey)) {
            return null;
        }
        // Nothing is cleared unless a CRM user id is present. When it is, the in-memory
        // ReasonCache is cleared first and then the file path, so neither copy is left behind.
        String userId = UserUtils.getInstance().getCrmUserId();
        if (userId != null && !TextUtils.isEmpty(userId)) {
            String parentPath = FileUtils.getOfflinePath("crm/getreason/list");
            ReasonCache.clearReasonCache();
            FileUtils.deleteFile(new String[]{parentPath});
        }
        return null;
    }


    /**
     * 取数
     */
    public static String readReasonList() {
        String parentPath = FileUtils.getOfflinePath("crm/getreason/list");
        // Takes the organId from the current user's CRM saas bean rather than from a request.
        String organId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        return FileUtils.readFile(new String[]{parentPath}, organId);
    }

    /**
     * 清空
     */
    public static void deleteReasonList() {
        String parentPath = FileUtils.getOfflinePath("crm/getreason/list");
        String organId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        // Unlike packageDeleteCacheByKey, this passes the organId name, so it targets only the
        // current organization's file.
        FileUtils.deleteFile(new String[]{parentPath}, organId);
    }
}
