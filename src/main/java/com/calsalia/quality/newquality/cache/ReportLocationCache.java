/*
 * Stores one ReportLocationBean per key as JSON in the offline folder qm/ReportLocation; a blank
 * read returns null, and saving skips a null bean or empty JSON.
 */
package com.calsalia.quality.newquality.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.ReportLocationBean;
import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * 描述: 上报位置的本地存储
 */
public class ReportLocationCache {

    public static ReportLocationBean readReportLocation(String key) {
        String json = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm/ReportLocation")}, key);
        // A missing or blank entry returns null without being parsed.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ReportLocationBean reportLocationBean = JSON.parseObject(json, ReportLocationBean.class);
        return reportLocationBean;
    }

    public static void saveReportLocation(String key, ReportLocationBean reportLocationBean) {
        String filePath = FileUtils.getOfflinePath("qm/ReportLocation");
        if (reportLocationBean == null) {
            return;
        }
        String saveJson = JSON.toJSONString(reportLocationBean);
        if (TextUtils.isEmpty(saveJson)) {
            return;
        }

        // Writing under an existing key replaces the stored location for that key.
        FileUtils.writeFile(new String[]{filePath}, key, saveJson);
    }
}
