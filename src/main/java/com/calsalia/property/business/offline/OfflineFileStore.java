/*
 * Maps logical names onto text files under the app's external "offline" directory, creating
 * directories and files on demand and reading or writing whole files as strings. initCacheDir
 * stores the root in a static field, and ensureCacheDir fills it lazily, so callers need no setup
 * order. getDir and getFile resolve paths, and the read, write, list and delete methods build on
 * them. A name without a dot gets ".txt", which is the suffix listTexts filters on.
 */
package com.calsalia.property.business.offline;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.manager.BusinessConstant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件仓储类
 */
public class OfflineFileStore {

	/**
	 * Root shared by every method; it stays null until initCacheDir runs with a non-null context.
	 */
	private static File cacheDir;

	public static void initCacheDir() {
		if (ApplicationProxy.getSingleInstance().getContext() != null) {
			String sdcard;
			sdcard = ApplicationProxy.getSingleInstance().getContext().getExternalFilesDir("offline").getAbsolutePath();
			// Release builds nest files in an extra "api" sub-directory of the "offline" external
			// files directory.
			if (!BusinessConstant.DEBUG) {
				cacheDir = new File(sdcard + File.separator + "api" + File.separator);
			} else {
				cacheDir = new File(sdcard + File.separator + "" + File.separator);
			}
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			cacheDir.setReadable(true);
			cacheDir.setWritable(true);
		}

	}

	/**
	 * Lets any public method run first, and runs mkdirs again in case the directory was removed
	 * after initialisation.
	 */
	private static void ensureCacheDir() {
		if (cacheDir == null) {
			initCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 获取文件，目录不存在时，创建之，文件不存在时，创建之
	 */
	public static File getFile(String[] subDirs, String fileName) {

		ensureCacheDir();
		if (fileName == null) {
			return null;
		}
		File dir = getDir(subDirs);
		File file = null;
		// A name with any dot is used as given, otherwise ".txt" is added: "T100" becomes
		// "T100.txt", while "a.json" stays as is.
		if (fileName.contains(".")) {
			file = new File(dir, fileName);
		} else {
			file = new File(dir, fileName + ".txt");
		}

		// An empty file is created even when the caller only reads, and null is returned if
		// creation fails.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				file = null;
			}
		}
		return file;
	}

	/**
	 * 获取指定子路径的目录，路径不存在时，创建目录
	 */
	public static File getDir(String[] subDirs) {
		File dir = null;
		ensureCacheDir();
		String path = cacheDir.getPath();
		if (subDirs == null || subDirs.length == 0) {
			dir = new File(path);
		} else {

			// Appends one segment at a time and creates each level: {"a","b"} creates root/a, then
			// root/a/b, and returns the last one.
			for (int i = 0; i < subDirs.length; i++) {
				path += File.separator + subDirs[i];
				dir = new File(path);
				if (!dir.exists()) {
					dir.mkdir();
				}
			}
		}
		return dir;
	}

	/**
	 * 写字符串
	 *
	 * @param subDirs     子路径，依次查找或创建文件所在路径
	 * @param fileName    不带.txt后缀的文件名
	 * @param fileContent 文件内容
	 */
	public static boolean writeText(String[] subDirs, String fileName, String fileContent) {

		boolean writeOK = false;
		File file = getFile(subDirs, fileName);
		if (file != null) {
			if (file.exists()) {
				file.delete();
			}
			// Encoded with the platform default charset, which matches the default-charset decode
			// in readText.
			byte[] content = fileContent.getBytes();

			FileOutputStream out = null;
			BufferedOutputStream bout = null;

			try {
				out = new FileOutputStream(file);
				bout = new BufferedOutputStream(out);
				bout.write(content);
				bout.flush();
				out.flush();
				writeOK = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bout != null) {
					try {
						bout.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return writeOK;
	}

	/**
	 * 读取文件中的字符串
	 *
	 * @param subDirs  子路径，依次查找或创建文件所在路径
	 * @param fileName 不带.txt后缀
	 */
	public static String readText(String[] subDirs, String fileName) {

		String content = null;
		File file = getFile(subDirs, fileName);
		if (file != null && file.exists()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileInputStream fis = null;
			byte[] buffer = new byte[1024];
			try {

				fis = new FileInputStream(file);
				int numReaded = 0;
				// Copies in 1024-byte chunks until end of stream, so an empty file yields ""
				// rather than null.
				while ((numReaded = fis.read(buffer)) != -1) {
					bos.write(buffer, 0, numReaded);
				}
				content = bos.toString();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {

				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return content;
	}

	/**
	 * 读取目录下所有文件的字符串内容
	 *
	 * @param cacheDir 子路径，依次查找或创建文件所在路径
	 */
	public static List<String> listTexts(String[] cacheDir) {
		List<String> contents = new ArrayList<String>();
		File dir = getDir(cacheDir);
		if (dir != null && dir.exists()) {
			File[] allFiles = dir.listFiles();
			if (allFiles != null && allFiles.length != 0) {
				for (int i = 0; i < allFiles.length; i++) {
					File file = allFiles[i];
					if (!file.isDirectory()) {
						String fileName = file.getName();
						// Only plain files ending in ".txt" (any case) are read, and
						// "loginnewquality.txt" is always skipped; listFiles guarantees no order.
						if (fileName.trim().toLowerCase().endsWith(".txt")) {
							if (!fileName.trim().toLowerCase().equals("loginnewquality.txt")) {
								// The suffix is stripped here, and readText adds it back through
								// getFile.
								contents.add(readText(cacheDir, fileName.replace(".txt", "")));
							}
						}
					}
				}
			}
		}

		return contents;
	}

	/**
	 * 删除指定文件，文件名不带.txt后缀
	 */
	public static boolean deleteFile(String[] cacheDir, String fileName) {

		boolean deleteOK = false;
		File dir = getDir(cacheDir);
		if (dir == null) {
			return deleteOK;
		}

		File file = null;
		if (fileName.contains(".")) {
			file = new File(dir, fileName);
		} else {
			file = new File(dir, fileName + ".txt");
		}
		if (file.exists()) {
			file.delete();
		}
		// Reports true whenever the directory resolves, whether or not a file existed or was
		// removed.
		deleteOK = true;

		return deleteOK;

	}
}
