/*
 * Uploads one offline sc task. It finds the stored sc task by the task code of the library bean it
 * was given, then hands that task to ScOfflineManageUpload.submitProblem.
 */
package com.calsalia.property.business.offlinesc;

import android.content.Context;

import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.offline.ScOfflineManageUpload;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;

/**
 * 上传一条巡检（sc）离线任务：取出 sc 保存的原任务，交给 sc 的上传流程（结果以事件通知）
 */
public class OfflineScTaskSubmitter {

    private final Context context;
    private final QmTaskManageBean taskBean;

    public OfflineScTaskSubmitter(Context context, QmTaskManageBean taskBean) {
        this.context = context;
        this.taskBean = taskBean;
    }

    public void submit() {
        // Looked up again by task code because taskBean is the library type produced by
        // OfflineScOrderDao, while the upload class takes the sc type.
        com.calsalia.sc.offline.QmTaskManageBean scBean = ScOfflineDao.getOfflineTaskByTaskCode(taskBean.getTaskCode());
        // If no stored task matches the code, submit does nothing and reports nothing.
        if (scBean != null) {
            new ScOfflineManageUpload(context, scBean, null).submitProblem();
        }
    }
}
