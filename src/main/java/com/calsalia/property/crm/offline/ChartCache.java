/*
 * Caches chart JSON under the offline "crm/chart" location, one entry for managers and one for
 * employees.
 */
package com.calsalia.property.crm.offline;

import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * 图表缓存
 */
public class ChartCache {
    public static boolean saveChart(boolean isManager,String chartJson) {
        String path = FileUtils.getOfflinePath("crm/chart");
        // The flag picks the entry, so manager and employee charts never overwrite each other.
        String key = isManager?"managerChart":"employeeChart";
        return FileUtils.writeFile(new String[]{path}, key, chartJson);
    }

    public static String loadChart(boolean isManager) {
        String path = FileUtils.getOfflinePath("crm/chart");
        String key = isManager?"managerChart":"employeeChart";
        String result = FileUtils.readFile(new String[]{path}, key);
        // Both branches yield result, so this returns the read value unchanged.
        return result == null ? null : result;
    }
}
