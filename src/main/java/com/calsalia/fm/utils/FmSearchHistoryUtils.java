/*
 * Keeps a most-recent-first list of up to eight search keywords under one preference key.
 * addSearchHistory reads the stored list, reorders or trims it, and writes the whole list back;
 * getSearchHistory and clearSearchHistory read or delete that same key.
 */
package com.calsalia.fm.utils;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;

public class FmSearchHistoryUtils {
    public static void addSearchHistory(String string){
        if (!TextUtils.isEmpty(string)){
            // The emptiness check runs on the untrimmed input, and the trimmed text is what gets
            // stored and compared.
            String searchKey=string.trim();
            List<String> historyList = DefaultSpUtils.getInstance().getList("fmSearchHistory");
            if (CollectionUtils.isEmpty(historyList)){
                historyList=new ArrayList<>();
                historyList.add(searchKey);
            }else{
                // Repeating a keyword moves it to the front instead of adding a duplicate, so the
                // size does not change.
                if (historyList.contains(searchKey)){
                    historyList.remove(searchKey);
                    historyList.add(0,searchKey);
                }else{
                    // When the list is at eight entries, the oldest one at index 7 is dropped
                    // before the new keyword is inserted at index 0, so the list stays at eight.
                    if (historyList.size()!=8){
                        historyList.add(0,searchKey);
                    }else {
                        historyList.remove(7);
                        historyList.add(0,searchKey);
                    }
                }
            }
            DefaultSpUtils.getInstance().putList("fmSearchHistory",historyList);
        }
    }

    public static List<String> getSearchHistory(){
        return DefaultSpUtils.getInstance().getList("fmSearchHistory");
    }

    public static void clearSearchHistory(){
        DefaultSpUtils.getInstance().remove("fmSearchHistory");
    }
}
