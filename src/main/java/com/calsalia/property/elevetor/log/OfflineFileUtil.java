/*
 * Thin wrappers over FileUtils for offline data. Each resolves baseFolder to its offline path and
 * passes it as a one-element folder array. attachFolder names the entry to write, read or delete.
 * The one-argument delete passes only the resolved folder path.
 */
package com.calsalia.property.elevetor.log;

import com.selvevio.plugin.common.library.utils.FileUtils;

public class OfflineFileUtil {

    public static boolean writeOfflineFile(String baseFolder, String attachFolder, String entity) {
        return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath(baseFolder)}, attachFolder, entity);
    }

    public static String readOfflineFile(String baseFolder, String attachFolder) {
        return FileUtils.readFile(new String[]{FileUtils.getOfflinePath(baseFolder)}, attachFolder);
    }

    public static void deleteOfflineFile(String baseFolder, String attachFolder) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(baseFolder)}, attachFolder);
    }

    public static void deleteOfflineFile(String baseFolder) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(baseFolder)});
    }
}
