/*
 * Keeps local notes for the focus items of a quality standard item as JSON files under the offline
 * path "qmNotes/<qualityItemId>", one file per focus id. saveFocusInfoToLocal reads the stored
 * copy through getLocalFocusInfo before writing, so a save merges instead of replacing.
 * readAllFocusByStandardId walks the folder itself and parses each file. The single-item methods
 * need both ids and return false or null when either is empty. The folder-level methods need only
 * the quality item id.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class NewQualityFocusManageDao {

    /**
     * @param taskItemFocusDtoList 当前关注项 该参数其实不用是因为会使用本地当前对象的其他属性见
     *                             getLocalFocusInfo
     */
    public static boolean saveFocusInfoToLocal(TaskItemFocusDtoList taskItemFocusDtoList) {
        boolean result = false;

        if (null == taskItemFocusDtoList) return result;

        String focusId = taskItemFocusDtoList.getId();
        String qualityItemId = taskItemFocusDtoList.getQualityItemId();

        if (TextUtils.isEmpty(focusId) || TextUtils.isEmpty(qualityItemId)) return result;

        String absPath = FileUtils.getOfflinePath("qmNotes/" + qualityItemId);
        // Merge rule: if a copy is stored, only remark and localRemarkUrlList come from the
        // argument. Example: the stored copy has problemNumLocal 3 and the caller passes remark
        // "a" with problemNumLocal 5. The file then holds problemNumLocal 3 and remark "a". With
        // no stored copy, the argument is written whole.
        TaskItemFocusDtoList localTaskItemFocusDoList = getLocalFocusInfo(taskItemFocusDtoList);
        if (null != localTaskItemFocusDoList) {
            localTaskItemFocusDoList.setRemark(taskItemFocusDtoList.getRemark());
            localTaskItemFocusDoList.setLocalRemarkUrlList(taskItemFocusDtoList.getLocalRemarkUrlList());
            taskItemFocusDtoList = localTaskItemFocusDoList;
        }

        String resultStr = JSON.toJSONString(taskItemFocusDtoList);
        // The focus id is the file name, which is the name getLocalFocusInfo and deleteOffline
        // look up.
        result = FileUtils.writeFile(new String[]{absPath}, focusId, resultStr);

        return result;
    }


    public static TaskItemFocusDtoList getLocalFocusInfo(TaskItemFocusDtoList taskItemFocusDtoList) {

        if (null == taskItemFocusDtoList) return null;

        String problemItemId = taskItemFocusDtoList.getId();
        String qualityItemId = taskItemFocusDtoList.getQualityItemId();

        if (TextUtils.isEmpty(problemItemId) || TextUtils.isEmpty(qualityItemId)) return null;

        String absPath = FileUtils.getOfflinePath("qmNotes/" + qualityItemId);
        // getId serves as the file name here, matching the focusId used when saving.
        String content = FileUtils.readFile(new String[]{absPath}, problemItemId);

        TaskItemFocusDtoList localTaskItemFocusDoList = null;

        // An empty or missing file leaves the result null, which saveFocusInfoToLocal takes as
        // "nothing to merge".
        if (!TextUtils.isEmpty(content)) {
            localTaskItemFocusDoList = JSON.parseObject(content, TaskItemFocusDtoList.class);
        }

        return localTaskItemFocusDoList;
    }

    public static boolean deleteOffline(TaskItemFocusDtoList taskItemFocusDtoList) {
        boolean result = false;
        if (null == taskItemFocusDtoList) return false;

        String problemItemId = taskItemFocusDtoList.getId();
        String qualityItemId = taskItemFocusDtoList.getQualityItemId();

        if (TextUtils.isEmpty(problemItemId) || TextUtils.isEmpty(qualityItemId)) return result;
        String absPath = FileUtils.getOfflinePath("qmNotes/" + qualityItemId);
        if (!TextUtils.isEmpty(problemItemId)) {
            result = FileUtils.deleteFile(new String[]{absPath}, problemItemId);
        }
        return result;
    }


    public static ArrayList<TaskItemFocusDtoList> readAllFocusByStandardId(String qualityItemId) {

        if (TextUtils.isEmpty(qualityItemId))  return null;
        String absPath = FileUtils.getOfflinePath("qmNotes/" + qualityItemId);
        File dirDir = FileUtils.createDir(new String[]{absPath});
        ArrayList<TaskItemFocusDtoList> result = null;
        // Only an existing directory is listed. Otherwise the method returns null, which differs
        // from the empty list returned for an empty directory.
        if (dirDir.exists() && dirDir.isDirectory()) {
            String[] filelist = dirDir.list();
            result = new ArrayList<>();
            for (int i = 0; i < filelist.length; i++) {
                String filename = filelist[i];
                File readfile = new File(dirDir.getPath(), filename);
                //将byte数组转为json
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                FileInputStream inputStream;
                try {
                    inputStream = new FileInputStream(readfile);
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies the file in 1024-byte chunks until read signals end of stream with
                    // -1.
                    while ((len = inputStream.read(buffer)) != -1) {
                        arrayOutputStream.write(buffer, 0, len);
                    }
                    // ByteArrayOutputStream.toString decodes the bytes with the platform default
                    // charset.
                    String jsonStr = arrayOutputStream.toString();
                    TaskItemFocusDtoList readBean = JSON.parseObject(jsonStr, TaskItemFocusDtoList.class);
                    // Parsed beans are added in the order the directory listing returns their
                    // names.
                    if (null != readBean) {
                        result.add(readBean);
                    }

                    arrayOutputStream.close();
                    inputStream.close();
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }
        }

        return result;
    }
    public static void deleteAllFocusByStandardId(String qualityItemId) {
        if (TextUtils.isEmpty(qualityItemId)) return;
        String absPath = FileUtils.getOfflinePath("qmNotes/" + qualityItemId);
        // Passes only the folder without a file name, unlike deleteOffline, which names a single
        // focus file.
        FileUtils.deleteFile(new String[]{absPath});
    }
}
