/*
 * Caches the evaluation rule dictionary in one fixed file, fmEvaluationRuler, under
 * fm/offline/getDictList; the request hook serves that file and the result hook stores each
 * response in it, with no request parameters involved.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

public class DictStore extends OfflineDataSource implements RequestProcessor {
    private static String dictPath() {
        return FileUtils.getOfflinePath("fm/offline/getDictList");
    }

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        String json = FileUtils.readFile(new String[]{dictPath()}, "fmEvaluationRuler");
        if (json == null) {
            return null;
        }
        return json;
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        boolean success = FileUtils.writeFile(new String[]{dictPath()}, "fmEvaluationRuler", content);
        // Unlike most stores here, a failed write makes the hook return null instead of the
        // response.
        if (!success) {
            return null;
        }
        return content;
    }
}
