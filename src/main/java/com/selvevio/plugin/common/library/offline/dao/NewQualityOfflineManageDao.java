/*
 * Keeps an offline cache of quality-inspection work as one JSON file per task code in the "qm"
 * offline directory. Each file holds a QmTaskManageBean with separate maps for point problems,
 * rectifications, qualified points, focus problems and non-vacant rooms. saveOffline,
 * updateOffline and deleteOffline for a request bean all load the task by the bean's task code,
 * then add, replace or remove the entry for that bean's runtime type. They then serialize the
 * whole task with fastjson and write it back over the same file. saveOffline routes to overloads
 * that either build a new task or merge into the loaded one, while listing and bulk deletion scan
 * every file in the directory.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmRoomNoVancantRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All methods are static and the class keeps no fields, so the files on disk are the only shared
 * state. Each write replaces a task's whole file with the bean as it was last read and modified.
 */
public class NewQualityOfflineManageDao {

    /**
     * 保存页面数据到缓存文件中,一个缓存对象包含多个检查点+非检查点+聚焦
     * <p>
     * 已经区分了检查点问题和整改数据
     *
     * @param dataBean
     * @return
     */
    public static boolean saveOffline(BaseOfflineRequestBean dataBean) {
        String offlinePath = FileUtils.getOfflinePath("qm");
        // This is the existing task for this task code, or null when there is no file or its
        // content is empty. The overloads below use that null to choose between building a new
        // task and merging into the loaded one.
        QmTaskManageBean taskFromFile = getOfflineTask(dataBean);
        // Dispatch is by runtime type. A bean of none of the five types leaves the loaded task as
        // it was, and that task is then rewritten unchanged; with no file, the method returns
        // false.
        if (dataBean instanceof ProblemRequestBean) {
            //检查点问题主文件里面的问题列表内容
            taskFromFile = getTaskManageBean(dataBean, taskFromFile, (ProblemRequestBean) dataBean);
        } else if (dataBean instanceof StandardCompleteRequestBean) {
            //检查点完成标准-非检查点整改
            taskFromFile = getTaskManageBean(dataBean, taskFromFile, (StandardCompleteRequestBean) dataBean);
        } else if (dataBean instanceof PointQualifyRequestBean) {
            //检查点合格/不合格
            taskFromFile = getTaskManageBean(dataBean, taskFromFile, (PointQualifyRequestBean) dataBean);
        } else if (dataBean instanceof FocusProblemRequestBean) {
            //聚焦问题
            taskFromFile = getTaskManageBean(dataBean, taskFromFile, (FocusProblemRequestBean) dataBean);
        } else if (dataBean instanceof QmRoomNoVancantRequestBean) {
            //未空置房
            taskFromFile = getTaskManageBean(dataBean, taskFromFile, (QmRoomNoVancantRequestBean) dataBean);
        }
        boolean result = false;
        // Null here means no file existed and no overload ran, for example with a null dataBean or
        // with an unhandled type for a task that was never saved.
        if (taskFromFile == null) {
            return result;
        }
        String jsonString = JSON.toJSONString(taskFromFile);
        // The file name is the task code, so this serialization replaces the task's whole file.
        // The result is whatever FileUtils.writeFile reports.
        result = FileUtils.writeFile(new String[]{offlinePath}, taskFromFile.getTaskCode(), jsonString);
        return result;
    }

    /**
     * 合格、不合格 检查点(新版质量)
     * @param dataBean
     * @param item
     * @return
     */
    @NonNull
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean dataBean, QmTaskManageBean taskFromFile,
                                                      PointQualifyRequestBean item) {
        // The ternary maps a missing task to case 1, which builds a new task, and a loaded task to
        // case 0, which merges into it. Every overload below uses the same pattern.
        switch (taskFromFile == null ? 1 : 0) {
            case 1:
                taskFromFile = getQmTaskManageBean(dataBean);
                // On a new task, a null item leaves the qualified-point map unset.
                if (item != null) {
                    HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = new HashMap<>();
                    pointQualifyRequestBeanMap.put(item.getTaskPointId(), item);
                    taskFromFile.setPointQualifyRequestBeanMap(pointQualifyRequestBeanMap);
                }
                break;
            case 0:
                // One qualified record is kept per task point id. An earlier record for the same
                // point is dropped and replaced by the put below.
                HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = taskFromFile.getPointQualifyRequestBeanMap();
                if (pointQualifyRequestBeanMap == null) {
                    pointQualifyRequestBeanMap = new HashMap<>();
                } else {
                    if (item != null && pointQualifyRequestBeanMap.containsKey(item.getTaskPointId())) {
                        pointQualifyRequestBeanMap.remove(item.getTaskPointId());
                    }
                }
                //移除该检查点下已缓存的问题
                HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap = taskFromFile.getProblemRequestBeanMap();
                // Qualified and problem entries for a point exclude each other. Saving a qualified
                // record drops the point's problem list, and saving a problem through the
                // ProblemRequestBean overload drops the point's qualified record.
                if (problemRequestBeanMap != null && item != null) {
                    if (problemRequestBeanMap.containsKey(item.getTaskPointId())) {
                        problemRequestBeanMap.remove(item.getTaskPointId());
                    }
                }

                pointQualifyRequestBeanMap.put(item.getTaskPointId(), item);
                taskFromFile.setPointQualifyRequestBeanMap(pointQualifyRequestBeanMap);
                break;
            default:
        }
        return taskFromFile;
    }

    /**
     * 非检查点的问题整改
     *
     * @param dataBean
     * @param item
     * @return
     */
    @NonNull
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean dataBean, QmTaskManageBean taskFromFile,
                                                      StandardCompleteRequestBean item) {
        switch (taskFromFile == null ? 1 : 0) {
            case 1:
                taskFromFile = getQmTaskManageBean(dataBean);
                HashMap<String, StandardCompleteRequestBean> standardBeanMap = new HashMap<>();
                // The key is the task point id when it is non-empty, otherwise the task item id.
                // For example, point id "" with item id "A" stores under "A", while point id "P1"
                // stores under "P1" whatever the item id is.
                if (TextUtils.isEmpty(item.getTaskPointId())) {
                    standardBeanMap.put(item.getTaskItemId(), item);
                } else {
                    standardBeanMap.put(item.getTaskPointId(), item);
                }
                taskFromFile.setStandardBeanMap(standardBeanMap);
                break;
            case 0:
                // Only one rectification per key is kept, so a second save for the same key
                // replaces the first.
                HashMap<String, StandardCompleteRequestBean> standardBeans = taskFromFile.getStandardBeanMap();
                if (standardBeans == null) {
                    standardBeans = new HashMap<>();
                } else {
                    // Only the entry under this item's own key is removed: the point id when set,
                    // otherwise the item id.
                    if (TextUtils.isEmpty(item.getTaskPointId())) {
                        standardBeans.remove(item.getTaskItemId());
                    } else if (standardBeans.containsKey(item.getTaskPointId())) {
                        standardBeans.remove(item.getTaskPointId());
                    }
                }
                if (TextUtils.isEmpty(item.getTaskPointId())) {
                    standardBeans.put(item.getTaskItemId(), item);
                } else {
                    standardBeans.put(item.getTaskPointId(), item);
                }
                taskFromFile.setStandardBeanMap(standardBeans);
                break;
            default:
        }
        return taskFromFile;
    }

    /**
     * 未空置房
     *
     * @param dataBean
     * @param item
     * @return
     */
    @NonNull
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean dataBean, QmTaskManageBean taskFromFile,
                                                      QmRoomNoVancantRequestBean item) {
        switch (taskFromFile == null ? 1 : 0) {
            case 1:
                taskFromFile = getQmTaskManageBean(dataBean);
                HashMap<String, QmRoomNoVancantRequestBean> roomNoVancantBeanMap = new HashMap<>();
                // When the inspection id is empty, a new task gets an empty map and the item
                // itself is not stored.
                if (!TextUtils.isEmpty(item.getTaskInspectionId())) {
                    roomNoVancantBeanMap.put(item.getTaskInspectionId(), item);
                }
                taskFromFile.setRoomNoVancantBeanMap(roomNoVancantBeanMap);
                // configType 9 is set only when this save creates the task. A task that already
                // exists keeps whatever type it had.
                taskFromFile.setConfigType(9);
                break;
            case 0:
                HashMap<String, QmRoomNoVancantRequestBean> roomNoVancantBeans = taskFromFile.getRoomNoVancantBeanMap();
                if (roomNoVancantBeans == null) {
                    roomNoVancantBeans = new HashMap<>();
                } else {
                    if (roomNoVancantBeans.containsKey(item.getTaskInspectionId())) {
                        roomNoVancantBeans.remove(item.getTaskInspectionId());
                    }
                }
                // Non-vacant room entries are keyed by inspection id, so a later save for the same
                // inspection replaces the earlier one.
                roomNoVancantBeans.put(item.getTaskInspectionId(), item);
                taskFromFile.setRoomNoVancantBeanMap(roomNoVancantBeans);
                break;
            default:
        }
        return taskFromFile;
    }


    /**
     * 检查点问题
     *
     * @param dataBean
     * @param item
     * @return
     */
    @NonNull
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean dataBean, QmTaskManageBean taskFromFile,
                                                      ProblemRequestBean item) {
        switch (taskFromFile == null ? 1 : 0) {
            case 1:
                taskFromFile = getQmTaskManageBean(dataBean);
                // Problems are kept as a list per key, using the same rule as rectifications: the
                // point id when set, otherwise the item id.
                HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMaps = new HashMap<>();
                ArrayList<ProblemRequestBean> problemRequestBeanList = new ArrayList<>();
                problemRequestBeanList.add(item);
                if (TextUtils.isEmpty(item.getTaskPointId())) {
                    problemRequestBeanMaps.put(item.getTaskItemId(), problemRequestBeanList);
                } else {
                    problemRequestBeanMaps.put(item.getTaskPointId(), problemRequestBeanList);
                }
                taskFromFile.setProblemRequestBeanMap(problemRequestBeanMaps);
                break;
            case 0:
                HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeans = taskFromFile.getProblemRequestBeanMap();
                // A fresh list is used when the map or the key is absent. Otherwise the cached
                // list is extended in place.
                ArrayList<ProblemRequestBean> problemRequestBeanArrayList = new ArrayList<>();

                if (problemRequestBeans == null) {
                    problemRequestBeans = new HashMap<>();
                } else {
                    // Lookup uses the same key as the put below: point id when set, else item id.
                    if (TextUtils.isEmpty(item.getTaskPointId()) && problemRequestBeans.containsKey(item.getTaskItemId())) {
                        problemRequestBeanArrayList = problemRequestBeans.get(item.getTaskItemId());
                    } else if (problemRequestBeans.containsKey(item.getTaskPointId())) {
                        problemRequestBeanArrayList = problemRequestBeans.get(item.getTaskPointId());
                    }
                }
                // The problem is appended without a duplicate check, so saving the same problem
                // twice stores it twice. deleteProblemBean and updateProblemBean find entries by
                // equality through indexOf and act only on the first match.
                problemRequestBeanArrayList.add(item);

                //移除该检查点已缓存的合格记录
                HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = taskFromFile.getPointQualifyRequestBeanMap();
                if (pointQualifyRequestBeanMap != null) {
                    if (pointQualifyRequestBeanMap.containsKey(item.getTaskPointId())) {
                        pointQualifyRequestBeanMap.remove(item.getTaskPointId());
                    }
                }
                //put 数据
                if (TextUtils.isEmpty(item.getTaskPointId())) {
                    // Putting the list back is needed when it is new. For a cached list it
                    // re-stores the same object under its key.
                    problemRequestBeans.put(item.getTaskItemId(), problemRequestBeanArrayList);
                } else {
                    problemRequestBeans.put(item.getTaskPointId(), problemRequestBeanArrayList);
                }
                taskFromFile.setProblemRequestBeanMap(problemRequestBeans);
                break;
            default:
        }
        return taskFromFile;
    }

    /**
     * 聚焦问题
     *
     * @param dataBean
     * @param item
     * @return
     */
    @NonNull
    private static QmTaskManageBean getTaskManageBean(BaseOfflineRequestBean dataBean, QmTaskManageBean taskFromFile,
                                                      FocusProblemRequestBean item) {
        switch (taskFromFile == null ? 1 : 0) {
            case 1:
                taskFromFile = getQmTaskManageBean(dataBean);
                // configType 1 is set only when a focus problem creates the task. As in the room
                // case, it is not changed for a task that already exists.
                taskFromFile.setConfigType(1);
                HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeansMap = new HashMap<>();
                ArrayList<FocusProblemRequestBean> focusList = new ArrayList<>();
                focusList.add(item);
                // Focus problems are grouped by the bean's own id, not by a point or item id.
                focusBeansMap.put(item.getId(), focusList);
                taskFromFile.setFocusBeanMap(focusBeansMap);
                break;
            case 0:
                HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeans = taskFromFile.getFocusBeanMap();
                ArrayList<FocusProblemRequestBean> focusList1 = new ArrayList<>();
                if (focusBeans == null) {
                    focusBeans = new HashMap<>();
                } else {
                    if (focusBeans.containsKey(item.getId())) {
                        focusList1 = focusBeans.get(item.getId());
                    }
                }
                // contains relies on FocusProblemRequestBean equality, so an equal item already in
                // the list is not added again. Problems, by contrast, are always appended.
                if (!focusList1.contains(item)) {
                    focusList1.add(item);
                }
                focusBeans.put(item.getId(), focusList1);
                taskFromFile.setFocusBeanMap(focusBeans);
                break;
            default:
        }
        return taskFromFile;
    }

    /**
     * Builds an empty task that carries the request's task code and stores its description as the
     * task memo. The task code later becomes the file name, and all maps start unset.
     */
    @NonNull
    private static QmTaskManageBean getQmTaskManageBean(BaseOfflineRequestBean dataBean) {
        QmTaskManageBean taskFromFile;
        taskFromFile = new QmTaskManageBean();
        taskFromFile.setTaskCode(dataBean.getTaskCode());
        taskFromFile.setTaskMemo(dataBean.getTaskDesc());
        return taskFromFile;
    }


    /**
     * 删除文件
     *
     * @param taskManageBean
     * @return
     */
    public static boolean deleteOffline(QmTaskManageBean taskManageBean) {
        boolean result = false;
        String offlinePath = FileUtils.getOfflinePath("qm");
        // Returns false without touching any file when the bean is null or its task code is empty.
        // Otherwise it returns the result of FileUtils.deleteFile for the file named by that code.
        if (taskManageBean != null) {
            String taskCode = taskManageBean.getTaskCode();
            if (!TextUtils.isEmpty(taskCode)) {
                result = FileUtils.deleteFile(new String[]{offlinePath}, taskCode);
            }
        }
        return result;
    }

    /**
     * 删除缓存任务中对应的问题、整改、合格、聚焦或未空置房数据
     *
     * @param dataBean
     */
    public static void deleteOffline(BaseOfflineRequestBean dataBean) {
        // When no cached task exists, no branch changes anything and nothing is written.
        QmTaskManageBean taskFromFile = getOfflineTask(dataBean);
        if (dataBean instanceof ProblemRequestBean) {
            //删除问题
            ProblemRequestBean item = (ProblemRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap = taskFromFile.getProblemRequestBeanMap();
                if (problemRequestBeanMap != null) {
                    // The key follows the save rule: the item id when the point id is empty and
                    // the item id is present, otherwise the point id.
                    if (TextUtils.isEmpty(item.getTaskPointId()) && problemRequestBeanMap.containsKey(item.getTaskItemId())) {
                        deleteProblemBean(item, problemRequestBeanMap, item.getTaskItemId());
                    } else if (problemRequestBeanMap.containsKey(item.getTaskPointId())) {
                        deleteProblemBean(item, problemRequestBeanMap, item.getTaskPointId());
                    }
                }
                // Removing the last problem leaves its key mapped to an empty list, and the file
                // stays. Only deleteOffline(QmTaskManageBean) removes a task file.
                taskFromFile.setProblemRequestBeanMap(problemRequestBeanMap);
            }
        } else if (dataBean instanceof StandardCompleteRequestBean) {
            //删除整改
            StandardCompleteRequestBean item = (StandardCompleteRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, StandardCompleteRequestBean> standardBeanMap = taskFromFile.getStandardBeanMap();
                if (standardBeanMap != null) {
                    if (TextUtils.isEmpty(item.getTaskPointId())) {
                        // HashMap.remove on a key that is absent changes nothing, so no
                        // containsKey check is needed here.
                        standardBeanMap.remove(item.getTaskItemId());
                    } else if (standardBeanMap.containsKey(item.getTaskPointId())) {
                        standardBeanMap.remove(item.getTaskPointId());
                    }
                }
                taskFromFile.setStandardBeanMap(standardBeanMap);
            }
        } else if (dataBean instanceof PointQualifyRequestBean) {
            //删除合格
            PointQualifyRequestBean item = (PointQualifyRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = taskFromFile.getPointQualifyRequestBeanMap();
                if (pointQualifyRequestBeanMap != null) {
                    if (pointQualifyRequestBeanMap.containsKey(item.getTaskPointId())) {
                        pointQualifyRequestBeanMap.remove(item.getTaskPointId());
                    }
                }
                taskFromFile.setPointQualifyRequestBeanMap(pointQualifyRequestBeanMap);
            }
        } else if (dataBean instanceof FocusProblemRequestBean) {
            //删除聚焦
            FocusProblemRequestBean item = (FocusProblemRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap = taskFromFile.getFocusBeanMap();
                if (focusBeanMap != null) {
                    if (focusBeanMap.containsKey(item.getId())) {
                        ArrayList<FocusProblemRequestBean> focusList = focusBeanMap.get(item.getId());
                        if (focusList != null) {
                            // indexOf uses equality, so only the first equal focus problem in the
                            // list is removed.
                            int index = focusList.indexOf(item);
                            if (index >= 0) {
                                focusList.remove(index);
                            }
                        }
                    }
                }
                taskFromFile.setFocusBeanMap(focusBeanMap);
            }
        } else if (dataBean instanceof QmRoomNoVancantRequestBean) {
            //删除未空置房
            QmRoomNoVancantRequestBean item = (QmRoomNoVancantRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, QmRoomNoVancantRequestBean> roomNoVancantBeanMap = taskFromFile.getRoomNoVancantBeanMap();
                if (roomNoVancantBeanMap != null) {
                    roomNoVancantBeanMap.remove(item.getTaskInspectionId());
                }
                taskFromFile.setRoomNoVancantBeanMap(roomNoVancantBeanMap);
            }
        }
        // The task is rewritten even when nothing matched, and the write result is not passed back
        // to the caller.
        if (taskFromFile != null) {
            String offlinePath = FileUtils.getOfflinePath("qm");
            String jsonString = JSON.toJSONString(taskFromFile);
            FileUtils.writeFile(new String[]{offlinePath}, taskFromFile.getTaskCode(), jsonString);
        }
    }


    /**
     * 更新问题、整改、合格和聚焦数据
     *
     * @param dataBean
     */
    public static void updateOffline(BaseOfflineRequestBean dataBean) {
        QmTaskManageBean taskFromFile = getOfflineTask(dataBean);
        if (dataBean instanceof ProblemRequestBean) {
            ProblemRequestBean item = (ProblemRequestBean) dataBean;
            //更新问题体中的内容
            if (taskFromFile != null) {
                HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap = taskFromFile.getProblemRequestBeanMap();
                if (problemRequestBeanMap != null) {
                    // Updates only replace entries that already exist. An item whose key or equal
                    // list element is missing is not added, so new items have to go through
                    // saveOffline.
                    if (TextUtils.isEmpty(item.getTaskPointId()) && problemRequestBeanMap.containsKey(item.getTaskItemId())) {
                        updateProblemBean(item, problemRequestBeanMap, item.getTaskItemId());
                    } else if (problemRequestBeanMap.containsKey(item.getTaskPointId())) {
                        updateProblemBean(item, problemRequestBeanMap, item.getTaskPointId());
                    }
                }
                taskFromFile.setProblemRequestBeanMap(problemRequestBeanMap);
            }
        } else if (dataBean instanceof StandardCompleteRequestBean) {
            //更新整改详情中的内容
            StandardCompleteRequestBean item = (StandardCompleteRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, StandardCompleteRequestBean> standardBeanMap = taskFromFile.getStandardBeanMap();
                if (standardBeanMap != null) {
                    // Removing and then putting under the same key gives the same map as a plain
                    // put. The containsKey check is what limits this branch to keys that already
                    // exist.
                    if (TextUtils.isEmpty(item.getTaskPointId()) && standardBeanMap.containsKey(item.getTaskItemId())) {
                        standardBeanMap.remove(item.getTaskItemId());
                        standardBeanMap.put(item.getTaskItemId(), item);
                    } else if (standardBeanMap.containsKey(item.getTaskPointId())) {
                        standardBeanMap.remove(item.getTaskPointId());
                        standardBeanMap.put(item.getTaskPointId(), item);
                    }
                }
                taskFromFile.setStandardBeanMap(standardBeanMap);
            }
        } else if (dataBean instanceof PointQualifyRequestBean) {
            //更新合格
            PointQualifyRequestBean item = (PointQualifyRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = taskFromFile.getPointQualifyRequestBeanMap();
                if (pointQualifyRequestBeanMap != null) {
                    if (pointQualifyRequestBeanMap.containsKey(item.getTaskPointId())) {
                        pointQualifyRequestBeanMap.remove(item.getTaskPointId());
                        pointQualifyRequestBeanMap.put(item.getTaskPointId(), item);
                    }
                }
                taskFromFile.setPointQualifyRequestBeanMap(pointQualifyRequestBeanMap);
            }
        } else if (dataBean instanceof FocusProblemRequestBean) {
            //聚焦问题
            FocusProblemRequestBean item = (FocusProblemRequestBean) dataBean;
            if (taskFromFile != null) {
                HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap = taskFromFile.getFocusBeanMap();
                if (focusBeanMap != null) {
                    if (focusBeanMap.containsKey(item.getId())) {
                        ArrayList<FocusProblemRequestBean> focusList = focusBeanMap.get(item.getId());
                        if (focusList != null) {
                            // Replacing at the found index keeps the list order, so an edited
                            // focus problem stays in its original place.
                            int i = focusList.indexOf(item);
                            if (i >= 0) {
                                focusList.remove(i);
                                focusList.add(i, item);
                            }
                        }
                    }
                }
                taskFromFile.setFocusBeanMap(focusBeanMap);
            }
        }
        if (taskFromFile != null) {
            String offlinePath = FileUtils.getOfflinePath("qm");
            String jsonString = JSON.toJSONString(taskFromFile);
            FileUtils.writeFile(new String[]{offlinePath}, taskFromFile.getTaskCode(), jsonString);
        }
    }

    /**
     * 删除问题的方法
     *
     * @param item
     * @param problemRequestBeans
     * @param taskObjId
     */
    private static void deleteProblemBean(ProblemRequestBean item, HashMap<String, ArrayList<ProblemRequestBean>>
            problemRequestBeans, String taskObjId) {
        // taskObjId is the key the caller chose, either the item id or the point id. A null list,
        // or a list with no equal problem, leaves the map unchanged.
        ArrayList<ProblemRequestBean> problemRequestBeanList = problemRequestBeans.get(taskObjId);
        if (problemRequestBeanList != null) {
            int i = problemRequestBeanList.indexOf(item);
            if (i >= 0) {
                problemRequestBeanList.remove(i);
            }
        }
    }

    /**
     * 更新问题的方法
     *
     * @param item
     * @param problemRequestBeans
     * @param taskObjId
     */
    private static void updateProblemBean(ProblemRequestBean item, HashMap<String, ArrayList<ProblemRequestBean>>
            problemRequestBeans, String taskObjId) {
        ArrayList<ProblemRequestBean> problemRequestBeanList = problemRequestBeans.get(taskObjId);
        if (problemRequestBeanList != null) {
            int i = problemRequestBeanList.indexOf(item);
            if (i >= 0) {
                // Removing and then adding at index i keeps the problem's position. For example,
                // replacing the second of three problems leaves it second.
                problemRequestBeanList.remove(i);
                problemRequestBeanList.add(i, item);
            }
        }
    }


    /**
     * 根据 taskCode 获取缓存数据
     *
     * @return
     */
    public static QmTaskManageBean getOfflineTask(BaseOfflineRequestBean dataBean) {
        QmTaskManageBean qmTaskManageBean = null;
        // Returns null for a null bean, or when FileUtils.readFile yields empty content for its
        // task code.
        if (dataBean != null) {
            String offlinePath = FileUtils.getOfflinePath("qm");
            String taskCode = dataBean.getTaskCode();
            String fileString = FileUtils.readFile(new String[]{offlinePath}, taskCode);
            if (!TextUtils.isEmpty(fileString)) {
                qmTaskManageBean = JSON.parseObject(fileString, QmTaskManageBean.class);
            }
        }
        return qmTaskManageBean;
    }

    /**
     * Does the same lookup keyed directly by a task code. An empty code returns null without
     * reading any file.
     */
    public static QmTaskManageBean getOfflineTask(String taskCode) {
        QmTaskManageBean qmTaskManageBean = null;
        if (!TextUtils.isEmpty(taskCode)) {
            String offlinePath = FileUtils.getOfflinePath("qm");
            String fileString = FileUtils.readFile(new String[]{offlinePath}, taskCode);
            if (!TextUtils.isEmpty(fileString)) {
                qmTaskManageBean = JSON.parseObject(fileString, QmTaskManageBean.class);
            }
        }
        return qmTaskManageBean;
    }


    /**
     * 获取缓存列表
     *
     * @return
     */
    public static List<QmTaskManageBean> getOfflineTaskList() {
        String offlinePath = FileUtils.getOfflinePath("qm");
        List<QmTaskManageBean> list = new ArrayList<>();
        List<String> strings = FileUtils.readFile(new String[]{offlinePath});
        // Returns null, not an empty list, when the directory yields no contents, so callers must
        // check for null. An empty list comes back when contents exist but none of them parse to a
        // task with a task code.
        if (CollectionUtils.isEmpty(strings)) {
            return null;
        }

        for (int i = 0; i < strings.size(); i++) {
            // Skips contents that are empty, contents that parse to null, and tasks that lack a
            // task code.
            if (TextUtils.isEmpty(strings.get(i))) {
                continue;
            }
            QmTaskManageBean qmTaskManageBean = JSON.parseObject(strings.get(i), QmTaskManageBean.class);
            if (qmTaskManageBean == null) {
                continue;
            }
            if (TextUtils.isEmpty(qmTaskManageBean.getTaskCode())) {
                continue;
            }
            list.add(qmTaskManageBean);
        }

        return list;
    }

    /**
     * 删除全部缓存
     */
    public static void deleteAllTask() {
        String offlinePath = FileUtils.getOfflinePath("qm");
        List<String> strings = FileUtils.readFile(new String[]{offlinePath});
        if (CollectionUtils.isEmpty(strings)) {
            return;
        }

        for (int i = 0; i < strings.size(); i++) {
            if (TextUtils.isEmpty(strings.get(i))) {
                continue;
            }
            // Each file is parsed only to recover its task code, which names the file for
            // deleteOffline. Files that are empty, parse to null or lack a task code are left in
            // place.
            QmTaskManageBean qmTaskManageBean = JSON.parseObject(strings.get(i), QmTaskManageBean.class);
            if (qmTaskManageBean == null) {
                continue;
            }
            if (TextUtils.isEmpty(qmTaskManageBean.getTaskCode())) {
                continue;
            }
            deleteOffline(qmTaskManageBean);
        }
    }

}
