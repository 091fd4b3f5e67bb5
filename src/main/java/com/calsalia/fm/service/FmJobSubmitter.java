/*
 * Submits stored FM offline jobs to the server one at a time, as a chain of steps where each
 * upload or request callback calls the next step. For one job the order is: each reply (its local
 * audio, then its local images, then the reply request), then the handle request with its images,
 * then either the finish request or a walk over the plan order that uploads local images per
 * inspection item before finishing the plan order. The current job, its request beans and the plan
 * iterators are instance fields read from inside those callbacks, so the steps assume one job is
 * in flight at a time. Every failure and every end of a job goes through advanceToNextJob, which
 * either starts the job at the next index or reports onAllFinished.
 */
package com.calsalia.fm.service;

import android.text.TextUtils;

import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmFinishPlanOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 负责FM离线任务的提交逻辑
 */
public class FmJobSubmitter {

    /**
     * Read only through jobs.get(jobIndex); nothing in this class adds to or removes from the
     * list.
     */
    private List<OfflineJobBean> jobs;
    /**
     * May be null; each use checks it first.
     */
    private JobCallback callback;

    /**
     * Starts at 0 and is raised only by advanceToNextJob, which never moves it past jobCount - 1.
     */
    private int jobIndex;
    /**
     * Fixed at construction from jobs.size(). Jobs added to or removed from the list later do not
     * change how far the chain runs.
     */
    private int jobCount;
    private boolean offline;        // 是否离线工单（影响埋点标题和业务类型）
    private int jobType;

    // ========== 当前任务的数据对象（从 offlineOrderRequest 中拆出来） ==========
    private FmOfflineOrderRequestBean offlineOrderRequest;
    /**
     * The chain always works on index 0 of this list: submitReply drops the head on success, and
     * uploadReplies then takes the next reply.
     */
    private List<FmReplyRequestBean> replyRequests;
    private FmHandleRequestBean handleRequest;
    private FmFinishRequestBean finishRequest;
    private FmFinishPlanOrderRequestBean planOrderRequest;
    /**
     * The job passed to removeJob or deleteJob and to onJobFinished; it is replaced each time
     * processCurrentJob runs.
     */
    private OfflineJobBean currentJob;

    // 计划工单内嵌套的迭代器（用于遍历检查项→检验标准→附件链接）
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> planOrderItemIterator;
    /**
     * currentPlanOrderItem and currentInspectionItem are set by the plan walk;
     * currentInspectionItem is what applyUploadedUrls case 4 writes the uploaded URLs back into.
     */
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean currentPlanOrderItem;
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> inspectionItemIterator;
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean currentInspectionItem;

    /**
     * onJobFinished is called only from onJobSuccess, after the job has been removed from storage;
     * onAllFinished is called when advanceToNextJob finds no later index.
     */
    public interface JobCallback {
        void onJobFinished(OfflineJobBean job);
        void onAllFinished();
    }

    /**
     * An empty list is accepted here, but processCurrentJob would then throw on jobs.get(0).
     */
    public FmJobSubmitter(List<OfflineJobBean> jobs, boolean offline, int jobType, JobCallback callback) {
        // Nothing is sent here; the caller starts the chain by calling processCurrentJob.
        this.jobs = jobs;
        this.callback = callback;
        this.jobIndex = 0;
        this.jobCount = jobs.size();
        this.offline = offline;
        this.jobType = jobType;
    }

    /**
     * 开始提交当前任务（jobIndex所指的那条离线任务）
     */
    public void processCurrentJob() {
        // A null job, or one with an empty job id, is skipped and the chain moves on to the next
        // job.
        currentJob = jobs.get(jobIndex);
        if (currentJob == null || TextUtils.isEmpty(currentJob.getJobid())) {
            advanceToNextJob();
            return;
        }

        // 从离线任务中拆出各个业务数据，存到实例变量
        offlineOrderRequest = currentJob.getFmOfflineOrderRequestBean();
        // A job without an order request is skipped as well.
        if (offlineOrderRequest == null) {
            advanceToNextJob();
            return;
        }

        // These four fields are reassigned for every job that has an order request, so nothing
        // from the previous job leaks into them.
        replyRequests = offlineOrderRequest.getFmReplyRequestBeans();
        handleRequest = offlineOrderRequest.getFmHandleRequestBean();
        finishRequest = offlineOrderRequest.getFmFinishRequestBean();
        planOrderRequest = offlineOrderRequest.getFmFinishPlanOrderRequestBean();

        // 按业务顺序：先回复 → 再处理 → 再完成
        if (replyRequests != null && !replyRequests.isEmpty()) {
            // Replies come first; once they run out, uploadReplies itself hands control to the
            // handle or finish stage.
            uploadReplies();
        } else if (handleRequest != null) {
            uploadHandles();
        } else {
            // With no replies and no handle data, processFinish decides; if the job has no finish
            // or plan data either, it goes straight to onJobSuccess.
            processFinish();
        }
    }

    /**
     * 上传工单回复（处理多条replyRequest，每条先传音频再传图片）
     */
    private void uploadReplies() {
        if (replyRequests.isEmpty()) {
            if (handleRequest != null) {
                uploadHandles();
            } else {
                processFinish();
            }
            return;
        }

        // An empty list re-enters here from afterReplySubmit, and the guard above routes it to the
        // handle or finish stage.
        FmReplyRequestBean replyRequestBean = replyRequests.get(0);
        List<FmReplyRequestBean.AttachReplyListBean> attachReplyList =
                replyRequestBean.getAttachReplyList();
        // Collects both the local-path entries (uploaded, then replaced by their URLs) and the
        // entries that are neither a path nor a URL (dropped for good).
        List<FmReplyRequestBean.AttachReplyListBean> needRemoveList = new ArrayList<>();
        String soundUrl = replyRequestBean.getSoundUrl();

        // 过滤出需要上传的本地图片路径
        List<String> needUploadPathList = new ArrayList<>();
        // Example: attachments [URL a, path p, value x that is neither] give needUploadPathList
        // [p], and after removeAll the list is [a]; the URL uploaded from p is appended later in
        // applyUploadedUrls.
        if (!CollectionUtils.isEmpty(attachReplyList)) {
            for (FmReplyRequestBean.AttachReplyListBean attachBean : attachReplyList) {
                if (StringUtils.isPath(attachBean.getAdjunctUrl())) {
                    needUploadPathList.add(attachBean.getAdjunctUrl());
                    needRemoveList.add(attachBean);
                } else if (!StringUtils.isUrl(attachBean.getAdjunctUrl())) {
                    needRemoveList.add(attachBean);
                }
            }
        }

        // 去掉本地路径的附件，保留已有的URL，上传后再追加返回的URL
        if (!CollectionUtils.isEmpty(attachReplyList)) {
            attachReplyList.removeAll(needRemoveList);
        }

        // 过滤：如果音频已是URL就不用上传，本地路径的音频要上传
        String audioPath = null;
        // Only a local-path sound is uploaded. A URL, an empty value or anything else is sent as
        // it is.
        if (StringUtils.isUrl(soundUrl) || !StringUtils.isPath(soundUrl)) {
            audioPath = null; // 已是URL或不是本地路径，不用上传
        } else {
            audioPath = soundUrl;
        }

        // Audio goes first, then the images, then the reply itself. A failure at any point moves
        // on to the next job.
        if (!TextUtils.isEmpty(audioPath)) {
            // A local audio file is uploaded first, and its callback carries on to the images or
            // the submit.
            uploadAudio2(audioPath, needUploadPathList);
        } else if (!needUploadPathList.isEmpty()) {
            uploadImages(needUploadPathList, 1);
        } else {
            submitReply();
        }
    }

    /**
     * 上传音频
     */
    private void uploadAudio2(String audioPath, List<String> needUploadPathList) {
        // needUploadPathList is the list built in uploadReplies for the same reply, so the images
        // are uploaded only after the audio URL has been set.
        LFUploadManager.getInstance().uploadAudio(audioPath, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onStartCallBack() {}

            @Override
            public void onSuccessCallBack(String url) {
                // The head reply is still the one being uploaded, because nothing removes it until
                // submitReply succeeds.
                replyRequests.get(0).setSoundUrl(url);
                // With no images, the reply is submitted as soon as the audio URL is in place.
                if (needUploadPathList.isEmpty()) {
                    submitReply();
                } else {
                    uploadImages(needUploadPathList, 1);
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                advanceToNextJob();
            }
        });
    }

    /**
     * 提交工单回复接口（FmRequestApi.replyOrder）
     */
    private void submitReply() {
        // Always sends the head reply, whose attachments and sound URL have by now been rewritten
        // to remote URLs.
        FmRequestApi.replyOrder(replyRequests.get(0), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {}

            @Override
            public void onSuccessCallBack(String response) {
                // The head is removed before afterReplySubmit runs, so its isEmpty check sees only
                // the replies still to send.
                replyRequests.remove(0);
                afterReplySubmit();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Codes 40, 40001 and 511 delete the stored job. On any other failure the job
                // stays stored and the chain still moves on.
                if (error != null && (error.getErrorCode() == 40
                        || error.getErrorCode() == 40001
                        || error.getErrorCode() == 511)) {
                    OfflineJobManager.getInstance().deleteJob(currentJob);
                }
                advanceToNextJob();
            }
        });
    }

    /**
     * 上传工单处理接口
     */
    private void uploadHandles() {
        // handleRequest is non-null here: processCurrentJob and uploadReplies call this only after
        // checking it.
        List<FmHandleRequestBean.AttachHandleListBean> attachHandleList =
                handleRequest.getAttachHandleList();
        List<String> needUploadPathList = new ArrayList<>();
        List<FmHandleRequestBean.AttachHandleListBean> needRemoveList = new ArrayList<>();

        if (!CollectionUtils.isEmpty(attachHandleList)) {
            for (FmHandleRequestBean.AttachHandleListBean attachBean : attachHandleList) {
                if (StringUtils.isPath(attachBean.getAdjunctUrl())) {
                    needUploadPathList.add(attachBean.getAdjunctUrl());
                    needRemoveList.add(attachBean);
                } else if (!StringUtils.isUrl(attachBean.getAdjunctUrl())) {
                    needRemoveList.add(attachBean);
                }
            }
        }

        // As in uploadReplies, only existing URLs stay; the uploaded URLs are appended
        // afterwards.
        if (!CollectionUtils.isEmpty(attachHandleList)) {
            attachHandleList.removeAll(needRemoveList);
        }

        // With no local images, the handle request is sent with the existing URL attachments only.
        if (needUploadPathList.isEmpty()) {
            submitHandle();
        } else {
            uploadImages(needUploadPathList, 2);
        }
    }

    /**
     * 提交工单处理接口
     */
    private void submitHandle() {
        FmRequestApi.handleOrder(handleRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {}

            @Override
            public void onSuccessCallBack(String response) {
                // Success goes on to the finish stage, or ends the job, through afterHandleSubmit.
                afterHandleSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // The same deletion rule as submitReply: codes 40, 40001 and 511 delete the stored
                // job, and every failure moves on.
                if (error != null && (error.getErrorCode() == 40
                        || error.getErrorCode() == 40001
                        || error.getErrorCode() == 511)) {
                    OfflineJobManager.getInstance().deleteJob(currentJob);
                }
                advanceToNextJob();
            }
        });
    }

    /**
     * 处理完成环节：先检查finishRequest的图片，再检查planOrderRequest
     */
    private void processFinish() {
        // When finishRequest exists, the plan order branch is not taken for this job.
        if (finishRequest != null) {
            List<FmFinishRequestBean.AttachFinishListBean> attachFinishList =
                    finishRequest.getAttachFinishList();
            if (CollectionUtils.isEmpty(attachFinishList)) {
                submitFinish();
            } else {
                List<String> needUploadImgPathList = new ArrayList<>();
                // Unlike the reply and handle stages, local-path entries stay in this list for
                // now; applyUploadedUrls case 3 removes them and appends the uploaded URLs.
                Iterator<FmFinishRequestBean.AttachFinishListBean> iterator = attachFinishList.iterator();
                while (iterator.hasNext()) {
                    FmFinishRequestBean.AttachFinishListBean attachBean = iterator.next();
                    String adjunctUrl = attachBean.getAdjunctUrl();
                    // Entries with an empty value or a URL are kept unchanged. Only values that
                    // are neither a URL nor a local path are removed.
                    if (attachBean != null
                            && !TextUtils.isEmpty(adjunctUrl)
                            && !StringUtils.isUrl(adjunctUrl)) {
                        if (StringUtils.isPath(adjunctUrl)) {
                            needUploadImgPathList.add(adjunctUrl);
                        } else {
                            iterator.remove(); // 既不是URL也不是本地路径，直接清掉
                        }
                    }
                }
                // If every entry was empty, a URL or removed, the finish request is sent without
                // an upload.
                if (CollectionUtils.isEmpty(needUploadImgPathList)) {
                    submitFinish();
                } else {
                    uploadImages(needUploadImgPathList, 3);
                }
            }
        } else if (planOrderRequest != null
                && !CollectionUtils.isEmpty(planOrderRequest.getFmPlanOrderItemReqDtoList())) {
            // The plan order is walked only when it has at least one plan order item.
            startPlanOrderItems();
        } else {
            // With no finish or plan data the job counts as done and is removed through
            // onJobSuccess.
            onJobSuccess();
        }
    }

    /**
     * 开始遍历计划工单的检查项（第一层：工单 → 检查项列表）
     */
    private void startPlanOrderItems() {
        // Walks plan order items, then their inspection items. Each item with local images waits
        // for an upload, and the walk resumes from applyUploadedUrls.
        planOrderItemIterator = planOrderRequest.getFmPlanOrderItemReqDtoList().iterator();
        // The walk always ends in submitPlanOrder once both iterators are exhausted, unless an
        // image upload fails first.
        nextPlanOrderItem();
    }

    /**
     * 处理下一个检查项
     */
    private void nextPlanOrderItem() {
        // When the item iterator is exhausted, every inspection item has been handled, so the plan
        // order is submitted.
        if (planOrderItemIterator != null && planOrderItemIterator.hasNext()) {
            currentPlanOrderItem = planOrderItemIterator.next();
            if (currentPlanOrderItem != null
                    && !CollectionUtils.isEmpty(currentPlanOrderItem.getFmInspectionItemReqDtoList())) {
                // A new inspection iterator is created for each plan order item; the old one has
                // already been exhausted when this line runs.
                inspectionItemIterator = currentPlanOrderItem.getFmInspectionItemReqDtoList().iterator();
                nextInspectionItem();
            } else {
                // Skipping is done by recursion, so a long run of items without inspection entries
                // deepens the call stack on the same thread.
                nextPlanOrderItem(); // 当前检查项没检验标准，跳过
            }
        } else {
            // 所有检查项处理完，提交计划工单
            submitPlanOrder();
        }
    }

    /**
     * 处理下一个检验标准
     */
    private void nextInspectionItem() {
        if (inspectionItemIterator != null && inspectionItemIterator.hasNext()) {
            currentInspectionItem = inspectionItemIterator.next();
            if (currentInspectionItem != null
                    && !CollectionUtils.isEmpty(currentInspectionItem.getInspectionItemAttachDtoList())) {
                // 查找该检验标准下有没有待上传的本地图片
                Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> attachIterator =
                        currentInspectionItem.getInspectionItemAttachDtoList().iterator();
                // Local-path entries stay in the attachment list; case 4 of applyUploadedUrls
                // rewrites them in place with the uploaded URLs.
                List<String> needUploadImgPathList = new ArrayList<>();
                while (attachIterator.hasNext()) {
                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean attachBean = attachIterator.next();
                    String adjunctUrl = attachBean.getAdjunctUrl();
                    // Empty values and URLs stay as they are. Non-path values are removed before
                    // the upload.
                    if (!TextUtils.isEmpty(adjunctUrl) && !StringUtils.isUrl(adjunctUrl)) {
                        if (StringUtils.isPath(adjunctUrl)) {
                            needUploadImgPathList.add(adjunctUrl);
                        } else if (!StringUtils.isUrl(adjunctUrl)) {
                            attachIterator.remove();
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(needUploadImgPathList)) {
                    // The walk pauses here; the upload callback resumes it through
                    // applyUploadedUrls case 4, or ends the job on failure.
                    uploadImages(needUploadImgPathList, 4);
                } else {
                    // No local images means nothing to upload, so the walk continues straight to
                    // the next inspection item.
                    nextInspectionItem();
                }
            } else {
                nextInspectionItem(); // 当前检验标准没有附件，跳过
            }
        } else {
            // Returning to the item level lets nextPlanOrderItem either start the next item or
            // submit the plan order.
            nextPlanOrderItem(); // 当前检查项的检验标准处理完，回到检查项层继续下一个
        }
    }

    /**
     * 提交计划工单完成接口
     */
    private void submitPlanOrder() {
        // The tracking title and business type depend only on the offline flag passed to the
        // constructor.
        String buryTitle = offline ? "离线-工单-计划工单完成" : "工单详情-计划工单完成";
        String businessType = offline
                ? ReportBusinessType.OFFLINE.name()
                : ReportBusinessType.NewFM.name();
        // The tracking call is made before the request is sent, so it happens whether or not the
        // request succeeds.
        LuacUtils.ins().doBuryPointRequest(ApiUrls.finishPlanOrderUrl, buryTitle, businessType);

        // By now every local image under every inspection item has been uploaded and its entry
        // rewritten with a URL.
        FmRequestApi.finishPlanOrder(planOrderRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {}

            @Override
            public void onSuccessCallBack(String response) {
                // Only a successful plan order submit removes the job and reports it through
                // onJobFinished.
                onJobSuccess();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (error != null && (error.getErrorCode() == 40
                        || error.getErrorCode() == 40001
                        || error.getErrorCode() == 511)) {
                    OfflineJobManager.getInstance().deleteJob(currentJob);
                }
                advanceToNextJob();
            }
        });
    }

    /**
     * 提交工单完成接口（非计划工单）
     */
    private void submitFinish() {
        // Sends the finish request; its local-path attachments have been replaced by uploaded URLs
        // when images were uploaded.
        FmRequestApi.finishOrder(finishRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {}

            @Override
            public void onSuccessCallBack(String response) {
                onJobSuccess();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Same deletion rule as the other submits: codes 40, 40001 and 511 delete the
                // stored job before the chain moves on.
                if (error != null && (error.getErrorCode() == 40
                        || error.getErrorCode() == 40001
                        || error.getErrorCode() == 511)) {
                    OfflineJobManager.getInstance().deleteJob(currentJob);
                }
                advanceToNextJob();
            }
        });
    }

    /**
     * 上传图片（可被多处复用，type区分是回复/处理/处理完成/计划工单完成哪个场景的图片）
     * @param imgPathList 要上传的本地路径列表
     * @param type        场景标识：1=回复, 2=处理, 3=处理完成, 4=计划工单完成
     */
    private void uploadImages(List<String> imgPathList, final int type) {
        // type is kept by the callback so the result reaches the right stage; the callers in this
        // class pass only 1 to 4.
        LFUploadManager.getInstance().upload1MImg(imgPathList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {}

            @Override
            public void onSuccessCallBack(List<String> urlList) {
                // Each case here ends by calling the next step of its stage, so the chain goes on
                // from this callback.
                applyUploadedUrls(urlList, type);
            }

            @Override
            public void onFailureCallBack(String msg) {
                // The job stays stored, and its attachment lists may already have been trimmed to
                // existing URLs.
                advanceToNextJob(); // 图片上传失败就跳到下一条离线任务
            }
        });
    }

    /**
     * 根据场景类型，把上传后的URL回填到对应的附件列表中
     */
    private void applyUploadedUrls(List<String> urlList, int type) {
        switch (type) {
            case 1: { // 工单回复
                // Uploaded URLs are appended to the remaining remote entries, each typed 1.
                List<FmReplyRequestBean.AttachReplyListBean> attachReplyList =
                        replyRequests.get(0).getAttachReplyList();
                // This list is non-null whenever images were collected, because the image paths
                // come only from it.
                if (attachReplyList != null) {
                    for (String url : urlList) {
                        FmReplyRequestBean.AttachReplyListBean attachBean =
                                new FmReplyRequestBean.AttachReplyListBean();
                        attachBean.setAdjunctType(1); // 图片
                        attachBean.setAdjunctUrl(url);
                        attachReplyList.add(attachBean);
                    }
                    replyRequests.get(0).setAttachReplyList(attachReplyList);
                }
                // The reply is submitted even if no URL could be appended.
                submitReply();
                break;
            }
            case 2: { // 工单处理
                List<FmHandleRequestBean.AttachHandleListBean> attachHandleList =
                        handleRequest.getAttachHandleList();
                if (attachHandleList != null) {
                    for (String url : urlList) {
                        FmHandleRequestBean.AttachHandleListBean attachBean =
                                new FmHandleRequestBean.AttachHandleListBean();
                        attachBean.setAdjunctType(1);
                        attachBean.setAdjunctUrl(url);
                        attachHandleList.add(attachBean);
                    }
                    handleRequest.setAttachHandleList(attachHandleList);
                }
                submitHandle();
                break;
            }
            case 3: { // 处理完成（非计划工单）
                List<FmFinishRequestBean.AttachFinishListBean> attachFinishList =
                        finishRequest.getAttachFinishList();
                // Example: [URL a, path p] with urlList [u1] becomes [a, u1], where u1 is a new
                // entry of type 1; entries with an empty value are not removed.
                if (!CollectionUtils.isEmpty(attachFinishList)) {
                    Iterator<FmFinishRequestBean.AttachFinishListBean> oldIterator = attachFinishList.iterator();
                    while (oldIterator.hasNext()) {
                        FmFinishRequestBean.AttachFinishListBean oldBean = oldIterator.next();
                        // Only local-path entries are removed; URLs and empty values from
                        // processFinish stay.
                        if (oldBean != null && StringUtils.isPath(oldBean.getAdjunctUrl())) {
                            oldIterator.remove();
                        }
                    }
                    for (String url : urlList) {
                        FmFinishRequestBean.AttachFinishListBean attachBean =
                                new FmFinishRequestBean.AttachFinishListBean();
                        attachBean.setAdjunctType(1);
                        attachBean.setAdjunctUrl(url);
                        attachFinishList.add(attachBean);
                    }
                    finishRequest.setAttachFinishList(attachFinishList);
                }
                submitFinish();
                break;
            }
            case 4: { // 计划工单完成（检验标准的附件回填，最复杂的一段）
                // This is the inspection item set by nextInspectionItem just before the upload
                // started.
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> attachDtoList =
                        currentInspectionItem.getInspectionItemAttachDtoList();
                // Example: [URL a, path p, path q, URL b] with urlList [u1, u2] is rebuilt as [a,
                // b, p with u1, q with u2], with URLs first and rewritten entries last.
                if (!CollectionUtils.isEmpty(attachDtoList)) {
                    List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> netUrls = new ArrayList<>();
                    List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> localPaths = new ArrayList<>();

                    // 分离网络URL（已存在）和本地路径（需要上传的）
                    for (int i = 0; i < attachDtoList.size(); i++) {
                        // Null entries and empty values are left out of both lists, so they are
                        // dropped from the rebuilt list.
                        FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean dtoBean = attachDtoList.get(i);
                        // Null entries and entries with empty values are left out of both lists,
                        // so they disappear from the rebuilt list.
                        if (dtoBean != null && !TextUtils.isEmpty(dtoBean.getAdjunctUrl())) {
                            if (StringUtils.isUrl(dtoBean.getAdjunctUrl())) {
                                netUrls.add(dtoBean);
                            } else {
                                localPaths.add(dtoBean);
                            }
                        }
                    }

                    // 用上传后返回的URL列表，替换本地路径的那些附件（按索引一一对应）
                    if (localPaths.size() == urlList.size()) {
                        for (int j = 0; j < localPaths.size(); j++) {
                            FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean dtoBean = localPaths.get(j);
                            dtoBean.setAdjunctType(1);
                            dtoBean.setAdjunctUrl(urlList.get(j));
                            // These five calls write back each field's current value, so type and
                            // URL are the only fields that change here.
                            dtoBean.setCreateUserId(dtoBean.getCreateUserId());
                            dtoBean.setOrderId(dtoBean.getOrderId());
                            dtoBean.setPlanOrderItemId(dtoBean.getPlanOrderItemId());
                            dtoBean.setLocation(dtoBean.getLocation());
                            dtoBean.setLocationTime(dtoBean.getLocationTime());
                        }
                    }

                    // 把网络URL和回填好的本地路径重新合并到附件列表
                    netUrls.addAll(localPaths);
                    // The rebuilt list replaces the old one on the inspection item, so the URL
                    // entries now come before the rewritten ones.
                    currentInspectionItem.setInspectionItemAttachDtoList(netUrls);
                }
                // Resumes the walk that uploadImages paused, so the remaining inspection items and
                // plan order items are still visited.
                nextInspectionItem(); // 当前检验标准处理完，回到迭代器继续下一个
                break;
            }
        }
    }

    /**
     * 当前阶段提交成功
     */
    private void onJobSuccess() {
        // The job leaves storage before the callback runs, so onJobFinished sees a job that is no
        // longer stored.
        OfflineJobManager.getInstance().removeJob(currentJob);
        if (callback != null) {
            callback.onJobFinished(currentJob);
        }
        advanceToNextJob();
    }

    /**
     * 处理完成后的分支逻辑
     */
    private void afterHandleSubmit() {
        // With no finish data left, the job is deleted instead of reported through onJobFinished.
        if (finishRequest != null || planOrderRequest != null) {
            // processFinish sends finishRequest if it exists and otherwise walks the plan order.
            processFinish();
        } else {
            // With nothing left to finish, the job is deleted, and onJobFinished is not called for
            // it.
            OfflineJobManager.getInstance().deleteJob(currentJob);
            advanceToNextJob();
        }
    }

    /**
     * 回复提交后的分支逻辑（继续下一条回复 / 处理 / 完成）
     */
    private void afterReplySubmit() {
        // More replies are left, so the next head reply goes through the audio, image and submit
        // steps.
        if (!replyRequests.isEmpty()) {
            uploadReplies(); // 还有下一条回复，继续
        } else if (handleRequest != null || finishRequest != null || planOrderRequest != null) {
            uploadReplies(); // 没有下一条，进入处理环节（uploadReplies里会自动调用uploadHandles）
        } else {
            // A job that had only replies is deleted here, and onJobFinished is not called for it.
            OfflineJobManager.getInstance().deleteJob(currentJob);
            advanceToNextJob();
        }
    }

    /**
     * 推进到下一条离线任务
     */
    private void advanceToNextJob() {
        // Stops at the last index. For example, with jobCount 3 and jobIndex 2 only onAllFinished
        // runs.
        if (jobIndex < jobCount - 1) {
            // jobIndex is raised before processCurrentJob, so that call reads the next job from
            // the list.
            jobIndex++;
            // A skipped job calls straight back into this method, so a run of skipped jobs is
            // walked by nested calls on the same thread.
            processCurrentJob();
        } else {
            if (callback != null) {
                // Reached from the last job whatever its outcome: success, failure, or being
                // skipped.
                callback.onAllFinished();
            }
        }
    }
}
