/*
 * Caches group data per region under fm/offline/group: the result hook writes the response to a
 * file named by regionId, and the request hook returns that file's content for the same regionId.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class GroupStore extends OfflineDataSource implements RequestProcessor {

    /**
     * Computed once when the store is constructed and reused by both hooks.
     */
    private String groupPath = FileUtils.getOfflinePath("fm/offline/group");

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        String regionId = RequestHelper.getParam(params, "regionId");
        content = FileUtils.readFile(new String[]{groupPath}, regionId);
        return content;
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        String regionId = RequestHelper.getParam(params, "regionId");
        FileUtils.writeFile(new String[]{groupPath}, regionId, content);
        return content;
    }
}
