/*
 * Offers the standard-check task calls under the configured-inspection screen's names. Each one
 * forwards straight to TaskRequest and passes the callback through unchanged.
 */
package com.calsalia.quality.newquality.request;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;

/**
 * Requests of the configured-inspection detail screen; they are the task requests of the standard
 * check.
 */
public class QualityRequest {

    public static void requestStandardDetail(String taskId, String taskItemId, String rouTemplateId, String qualityItemId,
                                             String taskTypeCode, HttpRequestCallBack callBack) {
        // TaskRequest takes the ids in a different order: template, quality item and type code
        // come first, then task and task item. Keep this mapping when adding arguments.
        TaskRequest.queryTaskItemCheck(rouTemplateId, qualityItemId, taskTypeCode, taskId, taskItemId, callBack);
    }

    public static void finishStandardItem(String taskItemId, int configFlag, ArrayList<AttachBean> attachDtos,
                                          ArrayList<TaskItemFocusDtoList> taskItemFocusDtoList, HttpRequestCallBack callBack) {
        // Arguments keep the caller's order here, so this method adds nothing beyond its name.
        TaskRequest.submitTaskItemFinish(taskItemId, configFlag, attachDtos, taskItemFocusDtoList, callBack);
    }
}
