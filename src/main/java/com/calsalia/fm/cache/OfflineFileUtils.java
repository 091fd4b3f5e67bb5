/*
 * Thin helpers over FileUtils that first resolve a relative path to its offline directory, plus a
 * loader that merges cached plan list pages into one bean. loadPlanList reads every file in a
 * directory, takes the counts and message from the first file, and appends the waiting, received
 * and processing lists of all files in order. ensurePlanMapInitialized runs first so the appends
 * never meet a null list.
 */
package com.calsalia.fm.cache;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmPlanListBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineFileUtils {
    /**
     * Returns the FileUtils write result, so callers can detect a failed save.
     */
    public static boolean writeOfflineFile(String path, String filename, String json) {
        String offlinePath = FileUtils.getOfflinePath(path);
        return FileUtils.writeFile(new String[]{offlinePath}, filename, json);
    }

    public static String readOfflineFile(String path, String filename) {
        String offlinePath = FileUtils.getOfflinePath(path);
        return FileUtils.readFile(new String[]{offlinePath}, filename);
    }

    /**
     * Copies the source offline location to the destination and then deletes the source, so the
     * net effect is a move; the delete runs whatever the copy did.
     */
    public static void copyOfflineFile(String srcPath, String detPath) {
        FileUtils.copy(new String[]{FileUtils.getOfflinePath(srcPath)}, new String[]{FileUtils.getOfflinePath(detPath)});
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(srcPath)});
    }

    public static void deleteOfflineFile(String offlinePath) {
        FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(offlinePath)});
    }


    public static FmPlanListBean loadPlanList(String filePath) {
        FmPlanListBean entity = null;
        // This overload takes only directories and yields a list of JSON strings, each parsed
        // below as one FmPlanListBean.
        List<String> jsons = FileUtils.readFile(new String[]{FileUtils.getOfflinePath(filePath)});
        // A null read returns null, while an empty directory returns a bean with empty lists and
        // no counts set.
        if (jsons != null) {

            entity = new FmPlanListBean();
            ensurePlanMapInitialized(entity);
            List<PlanAndInstructorDto> waitingList = entity.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
            List<PlanAndInstructorDto> receivedList = entity.getPlanAndInstructorOfflineVoMap().getReceived();
            List<PlanAndInstructorDto> processingList = entity.getPlanAndInstructorOfflineVoMap().getProcessing();
            for (int i = 0; i < jsons.size(); i++) {
                FmPlanListBean result = JSON.parseObject(jsons.get(i), FmPlanListBean.class);
                if (result != null && result.getPlanAndInstructorOfflineVoMap() != null) {
                    // Counts and message come only from the first file; if that file fails to
                    // parse, none are set, even when later files parse.
                    if (i == 0) {
                        entity.setAllCount(result.getAllCount());
                        entity.setWaitAssignCount(result.getWaitAssignCount());
                        entity.setReceivedCount(result.getReceivedCount());
                        entity.setProcessingCount(result.getProcessingCount());
                        entity.setFinishedCount(result.getFinishedCount());
                        entity.setMessage(result.getMessage());
                    }

                    // Lists are appended in file order, e.g. three files holding two waiting plans
                    // each give six waiting plans.
                    List<PlanAndInstructorDto> waitingAssign = result.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
                    if (!CollectionUtils.isEmpty(waitingAssign)) {
                        waitingList.addAll(waitingAssign);
                    }

                    List<PlanAndInstructorDto> received = result.getPlanAndInstructorOfflineVoMap().getReceived();
                    if (!CollectionUtils.isEmpty(received)) {
                        receivedList.addAll(received);
                    }
                    List<PlanAndInstructorDto> processing = result.getPlanAndInstructorOfflineVoMap().getProcessing();
                    if (!CollectionUtils.isEmpty(processing)) {
                        processingList.addAll(processing);
                    }
                }
            }
        }

        return entity;
    }

    /*初始化列表*/
    private static void ensurePlanMapInitialized(FmPlanListBean result) {
        // The map is created first because the list checks below read through it.
        if(result.getPlanAndInstructorOfflineVoMap() == null) {
            result.setPlanAndInstructorOfflineVoMap(new FmPlanListBean.PlanInstructorMap());
        }
        // Each list is created only if missing, so existing entries are kept.
        if(result.getPlanAndInstructorOfflineVoMap().getWaiting_assign() == null) {
            result.getPlanAndInstructorOfflineVoMap().setWaiting_assign(new ArrayList<>());
        }

        if(result.getPlanAndInstructorOfflineVoMap().getReceived() == null) {
            result.getPlanAndInstructorOfflineVoMap().setReceived(new ArrayList<>());
        }

        if(result.getPlanAndInstructorOfflineVoMap().getProcessing() == null) {
            result.getPlanAndInstructorOfflineVoMap().setProcessing(new ArrayList<>());
        }
    }
}
