/*
 * Keeps the search history as one searchKey file in a folder built from the user id and the organ
 * id joined by File.separator, so each user and organization has its own history; this path goes
 * straight to FileUtils, not through getOfflinePath. saveSearchKey reads the stored list, drops
 * the entry with the same key and entries judged older than a week, puts the new item first and
 * writes the whole list back; clearSearchKeys deletes the file.
 */
package com.calsalia.quality.newquality.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 搜索关键字本地缓存
 */
public class SearchKeyCache {
    public static SearchKeyListBean readSearchKeys() {
        String json = FileUtils.readFile(new String[]{
                UserInfoUtils.getInstance().getId() + File.separator + QualityLoginStore.getOrganId()+ File.separator
        }, "searchKey");
        SearchKeyListBean searchKeyListBean = JSON.parseObject(json, SearchKeyListBean.class);
        return searchKeyListBean;
    }

    /**
     * 更新搜索历史的缓存，
     * 关键字不重复，
     * 最近保存的关键字顺序在最前，
     * 大于一周的关键字自动过期
     */
    public static void saveSearchKey(SearchKeyListBean.SearchKeyBean item) {
        String userId = UserInfoUtils.getInstance().getId() + File.separator + QualityLoginStore.getOrganId() + File.separator;
        ArrayList<SearchKeyListBean.SearchKeyBean> searchList = new ArrayList<>();//最后使用的搜索关键字列表
        List<SearchKeyListBean.SearchKeyBean> expire = new ArrayList<>();//过期的关键字列表
        // A null read is treated as an empty history, and the item becomes the only entry.
        SearchKeyListBean searchKeyListBean = readSearchKeys();//先读取
        if (searchKeyListBean != null) {
            List<SearchKeyListBean.SearchKeyBean> list = searchKeyListBean.getSearchKeyBeans();
            int index = -1;
            // Expiry is checked only for entries that do not match the new key. Example: stored
            // [a, b, c], new item a, b older than a week: index is 0 and expire is [b], so the
            // list ends as [a, c] with the new a in front.
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getKey()) && list.get(i).getKey().equals(item.getKey())) {
                    index = i;
                } else if (TimeUtils.judgeMoreThanOneWeek(list.get(i).getSaveTime())) {
                    expire.add(list.get(i));
                }
            }
            if (index != -1) {
                list.remove(index);
            }
            if (!expire.isEmpty()) {//说明过期key存在
                list.removeAll(expire);
            }
            list.add(0, item);
            searchList.addAll(list);
        } else {
            searchList.add(item);
        }
        SearchKeyListBean searchKeyListBean1 = new SearchKeyListBean();
        searchKeyListBean1.setSearchKeyBeans(searchList);
        // A new bean holding the combined list replaces the whole file.
        FileUtils.writeFile(new String[]{
                userId
        }, "searchKey", JSON.toJSONString(searchKeyListBean1));
    }

    /**
     * 清空搜索关键字
     */
    public static void clearSearchKeys() {
        FileUtils.deleteFile(new String[]{
                UserInfoUtils.getInstance().getId() + File.separator + QualityLoginStore.getOrganId()+ File.separator
        }, "searchKey");
    }
}
