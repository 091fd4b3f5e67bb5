/*
 * Caches task-list API responses as files, one directory per role: sc/apiCache/manager or
 * sc/apiCache/staff. It can save one page, read every saved page back, or delete the whole
 * directory.
 */
package com.calsalia.sc.offline;

import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.List;

public class ScTaskListCacheDao {
    
    /**
     * Each save makes a file named by the current yyyyMMddHHmmss time followed by the page number.
     * For example, page 3 saved at 14:05:09 gets a name ending in 1405093.
     */
    public static boolean saveCacheDataByPageNum(boolean isManager, int pageNum, String result) {
        
        String path;
        if (isManager) {
            path = FileUtils.getOfflinePath("sc/apiCache/manager");
        } else {
            path = FileUtils.getOfflinePath("sc/apiCache/staff");
        }
        String date = TimeUtils.getDate("yyyyMMddHHmmss");
        return FileUtils.writeFile(new String[]{
                path
        }, date + pageNum, result);
    }


    /**
     * Reads every file in the role's directory; an absent or empty result becomes null, so callers
     * test for null rather than for an empty list.
     */
    public static List<String> getCacheData(boolean isManager) {
        String path;
        if (isManager) {
            path = FileUtils.getOfflinePath("sc/apiCache/manager");
        } else {
            path = FileUtils.getOfflinePath("sc/apiCache/staff");
        }
        List<String> messages = FileUtils.readFile(new String[]{
                path
        });

        if (messages == null || messages.isEmpty()) {
            return null;
        } else {
            return messages;
        }
    }

    /**
     * Passes the role's whole cache directory to FileUtils.deleteFile, so every page saved there
     * is targeted at once.
     */
    public static void deleteCacheData(boolean isManager) {
        String path;
        if (isManager) {
            path = FileUtils.getOfflinePath("sc/apiCache/manager");
        } else {
            path = FileUtils.getOfflinePath("sc/apiCache/staff");
        }
        FileUtils.deleteFile(new String[]{
                path
        });

    }
}
