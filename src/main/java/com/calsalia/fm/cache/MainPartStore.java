/*
 * Caches main part data in one fixed file, mainpart, under fm/offline/mainpart; reads and writes
 * ignore the request parameters, so every request shares one cached response.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class MainPartStore extends OfflineDataSource implements RequestProcessor {
    private String mainPartPath = FileUtils.getOfflinePath("fm/offline/mainpart");

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        return FileUtils.readFile(new String[]{mainPartPath}, "mainpart");
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        // The write result is ignored, and the content is returned unchanged.
        FileUtils.writeFile(new String[]{mainPartPath}, "mainpart", content);
        return content;
    }
}
