/*
 * Caches the repair reason categories in one fixed file, reasoncategory, under
 * fm/offline/fixordertype; every request reads that file and every response overwrites it,
 * whatever the parameters.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class FixOrderTypeStore extends OfflineDataSource implements RequestProcessor {

    /**
     * Resolved once per instance, at construction.
     */
    private String fixOrderTypePath = FileUtils.getOfflinePath("fm/offline/fixordertype");

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        content = FileUtils.readFile(new String[]{fixOrderTypePath}, "reasoncategory");
        return content;
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        FileUtils.writeFile(new String[]{fixOrderTypePath}, "reasoncategory", content);
        return content;
    }
}
