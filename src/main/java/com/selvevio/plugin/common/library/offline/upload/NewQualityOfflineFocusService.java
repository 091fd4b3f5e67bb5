/*
 * Sends one offline task's focus problems to the server in sequence: each problem's local images
 * are uploaded first, then its record is submitted, and each step starts from the previous step's
 * callback. Behaviour splits on whether an OnUploadListener was given. With one, a failed problem
 * is skipped and the walk goes on to the end, where onCompleteListener is called. Without one, the
 * first failure stops the walk and posts an event carrying the task. Problems accepted by the
 * server are deleted from local storage one by one, and dialogOn is never called here.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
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

public class NewQualityOfflineFocusService extends QdBaseService {

    private Iterator<Map.Entry<String,ArrayList<FocusProblemRequestBean>>> problemMapIterator;
    /**
     * Replaced each time nextProblemArraySubmit takes a new map entry.
     */
    private Iterator<FocusProblemRequestBean> problemIterator;
    private FocusProblemRequestBean mCurrentChildBean;
    private QmTaskManageBean mCurrentRequestBean ;
    private OnUploadListener uploadListener;
    /**
     * Set when a problem is skipped because its images failed to upload; the task record is then
     * kept so a later run can send that problem.
     */
    private boolean imagesFailed;

    public interface OnUploadListener {
        void onCompleteListener();
    }

    public NewQualityOfflineFocusService(Context context, QmTaskManageBean bean, OnUploadListener listener) {
        super(context);
        // The bean is used as passed, not reloaded from local storage.
        mCurrentRequestBean = bean;
        uploadListener = listener;
    }

    public void submitProblem(){
        // A null focus map is treated as an empty one.
        HashMap<String,ArrayList<FocusProblemRequestBean>> focusProblem = mCurrentRequestBean.getFocusBeanMap();
        if(focusProblem == null){
            focusProblem = new HashMap<>();
        }
        problemMapIterator = focusProblem.entrySet().iterator();
        nextProblemArraySubmit();
    }

    private void nextProblemArraySubmit() {
        if(problemMapIterator.hasNext()){
            HashMap.Entry<String,ArrayList<FocusProblemRequestBean>> entry = problemMapIterator.next();
            problemIterator = entry.getValue().iterator();
            nextProblemSubmit();
        } else {
            // Reached after all entries, even when problems were skipped on failure; the task is
            // still deleted locally then, unless a problem's images failed to upload.
            if (uploadListener != null) {
                if (!imagesFailed) {
                    NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                }
                uploadListener.onCompleteListener();
            } else {
                // Without a listener the walk only gets here when no problem failed, since each
                // failure posts an event and stops.
                postSuccessEvent();
            }
        }
    }

    private void nextProblemSubmit() {
        if(problemIterator.hasNext()){
            FocusProblemRequestBean problemRequestBean = problemIterator.next();
            // Held in a field so the image upload callback knows which problem to update and
            // submit.
            mCurrentChildBean = problemRequestBean;
            ArrayList<String> imgUrl = UploadFileUtils.checkAttach(problemRequestBean
                    .getAttachDtos());
            if (imgUrl != null && !imgUrl.isEmpty()) {
                uploadImgs(imgUrl);
            } else {
                problemUpload(problemRequestBean);
            }
        } else {
            nextProblemArraySubmit();
        }
    }

    private void uploadImgs(ArrayList<String> imageUrl) {
        LFUploadManager.getInstance().upload300KImg(imageUrl, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imageList) {
                UploadFileUtils.replaceImgWithLocation(mCurrentChildBean.getAttachDtos(), imageList);
                // Unlike the image success path in NewQualityOfflineFocusManageUpload, the problem
                // is not saved locally after its paths are replaced; it is submitted at once.
                problemUpload(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String error) {
                // With a listener the problem is skipped and the walk goes on. Without one, the
                // run stops with a failure event carrying the upload error.
                if(uploadListener != null) {
                    imagesFailed = true;
                    nextProblemSubmit();
                } else {
                    postFailureEvent(error);
                }
            }
        });
    }

    private void problemUpload(final FocusProblemRequestBean problemRequestBean) {
        NewQualityOfflineRequest.submitFocusRecord(problemRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                // A problem is removed from local storage only after the server has accepted it,
                // and only then does the next one start.
                NewQualityOfflineManageDao.deleteOffline(problemRequestBean);
                nextProblemSubmit();
            }
            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                if (httpException != null) {
                    switch (httpException.getErrorCode()) {
                        // On 506 with a listener, the whole task record is deleted but the
                        // remaining problems are still sent. Without a listener, the task is
                        // deleted, a dirty-data event is posted and the walk stops.
                        case 506:
                            if (uploadListener != null) {
                                NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                                nextProblemSubmit();
                            } else {
                                postDeleteDirtyEvent();
                            }
                            break;

                        default:
                            // Any other code is handled like the null exception below. With a
                            // listener the problem is skipped and stays in local storage, since
                            // only success deletes it. Without one, the walk stops with a failure
                            // event.
                            if (uploadListener != null) {
                                nextProblemSubmit();
                            } else {
                                postFailureEvent(msg);
                            }
                            break;

                    }
                } else {
                    if (uploadListener != null) {
                        nextProblemSubmit();
                    } else {
                        postFailureEvent(msg);
                    }
                }
            }
        });
    }

    private void postSuccessEvent(){
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        EventType type = EventType.QUALITY_TASK_OVER_OFFLINE;
        EventAction<QmTaskManageBean> action = new EventAction<>(type);
        // The task itself travels with the event as data1.
        action.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(action);
    }

    private void postDeleteDirtyEvent() {
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        EventType type = EventType.OFFLINE_DELETE_DIRTY_DATA;
        EventAction<QmTaskManageBean> action = new EventAction<>(type);
        action.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(action);
    }

    private void postFailureEvent(String message) {
        // An empty message leaves the task's earlier error text in place.
        if (!TextUtils.isEmpty(message)) {
            mCurrentRequestBean.setErrorMsg(message);
        }
        EventType type = EventType.QUALITY_STANDARD_RECORD_OFFLINE;
        EventAction<QmTaskManageBean> action = new EventAction<>(type);
        action.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(action);
    }

}
