/*
 * Saves and reads one chart JSON string per account kind in the offline folder qm/apiCache/chart,
 * under the key managerChart or employeeChart.
 */
package com.calsalia.quality.newquality.cache;

import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * 描述: 工作统计缓存
 */
public class ChartCache {
    public static boolean saveChart(boolean isHKAccount, String value) {
        String filePath = FileUtils.getOfflinePath("qm/apiCache/chart");
        // The key depends only on isHKAccount, so a chart saved with one flag is read back only
        // with the same flag.
        String key = isHKAccount ? "managerChart" : "employeeChart";
        return FileUtils.writeFile(new String[]{filePath}, key, value);
    }

    public static String readChart(boolean isHKAccount) {
        String filePath = FileUtils.getOfflinePath("qm/apiCache/chart");
        String key = isHKAccount ? "managerChart" : "employeeChart";
        String value = FileUtils.readFile(new String[]{filePath}, key);
        if (value != null) {
            return value;
        } else {
            return null;
        }
    }
}
