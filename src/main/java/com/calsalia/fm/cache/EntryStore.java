/*
 * Stores entry codes and entry names as small files in two separate offline directories, fm/entry
 * for codes and fm/entryValueName for names, with each key becoming a file name. Both save methods
 * return whether the write succeeded.
 */
package com.calsalia.fm.cache;

import com.selvevio.plugin.common.library.utils.FileUtils;

public class EntryStore {
    private static String entryPath() {
        return FileUtils.getOfflinePath("fm/entry");
    }
    private static String entryValueNamePath() {
        return FileUtils.getOfflinePath("fm/entryValueName");
    }

    /**
     * 保存入口编号
     */
    public static boolean saveEntry(String key, String code) {
        return FileUtils.writeFile(new String[]{entryPath()}, key, code);
    }

    /**
     * 保存入口编号名称
     */
    public static boolean saveEntryValueName(String key, String value) {
        return FileUtils.writeFile(new String[]{entryValueNamePath()}, key, value);
    }
}
