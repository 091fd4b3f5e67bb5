/*
 * Static helpers that keep one organisation-structure text in the file projectgroup under
 * fm/offline/projectgroup. They also list the file names stored in that directory.
 */
package com.calsalia.fm.cache;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

public class ProjectGroupCache {
	private static String projectGroupPath() {
		return FileUtils.getOfflinePath("fm/offline/projectgroup");
	}
	
	/**
	 * 保存组织结构
	 */
	public static void saveProjectGroup(String resultString) {
        FileUtils.writeFile(new String[]{projectGroupPath()},"projectgroup",resultString);
    }
	
	/**
	 * 加载组织架构
	 */
	public static String loadProjectGroup() {
		String response = FileUtils.readFile(new String[]{projectGroupPath()},"projectgroup");
		// An empty read is reported as null, so callers only need a null check.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		return response;
	}
	
	public static List<String> listProjectGroupNames() {
		List<String> list = FileUtils.readFileName(new String[]{projectGroupPath()});
		// An empty directory listing is also turned into null rather than an empty list.
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list;
	}
	
}
