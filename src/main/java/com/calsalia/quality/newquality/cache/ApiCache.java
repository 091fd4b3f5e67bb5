/*
 * Keeps quality task list responses as JSON files in the offline folder qm/apiCache, read and
 * written through FileUtils and parsed with fastjson. Plain keyed entries sit in the folder root,
 * per-organization entries in a subfolder named by QualityLoginStore.getOrganId(), and timed
 * snapshots in a manager or a staff subfolder chosen by the account flag. saveTimedCache adds a
 * snapshot, readCacheList loads every snapshot of one subfolder, filterPolymerizeList parses them
 * and keeps the groups and tasks that fit a page, and getSortedPolymerizeList orders that result
 * for the list page. findTaskById searches the same snapshots for one task, and clearCache hands
 * the subfolder to FileUtils.deleteFile.
 */
package com.calsalia.quality.newquality.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 获取质量任务列表接口的缓存处理
 */
public class ApiCache {

    /**
     * 功能：通过key读取接口缓存
     *
     * @param key 缓存的key值
     * @return 接口数据
     */
    public static String readCache(String key) {
        // Reads from the same folder writeCache writes to, so a key written there is read back
        // here; the value from FileUtils is returned as is.
        String json = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm/apiCache")}, key);
        return json;
    }

    /**
     * 读取全量缓存
     */
    public static QualityTaskListBean readQualityTaskList() {
        // The full list lives under the fixed key allQualityTask and goes through readBigCache; a
        // null read gives null, not an empty bean.
        String json = readBigCache("allQualityTask");
        QualityTaskListBean qualityTaskListBean = null;
        if (json != null) {
            qualityTaskListBean = JSON.parseObject(json, QualityTaskListBean.class);
            return qualityTaskListBean;
        } else {
            return null;
        }
    }

    public static String readBigCache(String key) {
        // Same folder as readCache, but read with FileUtils.readBigFile, the reader used here for
        // the full task list.
        String json = FileUtils.readBigFile(new String[]{FileUtils.getOfflinePath("qm/apiCache")}, key);
        return json;

    }

    /**
     * 功能：接口缓存数据
     *
     * @param key  缓存的key值
     * @param pson 接口数据
     */
    public static void writeCache(String key, String pson) {
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("qm/apiCache")}, key, pson);
    }

    /**
     * 刷新用户ID为key的任务列表
     *
     * @param key
     * @param json
     */
    public static void writeUserCache(String key, String json) {
        // The folder includes the current organ id, so lists of different organizations never
        // share a file, and readUserCache finds an entry only while the same organ id is active.
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("qm/apiCache/" + QualityLoginStore.getOrganId())}, key, json);
    }

    /**
     * 读取Id为key的任务列表
     *
     * @param key
     * @return
     */
    public static String readUserCache(String key) {
        String json = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm/apiCache/" + QualityLoginStore.getOrganId())}, key);
        return json;
    }

    /**
     * 创建定时缓存
     *
     * @param isHKAccount true:保存到manager文件夹,false:普通员工保存到staff文件夹
     * @param pageId      列表类型,0:全部,1:未完成,2:已完成
     * @param json        JSON结果
     */
    public static boolean saveTimedCache(boolean isHKAccount, int pageId, String json) {
        // The file name is the current time as 14 digits followed by pageId, so each save in a new
        // second makes a new snapshot, while a save in the same second with the same pageId reuses
        // that name. The pageId in the name is not used when reading: readCacheList loads every
        // file of the folder.
        return FileUtils.writeFile(new String[]{isHKAccount ? FileUtils.getOfflinePath("qm/apiCache/manager")
                : FileUtils.getOfflinePath("qm/apiCache/staff")
        }, TimeUtils.getDate("yyyyMMddHHmmss") + pageId, json);
    }

    /**
     * 读取过去的接口缓存
     */
    public static List<String> readCacheList(boolean isHKAccount) {
        List<String> list = FileUtils.readFile(new String[]{isHKAccount ? FileUtils.getOfflinePath("qm/apiCache/manager") :
                FileUtils.getOfflinePath("qm/apiCache/staff")
        });
        // An empty folder is reported as null rather than an empty list, so callers only need a
        // null or empty check.
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list;
        }
    }

    /**
     * 创建日期下,符合type类型的缓存数据
     *
     * @param pageId
     * @return
     */
    public static List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> filterPolymerizeList(String date, int pageId, boolean isHKAccount) {
        // An empty date gives null, while an empty cache further down gives an empty list.
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> ret = new ArrayList<>();
        List<String> databeans = readCacheList(isHKAccount);
        if (CollectionUtils.isEmpty(databeans))
            return ret;
        for (String json :
                databeans) {
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            // Each snapshot is parsed on its own and its groups are appended in turn, with no
            // merging across snapshots.
            QualityTaskListBean itemListBean = JSON.parseObject(json, QualityTaskListBean.class);
            if (itemListBean != null && itemListBean.getData() != null && !CollectionUtils.isEmpty(itemListBean.getData().getPolymerizeRespDataList())) {
                List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> itemPolymerizeRespDataList = itemListBean.getData().getPolymerizeRespDataList();
                // The requested day is joined with the current clock time, e.g. date D at 09:30:00
                // becomes D 09:30:00, and the converted value is multiplied by 1000 before it is
                // compared with planEndTime.
                long now = TimeUtils.changeYMDHSToTamp(date + " " + TimeUtils.getDate("HH:mm:ss")) * 1000L;
                for (QualityTaskListBean.DataBean.PolymerizeRespDataListBean itemList :
                        itemPolymerizeRespDataList) {
                    if (itemList == null)
                        continue;
                    String itemTypeCode = itemList.getTaskTypeCode();
                    long planEndTime = itemList.getPlanEndTime();
                    // pageId 0 keeps every non-null group untouched, 1 and 2 filter the tasks
                    // inside each group, and any other value adds nothing, so the result is empty.
                    if (pageId == 0) {
                        ret.add(itemList);
                        continue;
                    } else if (pageId == 1) {//未完成需要单独处理：类型为"1"的任务不受计划结束时间限制
                        // Groups of type code "1" are kept whatever their plan end time; any other
                        // type is kept only while now is strictly below planEndTime, so a group
                        // ending exactly now is dropped.
                        if ("1".equals(itemTypeCode)) {
                            List<QualityTaskBean> qualityTaskBeanList = itemList.getTaskDetailRespDataList();
                            if (CollectionUtils.isEmpty(qualityTaskBeanList))
                                continue;
                            //移除空任务及状态为4、5的任务
                            Iterator<QualityTaskBean> iterator = qualityTaskBeanList.iterator();
                            while (iterator.hasNext()) {
                                QualityTaskBean taskList = iterator.next();
                                if (taskList == null || taskList.getTaskStatus() == 4
                                        || taskList.getTaskStatus() == 5) {
                                    iterator.remove();
                                }
                            }
                            if (!CollectionUtils.isEmpty(qualityTaskBeanList)) {
                                itemList.setTaskDetailRespDataList(qualityTaskBeanList);
                                ret.add(itemList);
                            }
                        } else if (now < planEndTime) {
                            //其他类型只保留未到计划结束时间的任务
                            List<QualityTaskBean> qualityTaskBeanList = itemList.getTaskDetailRespDataList();
                            if (CollectionUtils.isEmpty(qualityTaskBeanList))
                                continue;
                            //移除空任务及状态为4、5的任务
                            Iterator<QualityTaskBean> iterator = qualityTaskBeanList.iterator();
                            while (iterator.hasNext()) {
                                QualityTaskBean taskList = iterator.next();
                                if (taskList == null || taskList.getTaskStatus() == 4
                                        || taskList.getTaskStatus() == 5) {
                                    iterator.remove();
                                }
                            }
                            if (!CollectionUtils.isEmpty(qualityTaskBeanList)) {
                                itemList.setTaskDetailRespDataList(qualityTaskBeanList);
                                ret.add(itemList);
                            }
                        }
                    } else if (pageId == 2) {
                        //已完成需要单独处理：将每条数据的明细任务进行筛选
                        List<QualityTaskBean> qualityTaskBeanList = itemList.getTaskDetailRespDataList();
                        if (CollectionUtils.isEmpty(qualityTaskBeanList))
                            continue;
                        //只保留状态为4的任务
                        Iterator iterator = qualityTaskBeanList.iterator();
                        while (iterator.hasNext()) {
                            QualityTaskBean taskList = (QualityTaskBean) iterator.next();
                            if (taskList != null && taskList.getTaskStatus() == 4) {

                            } else {
                                iterator.remove();
                            }
                        }
                        if (!CollectionUtils.isEmpty(qualityTaskBeanList)) {
                            itemList.setTaskDetailRespDataList(qualityTaskBeanList);
                            ret.add(itemList);
                        }
                    }
                }
            }

        }
        return ret;
    }

    /**
     * 从质量任务表中读取对应任务
     *
     * @param taskId
     * @return
     */
    public static QualityTaskBean findTaskById(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        // Only an hkAccountTag of 7 selects the manager snapshots; missing user info falls back to
        // the staff folder.
        boolean isHKAccount = userInfoBean != null && userInfoBean.getHkAccountTag() == 7;
        List<String> databeans = readCacheList(isHKAccount);
        if (CollectionUtils.isEmpty(databeans))
            return null;
        for (String json :
                databeans) {
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            QualityTaskListBean itemListBean = JSON.parseObject(json, QualityTaskListBean.class);
            if (itemListBean != null && itemListBean.getData() != null && !CollectionUtils.isEmpty(itemListBean.getData().getPolymerizeRespDataList())) {
                List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> itemPolymerizeRespDataList = itemListBean.getData().getPolymerizeRespDataList();
                for (QualityTaskListBean.DataBean.PolymerizeRespDataListBean itemList :
                        itemPolymerizeRespDataList) {
                    if (itemList == null)
                        continue;
                    List<QualityTaskBean> qualityTaskBeanList = itemList.getTaskDetailRespDataList();
                    if (CollectionUtils.isEmpty(qualityTaskBeanList))
                        continue;
                    // The first task with the id wins, in the order snapshots and groups come from
                    // FileUtils, so a task stored in several snapshots is returned from the
                    // earliest one in that list.
                    for (QualityTaskBean task : qualityTaskBeanList) {
                        if (task != null && taskId.equals(task.getTaskId())) {
                            return task;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * 清空缓存
     */
    public static void clearCache(boolean isHKAccount) {
        FileUtils.deleteFile(new String[]{isHKAccount ? FileUtils.getOfflinePath("qm/apiCache/manager")
                : FileUtils.getOfflinePath("qm/apiCache/staff")
        });
    }


    /**
     * 缓存逻辑,获取对应条件的数据并排序,用于列表页
     */
    public static List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> getSortedPolymerizeList(String date, int pageId, boolean isHKAccount) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Sorting works on the list filterPolymerizeList builds, so an empty date still returns
        // null and an empty result is returned unsorted.
        List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> ret = filterPolymerizeList(date, pageId, isHKAccount);
        if (CollectionUtils.isEmpty(ret)) {
            return ret;
        }
        //对结果进行排序
        switch (pageId) {
            case 0:
                Collections.sort(ret, new Comparator<QualityTaskListBean.DataBean.PolymerizeRespDataListBean>() {
                    @Override
                    public int compare(QualityTaskListBean.DataBean.PolymerizeRespDataListBean o1, QualityTaskListBean.DataBean.PolymerizeRespDataListBean o2) {
                        //planEndTime降序
                        long diff = o2.getPlanEndTime() - o1.getPlanEndTime();
                        return diff > 0L ? 1 : diff == 0L ? 0 : -1;
                    }
                });
                break;
            case 1:
                Collections.sort(ret, new Comparator<QualityTaskListBean.DataBean.PolymerizeRespDataListBean>() {
                    @Override
                    public int compare(QualityTaskListBean.DataBean.PolymerizeRespDataListBean o1, QualityTaskListBean.DataBean.PolymerizeRespDataListBean o2) {
                        //planEndTime  升序
                        long diff = o1.getPlanEndTime() - o2.getPlanEndTime();
                        return diff > 0L ? 1 : diff == 0L ? 0 : -1;
                    }
                });
                break;
            case 2:
                Collections.sort(ret, new Comparator<QualityTaskListBean.DataBean.PolymerizeRespDataListBean>() {
                    @Override
                    public int compare(QualityTaskListBean.DataBean.PolymerizeRespDataListBean o1, QualityTaskListBean.DataBean.PolymerizeRespDataListBean o2) {
                        //完成时间降序
                        long diff = o2.getEndTime() - o1.getEndTime();
                        return diff > 0L ? 1 : diff == 0L ? 0 : -1;
                    }
                });
                break;
            // No order is applied for other pageIds; filterPolymerizeList already returns an empty
            // list for them.
            default:
                break;
        }
        return ret;
    }
}
