/*
 * Keeps up to ten recent search tags per logged-in user, stored as JSON in a file named
 * levyFeesSearchTag under that user's id directory. Loading drops null, unnamed and expired
 * entries. Saving loads the list first, moves a repeated name to the front, trims the list to ten
 * and writes the whole list back.
 */
package com.taldabex.paylevyfee.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.paylevyfee.bean.LevyFeesSearchTagBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchTagCache {

    /**
     * The user id is read on each use, so every call uses the directory of whoever is logged in.
     */
    private static String userDir() {
        return UserInfoUtils.getInstance().getId() + File.separator;
    }

    private static String fileName = "levyFeesSearchTag";

    public static List<LevyFeesSearchTagBean> loadSearchTags() {
        String tagsStr = FileUtils.readFile(new String[]{userDir()}, fileName);
        // An empty parse result skips the filter and is returned as parsed.
        List<LevyFeesSearchTagBean> list = JSON.parseArray(tagsStr, LevyFeesSearchTagBean.class);
        if (!CollectionUtils.isEmpty(list)) {
            Iterator<LevyFeesSearchTagBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                LevyFeesSearchTagBean bean = iterator.next();
                // Filtering happens only in memory; stale entries stay in the file until the next
                // save rewrites it.
                if (bean == null || TextUtils.isEmpty(bean.getName())
                        || TimeUtils.judgeMoreThanOneWeek(bean.getSaveTime())) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    public static void saveSearchTag(LevyFeesSearchTagBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            return;
        }
        List<LevyFeesSearchTagBean> list = loadSearchTags();
        if (!CollectionUtils.isEmpty(list)) {
            Iterator<LevyFeesSearchTagBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                LevyFeesSearchTagBean cacheBean = iterator.next();
                if (cacheBean != null && bean.getName().equals(cacheBean.getName())) {
                    // 如果匹配，则当前的搜索标签放到第一位
                    iterator.remove();
                    break;
                }
            }
            // This check runs after any duplicate was removed. With 10 cached and a new name,
            // index 9 is dropped and the new tag is added, keeping 10. With a repeated name the
            // size is already 9, so nothing is dropped.
            if (list.size() >= 10) {
                // 如果此时缓存的标签大于等于10个了，则最后一个丢弃
                list.remove(9);
            }
            // The save time is reset on each save, so a repeated search restarts its expiry.
            bean.setSaveTime(System.currentTimeMillis());
            list.add(0, bean);
        } else {
            // 如果缓存中已经没有了，则创建，并存入
            list = new ArrayList<>();
            bean.setSaveTime(System.currentTimeMillis());
            list.add(bean);
        }
        // Overwrites the user's file with the full list as JSON.
        FileUtils.writeFile(new String[]{userDir()}, fileName, JSON.toJSONString(list));
    }

    public static void clearSearchTags() {
        FileUtils.deleteFile(new String[]{userDir()}, fileName);
    }
}
