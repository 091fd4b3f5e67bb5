/*
 * Keeps offline tasks as JSON files, one per task code, in the single sub-directory given by
 * FileUtils.getOfflinePath, read and written through OfflineFileStore and converted with fastjson
 * into QmTaskManageBean. Each bean holds two maps keyed by task point id: problem reports, with a
 * list per point, and point requests, with one per point. Every mutator loads the whole task,
 * changes a map in memory, then rewrites the whole file, or deletes it once both maps are empty.
 * Nothing is cached between calls, so each method sees the file as it is on disk at that moment.
 */
package com.calsalia.property.business.offline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OfflineTaskManager {

    /**
     * 删除任务
     */
    public static boolean deleteTask(String taskCode) {
        // A null or empty code returns false without touching the store; otherwise the result is
        // deleteFile's, which is true whenever the directory resolves.
        boolean delete = false;
        String path = FileUtils.getOfflinePath("");
        if (!TextUtils.isEmpty(taskCode)) {
            delete = OfflineFileStore.deleteFile(new String[]{path}, taskCode);
        }
        return delete;
    }

    /**
     * 加载任务
     */
    public static QmTaskManageBean loadTask(String taskCode) {
        QmTaskManageBean bean = null;
        String path = FileUtils.getOfflinePath("");
        // For an unknown code, readText creates an empty file and yields "", so null is returned;
        // the empty file remains and loadAllTasks later skips it.
        String buffer = OfflineFileStore.readText(new String[]{path}, taskCode);
        if (TextUtils.isEmpty(buffer)) {
            return null;
        }
        bean = JSON.parseObject(buffer, QmTaskManageBean.class);
        return bean;
    }

    /**
     * 加载所有任务
     */
    public static List<QmTaskManageBean> loadAllTasks() {
        String path = FileUtils.getOfflinePath("");
        List<QmTaskManageBean> list = new ArrayList<>();
        List<String> stringList = OfflineFileStore.listTexts(new String[]{path});
        // When there are no text files the result is null rather than an empty list, so callers
        // must check for null.
        if (CollectionUtils.isEmpty(stringList)) {
            list = null;
        } else {
            for (int i = 0; i < stringList.size(); i++) {
                if (!TextUtils.isEmpty(stringList.get(i))) {
                    QmTaskManageBean bean = JSON.parseObject(stringList.get(i), QmTaskManageBean.class);
                    // Beans that parse to null or have no task code are left out, and each kept
                    // bean is marked with setSC(true).
                    if (bean != null && !TextUtils.isEmpty(bean.getTaskCode())) {
                        bean.setSC(true);
                        list.add(bean);
                    }
                }
            }
        }

        return list;
    }


    /**
     * 删除所有任务
     */
    public static void deleteAllTasks() {
        String path = FileUtils.getOfflinePath("");
        List<String> stringList = OfflineFileStore.listTexts(new String[]{path});
        if (!CollectionUtils.isEmpty(stringList)) {
            for (int i = 0; i < stringList.size(); i++) {
                if (!TextUtils.isEmpty(stringList.get(i))) {
                    // The file is parsed only to learn its task code, and deletion then goes by
                    // that code, so a file whose JSON has no task code is kept.
                    QmTaskManageBean bean = JSON.parseObject(stringList.get(i), QmTaskManageBean.class);
                    if (bean != null && !TextUtils.isEmpty(bean.getTaskCode())) {
                        deleteTask(bean.getTaskCode());
                    }
                }
            }
        }
    }


    /**
     * 更新图片
     */
    public static void updateImages(BaseOfflineRequestBean offlineRequestBean, List<String> images) {
        // Nothing is loaded or written when the request is null or the new image list is null or
        // empty.
        if (offlineRequestBean == null || CollectionUtils.isEmpty(images)) {
            return;
        }
        String path = FileUtils.getOfflinePath("");
        QmTaskManageBean bean = loadTask(offlineRequestBean.getTaskCode());
        if (bean != null) {
            LinkedHashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap = bean.getScproblemRequestBeanMap();
            LinkedHashMap<String, PointRequestBean> scpointRequestBeanHashMap = bean.getScpointRequestBeanHashMap();
            if (offlineRequestBean instanceof ScReportRequestBean) {
                ScReportRequestBean scReportRequestBean = (ScReportRequestBean) offlineRequestBean;
                List<String> imgList = scReportRequestBean.getImgList();
                // A problem report without images has nothing to match on, so the method returns
                // before anything is written.
                if (CollectionUtils.isEmpty(imgList)) {
                    return;
                }
                // Stored reports under the same point are matched by their first image; for
                // example, incoming ["p1"] against stored first images "p0" and "p1" replaces the
                // whole list of the second, and only the first match changes.
                String oldImg = imgList.get(0);
                if (scproblemRequestBeanMap != null && scReportRequestBean != null && scproblemRequestBeanMap.containsKey(scReportRequestBean.getTaskPointId())) {
                    ArrayList<ScReportRequestBean> scReportRequestBeanArrayList = scproblemRequestBeanMap.get(scReportRequestBean.getTaskPointId());
                    if (!CollectionUtils.isEmpty(scReportRequestBeanArrayList)) {
                        for (ScReportRequestBean bean1 : scReportRequestBeanArrayList) {
                            List<String> imgList1 = bean1.getImgList();
                            if (CollectionUtils.isEmpty(imgList1)) {
                                continue;
                            }
                            String img = imgList1.get(0);
                            if (!TextUtils.isEmpty(oldImg) && oldImg.equals(img)) {
                                bean1.setImgList(images);
                                break;
                            }
                        }
                        scproblemRequestBeanMap.put(scReportRequestBean.getTaskPointId(), scReportRequestBeanArrayList);
                    }
                }
            } else if (offlineRequestBean instanceof PointRequestBean) {
                // A point id holds at most one point request, so that request's image list is
                // replaced directly.
                PointRequestBean pointRequestBean = (PointRequestBean) offlineRequestBean;
                if (scpointRequestBeanHashMap != null && scpointRequestBeanHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                    PointRequestBean requestBean = scpointRequestBeanHashMap.get(pointRequestBean.getTaskPointId());
                    if (requestBean != null) {
                        requestBean.setImgList(images);
                    }
                    scpointRequestBeanHashMap.put(pointRequestBean.getTaskPointId(), requestBean);
                }
            }
            // The maps were changed in place, and the file is rewritten even when no entry
            // matched, which leaves its content unchanged.
            bean.setScproblemRequestBeanMap(scproblemRequestBeanMap);
            bean.setScpointRequestBeanHashMap(scpointRequestBeanHashMap);
            String json = JSON.toJSONString(bean);
            OfflineFileStore.writeText(new String[]{path}, bean.getTaskCode(), json);
        }
    }


    /**
     * 任务不存在或没有待提交的点位和问题时返回 true
     */
    public static boolean isTaskEmpty(String taskCode) {
        boolean empty = false;
        // A null or empty code returns false, not true.
        if (!TextUtils.isEmpty(taskCode)) {
            QmTaskManageBean bean = loadTask(taskCode);
            // A missing task file counts as empty, and loadTask leaves an empty file behind for
            // it.
            if (bean == null) {
                empty = true;
            } else {
                LinkedHashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap = bean.getScproblemRequestBeanMap();
                LinkedHashMap<String, PointRequestBean> scpointRequestBeanHashMap = bean.getScpointRequestBeanHashMap();
                if (scpointRequestBeanHashMap == null || scpointRequestBeanHashMap.size() <= 0) {
                    if (scproblemRequestBeanMap == null || scproblemRequestBeanMap.size() <= 0) {
                        empty = true;
                    }
                }

            }
        }
        return empty;
    }

    /**
     * 从任务中移除请求，任务为空时删除任务文件
     */
    public static void removeRequest(BaseOfflineRequestBean offlineRequestBean) {
        if (offlineRequestBean == null) {
            return;
        }
        String path = FileUtils.getOfflinePath("");
        QmTaskManageBean bean = loadTask(offlineRequestBean.getTaskCode());
        if (bean != null) {
            LinkedHashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap = bean.getScproblemRequestBeanMap();
            LinkedHashMap<String, PointRequestBean> scpointRequestBeanHashMap = bean.getScpointRequestBeanHashMap();
            if (offlineRequestBean instanceof ScReportRequestBean) {
                ScReportRequestBean scReportRequestBean = (ScReportRequestBean) offlineRequestBean;
                // Removes every problem report recorded for that point id, not only the one passed
                // in.
                if (scproblemRequestBeanMap != null && scReportRequestBean != null && scproblemRequestBeanMap.containsKey(scReportRequestBean.getTaskPointId())) {
                    scproblemRequestBeanMap.remove(scReportRequestBean.getTaskPointId());
                }
            } else if (offlineRequestBean instanceof PointRequestBean) {
                PointRequestBean pointRequestBean = (PointRequestBean) offlineRequestBean;
                if (scpointRequestBeanHashMap != null && pointRequestBean != null && scpointRequestBeanHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                    scpointRequestBeanHashMap.remove(pointRequestBean.getTaskPointId());
                }
            }
            bean.setScproblemRequestBeanMap(scproblemRequestBeanMap);
            bean.setScpointRequestBeanHashMap(scpointRequestBeanHashMap);
            // When both maps are null or empty the task file is deleted; otherwise the updated
            // bean is written back.
            if (scproblemRequestBeanMap == null || scproblemRequestBeanMap.isEmpty()) {
                if (scpointRequestBeanHashMap == null || scpointRequestBeanHashMap.isEmpty()) {
                    deleteTask(bean.getTaskCode());
                } else {
                    String json = JSON.toJSONString(bean);
                    OfflineFileStore.writeText(new String[]{path}, bean.getTaskCode(), json);
                }
            } else {
                String json = JSON.toJSONString(bean);
                OfflineFileStore.writeText(new String[]{path}, bean.getTaskCode(), json);
            }
        }
    }
}
