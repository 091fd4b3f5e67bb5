/*
 * Stores the material catalogue JSON as a file named "materialList" under the offline
 * "crm/material" path, and reads it back as the catalogue's data bean.
 */
package com.taldabex.commonbiz.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.selvevio.plugin.common.library.utils.FileUtils;

public class CrmMaterialCache {

    public static boolean saveMaterialList(String jsonString) {
        return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("crm/material")}, "materialList", jsonString);
    }

    /**
     * Returns null when the text read is null or empty; otherwise fastjson maps the JSON onto
     * DataBean.
     */
    public static CrmMaterialCategoryBean.DataBean loadMaterialList() {
        String list = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("crm/material")},"materialList");
        if (TextUtils.isEmpty(list)) {
            return null;
        }
        return JSON.parseObject(list, CrmMaterialCategoryBean.DataBean.class);
    }

    public static boolean deleteMaterialList() {
        return FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("crm/material")},"materialList");
    }
}
