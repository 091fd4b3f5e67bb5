/*
 * Sends one vacant-room standard completion to the server, or keeps it on the device when it can't
 * be sent. submit() picks the path: in offline mode or with no network it saves through
 * NewQualityOfflineManageDao. Online, it first checks the task's offline file, and if that file
 * already holds data for the same task item, it asks the user to send that offline task instead.
 * Otherwise it uploads any pending attachments, swaps in the returned locations and posts with
 * standardUpload. Every path ends with a toast and an EventBus event, and most failures fall back
 * to saving offline.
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
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 空房标准-标准完成
 */
public class NewQualityVancantCompleteOfflineUpload extends QdBaseService {

    /**
     * The request being submitted. Its attachments are rewritten in place after an image upload,
     * and its task item id keys the offline lookup and the later deletes.
     */
    private StandardCompleteRequestBean mNewRequestBean;
    /**
     * Parsed from the task's offline JSON in submit, only when that file is non-empty. It is the
     * task handed to NewQualityOfflineManageUpload when the user chooses to send offline data.
     */
    private QmTaskManageBean mOffineRequestBean;
    /**
     * Set when the offline file's standard map already contains the current task item id. Once
     * true, the current request is not posted and the user is sent to the offline-data alert
     * instead.
     */
    private boolean mIsOfflineTaskItemId;

    /**
     * Set by the caller; true stores the request locally without checking the network or trying a
     * request.
     */
    private boolean mIsOffline;

    private String taskName;
    /**
     * Read by nextUploadFocus, one focus item per call, so it must be assigned before that method
     * runs.
     */
    private Iterator<TaskItemFocusDtoList> focusIterator;

    /**
     * Only stores the request, the mode flag and the task name; nothing runs until submit is
     * called.
     */
    public NewQualityVancantCompleteOfflineUpload(Context mContext,
                                                  StandardCompleteRequestBean requestBean, boolean mIsOffline, String planEndTime, String taskName) {
        super(mContext);
        this.mIsOffline = mIsOffline;
        mNewRequestBean = requestBean;
        this.taskName = taskName;
    }

    public void submit() {
        // The progress dialog opened here is closed by saveOffline, by the alert branch, or by the
        // request callbacks.
        dialogOn();
        if (mIsOffline) {//离线提交
            //保存 本地
            saveOffline(false);
        } else {
            // With no network the request is saved with the flag true, which only chooses the
            // online-save toast text.
            if (!NetWorkUtils.isNetOK(mContext)) {//无网提交
                saveOffline(true);
            } else {

                // Looks up the offline record for this task in the "qm" offline directory, keyed
                // by task code.
                String offlineJson = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")}, mNewRequestBean.getTaskCode());
                if (!TextUtils.isEmpty(offlineJson)) {
                    mOffineRequestBean = JSON.parseObject(offlineJson, QmTaskManageBean.class);

                    // The null check keeps a task without saved standards from throwing; the
                    // lookup key is the current task item id.
                    if (mOffineRequestBean.getStandardBeanMap() != null && mOffineRequestBean.getStandardBeanMap()
                            .containsKey(mNewRequestBean.getTaskItemId())) {
                        mIsOfflineTaskItemId = true;//标准有离线数据，优先提交，保存当前数据
                    }
                }
                // The dialog is closed before the alert so the alert is not shown under it. The
                // positive button submits the whole offline task, and the current request is not
                // sent on this path.
                if (mIsOfflineTaskItemId) {
                    dialogOff();
                    DialogUtil.showAlert(mContext, Util.getString(R.string.pc_online_standard_save_exist), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            new NewQualityOfflineManageUpload(mContext, mOffineRequestBean, 3).submitProblem();
                        }
                    }, "提交离线数据");
                } else {
                    // checkAttach yields the attachment paths that still need uploading; null or
                    // empty means the request can be posted as it is.
                    final ArrayList<String> imgs = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                    if (imgs == null || imgs.isEmpty()) {
                        standardUpload();
                    } else {
                        //保存本地，再更新
                        uploadImgs(imgs);

                    }
                }
            }
        }
    }


    /**
     * Walks the focus items one at a time. Items with nothing to upload recurse straight on, and
     * items with images continue from the uploadFocusImgs success callback. After the last item it
     * posts the standard with standardUpload. A long run of items without images deepens the call
     * stack, because each skip is a direct call.
     */
    private void nextUploadFocus(final StandardCompleteRequestBean requestBean) {
        if (focusIterator.hasNext()) {
            TaskItemFocusDtoList itemFocusDto = focusIterator.next();
            ArrayList<String> attachDtosList = UploadFileUtils.checkAttach(itemFocusDto.getAttachBeanList());
            if (attachDtosList == null || attachDtosList.isEmpty()) {
                nextUploadFocus(requestBean);
            } else {
                uploadFocusImgs(requestBean, itemFocusDto, attachDtosList);

            }
        } else {
            //all focus images uploaded

            standardUpload();
        }
    }


    /**
     * 离线保存本地
     */
    private void saveOffline(boolean isOfflineUpload) {
        // Both success branches post a success event with false, so the local records stay for a
        // later sync. A failed save posts the failure event, which deletes the manage-list record.
        boolean offline = NewQualityOfflineManageDao.saveOffline(mNewRequestBean);
        dialogOff();
        if (offline) {
            // The two branches differ only in the toast text: the online-save message after an
            // attempted online submit, the offline message in offline mode.
            if (isOfflineUpload) {//无网提交在提示
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_online_save_success));
                postSuccessEvent(false);
            } else {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_save_success));
                postSuccessEvent(false);
            }
        } else {
            ToastUtil.show(mContext, StringUtils.getString(R.string.pc_offline_complete_save_failure));
            postFailureEvent();
        }
    }

    /**
     * 标准完成上传
     */
    private void standardUpload() {
        // Records the submission for this endpoint before the request goes out.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE, "标准完成-在线提交", ReportBusinessType.NewQM.name());
        NewQualityOfflineRequest.standardComplete(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String httpResult) {
                // Only a confirmed server success removes the local copies, through
                // postSuccessEvent(true).
                dialogOff();
                showToast("标准已成功提交");
                postSuccessEvent(true);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                // Error codes 501 to 505 show the server's message and post the failure event,
                // which removes the manage-list record. Any other failure, including a null
                // exception, saves the request offline so it can be retried later.
                if (exception != null && (exception.getErrorCode() == 501
                        || exception.getErrorCode() == 502
                        || exception.getErrorCode() == 505
                        || exception.getErrorCode() == 504
                        || exception.getErrorCode() == 503)) {
                    dialogOff();
                    ToastUtil.show(mContext, exception.getErrorMsg());
                    postFailureEvent();
                } else {
                    saveOffline(true);
                }
            }
        });
    }


    /**
     * Uploads one focus item's images. On a non-empty result it replaces that item's attachments
     * and resumes the walk. On failure it saves the whole request offline.
     */
    private void uploadFocusImgs(final StandardCompleteRequestBean requestBean, final TaskItemFocusDtoList itemFocusDto,
                                 ArrayList<String> imgs) {
        LFUploadManager.getInstance().upload300KImg(imgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgMap) {
                if (imgMap != null && !imgMap.isEmpty()) {
                    UploadFileUtils.replaceImgWithLocation(itemFocusDto.getAttachBeanList(), imgMap);
                    nextUploadFocus(requestBean);
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                saveOffline(true);
            }
        });
    }


    /**
     * On a non-empty result, the main attachments get their server locations and the stored
     * offline copy is updated before posting. If the post later falls back to saveOffline, the
     * stored copy then points to uploaded images, not to local files.
     */
    private void uploadImgs(ArrayList<String> imgs) {
        LFUploadManager.getInstance().upload300KImg(imgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgMap) {
                if (imgMap != null && !imgMap.isEmpty()) {
                    //上传成功，更新本地数据，重新提交
                    UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), imgMap);
                    NewQualityOfflineManageDao.updateOffline(mNewRequestBean);
                    standardUpload();
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                saveOffline(true);
            }
        });
    }


    /**
     * When passed true, deletes the task item's standard-complete record and its manage-list
     * record. It always posts QUALITY_VACANT_ROOM_STANDARD_OVER, whether it deletes or not.
     */
    private void postSuccessEvent(boolean isClearOfflineCallBack) {
        if (isClearOfflineCallBack) {//上传完成、删除离线数据列表数据
            NewQualityStandardCompleteOfflineDao.deleteOffline(mNewRequestBean.getTaskItemId());//标准完成
            NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);//任务列表离线管理

        }
        EventAction<String> eventAction =
                new EventAction<>(EventType.QUALITY_VACANT_ROOM_STANDARD_OVER);
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Removes the manage-list record and posts QUALITY_STANDARD_OVER_OFFLINE. It runs after a
     * failed local save and after server codes 501 to 505.
     */
    private void postFailureEvent() {
        NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);//任务列表离线管理
        EventAction<String> eventAction =
                new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }
}
