/*
 * Submits a problem record for one task point, either saving it locally or sending it to the
 * server. submit() is the entry point. Offline data and requests made without network go to
 * saveOffline. Online data first reads the task's offline file; if that file already holds an
 * entry for the same task point, the user is offered a resend of the stored data. Otherwise,
 * pending images are uploaded by uploadImgs, which rewrites the attachments and then calls
 * problemRecord. Results are posted as QUALITY_STANDARD_RECORD or QUALITY_STANDARD_RECORD_OFFLINE
 * on the default EventBus. Some server error codes discard the local record instead of keeping it.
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
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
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
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewQualityProblemOfflineUpload extends QdBaseService {

    /**
     * The problem record being submitted; uploadImgs replaces its attachment entries in place
     * before problemRecord runs.
     */
    private ProblemRequestBean mNewRequestBean;
    /**
     * Fixed at construction; when true, submit() skips the network entirely and only stores the
     * record.
     */
    private boolean mIsOffline;
    /**
     * Filled from the task's offline file in submit() and passed to the resend upload when the
     * user confirms.
     */
    private QmTaskManageBean mOffineRequestBean;
    /**
     * Becomes true only in submit(), when either stored map already contains this record's task
     * point id.
     */
    private boolean mIsOfflinePoint;
    /**
     * mPlanEndTime is a numeric timestamp string checked in saveOffline; an empty value disables
     * the overdue check. mTaskName only appears in the overdue toast.
     */
    private String mPlanEndTime,mTaskName;

    public NewQualityProblemOfflineUpload(Context context, ProblemRequestBean problemRequestBean, boolean isOffline
            ,String planEndTime,String taskName) {
        super(context);
        this.mIsOffline = isOffline;
        this.mNewRequestBean = problemRequestBean;
        this.mPlanEndTime = planEndTime;
        this.mTaskName = taskName;
    }

    public void submit() {
        // Each branch below must call dialogOff, directly or through a callback.
        dialogOn();
        if (mIsOffline) {//如果是离线数据
            saveOffline(false);
        } else {//如果是在线数据
            if (NetWorkUtils.isNetOK(mContext)) {
                // The whole task's pending data is a single file named by task code in the "qm"
                // offline directory; an empty string means none exists.
                String pointOffineFile = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")}, mNewRequestBean.getTaskCode());
                if (!TextUtils.isEmpty(pointOffineFile)) {
                    mOffineRequestBean = JSON.parseObject(pointOffineFile, QmTaskManageBean.class);
                    // Either map counts. For example, a stored point-qualify entry for point P
                    // blocks a new online problem for P just as a stored problem would.
                    if ((mOffineRequestBean.getProblemRequestBeanMap() != null && mOffineRequestBean.getProblemRequestBeanMap().
                            containsKey(mNewRequestBean.getTaskPointId())) || (mOffineRequestBean.getPointQualifyRequestBeanMap() != null && mOffineRequestBean.getPointQualifyRequestBeanMap().
                            containsKey(mNewRequestBean.getTaskPointId()))) {
                        mIsOfflinePoint = true;
                    }
                }
                if (mIsOfflinePoint) {
                    dialogOff();
                    // Only the stored task data is resent on confirm; the record built for this
                    // submit is neither sent nor saved here.
                    DialogUtil.showAlert(mContext, Util.getString(R.string.pc_online_save_exist), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            // Resends using mode 2, where the point-qualify upload passes 1.
                            NewQualityOfflineManageUpload resend = new NewQualityOfflineManageUpload(mContext, mOffineRequestBean, 2);
                            resend.submitProblem();
                        }
                    }, "提交离线数据");
                } else {
                    // Null or empty means no local images remain, so the record is sent directly.
                    ArrayList<String> arrayList = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                    if (arrayList == null || arrayList.isEmpty()) {
                        problemRecord();
                    } else {
                        uploadImgs(arrayList);
                    }
                }
            } else {
                // Without network, the record is stored locally and the online-save message is
                // shown.
                saveOffline(true);
            }
        }
    }

    private void saveOffline(boolean isForbidden) {
        // A past deadline refuses the save and stores nothing. For example, mPlanEndTime "1000"
        // with a current timestamp of 2000 reaches this branch.
        if (!TextUtils.isEmpty(mPlanEndTime) && TimeUtils.getTimeTamp()>Long.parseLong(mPlanEndTime)){
            dialogOff();
            showToast(mTaskName+"任务已逾期，提交失败。");
            EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
            EventBus.getDefault().post(eventAction);
        }else{
            // Both success branches post a success event that keeps the stored record; isForbidden
            // only chooses which toast is shown.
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
                // The failure toast here differs from the point-qualify upload's failure string.
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_save_failure));
                postFailureEvent();
            }
        }
    }

    //问题记录
    private void problemRecord() {
        // Logs the online submit against URL_SUBMIT_PROBLEM_RECORD before the request is made.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD, "问题记录-在线提交", ReportBusinessType.NewQM.name());
        NewQualityOfflineRequest.sumitRecord(mNewRequestBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String data) {
                dialogOff();
                showToast(StringUtils.getString(R.string.pc_online_submit_success));
                // true deletes the local copy, since the server now holds the record.
                postSuccessEvent(true);
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String errorMsg) {
                //这些错误码下提示错误并删除本地数据，不再离线保存
                if(httpException!=null && (httpException.getErrorCode()==501
                        || httpException.getErrorCode()==502
                        || httpException.getErrorCode()==505
                        || httpException.getErrorCode()==504
                        || httpException.getErrorCode()==503)){
                    dialogOff();
                    ToastUtil.show(mContext, httpException.getErrorMsg());
                    // For error codes 501 to 505, the server message is shown and
                    // postSuccessEvent(true) deletes the local copy. The record is therefore
                    // dropped rather than stored, and listeners receive the success event.
                    postSuccessEvent(true);
                }else{
                    // Any other failure, including a null exception, goes through saveOffline, so
                    // the overdue check still applies.
                    saveOffline(true);
                }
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
                // An empty upload result hides the dialog and ends the flow without any save,
                // submit or event.
                if (data == null || data.isEmpty()) {
                    dialogOff();
                    return;
                }
                //替换原始数据
                UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), data);
                //重新保存这一条数据
                NewQualityOfflineManageDao.updateOffline(mNewRequestBean);
                // The local copy already carries the uploaded locations when problemRecord runs,
                // so a fallback save starts from the rewritten attachments.
                problemRecord();
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                // An image-upload failure saves the whole record locally; the message is only
                // written to the debug log.
                saveOffline(true);
                LogUtil.d(errorMsg);
            }
        });
    }

    private void postSuccessEvent(boolean isUpdate) {
        // Passed true on online success and on codes 501 to 505; local saves pass false and keep
        // the record.
        if (isUpdate)
            NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD);
        EventBus.getDefault().post(eventAction);
    }

    private void postFailureEvent() {
        // Called when the local save fails; unlike the point-qualify upload, it also deletes any
        // existing stored entry for this record before posting the offline event.
        NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }
}
