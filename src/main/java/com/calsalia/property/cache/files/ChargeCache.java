/*
 * Stores each job's charge list as a JSON array, one file per job ID, in a directory derived from
 * the charge-price API path. saveJobCharges and loadJobCharges use the same directory, so whatever
 * one writes the other reads back.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

/**
 * 工单收费信息缓存（按工单ID存储）
 */
public class ChargeCache {

    private String chargeKeySource = UrlConfig.WainApiPaths.getJobListPriceCache;
    /**
     * Directory name for every read, write and delete in this class; it is fixed for the life of
     * the instance.
     */
    private String dbKey = LongForDBContext.urlGetDBKey(chargeKeySource);

    // 保存集合（add为空时删除缓存）
    public void saveJobCharges(String jobId, List<JobChargeInfo> add) {
        if (TextUtils.isEmpty(jobId))
            return;

        if (add == null || add.isEmpty()) {
            FileUtils.deleteFile(new String[]{dbKey}, jobId);
        } else {
            String text = JSON.toJSONString(add);
            if (!TextUtils.isEmpty(text))
                FileUtils.writeFile(new String[]{dbKey}, jobId, text);
        }
    }

    // 加载集合
    public List<JobChargeInfo> loadJobCharges(String jobId) {
        if (TextUtils.isEmpty(jobId))
            return null;

        // A missing file or empty text gives null rather than an empty list, so callers must check
        // for null.
        String text = FileUtils.readFile(new String[]{dbKey}, jobId);
        if (!TextUtils.isEmpty(text))
            return JSON.parseArray(text, JobChargeInfo.class);
        return null;
    }

}
