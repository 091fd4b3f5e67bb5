/*
 * Keeps up to five recently used material tags per user in the JSON file "crmMaterialTag", inside
 * a directory named by the user id. Loading drops entries that have no name or were saved more
 * than a week ago. Saving loads that filtered list, removes any tag with the same name, trims it,
 * puts the new tag first with the current time and writes the whole list back. saveTag depends on
 * loadTags having refreshed dirPath just before it writes.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.crm.bean.CrmMaterialTagBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 从工卡提交常用物资标签缓存(已经过了一周时间的数据不返回)
 * <p>
 * FileName: MaterialTagCache
 */

public class MaterialTagCache {

    /**
     * The user id is read again on each load, so the current user's directory is used.
     */
    private static String dirPath = UserInfoUtils.getInstance().getId() + File.separator;
    /**
     * The file name shared by loadTags and saveTag.
     */
    private static String cacheName = "crmMaterialTag";

    public MaterialTagCache() {
    }

    public static List<CrmMaterialTagBean> loadTags() {
        // Refreshes the shared static path to the current user. saveTag writes to dirPath right
        // after calling this, so both use the same user directory.
        dirPath = UserInfoUtils.getInstance().getId() + File.separator;
        String listJson = FileUtils.readFile(new String[]{dirPath}, cacheName);
        List<CrmMaterialTagBean> list = JSON.parseArray(listJson, CrmMaterialTagBean.class);
        // A null or empty result is returned as parsed, so callers may receive null.
        if (!CollectionUtils.isEmpty(list)) {
            Iterator<CrmMaterialTagBean> iterator = list.iterator();

            while (iterator.hasNext()) {
                CrmMaterialTagBean bean = iterator.next();
                // An entry is kept only when it is non-null, has a name and is not older than one
                // week; anything else is removed in place.
                if (bean != null && !TextUtils.isEmpty(bean.getName()) && !TimeUtils.judgeMoreThanOneWeek(bean.getSaveTime())) {
                    continue;
                }

                iterator.remove();
            }

            return list;
        } else {
            return list;
        }
    }

    public static void saveTag(CrmMaterialTagBean tag) {
        if ((tag != null) && !TextUtils.isEmpty(tag.getName())) {

            List<CrmMaterialTagBean> tags = loadTags();
            if (!CollectionUtils.isEmpty(tags)) {
                Iterator iterator = tags.iterator();

                while (iterator.hasNext()) {
                    CrmMaterialTagBean old = (CrmMaterialTagBean) iterator.next();
                    // Names match case-sensitively, and only the first matching entry is removed.
                    if (old != null && tag.getName().equals(old.getName())) {
                        tags.remove(old);
                        break;
                    }
                }
                // Trims the list to make room before prepending. For example, five tags plus a new
                // name lose index 4, and the new tag at the front gives five again.
                if (tags.size() >= 5) {
                    tags.remove(4);
                }
                tag.setSaveTime(System.currentTimeMillis());
                tags.add(0, tag);
            } else {
                tags = new ArrayList<CrmMaterialTagBean>();
                tag.setSaveTime(System.currentTimeMillis());
                tags.add(tag);
            }

            // The full list is rewritten, so expired entries dropped by loadTags disappear from
            // the file as well.
            FileUtils.writeFile(new String[]{dirPath}, cacheName, JSON.toJSONString(tags));
        }
    }

}
