/*
 * Persists, for each work order, its list of elevator add, fix and replace entries as one JSON
 * array in a file named by orderId under dbKey. Saving overwrites that file, loading parses it
 * back, and deleting removes it. getInstance hands out one lazily created shared instance.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要缓存的电梯新增、修复、更换 列表
 */
public class LiftFixChangeCache {

    /**
     * Created on the first getInstance call. The constructor is public, but every instance derives
     * the same dbKey and so works on the same files.
     */
    private static LiftFixChangeCache instance;

    private String sourceKey;

    private String dbKey;

    public LiftFixChangeCache() {
        sourceKey = UrlConfig.LiftApiPaths.addFaultParts;
        dbKey = LongForDBContext.urlGetDBKey(sourceKey);
    }

    public static LiftFixChangeCache getInstance() {
        if (instance == null) {
            instance = new LiftFixChangeCache();
        }
        return instance;
    }

    /**
     * 保存 Bean
     */
    public boolean saveFixChanges(String orderId, List<OrderLiftFixChangeVoListEntity> fixChanges) {
        // An empty orderId or an empty list returns false without writing, so saving an empty list
        // leaves the old file in place; deleteFixChanges is what clears it.
        if (TextUtils.isEmpty(orderId) || fixChanges == null || fixChanges.isEmpty()) return false;
        String fixChangesStr = JSON.toJSONString(fixChanges);
        if (TextUtils.isEmpty(fixChangesStr)) return false;
        return FileUtils.writeFile(new String[]{dbKey}, orderId, fixChangesStr);
    }

    /**
     * 获取对应工单未保存或未提交的 新增、修复、更换 列表
     */
    public List<OrderLiftFixChangeVoListEntity> loadFixChanges(String orderId) {
        List<OrderLiftFixChangeVoListEntity> fixChanges = new ArrayList<>();
        // An empty orderId or a missing file yields an empty list rather than null.
        if (TextUtils.isEmpty(orderId)) return fixChanges;
        String fixChangesStr = FileUtils.readFile(new String[]{dbKey}, orderId);
        if (!TextUtils.isEmpty(fixChangesStr)) {
            fixChanges = JSON.parseArray(fixChangesStr, OrderLiftFixChangeVoListEntity.class);
        }
        return fixChanges;
    }

    /**
     * 清空缓存
     */
    public boolean deleteFixChanges(String orderId) {
        if (TextUtils.isEmpty(orderId)) return false;
        return FileUtils.deleteFile(new String[]{dbKey}, orderId);
    }
}
