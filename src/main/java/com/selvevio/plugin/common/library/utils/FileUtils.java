/*
 * Keeps an offline file store under the app's external files directory "offline", in an "api"
 * subfolder for non-debug builds and a "qa" subfolder when BusinessConstant.DEBUG is set. Each
 * path is given as an array of folder names resolved under that base by createDir, which creates
 * each missing level in turn; createDirFile then adds a file name, appending ".txt" when the name
 * has no dot, and creates the file empty if it is missing. The writers, readers, listers and
 * timestamp lookup all go through these two, so even reads create folders, and the single-file
 * reads create an empty file. The base folder is set lazily through checkBaseFileExist on first
 * use, and the recursive deleters keep any entry whose name contains "login".
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;
import android.util.Log;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.UserInfoUtils;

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
 * 文件管理类(创建文件)
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    /**
     * Shared root for every path method; it stays null until init runs with a non-null context.
     */
    private static File mBaseFile;

    private FileUtils() {
    }

    public static void init() {
        // Without a context nothing is assigned, so mBaseFile keeps its previous value.
        if (ApplicationProxy.getSingleInstance().getContext() != null) {
            String path = ApplicationProxy.getSingleInstance()
                    .getContext().getExternalFilesDir("offline")
                    .getAbsolutePath();
            // Debug and non-debug builds get different sibling folders, so their cached data is
            // kept apart.
            if (!BusinessConstant.DEBUG) {
                mBaseFile = new File(path + File.separator + "api" + File.separator);
            } else {
                mBaseFile = new File(path + File.separator + "qa" + File.separator);
            }
            // mkdirs also creates the "offline" parent if it is missing.
            if (!mBaseFile.exists()) {
                mBaseFile.mkdirs();
            }
            if (mBaseFile != null) {
                LogUtil.d("BaseFile Path " + mBaseFile.getAbsolutePath());
            }
        }
    }

    public static File getBaseFile() {
        checkBaseFileExist();
        return mBaseFile;
    }

    // 检查mBaseFile是否为空，是否存在
    private static void checkBaseFileExist() {
        // init must run before the exists check, because that check dereferences the field.
        if (mBaseFile == null) {
            init();
        }
        if (!mBaseFile.exists()) {
            mBaseFile.mkdirs();
        }
    }

    /**
     * 获取离线化路径
     */
    public static String getOfflinePath(String userIdentityKey) {
        // For user id "42" and key "k" this creates base/42/k and returns "42/k/" relative to the
        // base; an empty id skips all work and returns null.
        String id = UserInfoUtils.getInstance().getId();
        String offlinePath = null;
        if (!TextUtils.isEmpty(id)) {
            File file = createDir(new String[]{id, userIdentityKey});
            // createDir makes one level per mkdir call; mkdirs here also covers levels that call
            // did not create.
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file != null) {
                offlinePath = id + File.separator + userIdentityKey
                        + File.separator;
            }
        }
        return offlinePath;
    }

    /**
     * 创建目录路径及文件
     *
     * @param dirPathList 创建文件路径及文件名是数组形式
     * @param fileName    文件名
     */
    public static File createDirFile(String[] dirPathList, String fileName) {
        checkBaseFileExist();
        if (fileName == null) {
            return null;
        }
        File file = createDir(dirPathList);
        File f = null;
        // Any dot keeps the name as given, so "data.json" and "v1.2" are used unchanged, while
        // "config" becomes "config.txt".
        if (fileName.contains(".")) {
            f = new File(file, fileName);
        } else {
            f = new File(file, fileName + ".txt");
        }
        if (!f.exists()) {
            // A creation failure returns null, which every caller treats as failure.
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return f;
    }

    /**
     * 创建目录上限文件夹下的分级目录
     *
     * @param dirPathList 数组形式的目录信息
     * @return 创建的目录
     */
    public static File createDir(String[] dirPathList) {
        checkBaseFileExist();
        // Segments are joined with the separator one by one, so {"u1","cfg"} gives base/u1 and
        // then base/u1/cfg, and the deepest File is returned; a null or empty array returns the
        // base folder itself.
        String basePath = mBaseFile.getPath();
        File file = null;
        if (dirPathList == null || dirPathList.length == 0) {
            file = new File(basePath);
        } else {
            for (int i = 0; i < dirPathList.length; i++) {
                basePath = basePath + File.separator + dirPathList[i];
                file = new File(basePath);
                if (!file.exists()) {
                    // mkdir failures are not reported; callers that care check exists() on the
                    // result.
                    file.mkdir();
                }
            }
        }
        return file;
    }

    /**
     * 创建目录路径及文件并写入数据流
     *
     * @param dirPathList 创建文件路径及文件名是数组形式
     * @param fileName    文件名
     * @param inputStream 需要保存的数据流
     */
    public static boolean writeFile(String[] dirPathList, String fileName,
                                    InputStream inputStream) {
        boolean isCreate = false;
        // A null stream returns false before any file or folder is created.
        if (inputStream == null) {
            return false;
        }
        File file = createDirFile(dirPathList, fileName);
        if (file == null) {
            return isCreate;
        }
        // The empty file just created is removed, and FileOutputStream creates it again, so old
        // content is replaced, not appended to.
        if (file.exists()) {
            file.delete();
        }
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks and flushes after every chunk.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }
            // Reached only when the whole stream was copied, so a read or write error returns
            // false.
            isCreate = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The caller's input stream is closed here too, whether or not the copy succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isCreate;
    }

    /**
     * 创建目录路径及文件并写入数据
     *
     * @param dirPathList 创建文件路径及文件名是数组形式
     * @param fileName    文件名
     * @param data        需要保存的数据
     */
    public static boolean writeFile(String[] dirPathList, String fileName,
                                    String data) {
        boolean isCreate = false;
        File file = createDirFile(dirPathList, fileName);
        if (file == null) {
            return isCreate;
        }
        if (file.exists()) {
            file.delete();
        }
        // Encodes with the platform default charset, which matches the default-charset decoding in
        // the read methods.
        byte[] byteData = data.getBytes();
        Log.d(TAG, "Write file " + file.getAbsolutePath());
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {

            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(byteData);
            bufferedOutputStream.flush();
            fileOutputStream.flush();
            isCreate = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closing the buffered stream already closes the file stream, so this second close
                // has no further effect.
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isCreate;
    }

    /**
     * 读取文件内容
     *
     * @param filePath 文件路径
     * @return byte 数组
     */
    private byte[] readFile(String filePath) {
        // Reads the whole file at a full path into memory in 1 KB chunks; a missing file or a read
        // error gives null.
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        byte buffer[] = new byte[1024];
        int len = 0;
        byte[] rsByte = null;
        try {
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            rsByte = outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            // 读取失败时返回null
        } catch (IOException e) {
            // 读取失败时返回null
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rsByte;
    }

    /**
     * 该方法用于读取大文件，缓冲区放大到4M
     * 从离线化数据库中读取文件内容
     *
     * @param dirPathList 文件路径
     * @return String
     */
    public static String readBigFile(String[] dirPathList, String fileName) {
        // createDirFile creates a missing file empty, so a missing file returns "" here, not null.
        File file = createDirFile(dirPathList, fileName);
        if (file == null || !file.exists()) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // 4096 * 1024 = 4,194,304 bytes per read; the whole file is still gathered in memory
        // before decoding.
        byte buffer[] = new byte[4096 * 1024];
        int len = 0;

        String msg = null;
        try {
            FileInputStream inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // Decodes with the platform default charset.
            msg = outputStream.toString();
            outputStream.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            msg = null;
        } catch (IOException e) {
            msg = null;
        }
        return msg;
    }

    /**
     * 从离线化数据库中读取文件内容
     *
     * @param dirPathList 文件路径
     * @return String
     */
    public static String readFile(String[] dirPathList, String fileName) {
        // Like readBigFile but with a 1 KB buffer; a missing file is created empty and yields "".
        File file = createDirFile(dirPathList, fileName);
        if (file == null || !file.exists()) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        byte buffer[] = new byte[1024];
        int len = 0;

        String msg = null;
        try {
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // msg is set only after the whole file has been read, so an error during reading
            // leaves it null.
            msg = outputStream.toString();
            outputStream.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            // 读取失败时返回已读到的内容或null
        } catch (IOException e) {
            // 读取失败时返回已读到的内容或null
        }

        return msg;
    }

    /**
     * 查找文件，将该目录下的txt文件读取到字符串
     *
     * @param path 路径
     */
    public static String findFileToString(String[] path) {
        // Concatenates the text of every ".txt" file directly in the folder, with no separator, in
        // listFiles order, which is not sorted.
        StringBuilder builder = new StringBuilder();
        File dir = createDir(path);
        if (dir == null || !dir.exists()) {
            return builder.toString();
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return builder.toString();
        } else {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    String fileName = file.getName();
                    // The suffix test ignores case and surrounding spaces; "notes.txt" becomes
                    // "notes", and readFile adds ".txt" back.
                    if (fileName.trim().toLowerCase().endsWith(".txt")) {
                        builder.append(readFile(path, fileName.replace(".txt", "")));
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * 查找目录下是否有文件
     */
    public static boolean isDirEmpty(String[] dirPathList) {
        // A missing folder is created by createDir and then reported empty; subfolders count as
        // entries, so a folder holding only subfolders is not empty.
        boolean isEmpty = true;

        // 文件名数组
        List<String> fileNameList = new ArrayList<String>();

        File dir = createDir(dirPathList);
        if (dir == null || !dir.exists()) {
            return isEmpty;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            // 目录下没有文件
            return isEmpty;
        } else {
            // 目录下有文件
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * 全部读取目录下所有文件的内容
     *
     * @param dirPathList 路径
     * @return 文件内容
     * @Description:根据路径读取该路径下所有文件的内容
     */
    public static List<String> readFile(String[] dirPathList) {

        // 文件内容数组
        List<String> fileNameList = new ArrayList<String>();

        // Gives one string per ".txt" file, using the same name handling as findFileToString, so a
        // folder with three such files yields three elements.
        File dir = createDir(dirPathList);
        if (dir == null || !dir.exists()) {
            return fileNameList;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return fileNameList;
        } else {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    String fileName = file.getName();
                    if (fileName.trim().toLowerCase().endsWith(".txt")) {
                        fileNameList.add(readFile(dirPathList, fileName.replace(".txt", "")));
                    }
                }
            }
        }
        return fileNameList;
    }

    /**
     * 全部文件的文件名
     *
     * @param dirPathList 路径
     * @return 文件名
     */
    public static List<String> readFileName(String[] dirPathList) {

        // 文件名数组
        List<String> fileNameList = new ArrayList<String>();

        // 文件名
        String fileName = null;
        File dir = createDir(dirPathList);
        if (dir == null || !dir.exists()) {
            return fileNameList;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return fileNameList;
        } else {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    fileName = file.getName();
                    if (fileName.trim().toLowerCase().endsWith(".txt")) {
                        // "cfg.txt" becomes "cfg", a form that readFile and deleteFile accept and
                        // extend with ".txt" again.
                        fileNameList.add(fileName.replace(".txt", ""));
                    }
                }
            }
        }
        return fileNameList;
    }

    /**
     * 删除该类型下的该文件
     *
     * @param dirPathList 路径
     * @param fileName    文件名
     * @return true  false
     */
    public static boolean deleteFile(String[] dirPathList, String fileName) {
        boolean isDelete = false;
        // createDir returns a File whenever the base is set, so this method then returns true
        // whether or not a file existed or was deleted.
        File dir = createDir(dirPathList);
        if (dir == null) {
            return isDelete;
        }
        File file;
        if (fileName.contains(".")) {
            file = new File(dir, fileName);
        } else {
            file = new File(dir, fileName + ".txt");
        }

        if (file.exists()) {
            file.delete();
        }
        isDelete = true;
        return isDelete;
    }

    /**
     * 删除非主文件文件夹下文件
     *
     * @param dirPathList 路径参数 属性参数
     */
    public static void deleteFile(String[] dirPathList) {
        // Without this guard an empty array would resolve to the base folder and clear the whole
        // store.
        if (dirPathList == null || dirPathList.length == 0) {
            return;
        }
        File dir = createDir(dirPathList);
        deleteFile(dir);
    }

    /**
     * 删除离线化文件夹下所有的过期文件
     *
     * @param dirPathList 路径参数
     */
    public static void deleteOutOfDateFiles(String[] dirPathList) {
        // Checks one level only: a folder that is empty is removed, otherwise each direct entry is
        // tested by age.
        if (dirPathList == null || dirPathList.length == 0) {
            return;
        }
        File file = createDir(dirPathList);
        LogUtil.d("开始检查过期文件，执行删除操作.....");
        // createDir returns an existing path unchanged, so the last segment can name a regular
        // file.
        if (file.isFile()) {
            deleteOutOfDateFile(dirPathList, file);
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList == null || fileList.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < fileList.length; i++) {
                    deleteOutOfDateFile(dirPathList, fileList[i]);
                }
            }
        }
    }

    /**
     * 单个文件中超过30天的  会执行删除其下面的文件的操作
     *
     * @param file        目录句柄
     */
    public static void deleteOutOfDateFile(String[] dirPathList, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // The time is found by name under dirPathList, so that array must be the entry's parent
        // path; a name without a dot is looked up as name + ".txt", and when no such file exists
        // the time passed is 0.
        if (TimeUtils.judgeMoreThanOneMonth(getFileLastModified(dirPathList, file.getName()))) {
            LogUtil.d("超过30天的文件被删除了.....");
            // File.delete does not remove a folder that still has entries, so such folders
            // survive.
            file.delete();
        }
    }

    /**
     * 删除文件，或目录下名称不含login的所有文件
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // A folder is removed only if it was empty when reached; after its children are deleted it
        // stays, so one call on a tree leaves empty folders that a later call removes.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList == null || fileList.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < fileList.length; i++) {
                    // The match is case-sensitive and applies at every level below the starting
                    // folder.
                    if (!fileList[i].getName().contains("login")) {
                        deleteFile(fileList[i]);
                    }
                }
            }
        }
    }

    /**
     * Unlike deleteFile(File), top-level entries are deleted even if their names contain "login";
     * the filter applies only from the next level down.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList == null || fileList.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < fileList.length; i++) {
                    deleteFile(fileList[i]);
                }
            }
        }
    }


    /**
     * 获得文件的最后 修改日期
     *
     * @param fileName    文件名
     * @return 最后修改时间，文件名为空或文件不存在时为0
     */
    public static long getFileLastModified(String[] dirPathList, String fileName) {
        // For ("cfg") this checks base/.../cfg.txt; a null name or a missing file gives 0.
        checkBaseFileExist();
        if (fileName == null) {
            return 0;
        }
        File dirs = createDir(dirPathList);
        File file;
        if (fileName.contains(".")) {
            file = new File(dirs, fileName);
        } else {
            file = new File(dirs, fileName + ".txt");
        }
        if (file.exists()) {
            return file.lastModified();
        }
        return 0;
    }

    /**
     * 清除所有离线化缓存
     */
    public static void clearAllCache() {
        // Does not call checkBaseFileExist, so nothing is cleared before init has set the base;
        // entries named with "login" and the base folder itself are kept.
        if (mBaseFile != null) {
            if (mBaseFile.exists()) {
                deleteFile(mBaseFile);
            }
        }
    }

    /**
     * 组装文件目录与文件名，目前始终返回true
     *
     * @param fileName     文件名
     */
    public static boolean assembleFile(String[] dirPathList1,
                                       String[] dirPathList2, String fileName) {
        return true;
    }

    /**
     * 将路径dirPathList1下的文件拷贝到路径dirPathList2下
     */
    public static void copy(String[] dirPathList1, String[] dirPathList2) {
        // Both folders are created if missing; only regular files at the top level are copied, and
        // same-named files in the target are overwritten.
        File file1 = FileUtils.createDir(dirPathList1);
        if (file1 == null || !file1.exists()) {
            return;
        }
        File file2 = FileUtils.createDir(dirPathList2);
        if (file2 == null || !file2.exists()) {
            return;
        }
        File[] files = file1.listFiles();
        if (files == null || files.length == 0) {
            return;
        } else {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    // 拷贝文件
                    FileUtils.CopySdcardFile(file.getPath(), file2 + File.separator + file.getName());
                }
            }
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldPath$Name String 原文件路径+文件名 如：data/user/0/com.test/files/abc.txt
     * @param newPath$Name String 复制后路径+文件名 如：data/user/0/com.test/cache/abc.txt
     * @return <code>-1</code>：复制失败<br>
     * <code>0</code>：复制成功
     */
    public static int CopySdcardFile(String oldPath$Name, String newPath$Name) {
        // Any exception from opening, reading or writing gives -1; the target is overwritten from
        // its start.
        try {
            int byteread = 0;
            InputStream inStream = new FileInputStream(oldPath$Name);
            OutputStream fs = new FileOutputStream(newPath$Name);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }
}
