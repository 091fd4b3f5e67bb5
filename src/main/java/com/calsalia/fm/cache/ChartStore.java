/*
 * Saves and loads chart statistics JSON in fm/offline/chart, one file per role and metric; both
 * methods build the key the same way, so a load finds what a save with equal arguments wrote.
 */
package com.calsalia.fm.cache;

import com.selvevio.plugin.common.library.utils.FileUtils;

public class ChartStore {

    /**
     * 根据经理/员工身份与指标保存图表统计json数据
     */
    public static boolean saveChartData(boolean isManager, int econometrics, String json) {
        String chartPath = FileUtils.getOfflinePath("fm/offline/chart");
        String key = isManager ? "manager" : "employee";
        // The metric number is appended to the role, e.g. isManager true and econometrics 2 give
        // the file name manager2.
        key += econometrics;
        return FileUtils.writeFile(new String[]{chartPath}, key, json);
    }

    /**
     * 根据经理/员工身份与指标加载离线图表统计json数据
     */
    public static String loadChartData(boolean isManager, int econometrics) {
        String chartPath = FileUtils.getOfflinePath("fm/offline/chart");
        String key = isManager ? "manager" : "employee";
        key += econometrics;
        String json = FileUtils.readFile(new String[]{chartPath}, key);
        if (json == null) {
            return null;
        }
        return json;
    }
}
