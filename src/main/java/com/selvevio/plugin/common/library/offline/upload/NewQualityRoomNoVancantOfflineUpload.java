/*
 * Submits one vacant-room quality record, held in mNewRequestBean, either to the server or to
 * local offline storage. submit() chooses the route. If the offline flag is set or there is no
 * network, it saves locally. If the task's offline file already holds this inspection id, it asks
 * the user to send that stored data instead. Otherwise it uploads any pending attachment images
 * through uploadImgs(), writes their returned locations into the bean, and then posts the record
 * in standardUpload(). Failed uploads fall back to saveOffline(). A server acceptance deletes the
 * stored copies, and every success path posts a vacant-room state-change event on EventBus.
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
import com.selvevio.plugin.common.library.offline.bean.QmRoomNoVancantRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityStandardCompleteOfflineDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewQualityRoomNoVancantOfflineUpload extends QdBaseService {

    /**
     * When true, submit() saves locally without checking the network.
     */
    private boolean mIsOffline;
    private QmRoomNoVancantRequestBean mNewRequestBean;
    /**
     * Parsed from the task's offline file, and only when that file is non-empty; it is handed to
     * QmVacantRoomQualityOfflineService if the user confirms the prompt.
     */
    private QmTaskManageBean mOffineRequestBean;
    private String taskName;
    private String planEndTime;
    /**
     * Set only in submit() and never cleared, so once true it stays true for the life of this
     * instance.
     */
    private boolean mIsOfflineTaskItemId;

    /**
     * Only stores its arguments; nothing is sent or saved until submit() is called.
     */
    public NewQualityRoomNoVancantOfflineUpload(Context context, QmRoomNoVancantRequestBean newRequestBean, boolean isOffline, String planEndTime, String taskName) {
        super(context);
        this.mIsOffline = isOffline;
        this.mNewRequestBean = newRequestBean;
        this.taskName = taskName;
        this.planEndTime = planEndTime;
    }


    /**
     * 提交问题
     */
    public void submit() {
        // The progress dialog opened here is closed on every branch that ends the flow.
        dialogOn();
        if (this.mIsOffline) {
            saveOffline(false);
        } else {
            if (!NetWorkUtils.isNetOK(mContext)) {
                saveOffline(true);
            } else {
                // Reads the file named by the task code from the "qm" offline directory; an empty
                // result means nothing is stored for this task yet.
                String offlineJson = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")}, mNewRequestBean.getTaskCode());
                if (!TextUtils.isEmpty(offlineJson)) {
                    mOffineRequestBean = JSON.parseObject(offlineJson, QmTaskManageBean.class);
                    if (mOffineRequestBean.getRoomNoVancantBeanMap() != null) {
                        // The room map is keyed by inspection id, so a hit means this same item
                        // was already saved offline for the task.
                        if (mOffineRequestBean.getRoomNoVancantBeanMap().containsKey(mNewRequestBean.getTaskInspectionId())) {
                            mIsOfflineTaskItemId = true;
                        }
                    }
                }
                // The progress dialog is closed before the alert because the user's choice now
                // drives the flow; confirming submits the whole stored task rather than this new
                // record.
                if (mIsOfflineTaskItemId) {
                    dialogOff();
                    // 提示之前有对该事项保存离线
                    DialogUtil.showAlert(mContext, Util.getString(R.string.pc_online_vacant_room_save_exist), new ColorDialog.OnPositiveListener() {

                        @Override
                        public void onClick(ColorDialog dialog) {
                            QmVacantRoomQualityOfflineService qmVacantRoomQualityOfflineService = new QmVacantRoomQualityOfflineService(mContext, mOffineRequestBean, true);
                            qmVacantRoomQualityOfflineService.submitProblem();
                        }
                    }, "提交离线数据");
                } else {
                    // checkAttach yields the image paths that still need uploading; with none, the
                    // record is posted directly.
                    ArrayList<String> uploadImgs = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                    if (uploadImgs == null || uploadImgs.isEmpty()) {
                        standardUpload();
                    } else {
                        uploadImgs(uploadImgs);
                    }
                }
            }
        }
    }


    /**
     * 离线
     */
    private void saveOffline(boolean isNetOk) {
        // Returns only after dialogOff. isNetOk selects the toast: true shows the
        // online-save-success text, false the offline one. Both success paths post the state event
        // with false, so the local copy is kept. A failed save only shows a toast and posts no
        // event.
        boolean isSucceed = NewQualityOfflineManageDao.saveOffline(mNewRequestBean);
        dialogOff();
        if (isSucceed) {
            if (isNetOk) {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_online_save_success));
                postSuccessEvent(false);
            } else {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_save_success));
                postSuccessEvent(false);
            }
        } else {
            ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_complete_save_failure));
        }
    }


    /**
     * 提交standard complete
     */
    private void standardUpload() {
        // Sends a tracking record tagged with the standard-complete URL before the network call
        // starts.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE, "标准完成-在线提交", ReportBusinessType.NewQM.name());
        NewQualityOfflineRequest.roomNoVancant(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                showToast("标准已成功提交");
                postSuccessEvent(true);
            }

            @Override
            public void onFailureCallBack(HttpException error, String errMsg) {
                // Codes 501 to 505 end the flow: the server's message is shown, the locally saved
                // record is deleted, and QUALITY_STANDARD_OVER_OFFLINE is posted instead of saving
                // offline.
                if (error != null && (error.getErrorCode() == 501 || error.getErrorCode() == 502 || error.getErrorCode() == 505
                        || error.getErrorCode() == 504 || error.getErrorCode() == 503)) {
                    dialogOff();
                    ToastUtil.show(mContext, error.getErrorMsg());
                    postFailureEvent();
                } else if (error != null && error.getErrorCode() == 8008) {
                    dialogOff();
                    ToastUtil.show(mContext, error.getErrorMsg());
                    postSuccessEvent(true);
                } else {
                    // Any other failure, including a null error, keeps the record by saving it
                    // locally.
                    saveOffline(true);
                }
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadImgs(ArrayList<String> imgs) {
        LFUploadManager.getInstance().upload300KImg(imgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> response) {
                // An empty or null response keeps the data offline for a later retry.
                if (response != null && !response.isEmpty()) {
                    // Swaps local image paths for the returned locations and updates the stored
                    // copy first, so an offline save after a failed post already points at
                    // uploaded images.
                    UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), response);
                    NewQualityOfflineManageDao.updateOffline(mNewRequestBean);
                    standardUpload();
                } else {
                    saveOffline(true);
                }
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                saveOffline(true);
            }
        });
    }


    /**
     * 提交成功
     */
    private void postSuccessEvent(boolean postQualityList) {
        // Passing true, which happens only once the server has answered with success or code 8008,
        // removes the record from both offline stores before the event is posted; false leaves
        // them intact.
        if (postQualityList) {
            NewQualityStandardCompleteOfflineDao.deleteOffline(mNewRequestBean.getTaskInspectionId());
            NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        }
        postHasSetupNoVancantEvent();
    }

    /**
     * 提交失败 返回入口
     */
    private void postFailureEvent() {
        // Drops the locally managed record, then tells listeners that the standard flow ended on
        // the offline path.
        NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Posts the state-change event that every success path uses to tell listeners the vacant-room
     * state has changed.
     */
    private void postHasSetupNoVancantEvent() {
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_VACANT_ROOM_STATES_CHANGES);
        EventBus.getDefault().post(eventAction);
    }
}
