/*
 * Caches repair company data per organisation under fm/fixcompany: processResult stores each
 * response in a file named after the request's organId, and processRequest returns that file's
 * content in place of the content argument.
 */
package com.calsalia.fm.cache;

import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.util.List;

/**
 * 按组织保存维修公司离线数据
 */
public class FixCompanyStore extends OfflineDataSource implements RequestProcessor {

    private static String fixCompanyPath() {
        return FileUtils.getOfflinePath("fm/fixcompany");
    }

    /**
     * 获取离线文件名列表
     */
    public static List<String> listFixCompanyFileNames() {
        List<String> filenames = FileUtils.readFileName(new String[]{fixCompanyPath()});
        // No files and a failed listing both come back as null.
        if (filenames == null || filenames.isEmpty()) {
            return null;
        }
        return filenames;
    }

    @Override
    public String processRequest(String service, RequestParams params, String content) {
        String organId = RequestHelper.getParam(params, "organId");
        content = FileUtils.readFile(new String[]{fixCompanyPath()}, organId);
        return content;
    }

    @Override
    public String processResult(String service, RequestParams params, String content) {
        String organId = RequestHelper.getParam(params, "organId");
        // Whether the write succeeded is not checked; the response is passed through either way.
        FileUtils.writeFile(new String[]{fixCompanyPath()}, organId, content);
        return content;
    }
}
