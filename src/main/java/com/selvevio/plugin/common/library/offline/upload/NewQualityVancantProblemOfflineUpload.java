/*
 * Sends one vacant-room problem record to the server, or stores it locally when it can't be sent.
 * submit() saves locally in offline mode or with no network. Otherwise it uploads pending
 * attachments, rewrites them with the returned locations, updates the stored copy and posts
 * through problemRecord. Every local save first checks the plan end time and refuses overdue
 * tasks. Server error codes 501 to 505 count as final: the local record is cleared and a success
 * event is posted.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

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
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 空房-问题记录
 */
public class NewQualityVancantProblemOfflineUpload extends QdBaseService {

    private ProblemRequestBean mNewRequestBean;
    private QmTaskManageBean mOffineRequestBean;
    /**
     * Not read or written by any method of this class.
     */
    private boolean mIsOfflinePoint;
    private boolean mIsOffline;
    /**
     * Millisecond-style timestamp string compared with TimeUtils.getTimeTamp(); an empty value
     * skips the overdue check.
     */
    private String mPlanEndTime;
    private String mTaskName;

    public NewQualityVancantProblemOfflineUpload(Context mContext, ProblemRequestBean requestBean, boolean isOffline, String planEndTime, String taskName) {
        super(mContext);
        this.mIsOffline = isOffline;
        this.mNewRequestBean = requestBean;
        this.mPlanEndTime = planEndTime;
        this.mTaskName = taskName;
    }

    /**
     * The dialog opened here is closed by saveOffline or by the request and upload callbacks.
     */
    public void submit() {
        dialogOn();
        if (mIsOffline) {//离线提交
            //保存 本地
            saveOffline(false);
        } else {
            if (!NetWorkUtils.isNetOK(mContext)) {//无网提交
                saveOffline(true);
            } else {
                // checkAttach yields the paths still to upload; null or empty posts the record
                // directly.
                ArrayList<String> imgs = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                if (imgs == null || imgs.isEmpty()) {
                    problemRecord();
                } else {
                    //保存本地，再更新
                    uploadImgs(imgs);
                }

            }

        }
    }


    /**
     * 离线保存本地
     */
    private void saveOffline(boolean isOfflineUpload) {
        // This check guards every save, including the fallback after a failed request. For
        // example, with a plan end of 1000 and a current time of 1001 the save is refused; at
        // exactly 1000 it goes ahead. An overdue task is neither saved nor deleted. A non-numeric
        // value makes parseLong throw.
        if (!TextUtils.isEmpty(mPlanEndTime)) {
            if (TimeUtils.getTimeTamp() > Long.parseLong(mPlanEndTime)) {//过期时间
                dialogOff();
                showToast(mTaskName + "任务已逾期，提交失败。");
                EventAction<String> eventAction =
                        new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
                EventBus.getDefault().post(eventAction);
                return;
            }
        }
        // After the overdue check the outcome matches the completion upload: successful saves keep
        // the record, and a failed save deletes the manage-list record.
        boolean offline = NewQualityOfflineManageDao.saveOffline(mNewRequestBean);
        dialogOff();
        if (offline) {
            if (isOfflineUpload) {//无网提交在提示
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_online_save_success));
                postSuccessEvent(false);
            } else {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_save_success));
                postSuccessEvent(false);
            }
        } else {
            ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_save_failure));
            postFailureEvent();
        }
    }

    private void problemRecord() {
        // Records the submission for this endpoint before the request goes out.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD, "问题记录-在线提交", ReportBusinessType.NewQM.name());
        NewQualityOfflineRequest.sumitRecord(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String httpResult) {
                dialogOff();
                showToast(StringUtils.getString(R.string.pc_online_submit_success));
                // Clears the local manage-list record, because the server now holds this problem.
                postSuccessEvent(true);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                // Codes 501 to 505 show the server's message and clear the local record through
                // postSuccessEvent(true), so the problem is not retried. Any other failure saves
                // offline, and that save can still be refused as overdue.
                if (exception != null && (exception.getErrorCode() == 501
                        || exception.getErrorCode() == 502
                        || exception.getErrorCode() == 505
                        || exception.getErrorCode() == 504
                        || exception.getErrorCode() == 503)) {
                    dialogOff();
                    ToastUtil.show(mContext, exception.getErrorMsg());
                    postSuccessEvent(true);//清除任务
                } else {
                    saveOffline(true);
                }
            }
        });
    }

    private void uploadImgs(ArrayList<String> imgs) {
        LFUploadManager.getInstance().upload300KImg(imgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgMap) {
                // The stored copy is updated with the uploaded locations before posting. An empty
                // result only closes the dialog, with no post and no event.
                if (imgMap != null && !imgMap.isEmpty()) {
                    //上传成功，更新本地数据，重新提交
                    UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), imgMap);
                    NewQualityOfflineManageDao.updateOffline(mNewRequestBean);
                    problemRecord();

                } else {
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                // An image upload failure falls back to a local save, which is subject to the
                // overdue check.
                saveOffline(true);
                LogUtil.d(msg);
            }
        });
    }


    /**
     * When passed true, removes the manage-list record. It always posts
     * QUALITY_VACANT_ROOM_PROBLEM_OVER.
     */
    private void postSuccessEvent(boolean isDelete) {
        if (isDelete) {
            NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);//任务列表离线管理
        }
        EventAction<String> eventAction =
                new EventAction<>(EventType.QUALITY_VACANT_ROOM_PROBLEM_OVER);
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Uses the same event type as the overdue case, so listeners see a failed save and an overdue
     * rejection alike.
     */
    private void postFailureEvent() {
        NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);//任务列表离线管理
        EventAction<String> eventAction =
                new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }
}
