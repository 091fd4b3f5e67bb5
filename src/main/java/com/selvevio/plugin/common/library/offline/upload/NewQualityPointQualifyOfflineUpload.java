/*
 * Submits a point-qualify record for one task point, either saving it locally or sending it to the
 * server. submit() is the entry point. Offline tasks and requests made without network go to
 * saveOffline. Online tasks first read the task's offline file; if it already holds data for the
 * same task point, the user is offered a resend of that stored data instead. Otherwise, pending
 * images go through uploadImgs, which rewrites the attachments and chains into uploadRecord.
 * Results are reported by posting QUALITY_STANDARD_OVER or QUALITY_STANDARD_OVER_OFFLINE on the
 * default EventBus.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewQualityPointQualifyOfflineUpload extends QdBaseService {

    /**
     * The record being submitted; uploadImgs rewrites its attachment list in place before the
     * record is sent.
     */
    private PointQualifyRequestBean mNewRequestBean;
    /**
     * Fixed at construction; when true, submit() never touches the network and only stores the
     * record locally.
     */
    private boolean mIsOffline;
    /**
     * Parsed from the task's offline file in submit() and handed to the resend upload if the user
     * confirms the prompt.
     */
    private QmTaskManageBean mOffineRequestBean;
    /**
     * Set to true only in submit(), when the offline file already has a problem or point-qualify
     * entry keyed by this task point id.
     */
    private boolean mIsOfflinePoint;
    /**
     * planEndTime is a numeric timestamp string parsed with Long.parseLong; empty means no
     * deadline check. taskName only prefixes the overdue toast.
     */
    private String planEndTime,taskName;

    public NewQualityPointQualifyOfflineUpload(Context context, PointQualifyRequestBean newRequestBean, boolean isOffline
            , String planEndTime,String taskName) {
        super(context);
        this.mIsOffline = isOffline;
        this.mNewRequestBean = newRequestBean;
        this.planEndTime = planEndTime;
        this.taskName = taskName;
    }

    public void submit() {
        // Shows the progress dialog first; each branch below is responsible for hiding it again.
        dialogOn();
        if (mIsOffline) {//如果是离线任务
            saveOffline(false);
        } else {//如果是在线任务
            if (NetWorkUtils.isNetOK(mContext)) {
                // Pending offline data for a whole task is one file named by task code under the
                // "qm" offline directory; an empty read means nothing is pending.
                String pointOffineFile = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")},
                        mNewRequestBean.getTaskCode());
                if (!TextUtils.isEmpty(pointOffineFile)) {
                    mOffineRequestBean = JSON.parseObject(pointOffineFile, QmTaskManageBean.class);
                    // A match in either map counts as pending data. For example, a stored problem
                    // for point P blocks a fresh online qualify for P.
                    if ((mOffineRequestBean.getProblemRequestBeanMap() != null && mOffineRequestBean.getProblemRequestBeanMap().
                            containsKey(mNewRequestBean.getTaskPointId())) || (mOffineRequestBean.getPointQualifyRequestBeanMap() != null && mOffineRequestBean.getPointQualifyRequestBeanMap().
                            containsKey(mNewRequestBean.getTaskPointId()))) {
                        mIsOfflinePoint = true;
                    }
                }
                if (mIsOfflinePoint) {
                    dialogOff();
                    // This branch neither uploads nor saves the current record; confirming only
                    // resends the stored task data.
                    DialogUtil.showAlert(mContext, Util.getString(R.string.pc_online_save_exist), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            NewQualityOfflineManageUpload resend = new NewQualityOfflineManageUpload(mContext, mOffineRequestBean,
                                    1);
                            resend.submitProblem();
                        }
                    }, "提交离线数据");
                } else {
                    // checkAttach returns the local image paths still to upload; null or empty
                    // means the record can be sent as is.
                    ArrayList<String> list = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                    if (list == null || list.isEmpty()) {
                        uploadRecord();
                    } else {
                        uploadImgs(list);
                    }
                }
            } else {
                // No network: stores locally, with isForbidden true so the online-save toast is
                // shown.
                saveOffline(true);
            }
        }
    }

    private void saveOffline(boolean isForbidden) {
        // A deadline in the past rejects the save outright and stores nothing. For example,
        // planEndTime "1000" with a current timestamp of 2000 takes this branch and posts the
        // offline event.
        if (!TextUtils.isEmpty(planEndTime) && TimeUtils.getTimeTamp()>Long.parseLong(planEndTime)){
            dialogOff();
            showToast(taskName+"任务已逾期，提交失败。");
            EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
            EventBus.getDefault().post(eventAction);
        }else{
            // Both success branches pass false to postSuccessEvent, so the locally saved record is
            // kept; only the toast text differs.
            boolean isSucces = NewQualityOfflineManageDao.saveOffline(mNewRequestBean);
            dialogOff();
            if (isSucces) {
                if (isForbidden) {
                    ToastUtil.show(mContext, StringUtils.getString(R.string.pc_online_save_success));
                    postSuccessEvent(false);
                } else {
                    ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_save_success));
                    postSuccessEvent(false);
                }
            } else {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_point_save_failure));
                postFailureEvent();
            }
        }
    }

    //点位合格提交
    private void uploadRecord() {
        // Logs the online submit against URL_TASK_POINT_QUALIFY before the request goes out.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY, "点位合格-在线提交", ReportBusinessType.NewQM.name());
        NewQualityOfflineRequest.pointQualify(mNewRequestBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String data) {
                dialogOff();
                showToast(StringUtils.getString(R.string.pc_online_point_submit_success));
                // true removes the local copy of this record, since the server accepted it.
                postSuccessEvent(true);
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String errorMsg) {
                // Every request failure falls back to local storage, which still applies the
                // overdue check.
                saveOffline(true);
            }
        });
    }

    //上传图片
    private void uploadImgs(ArrayList<String> list) {
        LFUploadManager.getInstance().upload300KImg(list, new LFUploadManager.LFUploadImgCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> data) {
                // An empty upload result hides the dialog and stops here, with no save, no submit
                // and no event.
                if (data == null || data.isEmpty()) {
                    dialogOff();
                    return;
                }
                //替换原始数据
                UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), data);
                //重新保存这一条数据
                NewQualityOfflineManageDao.updateOffline(mNewRequestBean);
                // The stored copy was updated with the uploaded locations first, so a failed
                // submit keeps the rewritten attachments locally.
                uploadRecord();
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                // A failed image upload saves the whole record locally with its original
                // attachments.
                saveOffline(true);
            }
        });
    }

    private void postSuccessEvent(boolean isUpdate) {
        // Only the online success path passes true; local saves keep the stored record for a later
        // resend.
        if (isUpdate)
            NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
        EventBus.getDefault().post(eventAction);
    }

    private void postFailureEvent() {
        // Posted only when the local save fails; unlike success, it leaves stored data untouched.
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }
}
