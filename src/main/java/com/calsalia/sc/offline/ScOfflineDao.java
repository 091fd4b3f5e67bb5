/*
 * Stores offline inspection data as one JSON file per task code in the "sc" offline directory,
 * using OfflineFileCache for every read, write, list and delete. Each file holds a
 * QmTaskManageBean with two maps keyed by task point id: a list of ScReportRequestBean problem
 * reports per point, and a single PointRequestBean per point. Each public mutator reads the stored
 * task, changes one map, then writes the whole task back, or deletes the file once both maps are
 * empty. The two removal methods post SC_NOTIFY_OFFLINE_DATA on the default EventBus after
 * changing stored data.
 */
package com.calsalia.sc.offline;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.cache.OfflineFileCache;
import com.selvevio.plugin.common.library.constants.OfflinePathConstant;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;


/**
 * Only static helpers and no fields, so no state is held between calls. Each call re-reads the
 * file from disk, which means the last write for a task code wins.
 */
public class ScOfflineDao {

    /**
     * Merges one request into the stored task for its task code, or creates the task if none is
     * stored, then rewrites the whole file. Returns false for null input, or when no task is
     * stored and the request is neither subtype. Otherwise it returns the result of
     * writeCacheFile.
     */
    public static boolean saveOffline(BaseOfflineRequestBean baseOfflineRequestBean) {
        String scpath = FileUtils.getOfflinePath("sc");
        if (baseOfflineRequestBean == null) {
            return false;
        }
        // The existing task is loaded first so the new request is merged into earlier saves
        // instead of replacing the whole file.
        QmTaskManageBean taskManageBean = getOfflineTaskByTaskCode(baseOfflineRequestBean.getTaskCode());
        if (baseOfflineRequestBean instanceof ScReportRequestBean) {
            ScReportRequestBean scReportRequestBean = (ScReportRequestBean) baseOfflineRequestBean;
            if (scReportRequestBean == null) return false;
            taskManageBean = getTaskManageBean(baseOfflineRequestBean, taskManageBean, scReportRequestBean);
        } else if (baseOfflineRequestBean instanceof PointRequestBean) {
            PointRequestBean pointRequestBean = (PointRequestBean) baseOfflineRequestBean;
            if (pointRequestBean == null) return false;
            taskManageBean = getTaskManageBean(baseOfflineRequestBean, taskManageBean, pointRequestBean);
        }
        // Reached as null only when nothing is stored and the request is neither subtype. If a
        // task is stored and the type is unknown, the task is written back unchanged.
        if (taskManageBean == null) return false;
        String json = JSON.toJSONString(taskManageBean);
        return OfflineFileCache.writeCacheFile(new String[]{scpath}, taskManageBean.getTaskCode(), json);
    }

    /**
     * Problem reports accumulate per point: saving two reports for point "P1" leaves a list of two
     * under "P1". A new task is built from the request when none is stored, and the returned task
     * is never null.
     */
    @NonNull
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean baseOfflineRequestBean,
                                                      QmTaskManageBean taskManageBean, ScReportRequestBean scReportRequestBean) {
        if (taskManageBean == null) {
            taskManageBean = getScTaskManageBean(baseOfflineRequestBean);
            LinkedHashMap<String, ArrayList<ScReportRequestBean>> problemMap = new LinkedHashMap<>();
            ArrayList<ScReportRequestBean> scReportRequestBeanArrayList = new ArrayList<>();
            scReportRequestBeanArrayList.add(scReportRequestBean);
            problemMap.put(scReportRequestBean.getTaskPointId(), scReportRequestBeanArrayList);
            taskManageBean.setScproblemRequestBeanMap(problemMap);
        } else {
            LinkedHashMap<String, ArrayList<ScReportRequestBean>> allProblemMap = taskManageBean.getScproblemRequestBeanMap();
            ArrayList<ScReportRequestBean> scReportRequestBeanArrayList = null;
            if (allProblemMap == null) {
                allProblemMap = new LinkedHashMap<>();
            } else {
                // An existing list is mutated in place by the add below, so its entry stays
                // current even without the later put.
                if (allProblemMap.containsKey(scReportRequestBean.getTaskPointId())) {
                    scReportRequestBeanArrayList = allProblemMap.get(scReportRequestBean.getTaskPointId());
                }
            }
            if (scReportRequestBeanArrayList == null) {
                scReportRequestBeanArrayList = new ArrayList<>();
            }
            scReportRequestBeanArrayList.add(scReportRequestBean);
            // A report with an empty point id is only kept when an entry for that id already
            // exists, because the list was then changed in place.
            if (!TextUtils.isEmpty(scReportRequestBean.getTaskPointId())) {
                allProblemMap.put(scReportRequestBean.getTaskPointId(), scReportRequestBeanArrayList);
            }
            taskManageBean.setScproblemRequestBeanMap(allProblemMap);
        }
        taskManageBean.setSC(true);
        return taskManageBean;
    }

    /**
     * Holds one point bean per point id, so a later save for the same point replaces the earlier
     * one.
     */
    @NonNull
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean baseOfflineRequestBean,
                                                      QmTaskManageBean taskManageBean, PointRequestBean pointRequestBean) {
        if (taskManageBean == null) {
            taskManageBean = getScTaskManageBean(baseOfflineRequestBean);
            LinkedHashMap<String, PointRequestBean> pointRequestBeanLinkedHashMap = new LinkedHashMap<>();
            pointRequestBeanLinkedHashMap.put(pointRequestBean.getTaskPointId(), pointRequestBean);
            taskManageBean.setScpointRequestBeanHashMap(pointRequestBeanLinkedHashMap);
        } else {
            LinkedHashMap<String, PointRequestBean> pointRequestBeanLinkedHashMap = taskManageBean.getScpointRequestBeanHashMap();
            if (pointRequestBeanLinkedHashMap == null) {
                pointRequestBeanLinkedHashMap = new LinkedHashMap<>();
            } else {
                // Removing before put moves the key to the end of the LinkedHashMap's insertion
                // order, because a plain put on an existing key keeps its old position. For
                // example, order P1,P2 becomes P2,P1 after P1 is saved again.
                if (pointRequestBeanLinkedHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                    pointRequestBeanLinkedHashMap.remove(pointRequestBean.getTaskPointId());
                }
            }
            pointRequestBeanLinkedHashMap.put(pointRequestBean.getTaskPointId(), pointRequestBean);
            taskManageBean.setScpointRequestBeanHashMap(pointRequestBeanLinkedHashMap);
        }
        taskManageBean.setSC(true);
        return taskManageBean;
    }

    /**
     * Builds an empty task that carries only the request's task code and its description, which is
     * stored as the memo.
     */
    @NonNull
    private static QmTaskManageBean getScTaskManageBean(BaseOfflineRequestBean baseOfflineRequestBean) {
        QmTaskManageBean taskManageBean;
        taskManageBean = new QmTaskManageBean();
        taskManageBean.setTaskCode(baseOfflineRequestBean.getTaskCode());
        taskManageBean.setTaskMemo(baseOfflineRequestBean.getTaskDesc());

        return taskManageBean;
    }

    /**
     * An empty code returns false without touching the disk. Otherwise the result of
     * deleteCacheFile is returned.
     */
    public static boolean deleteOfflineTaskByTaskCode(String taskCode) {
        String scpath = FileUtils.getOfflinePath("sc");
        if (TextUtils.isEmpty(taskCode)) {
            return false;
        }
        return OfflineFileCache.deleteCacheFile(new String[]{scpath}, taskCode);
    }

    /**
     * Returns null when the file is missing or its content is empty. Otherwise the content is
     * parsed with fastjson. The code itself is not checked for emptiness here.
     */
    public static QmTaskManageBean getOfflineTaskByTaskCode(String taskCode) {
        String scpath = FileUtils.getOfflinePath("sc");

        String json = OfflineFileCache.readCacheFile(new String[]{scpath}, taskCode);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            QmTaskManageBean taskManageBean = JSON.parseObject(json, QmTaskManageBean.class);
            return taskManageBean;
        }
    }

    /**
     * Parses every cached entry in the "sc" directory into a task. Entries that are blank, or that
     * parse without a task code, are skipped.
     */
    public static List<QmTaskManageBean> getOfflineTaskList() {
        String scpath = FileUtils.getOfflinePath("sc");
        List<QmTaskManageBean> offlineSCTaskList = new ArrayList<>();
        List<String> caheList = OfflineFileCache.listCacheFiles(new String[]{scpath});
        // Returns null rather than an empty list when no entries exist, so callers must null-check
        // the result.
        if (CollectionUtils.isEmpty(caheList)) {
            offlineSCTaskList = null;
        } else {
            for (int i = 0; i < caheList.size(); i++) {
                if (!TextUtils.isEmpty(caheList.get(i))) {
                    QmTaskManageBean qmTaskManageBean =
                            JSON.parseObject(caheList.get(i), QmTaskManageBean.class);
                    if (qmTaskManageBean != null && !TextUtils.isEmpty(qmTaskManageBean.getTaskCode())) {
                        offlineSCTaskList.add(qmTaskManageBean);
                    }
                }
            }
        }
        return offlineSCTaskList;
    }

    /**
     * Removes the point bean for taskPointId from every stored task and leaves problem reports
     * alone. Each task is then rewritten or deleted, including tasks that never held that point.
     */
    public static void removeOfflinePointFinish(String taskPointId) {
        String scpath = FileUtils.getOfflinePath("sc");
        List<QmTaskManageBean> offlineSCTaskList = getOfflineTaskList();
        if (!CollectionUtils.isEmpty(offlineSCTaskList)) {
            for (QmTaskManageBean tmp : offlineSCTaskList) {
                if (tmp != null) {
                    LinkedHashMap<String, PointRequestBean> pointRequestBeanLinkedHashMap = tmp.getScpointRequestBeanHashMap();
                    LinkedHashMap<String, ArrayList<ScReportRequestBean>> problemMap = tmp.getScproblemRequestBeanMap();
                    // A missing point map is treated as empty so that the size check below counts
                    // it as having no points.
                    if (pointRequestBeanLinkedHashMap == null) {
                        pointRequestBeanLinkedHashMap = new LinkedHashMap<>();
                    } else {
                        if (pointRequestBeanLinkedHashMap.containsKey(taskPointId)) {
                            pointRequestBeanLinkedHashMap.remove(taskPointId);
                        }
                    }
                    // Example: a task whose only data is point P1 and no problems has nothing left
                    // after P1 is removed, so its file is deleted.
                    if (pointRequestBeanLinkedHashMap.size() > 0 || (problemMap != null && problemMap.size() > 0)) {
                        String json = JSON.toJSONString(tmp);
                        OfflineFileCache.writeCacheFile(new String[]{scpath}, tmp.getTaskCode(), json);
                    } else {
                        deleteOfflineTaskByTaskCode(tmp.getTaskCode());
                    }
                }
            }
            // Posted once after the loop, and only when at least one stored task was listed.
            EventAction mEventAction;
            mEventAction = new EventAction<>(EventType.SC_NOTIFY_OFFLINE_DATA);
            EventBus.getDefault().post(mEventAction);
        }

    }


    /**
     * Returns true when no task is stored or both maps are absent or empty, and false for an empty
     * code. It only reports the state and deletes nothing.
     */
    public static boolean isNeedDeleteOfflineTask(String taskCode) {
        if (TextUtils.isEmpty(taskCode)) return false;
        QmTaskManageBean taskManageBean = getOfflineTaskByTaskCode(taskCode);
        if (taskManageBean == null) return true;
        LinkedHashMap<String, ArrayList<ScReportRequestBean>> problemMap = taskManageBean.getScproblemRequestBeanMap();
        LinkedHashMap<String, PointRequestBean> pointRequestBeanLinkedHashMap = taskManageBean.getScpointRequestBeanHashMap();
        if ((pointRequestBeanLinkedHashMap != null && pointRequestBeanLinkedHashMap.size() > 0) ||
                (problemMap != null && problemMap.size() > 0)) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the image list of one stored entry with selectImages and rewrites the task. Nothing
     * happens when the request is null, the new list is empty, or no task is stored.
     */
    public static void updateOfflineBean(BaseOfflineRequestBean baseOfflineRequestBean, List<String> selectImages) {
        if (baseOfflineRequestBean == null || CollectionUtils.isEmpty(selectImages))
            return;
        String scpath = FileUtils.getOfflinePath("sc");
        QmTaskManageBean taskManageBean = getOfflineTaskByTaskCode(baseOfflineRequestBean.getTaskCode());
        if (taskManageBean != null) {
            LinkedHashMap<String, ArrayList<ScReportRequestBean>> problemMap = taskManageBean.getScproblemRequestBeanMap();
            LinkedHashMap<String, PointRequestBean> pointRequestBeanLinkedHashMap = taskManageBean.getScpointRequestBeanHashMap();
            if (baseOfflineRequestBean instanceof ScReportRequestBean) {
                ScReportRequestBean scReportRequestBean = (ScReportRequestBean) baseOfflineRequestBean;

                // The request's current images identify which stored report to update, and a
                // request without images stops here before any write.
                List<String> cloneImgList = scReportRequestBean.getImgList();
                if (CollectionUtils.isEmpty(cloneImgList)) return;
                String firstImg = cloneImgList.get(0);
                if (problemMap != null && scReportRequestBean != null &&
                        problemMap.containsKey(scReportRequestBean.getTaskPointId())) {
                    ArrayList<ScReportRequestBean> scProblems = problemMap.get(scReportRequestBean.getTaskPointId());
                    if (!CollectionUtils.isEmpty(scProblems)) {
                        // Reports are matched by first image path. Example: a request whose first
                        // image is "a.jpg" updates the first stored report whose list also starts
                        // with "a.jpg", and the break stops further matches.
                        for (ScReportRequestBean tmp : scProblems) {
                            List<String> imgList = tmp.getImgList();
                            if (CollectionUtils.isEmpty(imgList)) continue;
                            String tmpFirstImg = imgList.get(0);
                            // With an empty first image, every report is skipped and none is
                            // updated.
                            if (!TextUtils.isEmpty(firstImg)) {
                                if (!firstImg.equals(tmpFirstImg)) continue;
                                tmp.setImgList(selectImages);
                                break;
                            }
                        }
                        // The same list object goes back under the same key, so this put only
                        // reaffirms changes already made in place.
                        problemMap.put(scReportRequestBean.getTaskPointId(), scProblems);
                    }
                }
            } else if (baseOfflineRequestBean instanceof PointRequestBean) {
                PointRequestBean pointRequestBean = (PointRequestBean) baseOfflineRequestBean;
                // Point beans are matched by point id alone, with no image comparison.
                if (pointRequestBeanLinkedHashMap != null
                        && pointRequestBeanLinkedHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                    PointRequestBean tmp = pointRequestBeanLinkedHashMap.get(pointRequestBean.getTaskPointId());
                    if (tmp != null) tmp.setImgList(selectImages);
                    pointRequestBeanLinkedHashMap.put(pointRequestBean.getTaskPointId(), tmp);
                }
            }
            taskManageBean.setScproblemRequestBeanMap(problemMap);
            taskManageBean.setScpointRequestBeanHashMap(pointRequestBeanLinkedHashMap);
            // The file is rewritten even when no entry matched, and the content is then unchanged.
            String json = JSON.toJSONString(taskManageBean);
            OfflineFileCache.writeCacheFile(new String[]{scpath}, taskManageBean.getTaskCode(), json);
        }
    }


    /**
     * Removes the whole entry for the request's point id: for a report, that is every problem
     * report of that point, not just the matching one. The task is then rewritten, or deleted when
     * both maps are empty, and an event is posted in every branch where a stored task was found.
     */
    public static void removeOfflineBean(BaseOfflineRequestBean baseOfflineRequestBean) {
        if (baseOfflineRequestBean == null) return;
        String scpath = FileUtils.getOfflinePath("sc");
        QmTaskManageBean taskManageBean = getOfflineTaskByTaskCode(baseOfflineRequestBean.getTaskCode());
        if (taskManageBean != null) {
            LinkedHashMap<String, ArrayList<ScReportRequestBean>> problemMap = taskManageBean.getScproblemRequestBeanMap();
            LinkedHashMap<String, PointRequestBean> pointRequestBeanLinkedHashMap = taskManageBean.getScpointRequestBeanHashMap();

            if (baseOfflineRequestBean instanceof ScReportRequestBean) {
                ScReportRequestBean scReportRequestBean = (ScReportRequestBean) baseOfflineRequestBean;
                if (problemMap != null && scReportRequestBean != null &&
                        problemMap.containsKey(scReportRequestBean.getTaskPointId())) {
                    problemMap.remove(scReportRequestBean.getTaskPointId());
                }
            } else if (baseOfflineRequestBean instanceof PointRequestBean) {
                PointRequestBean pointRequestBean = (PointRequestBean) baseOfflineRequestBean;
                if (pointRequestBeanLinkedHashMap != null && pointRequestBean != null &&
                        pointRequestBeanLinkedHashMap.containsKey(pointRequestBean.getTaskPointId())) {
                    pointRequestBeanLinkedHashMap.remove(pointRequestBean.getTaskPointId());
                }
            }
            taskManageBean.setScproblemRequestBeanMap(problemMap);
            taskManageBean.setScpointRequestBeanHashMap(pointRequestBeanLinkedHashMap);
            // The file is deleted only when neither map holds anything, whether each map is absent
            // or empty.
            if (problemMap == null || problemMap.isEmpty()) {
                if (pointRequestBeanLinkedHashMap == null || pointRequestBeanLinkedHashMap.isEmpty()) {
                    deleteOfflineTaskByTaskCode(taskManageBean.getTaskCode());
                    EventAction mEventAction = new EventAction<>(EventType.SC_NOTIFY_OFFLINE_DATA);
                    EventBus.getDefault().post(mEventAction);
                } else {
                    String json = JSON.toJSONString(taskManageBean);
                    OfflineFileCache.writeCacheFile(new String[]{scpath}, taskManageBean.getTaskCode(), json);
                    EventAction mEventAction = new EventAction<>(EventType.SC_NOTIFY_OFFLINE_DATA);
                    EventBus.getDefault().post(mEventAction);
                }
            } else {
                String json = JSON.toJSONString(taskManageBean);
                OfflineFileCache.writeCacheFile(new String[]{scpath}, taskManageBean.getTaskCode(), json);
                EventAction mEventAction = new EventAction<>(EventType.SC_NOTIFY_OFFLINE_DATA);
                EventBus.getDefault().post(mEventAction);
            }
        }
    }

    /**
     * Copies each path-like image into the sc image directory under the base folder and returns
     * the new paths. The name after the last "/" is kept: "/x/y/b.jpg" becomes scimgpath +
     * separator + "b.jpg". Failed copies are skipped, so the result can be shorter than the input.
     */
    private static List<String> moveImages(List<String> selectImages) {
        String scimgpath = FileUtils.getBaseFile().getAbsolutePath() +
                File.separator + FileUtils.getOfflinePath(OfflinePathConstant.OFFLINE_DIR_SC_IMAGE);
        List<String> imageList = new ArrayList<>();
        if (CollectionUtils.isEmpty(selectImages) || TextUtils.isEmpty(scimgpath)) {
            return imageList;
        } else {
            for (String tmp : selectImages) {
                if (StringUtils.isPath(tmp)) {
                    if (OfflineFileCache.copyFile(tmp, scimgpath)) {
                        imageList.add(scimgpath + File.separator + tmp.substring(tmp.lastIndexOf("/") + 1));
                    }
                }
            }
        }
        return imageList;
    }

    /**
     * True only when the stored task has an entry for the point in either map. Empty arguments or
     * a missing task give false.
     */
    public static boolean hasPointOfflineData(String taskCode, String taskPointId) {
        if(TextUtils.isEmpty(taskCode) || TextUtils.isEmpty(taskPointId)) return false;
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(taskCode);
        if(qmTaskManageBean != null) {
            LinkedHashMap<String,PointRequestBean> scpointRequestBeanHashMap =
                    qmTaskManageBean.getScpointRequestBeanHashMap();
            LinkedHashMap<String,ArrayList<ScReportRequestBean>> scproblemRequestBeanMap =
                    qmTaskManageBean.getScproblemRequestBeanMap();
            boolean hasScitemPointOffline = scpointRequestBeanHashMap != null &&
                    scpointRequestBeanHashMap.containsKey(taskPointId);
            boolean hasProblemPointOffline = scproblemRequestBeanMap != null &&
                    scproblemRequestBeanMap.containsKey(taskPointId);
            if(hasScitemPointOffline || hasProblemPointOffline) return  true;
            return false;
        }
        return false;
    }

    /**
     * True whenever reading and parsing yield a task, even if both its maps are empty.
     */
    public static boolean hasTaskOfflineData(String taskCode) {
        QmTaskManageBean qmTaskManageBean = getOfflineTaskByTaskCode(taskCode);
        return qmTaskManageBean != null;
    }


}
