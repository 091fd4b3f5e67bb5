/*
 * Submits one offline task's focus problems to the server in sequence, walking the task's map of
 * problem lists entry by entry and each list item by item. For each problem, local attachment
 * images are uploaded first and replaced with their server locations, then the record is
 * submitted, and each success moves on to the next problem from its callback. Every end of the
 * run, success or failure, goes through showDialog. showDialog reports to the listener if one is
 * set, and otherwise shows a toast and posts an event. The iterators and the current problem live
 * in fields, so calling submitProblem again while a run is in progress replaces them.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewQualityOfflineFocusManageUpload extends QdBaseService {

    /**
     * Outer iterator over the task's problem lists. The inner iterator below is replaced each time
     * an entry is taken.
     */
    private Iterator<Map.Entry<String,ArrayList<FocusProblemRequestBean>>> problemMapIterator;
    private Iterator<FocusProblemRequestBean> problemIterator;
    private FocusProblemRequestBean mCurrentChildBean;
    private QmTaskManageBean mCurrentRequestBean ;

    private CommitListener listener;

    public NewQualityOfflineFocusManageUpload(Context context, QmTaskManageBean bean) {
        super(context);
        // The task is read back from local storage by its task code, so the problems sent are the
        // stored ones rather than those on the bean passed in.
        mCurrentRequestBean = NewQualityOfflineManageDao.getOfflineTask(bean.getTaskCode());
    }

    /**
     * A null focus map has nothing to send, so it ends like an empty one.
     */
    public void submitProblem(){
        // dialogOn comes before the network check because every exit path, including no network,
        // ends in showDialog, which calls dialogOff.
        dialogOn();
        if (!NetWorkUtils.isNetOK(mContext)) {
            showDialog(false,StringUtils.getString(R.string.pc_network_none));
        } else {
            HashMap<String,ArrayList<FocusProblemRequestBean>> focusProblem = mCurrentRequestBean.getFocusBeanMap();
            if(focusProblem == null){
                focusProblem = new HashMap<>();
            }
            problemMapIterator = focusProblem.entrySet().iterator();
            nextProblemArraySubmit();
        }
    }

    private void nextProblemArraySubmit() {
        if(problemMapIterator.hasNext()){
            HashMap.Entry<String,ArrayList<FocusProblemRequestBean>> entry = problemMapIterator.next();
            problemIterator = entry.getValue().iterator();
            nextProblemSubmit();
        } else {
            // Only reached once every problem has been accepted. An empty or null map lands here
            // at once and counts as success.
            showDialog(true, StringUtils.getString(R.string.pc_online_submit_success));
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
                // The problem is stored with its server image locations before its record is
                // submitted.
                NewQualityOfflineManageDao.updateOffline(mCurrentChildBean);
                problemUpload(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String error) {
                // An image failure ends the whole run, and problems already accepted stay deleted
                // from local storage.
                showDialog(false,StringUtils.getString(R.string.pc_offline_submit_failure));
            }
        });
    }

    private void problemUpload(final FocusProblemRequestBean problemRequestBean) {
        NewQualityOfflineRequest.submitFocusRecord(problemRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                // Each accepted problem is removed from local storage before the next one is
                // tried.
                NewQualityOfflineManageDao.deleteOffline(problemRequestBean);
                nextProblemSubmit();
            }
            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                // Codes 501 to 505 end the run as a failure with the server's message. Code 506
                // ends it as a success, which deletes the task record. Anything else, including a
                // null exception, ends it as a failure with a fixed message.
                if (httpException != null && (httpException.getErrorCode() == 501 || httpException
                        .getErrorCode() == 502 || httpException.getErrorCode() == 505 ||
                        httpException
                                .getErrorCode() == 504 || httpException.getErrorCode() == 503)
                        ) {
                    showDialog(false,httpException.getErrorMsg());
                } else if (httpException != null && httpException.getErrorCode() == 506) {
                    showDialog(true,httpException.getErrorMsg());
                } else {
                    showDialog(false,StringUtils.getString(R.string.pc_offline_submit_failure));
                }
            }
        });
    }

    /**
     * With a listener, the outcome goes only to the listener and errorMsgStr is not shown. Without
     * one, the message is toasted and an event is posted. Success deletes the task record on both
     * branches.
     */
    private void  showDialog(boolean isSuccess, String errorMsgStr){
        dialogOff();
        if (listener != null) {
            if (isSuccess) {
                NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                listener.onCommitSuccess();
            } else {
                listener.onCommitFailure();
            }
        } else {
            ToastUtil.show(mContext, errorMsgStr);
            if (isSuccess) {
                postSuccessEvent();
            } else {
                postFailureEvent();
            }
        }
    }

    private void postSuccessEvent(){
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        EventType type = EventType.QUALITY_TASK_OVER_OFFLINE;
        // The event carries only its type, with no task attached.
        EventAction<QmTaskManageBean> action = new EventAction<>(type);
        EventBus.getDefault().post(action);
    }

    private void postFailureEvent(){
        EventType type = EventType.QUALITY_STANDARD_RECORD_OFFLINE;
        EventAction<QmTaskManageBean> action = new EventAction<>(type);
        EventBus.getDefault().post(action);
    }

    public interface CommitListener{
        void onCommitSuccess();
        void onCommitFailure();
    }

    public void setCommitListener(CommitListener listener) {
        this.listener = listener;
    }

}
