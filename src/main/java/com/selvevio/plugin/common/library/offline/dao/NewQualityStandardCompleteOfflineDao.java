/*
 * Caches single rectification beans as JSON files in the "qm/standard" offline directory, one file
 * per task item id, kept apart from the task files of NewQualityOfflineManageDao. Save, delete and
 * read all use the item id as the file name, so a later save for the same id replaces the earlier
 * content.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.utils.FileUtils;

public class NewQualityStandardCompleteOfflineDao {

    /**
     * 保存整改数据到缓存文件中，以 taskItemId 作为文件名
     *
     * @param dataBean
     * @return
     */
    public static boolean saveOffline(StandardCompleteRequestBean dataBean) {
        boolean result = false;
        String offlinePath = FileUtils.getOfflinePath("qm/standard");
        // Returns false without writing when the bean is null or its item id is empty.
        if (dataBean != null) {
            String taskItemId = dataBean.getTaskItemId();
            if (!TextUtils.isEmpty(taskItemId)) {
                String jsonString = JSON.toJSONString(dataBean);
                result = FileUtils.writeFile(new String[]{offlinePath}, taskItemId, jsonString);
            }
        }
        return result;
    }

    /**
     * 删除文件
     *
     * @return
     */
    public static boolean deleteOffline(String taskItemID) {
        boolean result = false;
        String offlinePath = FileUtils.getOfflinePath("qm/standard");
        if (!TextUtils.isEmpty(taskItemID)) {
            result = FileUtils.deleteFile(new String[]{offlinePath}, taskItemID);
        }
        return result;
    }


    /**
     * 根据 taskItemId 获取缓存数据
     *
     * @return
     */
    public static StandardCompleteRequestBean getOfflineTask(String taskItemID) {
        String offlinePath = FileUtils.getOfflinePath("qm/standard");
        // Unlike delete, this does not check for an empty id; the id goes straight to
        // FileUtils.readFile. Null is returned when that read yields empty content.
        String fileString = FileUtils.readFile(new String[]{offlinePath}, taskItemID);
        StandardCompleteRequestBean qmTaskManageBean = null;
        if (!TextUtils.isEmpty(fileString)) {
            qmTaskManageBean = JSON.parseObject(fileString, StandardCompleteRequestBean.class);
        }
        return qmTaskManageBean;
    }

}
