/*
 * Keeps the search-keyword history for the current organ in one JSON file, which is read and
 * rewritten whole on each change. saveHistorySearchKeyword loads the stored list, drops an older
 * entry with the same name and any entries flagged as over a week old, puts the new keyword first
 * and writes the list back. loadHistorySearch and clearHistorySearch reach the same organ
 * directory through getCacheDir.
 */
package com.calsalia.property.cache.files;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.joblist.bean.HistorySearchKeywordBean;
import com.calsalia.property.business.joblist.bean.HistorySearchKeywordBean.KeywordBean;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史缓存
 *
 */
public class HistorySearchCache {

    /**
     * Rebuilt from the current organ on each access, so switching to another organ in the same
     * process uses that organ's directory.
     */
    private static String cacheDir = UserPrefs.getCrmOrganId() + File.separator;// 文件夹名
    private static String cacheFileName = "historysearchkeyword";// 文件名

    private static String getCacheDir() {
        cacheDir = UserPrefs.getCrmOrganId() + File.separator;
        return cacheDir;
    }

    /**
     * 获取历史搜索关键字
     */
    public static HistorySearchKeywordBean loadHistorySearch() {
        String json = FileUtils
                .readFile(new String[]{getCacheDir()}, cacheFileName);
        HistorySearchKeywordBean historySearchKeywordInputTemp = JSON
                .parseObject(json, HistorySearchKeywordBean.class);
        return historySearchKeywordInputTemp;
    }

    /**
     * 保存历史搜索关键字
     *
     * @param keywordBean
     */
    public static void saveHistorySearchKeyword(KeywordBean keywordBean) {
        List<KeywordBean> keywordListTempNew = new ArrayList<>();
        List<KeywordBean> tipsTimeOut = new ArrayList<>();
        HistorySearchKeywordBean historySearchKeywordInputTemp = loadHistorySearch();
        if (historySearchKeywordInputTemp != null) {
            List<KeywordBean> keywordList = historySearchKeywordInputTemp.getKeywordList();
            // Only the last entry whose name matches is remembered. A matched entry is not also
            // tested for age, and an earlier duplicate with the same name stays unless it has
            // expired.
            int index = -1;
            for (int i = 0; i < keywordList.size(); i++) {
                // 判断之前缓存中是否有输入过一样的数据
                if (!TextUtils.isEmpty(keywordList.get(i).getName()) && keywordList.get(i).getName().equals(keywordBean.getName())) {
                    index = i;
                } else if (TimeUtils.judgeMoreThanOneWeek(keywordList.get(i).getSavetime())) {
                    tipsTimeOut.add(keywordList.get(i));
                }

            }
            if (index != -1) {
                keywordList.remove(index);
            }
            // 将一周前的数据进行删除
            if (!tipsTimeOut.isEmpty()) {
                keywordList.removeAll(tipsTimeOut);
            }
            // Inserting at index 0 keeps the list newest first. Saving "b" into [a, b, c] with
            // nothing expired gives [b, a, c].
            keywordList.add(0, keywordBean);
            keywordListTempNew.addAll(keywordList);
        } else {
            // With no stored history, the new file holds just this keyword.
            keywordListTempNew.add(keywordBean);
        }

        HistorySearchKeywordBean historySearchKeywordInputNew = new HistorySearchKeywordBean();
        historySearchKeywordInputNew.setKeywordList(keywordListTempNew);
        String jsonInputNew = JSON.toJSONString(historySearchKeywordInputNew);
        // The whole list is written back and replaces the previous file.
        FileUtils.writeFile(new String[]{getCacheDir()}, cacheFileName, jsonInputNew);
    }

    /**
     * 清除历史搜索缓存
     */
    public static void clearHistorySearch() {
        FileUtils.deleteFile(new String[]{getCacheDir()}, cacheFileName);
    }

}
