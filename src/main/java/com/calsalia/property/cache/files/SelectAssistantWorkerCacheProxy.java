/*
 * Caches assistant worker selection responses under the offline
 * "crm/select_assisting_worker/getworker" directory, always in a file named "selectassistant". The
 * subdirectory is built from the request parameters, and the key argument is not used. Read and
 * save build that subdirectory in the same way, so a read finds what a save with the same
 * parameters wrote; any change to one method's key building must be made in the other too. When
 * every parameter is empty, the file sits directly in the base directory.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.calsalia.property.cache.beans.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class SelectAssistantWorkerCacheProxy extends BaseCacheProxy implements JsonDBProxy{

    /**
     * The path is resolved on each use, so it follows the current user.
     */
    private static String offlinePath() {
        // Resolved on every call rather than stored, so each use gets the current offline path.
        return FileUtils.getOfflinePath("crm/select_assisting_worker/getworker");
    }

    @Override
    public String urlGetCacheByKey(String key,RequestParams requestParams,String body) {
        String jobId = LongForDBContext.getParamsValue(requestParams, "jobId");
        String doRoles = LongForDBContext.getParamsValue(requestParams, "doRoles");
        String reasonId = LongForDBContext.getParamsValue(requestParams, "reasonId");
        String type = LongForDBContext.getParamsValue(requestParams, "type");
        String beCommunityId = LongForDBContext.getParamsValue(requestParams, "beCommunityId");
        String dicValue = LongForDBContext.getParamsValue(requestParams, "dicValue");
        String fromPage = LongForDBContext.getParamsValue(requestParams, "fromPage");
        // The non-empty values of jobId, doRoles, reasonId, type, beCommunityId, dicValue and
        // fromPage are concatenated in that order with no separator. For example, jobId "12" and
        // type "A" give the subdirectory "12A".
        StringBuilder builder = new StringBuilder();
        if (jobId != null && !TextUtils.isEmpty(jobId)) {
            builder.append(jobId);
        }
        if (doRoles != null && !TextUtils.isEmpty(doRoles)) {
            builder.append(doRoles);
        }
        if (reasonId != null && !TextUtils.isEmpty(reasonId)) {
            builder.append(reasonId);
        }
        if (type != null && !TextUtils.isEmpty(type)) {
            builder.append(type);
        }
        if (beCommunityId != null && !TextUtils.isEmpty(beCommunityId)) {
            builder.append(beCommunityId);
        }
        if (dicValue != null && !TextUtils.isEmpty(dicValue)) {
            builder.append(dicValue);
        }
        if (fromPage != null && !TextUtils.isEmpty(fromPage)) {
            builder.append(fromPage);
        }
        String id = builder.toString();
        // A non-empty combined id picks its own subdirectory; otherwise the shared base-directory
        // file is read.
        return id != null && !TextUtils.isEmpty(id) ? FileUtils.readFile(new String[]{offlinePath(), id}, "selectassistant") : FileUtils.readFile(new String[]{offlinePath()}, "selectassistant");
    }

    @Override
    public String packageGetCacheByKey(String cacheValue) {
        return null;
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String key,RequestParams requestParams,String body) {
        String jobId = LongForDBContext.getParamsValue(requestParams, "jobId");
        String doRoles = LongForDBContext.getParamsValue(requestParams, "doRoles");
        String reasonId = LongForDBContext.getParamsValue(requestParams, "reasonId");
        String type = LongForDBContext.getParamsValue(requestParams, "type");
        String beCommunityId = LongForDBContext.getParamsValue(requestParams, "beCommunityId");
        String dicValue = LongForDBContext.getParamsValue(requestParams, "dicValue");
        String fromPage = LongForDBContext.getParamsValue(requestParams, "fromPage");
        // Must match the key built in urlGetCacheByKey: same parameters, same order, same empty
        // checks.
        StringBuilder builder = new StringBuilder();
        if (jobId != null && !TextUtils.isEmpty(jobId)) {
            builder.append(jobId);
        }
        if (doRoles != null && !TextUtils.isEmpty(doRoles)) {
            builder.append(doRoles);
        }
        if (reasonId != null && !TextUtils.isEmpty(reasonId)) {
            builder.append(reasonId);
        }
        if (type != null && !TextUtils.isEmpty(type)) {
            builder.append(type);
        }
        if (beCommunityId != null && !TextUtils.isEmpty(beCommunityId)) {
            builder.append(beCommunityId);
        }
        if (dicValue != null && !TextUtils.isEmpty(dicValue)) {
            builder.append(dicValue);
        }
        if (fromPage != null && !TextUtils.isEmpty(fromPage)) {
            builder.append(fromPage);
        }
        String id = builder.toString();
        if (id != null && !TextUtils.isEmpty(id)) {
            FileUtils.writeFile(new String[]{offlinePath(), id}, "selectassistant", body);
        } else {
            FileUtils.writeFile(new String[]{offlinePath()}, "selectassistant", body);
        }

        // Returns null after writing, unlike the other proxies, which return the saved body.
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String body, String cacheValue) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String cacheDir) {
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String cacheDir) {
        return null;
    }
}
