/*
 * Caches equipment data per region: the result hook writes each response to a file named by the
 * regionId parameter in fm/offline/equipment, and the request hook reads the same file back,
 * ignoring the content passed in.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class EquipmentStore extends OfflineDataSource implements RequestProcessor {

    /**
     * Resolved once when the store is created, not on each call.
     */
    private String equipmentPath = FileUtils.getOfflinePath("fm/offline/equipment");

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        String regionId = RequestHelper.getParam(params,"regionId");
        content = FileUtils.readFile(new String[]{equipmentPath}, regionId);
        return content;
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        String regionId = RequestHelper.getParam(params,"regionId");
        FileUtils.writeFile(new String[]{equipmentPath}, regionId, content);

        return content;
    }
}
