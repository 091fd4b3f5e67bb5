/*
 * Static helpers over two offline directories, "fm/entry" and "fm/entryValueName". Each directory
 * has a single-file delete, a whole-directory delete and a read through FileUtils.readFile.
 */
package com.calsalia.property.newfm.cache;

import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

/**
 * Paths are resolved on each use, so they follow the current user.
 */
public class FmEntryCache {

    private static String entryPath() {
        return FileUtils.getOfflinePath("fm/entry");
    }
    private static String entryValueNamePath() {
        return FileUtils.getOfflinePath("fm/entryValueName");
    }

    public static void deleteEntryFile(String fileName) {
        FileUtils.deleteFile(new String[]{entryPath()}, fileName);
    }

    public static void clearEntries() {
        FileUtils.deleteFile(new String[]{entryPath()});
    }

    public static void deleteEntryValueFile(String fileName) {
        FileUtils.deleteFile(new String[]{entryValueNamePath()}, fileName);
    }

    public static void clearEntryValues() {
        FileUtils.deleteFile(new String[]{entryValueNamePath()});
    }

    /**
     * An empty result is turned into null, the same as a missing one, so callers see null whenever
     * nothing is stored.
     */
    public static List<String> readEntries() {
        List<String> files = FileUtils.readFile(new String[]{entryPath()});
        if (files == null || files.isEmpty()) {
            return null;
        }
        return files;
    }

    /**
     * Same null-for-empty rule as readEntries, applied to the entry-value directory.
     */
    public static List<String> readEntryValues() {
        List<String> files = FileUtils.readFile(new String[]{entryValueNamePath()});
        if (files == null || files.isEmpty()) {
            return null;
        }
        return files;
    }
}
