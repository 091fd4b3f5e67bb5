/*
 * Prepares the grouped quality task list for display. updateCacheForGroup first recounts each
 * task's problems from the offline problem cache through updateProblemCounts. It then recounts the
 * task's items by status and reconciles each item's cached flag with the offline completion store,
 * deleting records that no longer apply. aggregateTaskStats runs that pass per group and then
 * lifts task figures onto the group. It picks assist type 1, 2 or 3 by whether the group holds one
 * task, a task of the user's own, or only others' tasks. Ownership compares each task's executor
 * ids with the organ id kept by QualityLoginStore, and updateExecutedPointsForOwnTasks uses that
 * test to count executed points on own tasks.
 */
package com.calsalia.quality.newquality.navigation;

import android.text.TextUtils;

import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityStandardCompleteOfflineDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务列表业务处理  静态方法
 */
public class TaskListProcessor {
    /**
     * A task is the user's own when one entry of its comma-joined executor id string equals the
     * stored organ id.
     */
    public static boolean isOwnTask(QualityTaskBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getExeUserId())) {
            return containsId(bean.getExeUserId(), QualityLoginStore.getOrganId());
        }
        return false;
    }

    /**
     * Splits on commas and trims each part before an exact, case-sensitive match; for example "u1,
     * u2" contains "u2" but not "u". A null id matches nothing, and ids must not be null because
     * split is called on it.
     */
    public static boolean containsId(String ids, String id) {
        for (String part : ids.split(",")) {
            if (part.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one task in the group passes isOwnTask; a null or empty group gives
     * false.
     */
    public static boolean hasOwnTask(QualityTaskListBean.DataBean.PolymerizeRespDataListBean groupItemBean) {
        if (groupItemBean == null || CollectionUtils.isEmpty(groupItemBean.getTaskDetailRespDataList())) {
            return false;
        }
        // The first own task found ends the scan.
        for (QualityTaskBean task : groupItemBean.getTaskDetailRespDataList()) {
            if (isOwnTask(task)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 汇总task数据
     */
    public static List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> aggregateTaskStats(List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> groupList) {
        // The group cache pass runs before any figures are copied or summed, so the group sees
        // problem counts that include offline problems and item counts recounted from statuses.
        // Groups that are null or have no tasks are skipped and keep whatever figures they had.
        // The same list is returned, changed in place.
        if (!CollectionUtils.isEmpty(groupList)) {
            for (QualityTaskListBean.DataBean.PolymerizeRespDataListBean groupItemBean : groupList) {
                if (groupItemBean == null || CollectionUtils.isEmpty(groupItemBean.getTaskDetailRespDataList())) {
                    continue;
                }
                //更新检查项缓存并写入组信息缓存
                updateCacheForGroup(groupItemBean);
                //检查组是否有自己负责的检查任务并汇总指标信息
                List<QualityTaskBean> tasks = groupItemBean.getTaskDetailRespDataList();
                // Collects the tasks shown as belonging to others; it stays empty for a
                // single-task group.
                List<QualityTaskBean> otherTasks = new ArrayList<>();
                boolean isOwnGroup = hasOwnTask(groupItemBean);
                if (tasks.size() == 1) {
                    groupItemBean.setAssistType(1);
                    QualityTaskBean qualityTaskBean = tasks.get(0);
                    groupItemBean.setTaskStatus(qualityTaskBean.getTaskStatus());
                    groupItemBean.setExeUserName(qualityTaskBean.getExeUserName());
                    groupItemBean.setStandardNumber(qualityTaskBean.getStandardNumber());
                    groupItemBean.setFinishedStandardNumber(qualityTaskBean.getFinishedStandardNumber());
                    groupItemBean.setUnFinishedStandardNumber(qualityTaskBean.getUnFinishedStandardNumber());
                    groupItemBean.setNotUsedStandardNumber(qualityTaskBean.getNotUsedStandardNumber());
                    groupItemBean.setClosedStanderNumber(qualityTaskBean.getClosedStanderNumber());
                    groupItemBean.setProblemNumber(qualityTaskBean.getProblemNum());
                    groupItemBean.setRoomCount(qualityTaskBean.getRoomCount());
                    groupItemBean.setFinishedRoomCount(qualityTaskBean.getFinishedRoomCount());
                    groupItemBean.setUnFinishedRoomCount(qualityTaskBean.getUnFinishedRoomCount());
                    groupItemBean.setNotEmptyRoomCount(qualityTaskBean.getNotEmptyRoomCount());
                } else if (isOwnGroup) {
                    // Several tasks with at least one own task give type 2. The group shows the
                    // own task's figures and lists the rest as others' tasks. If more than one
                    // task is own, each one overwrites the group in turn, so the last in list
                    // order wins.
                    groupItemBean.setAssistType(2);
                    for (QualityTaskBean qualityTaskBean : tasks) {
                        if (isOwnTask(qualityTaskBean)) {
                            groupItemBean.setTaskStatus(qualityTaskBean.getTaskStatus());
                            groupItemBean.setExeUserName(qualityTaskBean.getExeUserName());
                            groupItemBean.setStandardNumber(qualityTaskBean.getStandardNumber());
                            groupItemBean.setFinishedStandardNumber(qualityTaskBean.getFinishedStandardNumber());
                            groupItemBean.setUnFinishedStandardNumber(qualityTaskBean.getUnFinishedStandardNumber());
                            groupItemBean.setNotUsedStandardNumber(qualityTaskBean.getNotUsedStandardNumber());
                            groupItemBean.setClosedStanderNumber(qualityTaskBean.getClosedStanderNumber());
                            groupItemBean.setProblemNumber(qualityTaskBean.getProblemNum());
                            groupItemBean.setRoomCount(qualityTaskBean.getRoomCount());
                            groupItemBean.setFinishedRoomCount(qualityTaskBean.getFinishedRoomCount());
                            groupItemBean.setUnFinishedRoomCount(qualityTaskBean.getUnFinishedRoomCount());
                            groupItemBean.setNotEmptyRoomCount(qualityTaskBean.getNotEmptyRoomCount());
                        } else {
                            otherTasks.add(qualityTaskBean);
                        }
                    }
                } else {
                    // Several tasks with no own task give type 3, which sums the figures of every
                    // non-null task. Example: two tasks with 3 and 5 items and 1 and 2 problems
                    // give the group 8 items and 3 problems. The executor name is not set in this
                    // branch.
                    groupItemBean.setAssistType(3);
                    int number = 0;
                    int unFinishedStandardNumber = 0;
                    int finishedStandardNumber = 0;
                    int notUsedStandardNumber = 0;
                    int closedStandardNumber = 0;
                    int problemNumber = 0;
                    int roomCount = 0;
                    int finishedRoomCount = 0;
                    int unFinishedRoomCount = 0;
                    int notEmptyRoomCount = 0;
                    // An index loop is used so the first position can be told apart for the
                    // status.
                    for (int i = 0; i < tasks.size(); i++) {
                        QualityTaskBean qualityTaskBean = tasks.get(i);
                        // Null tasks add nothing to the sums.
                        if (qualityTaskBean != null) {
                            number += qualityTaskBean.getStandardNumber();
                            unFinishedStandardNumber += qualityTaskBean.getUnFinishedStandardNumber();
                            finishedStandardNumber += qualityTaskBean.getFinishedStandardNumber();
                            notUsedStandardNumber += qualityTaskBean.getNotUsedStandardNumber();
                            closedStandardNumber += qualityTaskBean.getClosedStanderNumber();
                            problemNumber += qualityTaskBean.getProblemNum();
                            roomCount += qualityTaskBean.getRoomCount();
                            finishedRoomCount += qualityTaskBean.getFinishedRoomCount();
                            unFinishedRoomCount += qualityTaskBean.getUnFinishedRoomCount();
                            notEmptyRoomCount += qualityTaskBean.getNotEmptyRoomCount();
                        }
                        // The group status comes from the first task only.
                        if (i == 0) {
                            groupItemBean.setTaskStatus(qualityTaskBean.getTaskStatus());
                        }
                    }
                    // Every task, null entries included, is listed as another person's task.
                    otherTasks.addAll(tasks);
                    // The sums are written even when every task is null, which gives zeros.
                    groupItemBean.setStandardNumber(number);
                    groupItemBean.setFinishedStandardNumber(finishedStandardNumber);
                    groupItemBean.setUnFinishedStandardNumber(unFinishedStandardNumber);
                    groupItemBean.setNotUsedStandardNumber(notUsedStandardNumber);
                    groupItemBean.setClosedStanderNumber(closedStandardNumber);
                    groupItemBean.setProblemNumber(problemNumber);
                    groupItemBean.setRoomCount(roomCount);
                    groupItemBean.setFinishedRoomCount(finishedRoomCount);
                    groupItemBean.setUnFinishedRoomCount(unFinishedRoomCount);
                    groupItemBean.setNotEmptyRoomCount(notEmptyRoomCount);
                }
                //记录他人负责的任务
                groupItemBean.setOtherPersonTask(otherTasks);
            }
        }
        return groupList;
    }

    /**
     * 更新list中缓存内容
     */
    public static void updateCacheForList(List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> groupList) {
        // Runs the same cache pass as aggregateTaskStats without changing any group figures.
        // updateProblemCounts adds offline problems onto the counts already on each item, so a
        // second pass over the same beans adds those problems again.
        if (!CollectionUtils.isEmpty(groupList)) {
            for (QualityTaskListBean.DataBean.PolymerizeRespDataListBean groupItemBean : groupList) {
                updateCacheForGroup(groupItemBean);
            }
        }
    }

    /**
     * 更新group中缓存内容
     */
    public static void updateCacheForGroup(QualityTaskListBean.DataBean.PolymerizeRespDataListBean groupItemBean) {
        // For each non-null task, problem counts are refreshed first and item counts afterwards. A
        // task with neither a direct item list nor nested inspection data keeps its previous item
        // counts.
        if (groupItemBean != null && !CollectionUtils.isEmpty(groupItemBean.getTaskDetailRespDataList())) {
            for (QualityTaskBean task : groupItemBean.getTaskDetailRespDataList()) {
                if (task != null) {
                    //更新缓存前先更新问题指标
                    updateProblemCounts(task);
                    //更新检查项缓存
                    List<QualityStandardBean> unitTaskList = task.getQualityRespDtoList();
                    List<TaskVacantInspectionBean> qualityTaskInspectionData = task.getTaskInspectionData();
                    // Direct items take precedence: nested inspection data is counted only when
                    // the direct list is null or empty.
                    if (!CollectionUtils.isEmpty(unitTaskList)) {
                        // The total is the list size with null entries included, so it can exceed
                        // the sum of the four status counts.
                        int number = unitTaskList.size();
                        int unFinishedStandardNumber = 0;
                        int finishedStandardNumber = 0;
                        int notUsedStandardNumber = 0;
                        int closeStandardNumber = 0;
                        for (QualityStandardBean standardBean : unitTaskList) {
                            if (standardBean != null) {
                                StandardCompleteRequestBean standardCompleteRequestBean = NewQualityStandardCompleteOfflineDao.getOfflineTask(standardBean.getTaskItemId());
                                // An offline completion record is kept only while the item is
                                // still unfinished (status 0) and the task allows the cache tag.
                                // Otherwise the record is deleted from the offline store and the
                                // item's flag is cleared.
                                if (standardCompleteRequestBean != null) {
                                    if (standardBean.getStatus() == 0 && !task.canNotShowCacheTag()) {
                                        standardBean.setCached(true);
                                    } else {
                                        NewQualityStandardCompleteOfflineDao.deleteOffline(standardCompleteRequestBean.getTaskItemId());
                                        standardBean.setCached(false);
                                    }
                                    // The task and the group are marked cached when the item
                                    // reports a cache after that step; nothing here resets those
                                    // marks to false.
                                    if (standardBean.isHasCache()) {
                                        task.setCached(true);
                                        groupItemBean.setHasCache(true);
                                    }
                                }
                                // Statuses 0 to 3 go to the unfinished, finished, not-used and
                                // closed counts, and any other value counts only toward the total.
                                // Example: statuses 0, 1, 1 and 5 give a total of 4, with 1
                                // unfinished, 2 finished and none in the other two counts.
                                if (standardBean.getStatus() == 0) {
                                    unFinishedStandardNumber += 1;
                                } else if (standardBean.getStatus() == 1) {
                                    finishedStandardNumber += 1;
                                } else if (standardBean.getStatus() == 2) {
                                    notUsedStandardNumber += 1;
                                } else if (standardBean.getStatus() == 3) {
                                    closeStandardNumber += 1;
                                }
                            }
                        }
                        task.setStandardNumber(number);
                        task.setUnFinishedStandardNumber(unFinishedStandardNumber);
                        task.setFinishedStandardNumber(finishedStandardNumber);
                        task.setNotUsedStandardNumber(notUsedStandardNumber);
                        // These five figures replace whatever the task held before.
                        task.setClosedStanderNumber(closeStandardNumber);
                    } else if (!CollectionUtils.isEmpty(qualityTaskInspectionData)) {
                        // Uses the same counting as for direct items, summed over every room's
                        // item list; each room's list size, null entries included, is added to the
                        // total.
                        int number = 0;
                        int unFinishedStandardNumber = 0;
                        int finishedStandardNumber = 0;
                        int notUsedStandardNumber = 0;
                        int closeStandardNumber = 0;
                        for (TaskVacantInspectionBean taskVacantInspectionBean : qualityTaskInspectionData) {
                            // Null or empty levels at any depth are skipped, so those entries add
                            // nothing to the total.
                            if (taskVacantInspectionBean != null && !CollectionUtils.isEmpty(taskVacantInspectionBean.getTaskInspectionUnitDataList())) {
                                for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean taskInspectionUnitDataList : taskVacantInspectionBean.getTaskInspectionUnitDataList()) {
                                    if (taskInspectionUnitDataList != null && !CollectionUtils.isEmpty(taskInspectionUnitDataList.getTaskInspectionRoomDataList())) {
                                        for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean taskInspectionRoomDataList : taskInspectionUnitDataList.getTaskInspectionRoomDataList()) {
                                            if (taskInspectionRoomDataList != null && !CollectionUtils.isEmpty(taskInspectionRoomDataList.getQualityRespDtoList())) {
                                                List<QualityStandardBean> standardBeans = taskInspectionRoomDataList.getQualityRespDtoList();
                                                number += standardBeans.size();
                                                for (QualityStandardBean standardBean : standardBeans) {
                                                    if (standardBean != null) {
                                                        StandardCompleteRequestBean standardCompleteRequestBean = NewQualityStandardCompleteOfflineDao.getOfflineTask(standardBean.getTaskItemId());
                                                        if (standardCompleteRequestBean != null) {
                                                            // Follows the same offline-record rule as for direct
                                                            // items.
                                                            if (standardBean.getStatus() == 0 && !task.canNotShowCacheTag()) {
                                                                standardBean.setCached(true);
                                                            } else {
                                                                NewQualityStandardCompleteOfflineDao.deleteOffline(standardCompleteRequestBean.getTaskItemId());
                                                                standardBean.setCached(false);
                                                            }
                                                            if (standardBean.isHasCache()) {
                                                                task.setCached(true);
                                                                groupItemBean.setHasCache(true);
                                                            }
                                                        }
                                                        if (standardBean.getStatus() == 0) {
                                                            unFinishedStandardNumber += 1;
                                                        } else if (standardBean.getStatus() == 1) {
                                                            finishedStandardNumber += 1;
                                                        } else if (standardBean.getStatus() == 2) {
                                                            notUsedStandardNumber += 1;
                                                        } else if (standardBean.getStatus() == 3) {
                                                            closeStandardNumber += 1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // These figures replace the task's previous ones as well; a task whose
                        // nested lists hold no items gets zeros.
                        task.setStandardNumber(number);
                        task.setUnFinishedStandardNumber(unFinishedStandardNumber);
                        task.setFinishedStandardNumber(finishedStandardNumber);
                        task.setNotUsedStandardNumber(notUsedStandardNumber);
                        task.setClosedStanderNumber(closeStandardNumber);
                    }
                }
            }
        }
    }

    /**
     * 更新自己负责的任务的点位缓存
     */
    public static void updateExecutedPointsForOwnTasks(List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> groupList) {
        // Walks every group and task, skipping null groups, empty groups, null tasks and tasks
        // without executor ids.
        if (!CollectionUtils.isEmpty(groupList)) {
            for (QualityTaskListBean.DataBean.PolymerizeRespDataListBean groupItemBean : groupList) {
                if (groupItemBean == null || CollectionUtils.isEmpty(groupItemBean.getTaskDetailRespDataList())) {
                    continue;
                }
                for (QualityTaskBean task : groupItemBean.getTaskDetailRespDataList()) {
                    if (task == null || TextUtils.isEmpty(task.getExeUserId())) {
                        continue;
                    }
                    // Uses the same ownership test as isOwnTask. Only direct item lists
                    // are updated, and vacant-inspection items are left unchanged.
                    if (containsId(task.getExeUserId(), QualityLoginStore.getOrganId())) {
                        List<QualityStandardBean> standardBeans = task.getQualityRespDtoList();
                        // The task code selects the offline record whose problem and qualify maps
                        // the count consults.
                        updateExecutedPointNums(task.getTaskCode(), standardBeans);
                    }
                }
            }
        }
    }

    /**
     * 更新检查项检查点位缓存
     */
    public static void updateExecutedPointNums(String taskCode, List<QualityStandardBean> standardBeans) {
        // Counts the executed points of each item. A point with a nonzero qualified value counts
        // directly. Otherwise it counts when the task's offline record holds problems or a qualify
        // request under its point id. Example: three points, one with qualified value 1, one with
        // two offline problems and one with a qualify request, give 3. An item with no point list
        // gets 0, and with no offline record only qualified values count.
        if (!CollectionUtils.isEmpty(standardBeans)) {
            if (CollectionUtils.isEmpty(standardBeans)) {
                return;
            }
            //获取离线数据库这个任务对应的点位检查缓存
            int executedPointNum;
            // The offline record is fetched once per call and shared by all items in the list.
            QmTaskManageBean qmTaskManageBean = NewQualityOfflineManageDao.getOfflineTask(taskCode);
            for (QualityStandardBean standardBean : standardBeans) {
                // Points are matched by point id against the task's offline maps.
                ArrayList<TaskPointsBean> taskPoints = standardBean.getTaskPoints();
                if (taskPoints != null) {
                    // The count is reset per item so that counts do not carry over between items.
                    executedPointNum = 0;
                    for (TaskPointsBean taskPointsBean : taskPoints) {
                        // Any nonzero qualified value counts without the offline record being
                        // consulted.
                        if (taskPointsBean.getIsQualified() != 0) {
                            executedPointNum++;
                            continue;
                        }
                        if (qmTaskManageBean != null) {
                            HashMap<String, ArrayList<ProblemRequestBean>> map = qmTaskManageBean.getProblemRequestBeanMap();
                            if (map != null) {
                                ArrayList<ProblemRequestBean> problemBeans = map.get(taskPointsBean.getTaskPointId());
                                if (problemBeans != null) {
                                    // A point with cached offline problems counts once, however
                                    // many problems it has, and the qualify map is not checked
                                    // for it.
                                    if (!problemBeans.isEmpty()) {
                                        executedPointNum++;
                                    }
                                    // This also applies to a present but empty list, which adds
                                    // nothing.
                                    continue;
                                }
                            }
                            // Reached only when the point has no problem list in the map.
                            HashMap<String, PointQualifyRequestBean> qualifyMap = qmTaskManageBean.getPointQualifyRequestBeanMap();
                            if (qualifyMap != null) {
                                PointQualifyRequestBean qualifyRequestBean = qualifyMap.get(taskPointsBean.getTaskPointId());
                                if (qualifyRequestBean != null) {
                                    executedPointNum++;
                                }
                            }
                        }
                    }
                } else {
                    executedPointNum = 0;
                }
                // The result overwrites the item's executed point count on each call.
                standardBean.setExecutedPointNum(executedPointNum);
            }
        }
    }

    /**
     * 获取问题量更新
     */
    public static void updateProblemCounts(QualityTaskBean task) {
        // The task's problem count is the sum over its items of each item's existing count plus
        // the offline problems stored under each of its point ids and under its item id. Example:
        // an item showing 1 problem, with 2 offline problems on one point and 1 under its item id,
        // becomes 4. The added amount stays on the item, so each call adds it again.
        if (task != null) {
            List<QualityStandardBean> unitTaskList = task.getQualityRespDtoList();
            List<TaskVacantInspectionBean> qualityTaskInspectionData = task.getTaskInspectionData();
            int problemNum = 0;
            int roomCount = 0;
            int finishedRoomCount = 0;
            int unFinishedRoomCount = 0;
            int notEmptyRoomCount = 0;
            int standardProblemNum;
            // One offline record per task code supplies the problem map for every item below;
            // without it, only the existing counts are summed.
            QmTaskManageBean qmTaskManageBean = NewQualityOfflineManageDao.getOfflineTask(task.getTaskCode());
            HashMap<String, ArrayList<ProblemRequestBean>> problemMap = null;
            if (qmTaskManageBean != null) {
                problemMap = qmTaskManageBean.getProblemRequestBeanMap();
            }
            // Room figures are computed only for the nested inspection data, so a task with direct
            // items gets zero room figures.
            if (!CollectionUtils.isEmpty(unitTaskList)) {
                for (QualityStandardBean standardBean : unitTaskList) {
                    standardProblemNum = 0;
                    //获取点位问题量并累加
                    if (!CollectionUtils.isEmpty(standardBean.getTaskPoints())) {
                        // Adds the offline problems recorded against each point of the item.
                        for (TaskPointsBean taskPointsBean : standardBean.getTaskPoints()) {
                            if (problemMap != null) {
                                ArrayList<ProblemRequestBean> problemBeans = problemMap.get(taskPointsBean.getTaskPointId());
                                if (problemBeans != null) {
                                    standardProblemNum += problemBeans.size();
                                }
                            }
                        }
                    }
                    //累加单个检查项下检查点位的一般问题量
                    if (problemMap != null) {
                        // Offline problems recorded under the item id itself are counted
                        // separately from those on its points.
                        ArrayList<ProblemRequestBean> problemRequestBeans = problemMap.get(standardBean.getTaskItemId());
                        if (problemRequestBeans != null) {
                            standardProblemNum += problemRequestBeans.size();
                        }
                    }
                    standardBean.setProblemNum(standardProblemNum + standardBean.getProblemNum());
                    problemNum += standardBean.getProblemNum();
                }
            } else if (!CollectionUtils.isEmpty(qualityTaskInspectionData)) {
                for (TaskVacantInspectionBean taskVacantInspectionBean : qualityTaskInspectionData) {
                    // Null or empty levels are skipped, and such entries add no rooms.
                    if (taskVacantInspectionBean == null || CollectionUtils.isEmpty(taskVacantInspectionBean.getTaskInspectionUnitDataList())) {
                        continue;
                    }
                    for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean taskInspectionUnitDataList : taskVacantInspectionBean.getTaskInspectionUnitDataList()) {
                        if (taskInspectionUnitDataList == null || CollectionUtils.isEmpty(taskInspectionUnitDataList.getTaskInspectionRoomDataList())) {
                            continue;
                        }
                        List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> taskInspectionRoomDataList = taskInspectionUnitDataList.getTaskInspectionRoomDataList();
                        // The room count uses the list size with null rooms included, while the
                        // status counts skip nulls.
                        roomCount += taskInspectionRoomDataList.size();
                        for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean qualityUnitTaskBean : taskInspectionRoomDataList) {
                            if (qualityUnitTaskBean == null) {
                                continue;
                            }
                            // Status 0 counts as unfinished and 1 as finished, and other values
                            // count in neither. A root status of 1 adds to the not-empty count
                            // independently of the status.
                            if (qualityUnitTaskBean.getStatus() == 0) {
                                unFinishedRoomCount++;
                            } else if (qualityUnitTaskBean.getStatus() == 1) {
                                finishedRoomCount++;
                            }
                            if (qualityUnitTaskBean.getRootStatus() == 1) {
                                notEmptyRoomCount++;
                            }
                            // Rooms without items still count toward the room figures.
                            if (CollectionUtils.isEmpty(qualityUnitTaskBean.getQualityRespDtoList())) {
                                continue;
                            }
                            for (QualityStandardBean qualityStandardBean : qualityUnitTaskBean.getQualityRespDtoList()) {
                                standardProblemNum = 0;
                                //获取点位问题量并累加
                                if (!CollectionUtils.isEmpty(qualityStandardBean.getTaskPoints())) {
                                    for (TaskPointsBean taskPointsBean : qualityStandardBean.getTaskPoints()) {
                                        if (problemMap != null) {
                                            ArrayList<ProblemRequestBean> problemBeans = problemMap.get(taskPointsBean.getTaskPointId());
                                            if (problemBeans != null) {
                                                standardProblemNum += problemBeans.size();
                                            }
                                        }
                                    }
                                }
                                //累加单个检查项下检查点位的一般问题量
                                if (problemMap != null) {
                                    ArrayList<ProblemRequestBean> problemRequestBeans = problemMap.get(qualityStandardBean.getTaskItemId());
                                    if (problemRequestBeans != null) {
                                        standardProblemNum += problemRequestBeans.size();
                                    }
                                }
                                // Uses the same problem formula as for direct items, added onto
                                // the item's current count.
                                qualityStandardBean.setProblemNum(standardProblemNum + qualityStandardBean.getProblemNum());
                                problemNum += qualityStandardBean.getProblemNum();
                            }
                        }
                    }
                }
            }
            // These setters run even when both lists are empty, which resets all five figures to
            // zero.
            task.setProblemNum(problemNum);
            task.setRoomCount(roomCount);
            task.setFinishedRoomCount(finishedRoomCount);
            task.setUnFinishedRoomCount(unFinishedRoomCount);
            task.setNotEmptyRoomCount(notEmptyRoomCount);
        }
    }

}
