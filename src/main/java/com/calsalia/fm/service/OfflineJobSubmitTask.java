/*
 * Replays one saved work-order job against the server as a chain of asynchronous steps. Replies go
 * one at a time (voice, then images, then the reply call), then the handle request, then either
 * the finish request or the plan-order inspection walk. Local attachment files are uploaded and
 * their returned URLs are written in before each submit. Each step's success callback starts the
 * next, so the request fields and iterators set in startSync and during the walk are shared state
 * that must not change while an upload or request is in flight. Every failure goes to handleError,
 * which keeps, removes or drops the job by the offline flag and error code, and each outcome is
 * posted on EventBus.
 */
package com.calsalia.fm.service;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.fm.R;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmFinishPlanOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderSyncOfflineUpload;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线处理job
 *
 */

public class OfflineJobSubmitTask extends QdBaseService {

    /**
     * Used for the analytics events, the network check in handleError and the follow-up
     * create-order upload after a plan order.
     */
    private Context context;

    /**
     * When true, no progress dialog is shown, business points use the offline label and source
     * type, and failures save or discard the job without a toast; when false the run shows a
     * dialog and toasts.
     */
    private boolean offline;//是否是离线处理，不是离线操作二次只是网络异常没有保存到离线

    /**
     * The job being replayed; it is what OfflineJobManager saves, removes or deletes, and it is
     * attached to most posted events.
     */
    private OfflineJobBean offlineJob;

    /**
     * Read only by handleError on a live run: 1 posts the start-handling failure event, 2 the
     * reply failure event, and any other value the finish failure event.
     */
    private int callType;

    /**
     * Nothing runs here; startSync must be called to begin the chain.
     */
    public OfflineJobSubmitTask(Context context, OfflineJobBean offlineJob, boolean offline, int callType) {
        super(context);
        this.context = context;
        this.offlineJob = offlineJob;
        this.offline = offline;
        this.callType = callType;
    }

    /**
     * Entry point: checks the job, caches its request parts in fields and starts the first
     * non-empty stage, with replies before handle and handle before finish or plan.
     */
    public void startSync() {

        // A missing job or empty job id ends the run at once; an offline replay also removes the
        // stored job and posts the dirty-data event, while a live run just returns before any
        // dialog is shown.
        if (offlineJob == null || TextUtils.isEmpty(offlineJob.getJobid())) {
            //放弃处理
            if (offline) {
                deleteDirtyData();
            }
            return;
        }

        offlineOrderRequest = offlineJob.getFmOfflineOrderRequestBean();
        // Same rule for a job that carries no request payload.
        if (offlineOrderRequest == null) {
            //放弃处理
            if (offline) {
                deleteDirtyData();
            }
            return;
        }

        // Every later step and callback reads these fields, so they must be filled before any
        // upload starts.
        replyRequests = offlineOrderRequest.getFmReplyRequestBeans();
        handleRequest = offlineOrderRequest.getFmHandleRequestBean();
        finishRequest = offlineOrderRequest.getFmFinishRequestBean();
        planOrder = offlineOrderRequest.getFmFinishPlanOrderRequestBean();

        // The dialog opened here is closed by dialogOff on each end path: success, error, or an
        // empty upload result.
        if (!offline) {
            dialogOn();
        }

        // Example: a job with two replies and a finish request runs reply 1, reply 2, then the
        // finish upload and submit; a job with only a plan order falls through to
        // uploadFinishAttachments, which starts the inspection walk.
        if (replyRequests != null && !replyRequests.isEmpty()) {
            uploadReplyAttachments();
        } else if (handleRequest != null) {
            uploadHandleAttachments();
        } else {
            uploadFinishAttachments();
        }
    }

    /**
     * Request parts taken from the job by startSync; replyRequests shrinks from the front as each
     * reply is accepted.
     */
    private FmOfflineOrderRequestBean offlineOrderRequest;
    private List<FmReplyRequestBean> replyRequests;
    private FmHandleRequestBean handleRequest;
    private FmFinishRequestBean finishRequest;
    private FmFinishPlanOrderRequestBean planOrder;
    /**
     * Cursor state for the plan-order walk: the current plan item and inspection item, plus
     * iterators positioned after them. applyUploadedUrls case 4 writes into inspectionItem, so it
     * must stay put while that item's images upload.
     */
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean planOrderItem;
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean inspectionItem;
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> planOrderItemIterator;
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> inspectionItemIterator;


    /**
     * Used for jobs with no id or payload and for jobs the server rejected with one of the discard
     * codes in handleError; listeners get the job in an OFFLINE_DELETE_DIRTY_DATA event.
     */
    private void deleteDirtyData() {
        OfflineJobManager.getInstance().removeJob(offlineJob);
        EventAction<OfflineJobBean> eventAction = new EventAction<OfflineJobBean>(EventType.OFFLINE_DELETE_DIRTY_DATA);
        eventAction.data1 = offlineJob;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * 上传回复附件 回复语音单独上传
     */
    private void uploadReplyAttachments() {

        // afterReplySubmit comes back here after the last reply is removed, so an empty list means
        // move on: the handle request if present, otherwise the finish or plan stage, which also
        // ends the job when neither exists.
        if (replyRequests.isEmpty()) {
            if (handleRequest != null) {
                uploadHandleAttachments();
            } else {
                uploadFinishAttachments();
            }
        } else {
            // Only the head reply is processed; submitReply removes it on success and
            // afterReplySubmit returns here for the next one.
            FmReplyRequestBean replyRequest = replyRequests.get(0);
            List<FmReplyRequestBean.AttachReplyListBean> attachReplyItems = replyRequest.getAttachReplyList();
            String soundUrl = replyRequest.getSoundUrl();
            final List<String> imagePaths = new ArrayList<>();
            // Attachments whose url is a local path are collected for upload. The reply's list is
            // rebuilt from them and from items that are already URLs, in their original order.
            // applyUploadedUrls then gives the uploaded URLs to the local path items in order.
            List<FmReplyRequestBean.AttachReplyListBean> containPaths = new ArrayList<>();
            if (!CollectionUtils.isEmpty(attachReplyItems)) {
                for (FmReplyRequestBean.AttachReplyListBean item : attachReplyItems) {
                    // Items whose url is neither a local path nor a URL are left out of the
                    // rebuilt list and never uploaded.
                    if (StringUtils.isPath(item.getAdjunctUrl())) {
                        imagePaths.add(item.getAdjunctUrl());
                        containPaths.add(item);
                    } else if (StringUtils.isUrl(item.getAdjunctUrl())) {
                        containPaths.add(item);
                    }
                }
            }
            // containPaths is its own list, so clearing the reply's list before addAll does not
            // lose the kept items.
            if (!CollectionUtils.isEmpty(attachReplyItems)) {
                attachReplyItems.clear();
                replyRequest.getAttachReplyList().clear();
                replyRequest.getAttachReplyList().addAll(containPaths);
            }
            // A voice value that is already a URL, or is neither a URL nor a path, is left as it
            // is and not uploaded.
            String fmSoundPath = null;
            if (StringUtils.isUrl(soundUrl)) {
                //已是网络地址，无需上传
            } else if (StringUtils.isPath(soundUrl)) {
                fmSoundPath = soundUrl;
            }
            // Order for each reply: voice upload, then image upload, then the reply request; each
            // step starts the next from its success callback.
            if (!TextUtils.isEmpty(fmSoundPath)) {
                uploadReplySound(fmSoundPath, imagePaths);
            } else if (!imagePaths.isEmpty()) {
                //上传回复图片
                uploadImages(imagePaths, 1);
            } else {
                submitReply();
            }
        }
    }


    /**
     * On success the returned URL replaces the head reply's soundUrl before the images or the
     * submit; on failure handleError gets no exception, so no error-code handling applies.
     */
    private void uploadReplySound(String fmSoundPath, final List<String> imagePaths) {
        LFUploadManager.getInstance().uploadAudio(fmSoundPath, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String url) {
                replyRequests.get(0).setSoundUrl(url);
                if (imagePaths.isEmpty()) {
                    submitReply();
                } else {
                    //上传回复图片
                    uploadImages(imagePaths, 1);
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                handleError(null, msg);
            }
        });
    }

    /**
     * Records an analytics event and a business point whose label and source type follow the
     * offline flag, then sends only the head reply.
     */
    private void submitReply() {
        MobclickAgent.onEvent(context, EventCodes.equipmentInspectionJobReply);
        String bizName = "工单详情-回复";
        if (offline) {
            bizName = "离线-工单-回复";
        }
        String sourceType = ReportBusinessType.OFFLINE.name();
        if (!offline) {
            sourceType = ReportBusinessType.NewFM.name();
        }
        LuacUtils.ins().doBuryPointRequest(ApiUrls.replyOrderUrl, bizName, sourceType);

        //单个回复提交
        FmRequestApi.replyOrder(replyRequests.get(0), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }


            @Override
            public void onSuccessCallBack(String response) {
                // The head is removed only after the server accepts it, so a failure leaves the
                // same reply at the front of the list.
                replyRequests.remove(0);
                afterReplySubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                handleError(exception, errorMsg);
            }
        });
    }


    /**
     * 上传处理附件
     */
    private void uploadHandleAttachments() {

        // Called only when handleRequest is non-null, because startSync and uploadReplyAttachments
        // check it first.
        List<FmHandleRequestBean.AttachHandleListBean> handleItems = handleRequest
                .getAttachHandleList();
        final List<String> imagePaths = new ArrayList<String>();
        List<FmHandleRequestBean.AttachHandleListBean> containPaths = new ArrayList<>();
        // Same rule as for replies: local path and URL attachments stay in the list, in their
        // order, and uploaded URLs map back to the local path items in order.
        if (!CollectionUtils.isEmpty(handleItems)) {
            for (FmHandleRequestBean.AttachHandleListBean item : handleItems) {
                if (StringUtils.isPath(item.getAdjunctUrl())) {
                    imagePaths.add(item.getAdjunctUrl());
                    containPaths.add(item);
                } else if (StringUtils.isUrl(item.getAdjunctUrl())) {
                    containPaths.add(item);
                }
            }
        }
        if (!CollectionUtils.isEmpty(handleItems)) {
            handleItems.clear();
            handleRequest.getAttachHandleList().clear();
            handleRequest.getAttachHandleList().addAll(containPaths);
        }

        if (imagePaths.isEmpty()) {
            //不用上传直接处理工单
            submitHandle();
        } else {
            //上传处理图片
            uploadImages(imagePaths, 2);
        }
    }

    /**
     * Sends the handle request as it now stands, with uploaded URLs already written into its
     * attachments; success continues in afterHandleSubmit.
     */
    private void submitHandle() {
        MobclickAgent.onEvent(context, EventCodes.equipmentInspectionExecutionOrder);
        //处理工单
        FmRequestApi.handleOrder(handleRequest, new HttpRequestAbstractCallBack() {


            @Override
            public void onStartCallBack() {

            }


            @Override
            public void onSuccessCallBack(String response) {
                afterHandleSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                handleError(exception, errorMsg);
            }
        });
    }

    /**
     * A finish request takes precedence, and the plan order is walked only when there is no finish
     * request; with neither, the job counts as done.
     */
    private void uploadFinishAttachments() {

        if (finishRequest != null) {
            List<FmFinishRequestBean.AttachFinishListBean> finishItems = finishRequest
                    .getAttachFinishList();
            if (CollectionUtils.isEmpty(finishItems)) {
                submitFinish();
            } else {
                List<String> finishPhotos = new ArrayList<String>();
                final Iterator<FmFinishRequestBean.AttachFinishListBean> il = finishItems.iterator();
                while (il.hasNext()) {
                    FmFinishRequestBean.AttachFinishListBean item = il.next();
                    // Unlike the reply and handle filters, null items and items with an empty url
                    // stay in the list; only non-empty values that are neither a URL nor a local
                    // path are removed.
                    if (item != null && !TextUtils.isEmpty(item.getAdjunctUrl())
                            && !StringUtils.isUrl(item.getAdjunctUrl())) {

                        if (StringUtils.isPath(item.getAdjunctUrl())) {
                            finishPhotos.add(item.getAdjunctUrl());
                        } else {
                            il.remove();
                        }
                    }
                }

                // If every remaining attachment is already a URL, nothing is uploaded and the
                // request goes straight out.
                if (CollectionUtils.isEmpty(finishPhotos)) {
                    submitFinish();
                } else {
                    uploadImages(finishPhotos, 3);
                }
            }
        } else if (planOrder != null && !CollectionUtils.isEmpty(planOrder.getFmPlanOrderItemReqDtoList())) {
            startPlanOrderInspection();
        } else {
            finishJobSuccess();
        }
    }

    //============处理计划工单上报================

    private void startPlanOrderInspection() {
        // Starts the walk from the first plan item; the iterator lives in a field because the walk
        // resumes from upload callbacks.
        planOrderItemIterator = planOrder.getFmPlanOrderItemReqDtoList().iterator();
        nextPlanOrderItem();
    }

    /**
     * Moves to the next plan item that has inspection items; null items or items with none are
     * skipped by recursion. Once the iterator is exhausted, the whole plan order is submitted.
     */
    private void nextPlanOrderItem() {
        if (planOrderItemIterator.hasNext()) {
            planOrderItem = planOrderItemIterator.next();
            if (planOrderItem != null && !CollectionUtils.isEmpty(planOrderItem.getFmInspectionItemReqDtoList())) {
                inspectionItemIterator = planOrderItem.getFmInspectionItemReqDtoList().iterator();
                uploadInspectionAttachments();
            } else {
                nextPlanOrderItem();
            }
        } else {
            submitPlanOrderFinish();
        }
    }

    /**
     * Handles one inspection item per call. If it has local images, they are uploaded and the walk
     * resumes from applyUploadedUrls case 4; otherwise it recurses to the next item. After the
     * last one, control returns to nextPlanOrderItem.
     */
    private void uploadInspectionAttachments() {
        if (inspectionItemIterator.hasNext()) {
            inspectionItem = inspectionItemIterator.next();
            if (inspectionItem != null && !CollectionUtils.isEmpty(inspectionItem.getInspectionItemAttachDtoList())) {
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean>
                        finishAttachItems = inspectionItem.getInspectionItemAttachDtoList();
                Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean>
                        aitemIterator = finishAttachItems.iterator();
                List<String> mlocalImagePaths = new ArrayList<String>();
                while (aitemIterator.hasNext()) {
                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean itle = aitemIterator.next();
                    // Same filter as the finish stage: empty and URL values stay, local paths are
                    // queued, and anything else is removed from the item's list.
                    if (!TextUtils.isEmpty(itle.getAdjunctUrl())
                            && !StringUtils.isUrl(itle.getAdjunctUrl())) {
                        if (StringUtils.isPath(itle.getAdjunctUrl())) {
                            mlocalImagePaths.add(itle.getAdjunctUrl());
                        } else {
                            aitemIterator.remove();
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(mlocalImagePaths)) {
                    uploadImages(mlocalImagePaths, 4);
                } else {
                    uploadInspectionAttachments();
                }
            } else {
                uploadInspectionAttachments();
            }
        } else {
            nextPlanOrderItem();
        }
    }

    /**
     * Runs once every inspection item's images have been replaced; business-point labels follow
     * the offline flag as in the other submits.
     */
    private void submitPlanOrderFinish() {
        String bizName = "工单详情-计划工单完成";
        if (offline) {
            bizName = "离线-工单-计划工单完成";
        }
        String sourceType = ReportBusinessType.OFFLINE.name();
        if (!offline) {
            sourceType = ReportBusinessType.NewFM.name();
        }
        LuacUtils.ins().doBuryPointRequest(ApiUrls.finishPlanOrderUrl, bizName, sourceType);
        //计划工单提交，成功后提交关联的离线非计划工单
        FmRequestApi.finishPlanOrder(planOrder, new HttpRequestAbstractCallBack() {


            @Override
            public void onStartCallBack() {

            }


            @Override
            public void onSuccessCallBack(String response) {
                //当工单id不为空 判断是否有离线的非计划工单提交
                if (!TextUtils.isEmpty(planOrder.getOrderId())) {
                    List<FmCreateOrderRequestBean> datas = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
                    List<FmCreateOrderRequestBean> unPlaneOrders = null;
                    if (!CollectionUtils.isEmpty(datas)) {
                        unPlaneOrders = new ArrayList<>();
                        for (FmCreateOrderRequestBean bean : datas) {
                            if (!TextUtils.isEmpty(bean.getFmPlanOrderId()) && planOrder.getOrderId().equals(bean.getFmPlanOrderId())) {
                                unPlaneOrders.add(bean);
                            }
                        }

                        if (!CollectionUtils.isEmpty(unPlaneOrders)) {
                            //进行离线非计划性工单提交
                            FmCreateOrderSyncOfflineUpload upload = new FmCreateOrderSyncOfflineUpload(context, unPlaneOrders, false, new FmCreateOrderSyncOfflineUpload.onDeleteCallBackListener() {
                                // finishJobSuccess runs whatever failBeans holds, so the
                                // plan-order job is removed even if some linked create-order
                                // requests failed.
                                @Override
                                public void onDeleteCallBack(List<FmCreateOrderRequestBean> failBeans) {
                                    finishJobSuccess();
                                }
                            });
                            upload.commit();
                        } else {
                            finishJobSuccess();
                        }
                    } else {
                        finishJobSuccess();
                    }
                } else {
                    finishJobSuccess();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                handleError(exception, errorMsg);
            }
        });
    }

    /**
     * The category chooses only the analytics event: 13, 14 or 15, and 99 each map to their own
     * event, and any other category records none; the request is sent the same way in every case.
     */
    private void submitFinish() {
        int fmOrderCategory = finishRequest.getOrderCategory();

        if (fmOrderCategory == 13) {
            MobclickAgent.onEvent(context, EventCodes.equipmentInspectionCompleteSubmitData);
        } else if (fmOrderCategory == 14 || fmOrderCategory == 15) {
            MobclickAgent.onEvent(context, EventCodes.equipmentInspectionMeterJobOver);
        } else if (fmOrderCategory == 99) {
            MobclickAgent.onEvent(context, EventCodes.equipmentInspectionPlanJobComplete);
        }

        String bizName = "工单详情-完成";
        if (offline) {
            bizName = "离线-工单-完成";
        }
        String sourceType = ReportBusinessType.OFFLINE.name();
        if (!offline) {
            sourceType = ReportBusinessType.NewFM.name();
        }
        LuacUtils.ins().doBuryPointRequest(ApiUrls.finishOrderUrl, bizName, sourceType);

        //完成工单提交
        FmRequestApi.finishOrder(finishRequest, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }


            @Override
            public void onSuccessCallBack(String response) {
                // A finish success ends the job; no plan-order submit follows here even if
                // planOrder is also set.
                finishJobSuccess();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                handleError(exception, errorMsg);
            }
        });
    }

    /**
     * @param paths 本地图片地址
     * @param type  1 回复 2处理 3完成 4 计划工单子项子项完成上传
     */
    private void uploadImages(List<String> paths, final int type) {

        // Uploads all paths in one call; success passes the URL list to applyUploadedUrls with the
        // same type, and failure reaches handleError without an exception.
        LFUploadManager.getInstance().upload1MImg(paths,
                new LFUploadManager.LFUploadImgCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(List<String> list) {
                        applyUploadedUrls(list, type);
                    }

                    @Override
                    public void onFailureCallBack(String msg) {
                        handleError(null, msg);
                    }
                });
    }

    /**
     * @param urls 图片在线地址
     * @param type 1 回复 2 处理 3 完成 4 计划工单附件上传
     */
    private void applyUploadedUrls(List<String> urls, int type) {
        // An empty URL list closes the dialog and stops: nothing is submitted, no job is saved or
        // removed, and no event is posted.
        if (CollectionUtils.isEmpty(urls)) {
            dialogOff();
        } else {
            switch (type) {
                case 1:
                    List<FmReplyRequestBean.AttachReplyListBean> replyItems = replyRequests.get(0).getAttachReplyList();
                    // URLs are written back only when the counts match. The local path items
                    // receive the uploaded URLs in the same order as they were uploaded.
                    int replyPathCount = 0;
                    if (!CollectionUtils.isEmpty(replyItems)) {
                        for (FmReplyRequestBean.AttachReplyListBean item : replyItems) {
                            if (StringUtils.isPath(item.getAdjunctUrl())) {
                                replyPathCount++;
                            }
                        }
                    }
                    // Example: items [path A, URL X, path B] with urls [u1, u2] give A→u1, X
                    // unchanged, B→u2; if only one URL came back, the counts differ and the reply
                    // is still submitted with its local paths untouched.
                    if (replyPathCount == urls.size()) {
                        for (int i = 0, j = 0, size = replyItems.size(); i < size; ++i) {

                            FmReplyRequestBean.AttachReplyListBean item = replyItems.get(i);
                            if (!StringUtils.isPath(item.getAdjunctUrl())) {
                                continue;
                            }
                            // Each rewritten item is marked type 1, and its location and location
                            // time are set back to their own values.
                            item.setAdjunctType(1);
                            item.setAdjunctUrl(urls.get(j++));
                            item.setLocation(item.getLocation());
                            item.setLocationTime(item.getLocationTime());
                        }
                    }
                    submitReply();
                    break;
                case 2:
                    List<FmHandleRequestBean.AttachHandleListBean> handleItems = handleRequest
                            .getAttachHandleList();
                    int handlePathCount = 0;
                    if (!CollectionUtils.isEmpty(handleItems)) {
                        for (FmHandleRequestBean.AttachHandleListBean item : handleItems) {
                            if (StringUtils.isPath(item.getAdjunctUrl())) {
                                handlePathCount++;
                            }
                        }
                    }
                    // Same count check and in-order mapping as for replies; the handle request is
                    // sent whether or not the URLs were written.
                    if (handlePathCount == urls.size()) {
                        for (int i = 0, j = 0, size = handleItems.size(); i < size; ++i) {

                            FmHandleRequestBean.AttachHandleListBean item = handleItems.get(i);
                            if (!StringUtils.isPath(item.getAdjunctUrl())) {
                                continue;
                            }
                            item.setAdjunctType(1);
                            item.setAdjunctUrl(urls.get(j++));
                            item.setLocation(item.getLocation());
                            item.setLocationTime(item.getLocationTime());
                        }
                    }
                    submitHandle();
                    break;
                case 3:
                    List<FmFinishRequestBean.AttachFinishListBean> finishItems = finishRequest
                            .getAttachFinishList();
                    int finishPathCount = 0;
                    if (!CollectionUtils.isEmpty(finishItems)) {
                        for (FmFinishRequestBean.AttachFinishListBean item : finishItems) {
                            // Null items are skipped in both the count and the mapping, since the
                            // finish filter keeps them in the list.
                            if (item != null && StringUtils.isPath(item.getAdjunctUrl())) {
                                finishPathCount++;
                            }
                        }
                    }
                    if (finishPathCount == urls.size()) {

                        for (int i = 0, j = 0, size = finishItems.size(); i < size; ++i) {

                            FmFinishRequestBean.AttachFinishListBean item = finishItems.get(i);
                            if (item == null || !StringUtils.isPath(item.getAdjunctUrl())) {
                                continue;
                            }
                            item.setAdjunctType(1);
                            item.setAdjunctUrl(urls.get(j++));
                            item.setLocation(item.getLocation());
                            item.setLocationTime(item.getLocationTime());
                        }
                    }
                    submitFinish();
                    break;
                case 4:
                    // Rebuilds the item's list as URL attachments first, then the rest; null and
                    // empty-url attachments are dropped, so the order can change. Example: [path
                    // A, URL X] with [u1] becomes [X, A→u1].
                    List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> inspectionAttachs = inspectionItem.getInspectionItemAttachDtoList();
                    if (!CollectionUtils.isEmpty(inspectionAttachs)) {
                        List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> httpAttach =
                                new ArrayList<>();
                        List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> onlineAttach =
                                new ArrayList<>();
                        for (int i = 0; i < inspectionAttachs.size(); i++) {
                            FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean item
                                    = inspectionAttachs.get(i);

                            if (item != null && !TextUtils.isEmpty(item.getAdjunctUrl())) {
                                if (StringUtils.isUrl(item.getAdjunctUrl())) {
                                    httpAttach.add(item);
                                } else {
                                    onlineAttach.add(item);
                                }
                            }
                        }
                        // URLs are mapped by index only when the non-URL count equals the uploaded
                        // count; otherwise those attachments keep their local values but still go
                        // back into the list.
                        if (onlineAttach.size() == urls.size()) {
                            for (int i = 0, size = onlineAttach.size(); i < size; ++i) {
                                FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean item
                                        = onlineAttach.get(i);
                                item.setAdjunctType(1);
                                item.setAdjunctUrl(urls.get(i));
                                item.setCreateUserId(item.getCreateUserId());
                                item.setOrderId(item.getOrderId());
                                item.setPlanOrderItemId(item.getPlanOrderItemId());
                                item.setLocation(item.getLocation());
                                item.setLocationTime(item.getLocationTime());
                            }
                        }
                        httpAttach.addAll(onlineAttach);
                        inspectionItem.setInspectionItemAttachDtoList(httpAttach);
                    }
                    // Continues the walk with the next inspection item of the current plan item.
                    uploadInspectionAttachments();
                    break;
            }
        }
    }

    /**
     * Ends the chain after any failed upload or request; the exception is null for upload
     * failures, which skips the error-code switch.
     */
    private void handleError(HttpException exception, String errorMsg) {

        dialogOff();
        // Offline replay: codes 40, 40001 and 511 discard the job; any other code, or no
        // exception, saves it with the message and posts JOB_OVER_OFFLINE_CALLBACK carrying the
        // job.
        if (offline) {
            if (exception != null) {
                switch (exception.getErrorCode()) {
                    //以下错误码直接抛弃离线数据
                    case 40:
                    case 40001:
                    case 511:
                        deleteDirtyData();
                        break;
                    default:
                        OfflineJobManager.getInstance().saveJob(offlineJob);
                        offlineJob.setErrorMsg(errorMsg);
                        EventAction<OfflineJobBean> eventAction = new EventAction<OfflineJobBean>(EventType.JOB_OVER_OFFLINE_CALLBACK);
                        eventAction.data1 = offlineJob;
                        EventBus.getDefault().post(eventAction);
                        break;
                }
            } else {
                offlineJob.setErrorMsg(errorMsg);
                OfflineJobManager.getInstance().saveJob(offlineJob);
                EventAction<OfflineJobBean> eventAction = new EventAction<OfflineJobBean>(EventType.JOB_OVER_OFFLINE_CALLBACK);
                eventAction.data1 = offlineJob;
                EventBus.getDefault().post(eventAction);
            }

        } else {

            // Live run with network: shows the server message, then removes the job on the same
            // three codes or saves it otherwise; an upload failure without an exception saves
            // nothing here.
            if (NetWorkUtils.isNetOK(context)) {
                showToast(errorMsg);
                if (exception != null) {
                    switch (exception.getErrorCode()) {
                        //以下错误码直接抛弃离线数据
                        case 40:
                        case 40001:
                        case 511:
                            OfflineJobManager.getInstance().removeJob(offlineJob);
                            break;
                        default://其余情况存为离线
                            OfflineJobManager.getInstance().saveJob(offlineJob);
                            break;
                    }
                }
            } else if (OfflineJobManager.getInstance().saveJob(offlineJob)) {
                showToast(R.string.pc_promptmsg_offlinejob);
            }
            //回调
            if (callType == 1) {//开始处理失败回调
                EventAction<EventType> eventAction = new EventAction<EventType>(EventType.JOB_SETDO_OFFLINE_CALLBACK);
                EventBus.getDefault().post(eventAction);
            } else if (callType == 2) {//回复失败回调
                EventAction<EventType> eventAction = new EventAction<EventType>(EventType.JOB_REPLY_OFFLINE_CALLBACK);
                EventBus.getDefault().post(eventAction);
            } else {//完成工单失败回调
                EventAction<EventType> eventAction = new EventAction<EventType>(EventType.JOB_OVER_OFFLINE_CALLBACK);
                EventBus.getDefault().post(eventAction);
            }
        }
    }

    /**
     * Common success end for the finish and plan stages and for jobs with nothing left to send: it
     * removes the job and posts OVER_JOB with the job id, and the success toast also shows during
     * offline replays.
     */
    private void finishJobSuccess() {
        dialogOff();
        showToast(StringUtils.getString(R.string.fm_order_finish_submit_success));
        OfflineJobManager.getInstance().removeJob(offlineJob);
        EventAction<String> eventAction = new EventAction<String>(EventType.OVER_JOB);
        eventAction.data1 = offlineJob.getJobid();
        EventBus.getDefault().post(eventAction);
    }

    /**
     * With no finish or plan order left, a handle-only job ends here with deleteJob and
     * JOB_SETDO_CALLBACK; otherwise the finish stage follows.
     */
    private void afterHandleSubmit() {
        if (finishRequest == null && planOrder == null) {
            dialogOff();
            OfflineJobManager.getInstance().deleteJob(offlineJob);
            EventAction<OfflineJobBean> eventAction = new EventAction<OfflineJobBean>(EventType.JOB_SETDO_CALLBACK);
            eventAction.data1 = offlineJob;
            EventBus.getDefault().post(eventAction);
        } else {
            //需要上报完成或计划工单
            uploadFinishAttachments();
        }
    }

    /**
     * Loops back while replies remain or later stages exist, and uploadReplyAttachments takes the
     * next reply or moves on when the list is empty. A reply-only job ends here with deleteJob and
     * JOB_REPLY_CALLBACK, with the toast only on a live run.
     */
    private void afterReplySubmit() {
        if (!replyRequests.isEmpty()||handleRequest!=null||finishRequest!=null||planOrder!=null) {
            uploadReplyAttachments();
            return;
        }
        dialogOff();
        //回复成功
        if (!offline)
            showToast(StringUtils.getString(R.string.fm_order_reply_submit_success));
        OfflineJobManager.getInstance().deleteJob(offlineJob);
        EventAction<OfflineJobBean> eventAction = new EventAction<OfflineJobBean>(EventType.JOB_REPLY_CALLBACK);
        eventAction.data1 = offlineJob;
        EventBus.getDefault().post(eventAction);

    }
}
