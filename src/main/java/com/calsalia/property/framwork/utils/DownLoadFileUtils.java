/*
 * Keeps a local database table of downloaded files keyed by URL and plays them. getLocalPath scans
 * every saved DownLoadFileInfo for a URL match whose file still exists, plays that file and
 * returns its absolute path, or returns an empty string. saveAndPlay adds a URL-to-path record
 * when given a URL and plays the path when given one. The instance is a lazily created singleton.
 */
package com.calsalia.property.framwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

/**
 * 判断文件是否之前下载过
 */

public class DownLoadFileUtils {
	private static DownLoadFileUtils instance;

	public static DownLoadFileUtils getInstance() {
		if (instance == null) {
			instance = new DownLoadFileUtils();
		}
		return instance;
	}

	
	public String getLocalPath(Context context, String id) {
		String path = "";
		if (TextUtils.isEmpty(id)) {
			return path;
		}
		// Opens the default database for this context on each call.
		DbUtils dbUtils = DbUtils.create(context);
		List<DownLoadFileInfo> list = null;
		try {
			// The whole table is loaded; a query failure is printed and treated as having no
			// records.
			list = dbUtils.findAll(DownLoadFileInfo.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		if (list != null && !list.isEmpty()) {
			for (int j = 0; j < list.size(); j++) {
				DownLoadFileInfo f = list.get(j);
				// Records with an empty path are skipped, so a later record can still
				// match.
				if (TextUtils.isEmpty(f.getFilePath())) {
					continue;
				}
				// The first matching record whose file still exists wins; a record whose file was
				// deleted is passed over, so a later record for the same URL can still match.
				if (f.getUrl().equals(id)) {
					File file = new File(f.getFilePath());
					if (file != null && file.exists()) {
						// A null id makes saveAndPlay only play the file without adding another
						// record, so a cache hit also starts playback.
						saveAndPlay(context, null,file.getPath());
						return file.getAbsolutePath();
					}
				}
			}
		}
		return path;
	}

	public void saveRecord(Context context, String id, String path) {
		DbUtils dbUtils = DbUtils.create(context);
		DownLoadFileInfo info = new DownLoadFileInfo();
		info.setFilePath(path);
		info.setUrl(id);
		try {
			// No check is made for an existing row with the same URL, so repeated saves add rows
			// and getLocalPath takes the first usable one.
			dbUtils.save(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void saveAndPlay(Context mContext, String id, String path) {
		if (!TextUtils.isEmpty(id)) {
			saveRecord(mContext, id, path);
		}

		if (!TextUtils.isEmpty(path)) {
			AudioPlayerHelper.play(path);
		}
	}

	/**
	 * Stored record; the field named id holds the URL, accessed through getUrl and setUrl.
	 */
	public static class DownLoadFileInfo {
		private String id;
		private String filePath;

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		public String getUrl() {
			return id;
		}

		public void setUrl(String id) {
			this.id = id;
		}
	}
}
