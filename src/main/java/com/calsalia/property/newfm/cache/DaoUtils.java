/*
 * Logging wrappers around FileUtils for cache files. Reads and writes use the directory path
 * exactly as given. The two deletes first resolve their name through FileUtils.getOfflinePath.
 */
package com.calsalia.property.newfm.cache;

import android.util.Log;

import com.selvevio.plugin.common.library.utils.FileUtils;

public class DaoUtils {

    public static boolean writeCache(String dir, String fileName, String content) {
        Log.d("DaoUtils", "writefile----" + dir);
        return FileUtils.writeFile(new String[]{dir}, fileName, content);
    }

    public static String readCache(String dir, String fileName) {
        Log.d("DaoUtils", "getcacheData----" + dir);
        return FileUtils.readFile(new String[]{dir}, fileName);
    }

    /**
     * Removes one file, while clearCacheDir removes the whole directory.
     */
    public static void deleteCacheFile(String parentName, String childName) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(parentName)}, childName);
    }

    public static void clearCacheDir(String parentName) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(parentName)});
    }

}
