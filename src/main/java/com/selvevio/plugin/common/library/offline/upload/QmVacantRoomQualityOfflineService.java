/*
 * Uploads the vacant-room entries of one offline quality task one at a time, then reports the
 * task's outcome on the EventBus. For each entry, any local images are uploaded first and their
 * paths are replaced by the returned URLs. The entry is then sent with
 * NewQualityOfflineRequest.roomNoVancant. Every next step starts from the previous step's
 * callback, so the fields hold the map iterator and the current entry between callbacks. A failed
 * upload or request stops the sequence. Error code 506 is treated as dirty data and the task is
 * deleted; any other failure posts a failure event.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.QmRoomNoVancantRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QmVacantRoomQualityOfflineService extends QdBaseService {

    /**
     * The task being submitted. Every event posted here carries it as data1, and a failure message
     * is stored on it.
     */
    private QmTaskManageBean mCurrentRequestBean;
    /**
     * When true, a success or failure toast is shown along with the event.
     */
    private boolean mIsToast;
    private Iterator<Map.Entry<String, QmRoomNoVancantRequestBean>> problemMapIterator;
    /**
     * Holds the map value just taken from problemMapIterator, which nextProblemSubmit reads.
     */
    private QmRoomNoVancantRequestBean problemIterator;
    /**
     * The entry now being sent; the image-upload callback reads it to fill in the uploaded URLs
     * before sending it.
     */
    private QmRoomNoVancantRequestBean mCurrentChildBean;

    public QmVacantRoomQualityOfflineService(Context context, QmTaskManageBean checkedContentBean, boolean isToast) {
        super(context);
        this.mCurrentRequestBean = checkedContentBean;
        mIsToast = isToast;
    }


    /**
     * When the network check fails no dialog is shown; the task is reported as not submitted.
     */
    public void submitProblem() {
        if (NetWorkUtils.isNetOK(mContext)) {
            dialogOn();
            HashMap<String, QmRoomNoVancantRequestBean> problemBeanMap = mCurrentRequestBean.getRoomNoVancantBeanMap();
            if (problemBeanMap == null) {
                problemBeanMap = new HashMap<>();
            }
            // The iterator is kept in a field because the callbacks continue the sequence from
            // it. A null or empty map goes straight to the success event.
            problemMapIterator = problemBeanMap.entrySet().iterator();
            nextProblemArraySubmit();
        } else {
            postFailureEvent(null);
        }
    }

    /**
     * With no entry left, the whole task counts as submitted: the dialog closes and the success
     * event is posted.
     */
    private void nextProblemArraySubmit() {
        if (problemMapIterator.hasNext()) {
            problemIterator = problemMapIterator.next().getValue();
            nextProblemSubmit();
        } else {
            dialogOff();
            postSuccessEvent();
        }
    }



    /**
     * Must run only after nextProblemArraySubmit has set problemIterator. An entry with no
     * attachment that still needs uploading skips the image step and is sent at once.
     */
    private void nextProblemSubmit() {

        final QmRoomNoVancantRequestBean problemRequestBean = problemIterator;
        mCurrentChildBean = problemRequestBean;
        //check有没有图片需要上传
        ArrayList<String> uploadFilePathList = UploadFileUtils.checkAttach(
                problemRequestBean.getAttachDtos());
        if (uploadFilePathList == null || uploadFilePathList.isEmpty()) {
            problemUpload(problemRequestBean);
            return;
        }
        uploadImgs(uploadFilePathList);
    }

    /**
     * On success the attachment list of the current entry gets the uploaded URLs, and then that
     * entry is sent. On failure the dialog closes and the sequence stops, so entries not yet
     * reached keep their offline copies.
     */
    private void uploadImgs(ArrayList<String> uploadFilePathList) {
        LFUploadManager.getInstance().upload300KImg(uploadFilePathList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> fileUrlList) {
                UploadFileUtils.replaceImgWithLocation(
                        mCurrentChildBean.getAttachDtos(),fileUrlList);
                problemUpload(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                dialogOff();
                postFailureEvent(errorMsg);
            }
        });
    }

    private void problemUpload(final QmRoomNoVancantRequestBean problemRequestBean) {
        NewQualityOfflineRequest.roomNoVancant(problemRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String s) {
                // Only this entry's offline copy is deleted here, then the next entry is sent.
                // Once none is left, postSuccessEvent deletes the whole task.
                NewQualityOfflineManageDao.deleteOffline(problemRequestBean);
                nextProblemArraySubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorDecs) {
                dialogOff();
                if (e != null) {
                    switch (e.getErrorCode()) {
                        case 506:
                            postDeleteDirtyEvent();
                            break;
                        default:
                            postFailureEvent(errorDecs);
                    }
                } else {
                    postFailureEvent(errorDecs);
                }
            }
        });
    }

    /**
     * Deletes the whole task's offline record, not just one entry, and then posts
     * QUALITY_TASK_OVER_OFFLINE.
     */
    private void postSuccessEvent() {
        if (mIsToast) {
            showToast(R.string.pc_online_submit_success);
        }
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        EventType taskOverEvent = EventType.QUALITY_TASK_OVER_OFFLINE;
        EventAction<QmTaskManageBean> taskOverAction = new EventAction<>(taskOverEvent);
        taskOverAction.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(taskOverAction);
    }

    /**
     * Used only for error code 506; it deletes the whole task's offline record even though later
     * entries were never sent.
     */
    private void postDeleteDirtyEvent() {
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        EventType deleteDataEvent = EventType.OFFLINE_DELETE_DIRTY_DATA;
        EventAction<QmTaskManageBean> deleteDataAction = new EventAction<>(deleteDataEvent);
        deleteDataAction.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(deleteDataAction);
    }

    /**
     * A null or empty message leaves any earlier error message on the task unchanged. Unlike the
     * other two events, the task's offline record is kept here.
     */
    private void postFailureEvent(String errorDecs) {
        if (!TextUtils.isEmpty(errorDecs)) {
            mCurrentRequestBean.setErrorMsg(errorDecs);
        }
        if(mIsToast) {
            showToast(R.string.pc_online_submit_fail);
        }
        EventType standardOfflineEvent = EventType.QUALITY_STANDARD_RECORD_OFFLINE;
        EventAction<QmTaskManageBean> standardOfflineAction = new EventAction<>(standardOfflineEvent);
        standardOfflineAction.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(standardOfflineAction);
    }
}
