/*
 * Submits a standard-completion record, which carries its own attachments plus a list of focus
 * items that can each hold images, either to the server or to local offline storage. submit()
 * picks the route. It saves offline when flagged or when there is no network. It prompts the user
 * to send existing offline data when the stored task already holds this task item id. Otherwise
 * images are uploaded in a fixed order: first the main attachments in uploadImgs(), then each
 * focus item one at a time, driven by the shared focusIterator through nextUploadFocus() and
 * uploadFocusImgs(). standardUpload() then folds the focus attachments into the main list and
 * posts the record. Failures fall back to saveOffline(), and outcomes are announced on EventBus.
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
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityStandardCompleteOfflineDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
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

public class NewQualityStandardCompleteOfflineUpload extends QdBaseService {

    /**
     * When true, submit() saves locally without checking the network.
     */
    private boolean mIsOffline;
    private StandardCompleteRequestBean mNewRequestBean;
    /**
     * Parsed from the task's offline file and handed to NewQualityOfflineManageUpload if the user
     * confirms the prompt.
     */
    private QmTaskManageBean mOffineRequestBean;
    /**
     * Shared cursor over the focus items. It is created in submit() or uploadImgs() and advanced
     * only by nextUploadFocus(). Each asynchronous image upload resumes from it, so it must be
     * assigned before nextUploadFocus() is first called.
     */
    private Iterator<TaskItemFocusDtoList> focusIterator;
    private String taskName;
    private String planEndTime;
    /**
     * Set only in submit() and never cleared, so once true it stays true for this instance.
     */
    private boolean mIsOfflineTaskItemId;

    public NewQualityStandardCompleteOfflineUpload(Context context, StandardCompleteRequestBean newRequestBean, boolean isOffline, String planEndTime, String taskName) {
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
        dialogOn();
        if (this.mIsOffline) {
            saveOffline(false);
        } else {
            if (!NetWorkUtils.isNetOK(mContext)) {
                saveOffline(true);
            } else {
                String offlineJson = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")}, mNewRequestBean.getTaskCode());
                if (!TextUtils.isEmpty(offlineJson)) {
                    mOffineRequestBean = JSON.parseObject(offlineJson, QmTaskManageBean.class);
                    if (mOffineRequestBean.getStandardBeanMap() != null) {
                        // The standard map is keyed by task item id, so a match means this item
                        // was already saved offline for the task.
                        if (mOffineRequestBean.getStandardBeanMap().containsKey(mNewRequestBean.getTaskItemId())) {
                            mIsOfflineTaskItemId = true;
                        }
                    }
                }
                if (mIsOfflineTaskItemId) {
                    dialogOff();
                    // 提示之前有对该事项保存离线
                    DialogUtil.showAlert(mContext, Util.getString(R.string.pc_online_standard_save_exist), new ColorDialog.OnPositiveListener() {

                        @Override
                        public void onClick(ColorDialog dialog) {
                            // Confirming submits the whole stored task through the manage
                            // uploader, with the value 3 passed as given, instead of this new
                            // record.
                            NewQualityOfflineManageUpload manageUpload = new NewQualityOfflineManageUpload(mContext, mOffineRequestBean, 3);
                            manageUpload.submitProblem();
                        }
                    }, "提交离线数据");
                } else {
                    // Without main images, the flow goes straight to the focus items, or straight
                    // to the post when there are none.
                    ArrayList<String> uploadImgs = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                    if (uploadImgs == null || uploadImgs.isEmpty()) {
                        // 任务事项没有附件
                        List<TaskItemFocusDtoList> mFocusBeanList = mNewRequestBean.getTaskItemFocusDtoList();
                        if (CollectionUtils.isEmpty(mFocusBeanList)) {
                            standardUpload();
                        } else {
                            focusIterator = mFocusBeanList.iterator();
                            nextUploadFocus(mNewRequestBean);
                        }
                    } else {
                        uploadImgs(uploadImgs);
                    }
                }
            }
        }
    }


    /**
     * 逐个上传关注项图片，全部完成后提交
     */
    private void nextUploadFocus(final StandardCompleteRequestBean completeRequestDo) {
        // Walks the focus items in order. An item with no pending images is skipped by a direct
        // recursive call. An item with images suspends the walk until its upload callback calls
        // back in. Example: with three items where only the second has images, the first is
        // skipped, the second uploads, its callback skips the third, and standardUpload() runs.
        if (focusIterator.hasNext()) {
            final TaskItemFocusDtoList focusBean = focusIterator.next();
            ArrayList<String> uploadImgs = UploadFileUtils.checkAttach(focusBean.getAttachBeanList());
            if (uploadImgs == null || uploadImgs.isEmpty()) {
                nextUploadFocus(completeRequestDo);
            } else {
                uploadFocusImgs(completeRequestDo, focusBean, uploadImgs);
            }
        } else {
            standardUpload();
        }
    }


    /**
     * 离线
     */
    private void saveOffline(boolean isNetOk) {
        // Returns only after dialogOff. isNetOk picks the online-save or offline-save toast, and
        // both keep the local copy. A failed local save posts the failure event, which also
        // deletes the managed record.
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
            postFailureEvent();
        }
    }



    /**
     * 提交standard complete
     */
    private void standardUpload() {
        // Before posting, each focus item's attachments are appended to the main list and cleared
        // on the item, so the request carries one combined list. Example: two main attachments and
        // focus items holding one and three give six main attachments and null on both items. This
        // merge happens only when both lists are non-null.
        List<AttachBean> attachBeanList = mNewRequestBean.getAttachDtos();
        List<TaskItemFocusDtoList> list = mNewRequestBean.getTaskItemFocusDtoList();
        if (attachBeanList != null && list != null) {
            for (TaskItemFocusDtoList taskItemFocusDtoList : list) {
                ArrayList<AttachBean> attachDtos = taskItemFocusDtoList.getAttachBeanList();
                if (attachDtos != null) {
                    taskItemFocusDtoList.setAttachBeanList(null);
                    attachBeanList.addAll(attachDtos);
                }
            }
            mNewRequestBean.setAttachDtos(attachBeanList);
        }
        // Sends a tracking record tagged with the standard-complete URL before the network call.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE, "标准完成-在线提交", ReportBusinessType.NewQM.name());
        NewQualityOfflineRequest.standardComplete(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                showToast("标准已成功提交");
                // 删除感知列表离线
                postSuccessEvent(true);
            }

            @Override
            public void onFailureCallBack(HttpException error, String errMsg) {
                // Codes 501 to 505 end the flow: the server's message is shown, the managed record
                // is deleted, and QUALITY_STANDARD_OVER_OFFLINE is posted. Every other failure,
                // including a null error, saves the record locally.
                if (error != null && (error.getErrorCode() == 501 || error.getErrorCode() == 502 || error.getErrorCode() == 505
                        || error.getErrorCode() == 504 || error.getErrorCode() == 503)) {
                    dialogOff();
                    ToastUtil.show(mContext, error.getErrorMsg());
                    postFailureEvent();
                } else {
                    saveOffline(true);
                }
            }
        });
    }


    /**
     * 上传图片
     */
    private void uploadFocusImgs(final StandardCompleteRequestBean completeRequestDo, final TaskItemFocusDtoList itemFocusBean, ArrayList<String> imgs) {
        LFUploadManager.getInstance().upload300KImg(imgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> response) {
                // Writes the returned locations into this focus item's attachments, then continues
                // the walk with the next item.
                if (response != null && !response.isEmpty()) {
                    UploadFileUtils.replaceImgWithLocation(itemFocusBean.getAttachBeanList(), response);
                    nextUploadFocus(completeRequestDo);
                }
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                // A failed focus upload stops the walk and saves the whole record, including any
                // locations already replaced, locally.
                saveOffline(true);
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
                // The main images' locations are written into the bean and the stored copy is
                // updated before the focus items are processed, so a later failure saves those
                // locations.
                if (response != null && !response.isEmpty()) {
                    UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), response);
                    NewQualityOfflineManageDao.updateOffline(mNewRequestBean);
                    List<TaskItemFocusDtoList> mFocusBeanList = mNewRequestBean.getTaskItemFocusDtoList();
                    if (CollectionUtils.isEmpty(mFocusBeanList)) {
                        standardUpload();
                        return;
                    }
                    focusIterator = mFocusBeanList.iterator();
                    nextUploadFocus(mNewRequestBean);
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
        // Passing true, which happens only after the server accepts, deletes the task item's
        // completion copy and the managed record. Both cases post QUALITY_STANDARD_OVER.
        if (postQualityList) {
            NewQualityStandardCompleteOfflineDao.deleteOffline(mNewRequestBean.getTaskItemId());
            NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        }
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
        EventBus.getDefault().post(eventAction);
    }

    /**
     * 提交失败 返回入口
     */
    private void postFailureEvent() {
        // Drops the managed record, then posts the offline-ended event so listeners can return to
        // the entry screen.
        NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
        EventBus.getDefault().post(eventAction);
    }
}
