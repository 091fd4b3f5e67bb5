/*
 * Stores string content as files under an app-specific external directory, with separate "api" and
 * "qa" folders depending on the build mode. The root is held in a static field and created lazily
 * by ensureCacheDir. The cache methods resolve locations through getCacheDir, which builds nested
 * subfolders from an array of path segments. Names without a dot get a ".txt" suffix, so write,
 * read and delete all address the same file for a given name. listCacheFiles reads every text
 * entry in a folder back as strings, and copyFile is a separate helper that copies any file into a
 * target directory.
 */
package com.calsalia.sc.cache;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.manager.BusinessConstant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存相关存储
 * <p>
 * storage/emulated/Android/data/包名/files/offline/api/key
 */
public class OfflineFileCache {
    /**
     * Root cache directory; null until initCacheDir runs while the application proxy has a
     * context.
     */
    private static File cacheDir = null;

    /**
     * 初始化cache目录
     * <p>
     * /storage/emulated/0/Android/data/包名/files/offline
     */
    public static void initCacheDir() {
        if (ApplicationProxy.getSingleInstance().getContext() != null) {
            String path = ApplicationProxy.getSingleInstance().getContext().getExternalFilesDir("offline").getAbsolutePath();
            // Release and debug builds keep separate roots, so data cached in one mode is not
            // visible in the other.
            if (!BusinessConstant.DEBUG) {
                cacheDir = new File(path + File.separator + "api" + File.separator);
            } else {
                cacheDir = new File(path + File.separator + "qa" + File.separator);
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cacheDir.setReadable(true);
            cacheDir.setWritable(true);
        }
    }

    /**
     * 确保目录存在
     */
    private static void ensureCacheDir() {
        // Initialises the root on first use and recreates the folder if it has been removed since.
        if (cacheDir == null) {
            initCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * 获取缓存文件
     */
    public static File getCacheFile(String[] childpath,
                                    String namefile) {
        ensureCacheDir();
        File path = null;
        // A null name returns null without touching the disk.
        if (namefile == null) {
            return path;
        }
        path = getCacheDir(childpath);
        File file = null;
        // Names containing a dot are used as they are; other names get ".txt", so "task1" maps to
        // "task1.txt".
        if (namefile.contains(".")) {
            file = new File(path, namefile);
        } else {
            file = new File(path, namefile + ".txt");
        }
        // Missing files are created empty, so reading an unknown name gives an empty string rather
        // than null; null comes back only when creation fails.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    public static File getCacheDir(String[] childpath) {
        ensureCacheDir();
        File path = null;
        String tempPath = cacheDir.getPath();
        if (childpath != null && childpath.length != 0) {
            // Segments are created one level at a time with mkdir, so each parent exists before
            // its child; for example, {"a","b"} creates root/a and then root/a/b.
            for (int i = 0; i < childpath.length; ++i) {
                tempPath = tempPath + File.separator + childpath[i];
                path = new File(tempPath);
                if (!path.exists()) {
                    path.mkdir();
                }
            }
        } else {
            // With no segments, the location is the root itself.
            path = new File(tempPath);
        }
        return path;
    }

    /**
     * 写内存到文件
     */
    public static boolean writeCacheFile(String[] childpath,
                                         String namefile,
                                         String contents) {
        File file = getCacheFile(childpath, namefile);

        if (file == null) {
            return false;
        }
        // The file is deleted and then rewritten from scratch, so old content never survives a
        // write.
        if (file.exists()) {
            file.delete();
        }
        boolean result = false;
        FileOutputStream out = null;
        BufferedOutputStream bos = null;
        // Encodes with the platform default charset, which is the same charset
        // ByteArrayOutputStream.toString uses in readCacheFile.
        byte[] b = contents.getBytes();

        try {
            out = new FileOutputStream(file);
            bos = new BufferedOutputStream(out);
            bos.write(b);
            bos.flush();
            out.flush();
            result = true;
        } catch (Exception writeError) {
            writeError.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }

                try {
                    out.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * 读取cache文件
     */
    public static String readCacheFile(String[] childpath,
                                       String namefile) {
        File file = getCacheFile(childpath, namefile);
        String result = null;

        if (file != null && file.exists()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                FileInputStream in = new FileInputStream(file);
                byte[] buf = new byte[1024];

                int len;
                while ((len = in.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }

                // Decodes with the platform default charset to match writeCacheFile; an I/O error
                // before this point leaves result null.
                result = baos.toString();
                baos.close();
                in.close();
            } catch (FileNotFoundException notFound) {
                ;
            } catch (IOException ioError) {
                ;
            }
        }

        return result;
    }

    /**
     * 列举某路径下所有cache文件
     */
    public static List<String> listCacheFiles(String[] childpath) {
        List<String> arrayPasses = new ArrayList();
        File path = getCacheDir(childpath);
        if (path == null || !path.exists()) {
            return arrayPasses;
        }
        File[] subFiles = path.listFiles();
        String filename = null;
        if (subFiles != null && subFiles.length != 0) {
            for (int i = 0; i < subFiles.length; ++i) {
                File tempFile = subFiles[i];
                if (!tempFile.isDirectory()) {
                    filename = tempFile.getName();
                    // Only ".txt" entries are read back, and the one named loginnewquality.txt is
                    // skipped regardless of letter case or surrounding spaces.
                    if (filename.trim().toLowerCase().endsWith(".txt") && !filename.trim().toLowerCase().equals("loginnewquality.txt")) {
                        // The suffix is stripped so that readCacheFile's naming rule adds it back;
                        // entries come out in whatever order listFiles returns.
                        String file = readCacheFile(childpath, filename.replace(".txt", ""));
                        arrayPasses.add(file);
                    }
                }
            }
            return arrayPasses;
        } else {
            return arrayPasses;
        }
    }

    /**
     * 删除某一个cache文件
     */
    public static boolean deleteCacheFile(String[] childpath,
                                          String namefile) {
        // Returns true whether or not the file existed or was deleted; it returns false only when
        // no directory is resolved.
        File path = getCacheDir(childpath);

        if (path == null) {
            return false;
        }
        File file = null;
        // Uses the same naming rule as getCacheFile so that it finds the file that was written.
        if (namefile.contains(".")) {
            file = new File(path, namefile);
        } else {
            file = new File(path, namefile + ".txt");
        }
        if (file.exists()) {
            file.delete();
        }
        return true;
    }

    //拷贝文件到指定目录
    public static boolean copyFile(String sourcePath, String copyPath) {
        // Only the last directory level is created, and the copy keeps the source file's name.
        File file = new File(copyPath);//目标目录
        if (!file.exists()) {
            file.mkdir();
        }
        String newFilePath = copyPath + "/" + new File(sourcePath).getName();
        try {
            int byteread = 0;
            InputStream inStream = new FileInputStream(sourcePath);
            OutputStream out = new FileOutputStream(newFilePath);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            inStream.close();
            out.close();
            return true;
        } catch (Exception ex) {
        }
        // Any exception, such as a missing source or a target that cannot be written, gives false.
        return false;
    }
}
