/*
 * Submits a list of offline lift-fix order jobs one after another through chained callbacks. start
 * resets the completed list and opens an iterator over the jobs. For each job, submitNext calls
 * prepareAttachments, which filters the attachments and calls uploadImages; onImagesUploaded
 * writes the returned URLs back, and submitOrder then posts the order. A successful job is removed
 * from the caller's list and from storage and is recorded as completed. A failed job is saved back
 * and the run moves on. A lost network or a failed upload ends the run early, saves the current
 * job and, with showDialog, shows a dialog that posts a fail event. Every step reads the shared
 * currentJob, currentOrder and jobIterator fields set by the step before it.
 */
package com.calsalia.property.business.offline.webrequest;

import android.content.Context;

import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.elevetor.api.CreateLiftFixOrderRequest;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.utils.PathUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfflineJobSubmitter extends BasePresenter {
    
    /**
     * This is the caller's own list: each successful submission removes its entry through
     * jobIterator.
     */
    private List<OfflineJobBean> jobs;
    /**
     * Holds the jobs submitted successfully in the current run. It is cleared at each start and
     * handed to the callback at the end.
     */
    private List<OfflineJobBean> completedJobs = new ArrayList<>();
    private Iterator<OfflineJobBean> jobIterator;
    private OfflineJobBean currentJob;
    private CreateLiftFixOrderBean currentOrder;
    /**
     * When true, the run shows a loading indicator, a success toast and a failure dialog; when
     * false, it shows nothing.
     */
    private boolean showDialog;
    private SubmitCallback callback;
    
    public interface SubmitCallback {
        void onResult(List<OfflineJobBean> completed);
    }
    
    public OfflineJobSubmitter(Context context, List<OfflineJobBean> jobs, boolean showDialog, SubmitCallback callback) {
        super(context);
        this.jobs = jobs;
        this.showDialog = showDialog;
        this.callback = callback;
    }
    
    /**
     * Clearing completedJobs first means a repeated start reports only the jobs of its own run.
     */
    public void start() {
        if (showDialog) {
            showLoading();
        }
        if (!CollectionUtils.isEmpty(completedJobs)) {
            completedJobs.clear();
        }
        if (jobs != null) {
            jobIterator = jobs.iterator();
            submitNext();
        }
    }
    
    private void submitNext() {
        // Each job is taken from the iterator once. An empty list goes straight to the success
        // finish with an empty completed list.
        if (jobIterator.hasNext()) {
            currentJob = jobIterator.next();
            currentOrder = currentJob.getEvOfflineJobBean().getFixOrderBean();
            prepareAttachments();
        } else {
            // This is reached once every job has been tried, whether or not each submission
            // succeeded.
            finishWithMessage(true, true, Util.getString(R.string.pc_create_order_success_toast));
        }
    }
    
    private void uploadImages(List<String> images) {
        // The network is checked before uploading, so an offline device ends the run without
        // trying the upload.
        if (!NetWorkUtils.isNetOK(context)) {
            finishWithMessage(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            return;
        }
        LFUploadManager.getInstance().upload1MImg(images, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }
            
            @Override
            public void onSuccessCallBack(List<String> urls) {
                // The upload returns one URL per image, and onImagesUploaded maps these onto the
                // attachments by position.
                onImagesUploaded(urls);
            }
            
            @Override
            public void onFailureCallBack(String errMsg) {
                // An upload failure ends the whole run, so the remaining jobs are not tried.
                finishWithMessage(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            }
        });
    }
    
    private void onImagesUploaded(List<String> urls) {
        // An empty or null result only hides the loading indicator. The order is not submitted and
        // the callback is not called.
        if (urls == null || urls.isEmpty()) {
            hideLoading();
            return;
        }
        // URLs are copied by index only when the counts match. For example, with three attachments
        // and three URLs, attachment i gets urls[i]. If the counts differ, the attachments keep
        // their old values and the order is still submitted.
        if (!CollectionUtils.isEmpty(currentOrder.attachCreateList) && currentOrder.attachCreateList.size() == urls.size()) {
            int count = currentOrder.attachCreateList.size();
            for (int i = 0; i < count; i++) {
                currentOrder.attachCreateList.get(i).adjunctUrl = urls.get(i);
            }
        }
        submitOrder();
    }
    
    /**
     * Sends attachments that are already http URLs along with the upload, which hands them back
     * unchanged in their places, and drops local paths whose file no longer exists.
     */
    private void prepareAttachments() {
        List<CreateLiftFixOrderBean.AttachListEntity> attachList = currentOrder.attachCreateList;
        // A null list is replaced by an empty one stored on the order, so the code below never
        // meets null.
        if (attachList == null) {
            attachList = new ArrayList<>();
            currentOrder.attachCreateList = attachList;
        }
        List<String> pendingImages = new ArrayList<>();
        List<CreateLiftFixOrderBean.AttachListEntity> validAttachments = new ArrayList<>();
        for (int i = 0; i < attachList.size() && i >= 0 && i < attachList.size(); i++) {
            CreateLiftFixOrderBean.AttachListEntity attach = attachList.get(i);
            // An attachment is kept when its value is an http URL or the path of an existing file.
            // From [url, missing path, existing path], the first and third stay.
            if (PathUtils.isHttpUrl(attach.adjunctUrl) || PathUtils.fileExists(attach.adjunctUrl)) {
                pendingImages.add(attach.adjunctUrl);
                validAttachments.add(attach);
            }
        }
        // After this the list holds the same attachments, in the same order, as pendingImages.
        if (!CollectionUtils.isEmpty(currentOrder.attachCreateList)) {
            currentOrder.attachCreateList.clear();
            currentOrder.attachCreateList.addAll(validAttachments);
        }
        // With no attachment the order goes straight to submission.
        if (pendingImages.isEmpty()) {
            submitOrder();
        } else {
            uploadImages(pendingImages);
        }
    }
    
    /**
     * This method relies on submitNext having set currentOrder and currentJob. Either outcome
     * continues with the next job.
     */
    public void submitOrder() {
        if (!NetWorkUtils.isNetOK(context)) {
            finishWithMessage(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            return;
        }
        CreateLiftFixOrderRequest.getInstance().createLiftFixOrder(currentOrder, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }
            
            @Override
            public void onLoadingCallBack(long total, long current, boolean isUpLoad) {
                super.onLoadingCallBack(total, current, isUpLoad);
            }
            
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                // Removing through the iterator is how an entry leaves the caller's list while it
                // is being iterated, without a ConcurrentModificationException.
                jobIterator.remove();
                recordSuccess();
                submitNext();
            }
            
            @Override
            public void onFailureCallBack(HttpException hxe, String desc) {
                super.onFailureCallBack(hxe, desc);
                // A failed submission keeps the job stored for a later run and does not stop this
                // run.
                OfflineJobStore.getInstance().saveJob(currentJob);
                submitNext();
            }
        });
    }
    
    private void recordSuccess() {
        // The job and its lift fix changes are deleted from storage before the job is listed as
        // completed.
        OfflineJobStore.getInstance().deleteJob(currentJob);
        completedJobs.add(currentJob);
    }
    
    private void finishWithMessage(boolean allSuccess, boolean clearPending, String message) {
        if (showDialog) {
            hideLoading();
        }
        // allSuccess picks the branch; clearPending is only passed on to notifyCallback.
        if (allSuccess) {
            if (showDialog) {
                ToastUtil.show(context, message);
            }
            notifyCallback(clearPending);
        } else {
            // On failure, the job being processed is saved back and the callback is not called.
            OfflineJobStore.getInstance().saveJob(currentJob);
            if (showDialog) {
                // The fail event is posted only when the user confirms this dialog, so with
                // showDialog false no event is posted.
                DialogUtil.showConfirm(context, "提示", message, "知道了", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                        postCreateFailEvent();
                    }
                }, null, null);
            }
        }
    }
    
    private void notifyCallback(boolean allSuccess) {
        if (callback != null) {
            // The callback receives the live completedJobs list, which the next start clears.
            callback.onResult(completedJobs);
        }
    }
    
    private void postCreateFailEvent() {
        EventType evType = EventType.EV_CREATE_JOB_FAIL;
        EventAction eventAction = new EventAction<>(evType);
        // The event carries, as data1, the job being processed when the run stopped.
        eventAction.data1 = currentJob;
        EventBus.getDefault().post(eventAction);
    }
}
