/*
 * Saves and loads one cached statistics response as a file in the offline statistics folder, one
 * file per role: managerStatistics for managers and employeeStatistics otherwise. A save and a
 * later read with the same flag use the same file.
 */
package com.calsalia.sc.offline;

import com.selvevio.plugin.common.library.constants.OfflinePathConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;

public class ScStatisticsDao {
    
    /**
     * Returns FileUtils.writeFile's result, whether the write succeeded.
     */
    public static boolean saveCacheData(boolean isManager, String result) {
        String offlinePath = FileUtils.getOfflinePath(OfflinePathConstant.OFFLINE_STATISTICS_DATA);
        String fileName = isManager ? "managerStatistics" : "employeeStatistics";
        return FileUtils.writeFile(new String[]{
            offlinePath
        }, fileName, result);
    }

    public static String getCacheData(boolean isManager) {
        String offlinePath = FileUtils.getOfflinePath(OfflinePathConstant.OFFLINE_STATISTICS_DATA);
        String fileName = isManager ? "managerStatistics" : "employeeStatistics";
        String scCache = FileUtils.readFile(new String[]{
            offlinePath
        }, fileName);
        
        // A missing cache comes back as null; both branches return readFile's value unchanged.
        if (scCache == null) {
            return null;
        } else {
            return scCache;
        }
    }
    
}
