/*
 * Stores building data as text per community under the offline "crm/build" location through
 * FileUtils, keyed by community id. Each method resolves that path again on every call. Reads turn
 * empty results into null, so callers test only for null.
 */
package com.calsalia.property.crm.offline;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

public class BuildCache {

    /**
     * 将一个小区的楼栋信息保存到本地
     *
     * @param communityId 小区id
     * @param buildStr    楼栋信息
     * @return 是否保存成功
     */
    public static boolean saveBuild(String communityId, String buildStr) {
        boolean result = false;
        // Empty or null text is not written and reports false.
        if (!TextUtils.isEmpty(buildStr)) {
            result = FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("crm/build")}, communityId,
                    buildStr);
        }
        return result;
    }

    /**
     * 读出所有的楼栋
     *
     * @return 所有楼栋数据，没有时返回null
     */
    public static List<String> loadAllBuilds() {
        List<String> result = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("crm/build")});
        // An empty list is normalized to null, matching the documented contract.
        if (result != null && !result.isEmpty()) {
            return result;
        }
        return null;
    }

    /**
     * 读出某个小区的楼栋
     *
     * @param communityId 小区id
     * @return 对应的楼栋数据
     */
    public static String loadBuild(String communityId) {
        String result = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("crm/build")}, communityId);
        // Empty text is reported as null.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return null;
    }

    /**
     * 清除所有的楼栋缓存
     */
    public static void clearBuilds() {
        // Removes the whole "crm/build" location, covering every community.
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("crm/build")});
    }
}
