/*
 * Keeps task drafts as JSON files in the offline folder qm/draft, with one subfolder per taskId
 * and one file per draft named by its timestamp formatted as yyyyMMddHHmmss. saveDraft and
 * deleteDraft take both parts of the location from the bean, readDrafts loads every draft of a
 * task, and resetDraft reloads one draft by task and timestamp, clears its evaluation fields and
 * writes it back in place. A draft is found later only if its timestamp formats to the same string
 * it had when saved.
 */
package com.calsalia.quality.newquality.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftCache {

    /**
     * 保存草稿任务,若未指定TaskID则不会保存
     *
     * @param draftRecodeBean
     */
    public static boolean saveDraft(DraftRecodeBean draftRecodeBean) {
        String path = FileUtils.getOfflinePath("qm/draft");
        if (draftRecodeBean != null) {
            String taskId = draftRecodeBean.getTaskId();
            // Drafts of one task whose timestamps format to the same string share a file, so the
            // later save replaces the earlier one.
            String saveTime = TimeUtils.changeTampToDate("yyyyMMddHHmmss", draftRecodeBean.getTimeStamp() + "");
            // A null bean or an empty taskId returns false and writes nothing, since the task
            // folder could not be named.
            if (!TextUtils.isEmpty(taskId)) {
                String json = JSON.toJSONString(draftRecodeBean);
                return FileUtils.writeFile(new String[]{path, taskId}, saveTime, json);
            }
        }
        return false;
    }


    /**
     * 删除草稿任务,若未指定TaskID则不会删除
     *
     * @param draftRecodeBean
     */
    public static boolean deleteDraft(DraftRecodeBean draftRecodeBean) {
        String path = FileUtils.getOfflinePath("qm/draft");
        if (draftRecodeBean != null) {
            String taskId = draftRecodeBean.getTaskId();
            String saveTime = TimeUtils.changeTampToDate("yyyyMMddHHmmss", draftRecodeBean.getTimeStamp() + "");
            if (!TextUtils.isEmpty(taskId)) {
                return FileUtils.deleteFile(new String[]{path, taskId}, saveTime);
            }
        }
        return false;
    }

    public static ArrayList<DraftRecodeBean> readDrafts(String taskId) {
        String path = FileUtils.getOfflinePath("qm/draft");
        ArrayList<DraftRecodeBean> draftRecodeBeanList = new ArrayList<>();
        // The whole task folder is read, one string per file; an empty folder gives null, while
        // blank or unparsed entries are skipped, so a non-null result can still be empty.
        List<String> drafts = FileUtils.readFile(new String[]{path, taskId});
        if (CollectionUtils.isEmpty(drafts)) {
            return null;
        }
        for (int i = 0; i < drafts.size(); i++) {
            if (!TextUtils.isEmpty(drafts.get(i))) {
                DraftRecodeBean draftRecodeBean = JSON.parseObject(drafts.get(i), DraftRecodeBean.class);
                if (draftRecodeBean != null)
                    draftRecodeBeanList.add(draftRecodeBean);
            }
        }
        return draftRecodeBeanList;
    }

    private static DraftRecodeBean readDraft(String taskId, String timeStamp) {
        String path = FileUtils.getOfflinePath("qm/draft");
        // Formats the string timestamp the same way saveDraft formats getTimeStamp(), so both
        // address the same file.
        String saveTime = TimeUtils.changeTampToDate("yyyyMMddHHmmss", timeStamp);
        String json = FileUtils.readFile(new String[]{path, taskId}, saveTime);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DraftRecodeBean draftRecodeBean = JSON.parseObject(json, DraftRecodeBean.class);
        return draftRecodeBean;
    }

    /**
     * 清空草稿文件中一个任务的过程信息
     *
     * @param taskId
     */
    public static boolean resetDraft(String taskId, String timeStamp) {
        String saveTime = TimeUtils.changeTampToDate("yyyyMMddHHmmss", timeStamp);

        // readDraft derives the file name from the same timeStamp, so the write below replaces
        // exactly the file that was read.
        DraftRecodeBean draftRecodeBean = readDraft(taskId, timeStamp);

        if (draftRecodeBean != null) {
            //草稿重置时焦点对象，整改单，整改大项，负责人，用户评分，系统评分，问题标签，被牵连时间戳将被重置
            draftRecodeBean.setFocusId("");
            draftRecodeBean.setQualityItemId("");
            draftRecodeBean.setQualityItemMemo("");
            draftRecodeBean.setTaskResponsiblePerson("");
            draftRecodeBean.setExeUserId("");
            draftRecodeBean.setDeductScore(0.0);
            draftRecodeBean.setItemScore(0.0);
            draftRecodeBean.setProblemTagList(null);
            draftRecodeBean.setAssociationTimeStamp(0L);
            // taskId and the timestamp are not changed, so the reset draft stays at the same
            // location.
            String path = FileUtils.getOfflinePath("qm/draft");
            String json = JSON.toJSONString(draftRecodeBean);
            return FileUtils.writeFile(new String[]{path, taskId}, saveTime, json);
        } else {
            // A missing draft returns false and no file is created.
            return false;
        }

    }
}
