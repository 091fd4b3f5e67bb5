/*
 * Caches basic data per region on disk: processResult writes each server response into the
 * fm/basic offline directory under a file named by the request's regionId, and processRequest
 * returns that file's content for the same regionId, ignoring the json passed in.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

public class BasicDataStore extends OfflineDataSource implements RequestProcessor {

    /**
     * Resolved on each use, so it follows the current user.
     */
    private static String basicPath() {
        return FileUtils.getOfflinePath("fm/basic");
    }

    /**
     * 获取离线文件名列表
     */
    public static List<String> listBasicFileNames() {
        List<String> filenames = FileUtils.readFileName(new String[]{basicPath()});
        // An empty directory is reported as null, the same as a failed listing, so callers need
        // only a null check.
        if (filenames == null || filenames.isEmpty()) {
            return null;
        }
        return filenames;
    }

    @Override
    public String processRequest(String url, RequestParams params, String json) {
        String regionId = RequestHelper.getParam(params, "regionId");
        json = FileUtils.readFile(new String[]{basicPath()}, regionId);
        return json;
    }

    @Override
    public String processResult(String url, RequestParams params, String json) {
        String regionId = RequestHelper.getParam(params, "regionId");
        // The write result is not checked, and the response is passed on unchanged either way.
        FileUtils.writeFile(new String[]{basicPath()}, regionId, json);
        return json;
    }
}
