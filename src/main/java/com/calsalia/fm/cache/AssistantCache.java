/*
 * Caches one fixed response for offline use. processRequest reads the file named selectassistant
 * in the fm/fmordertype/gethandler offline directory, and processResult overwrites that same file
 * with each fresh result. The url and params are ignored, so every request handled here shares one
 * stored text.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class AssistantCache extends OfflineDataSource implements RequestProcessor {

    private static String assistantPath() {
        return FileUtils.getOfflinePath("fm/fmordertype/gethandler");
    }

    @Override
    public String processRequest(String url, RequestParams params,String defaultResp) {
        String response = FileUtils.readFile(new String[]{assistantPath()}, "selectassistant");
        return response;
    }

    @Override
    public String processResult(String url, RequestParams params, String resultString) {
        boolean isSave = FileUtils.writeFile(new String[]{assistantPath()},"selectassistant",resultString);
        // A failed write makes this return null, even though the fresh text itself was valid.
        return isSave ? resultString : null;
    }

}
