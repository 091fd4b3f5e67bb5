/*
 * Uploads one stored elevator work order to the server as a chain of asynchronous steps, each
 * started from the success callback of the step before it. processJob copies the job's parts into
 * fields and starts at the first part present: fault-order creation, queued replies, the handling
 * report, inspection items, and then repair or maintenance completion. Each step uploads its local
 * attachment files, writes the returned URLs back into its request by position, and then submits
 * that request. Later steps read fields that earlier steps filled. Upload errors and failed
 * requests go to handleFailure, which saves the job with status 0 and posts an event chosen by
 * mode and job type. A chain that finishes deletes the stored job and posts its completion event;
 * creation deletes it only in offline mode.
 */
package com.calsalia.property.business.offline.webrequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.elevetor.api.CreateLiftFixOrderRequest;
import com.calsalia.property.elevetor.api.ElevatorJobCompleteRequest;
import com.calsalia.property.elevetor.api.ElevatorOrderRequest;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;
import com.calsalia.property.elevetor.log.OfflineFileUtil;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.config.buried.BuryPointCode;
import com.calsalia.property.framwork.utils.PathUtils;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.BaseResponseBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：电梯离线工单上传器
 */
public class OfflineJobUploader extends BasePresenter {

    //是否是离线工单
    private boolean offlineMode;
    //离线工单
    private OfflineJobBean offlineJob;
    /**
     * Holds the parts of the job and is read from offlineJob in processJob. Every part field below
     * is filled from it before any step runs.
     */
    private EvOfflineJobBean evOfflineJob;
    private List<String> uploadedUrls;
    /**
     * Set in submitCheckItems once stored creation jobs exist. afterCheckItem puts it and
     * syncedOfflineJobs on its event only when both are set.
     */
    private boolean hasOfflineCheckItems;
    /**
     * In offline mode, an HTTP error carrying this code is treated as dirty data: handleFailure
     * deletes the stored job and posts OFFLINE_DELETE_DIRTY_DATA in place of the usual failure
     * event.
     */
    private static int errorCodeConflict = 40002;
    /**
     * Chooses the event and toast that handleFailure uses. The values 1, 2, 4 and 9 each have
     * their own event, and any other value gets the completion event.
     */
    private int jobType;


    /**
     * Only stores the job and its flags; nothing is sent until processJob is called. isOffline
     * decides whether a loading indicator is shown, which label the analytics point gets and how
     * handleFailure reports.
     */
    public OfflineJobUploader(Context context, OfflineJobBean offlineJob, boolean isOffline, int jobType) {
        super(context);
        this.offlineJob = offlineJob;
        this.offlineMode = isOffline;
        this.jobType = jobType;
        this.uploadedUrls = new ArrayList<>();
    }

    //工单创建
    private CreateLiftFixOrderBean fixOrder;
    //工单回复
    private List<OrderReplyEntity> replyList;
    //执行上报
    private HandleOrderEntity handleOrder;
    //巡检上报
    private EvCheckItemRequestBean checkItemRequest;
    //保养完成上报
    private EvJobOverMaintainRequestBean maintainRequest;
    //维修完成上报
    private EvJobOverRepairRequestBean repairRequest;

    /**
     * 巡检异常处理工单集合
     */
    private List<OfflineJobBean> abnormalJobs;
    /**
     * 待处理的巡检工单ID
     */
    public String pendingOrderId;

    /**
     * The item whose images are being uploaded. Case 8 of onUploadedUrls writes the URLs into it,
     * so it must stay set until that callback runs.
     */
    private OrderLiftInspectionItemVo currentInspectionItem;
    /**
     * Walks liftInspectionItemVoList one item per round. It is created in startInspectionItems and
     * advanced only by uploadInspectionImages.
     */
    private Iterator<OrderLiftInspectionItemVo> inspectionItemIterator;
    /**
     * 已经同步的离线工单
     */
    private List<OfflineJobBean> syncedOfflineJobs;

    /**
     * Entry point. A null job, an empty job id or a missing container makes it return at once,
     * with no loading indicator, no save and no event.
     */
    public void processJob() {
        if (offlineJob == null || TextUtils.isEmpty(offlineJob.getJobid())) {
            return;
        }
        evOfflineJob = offlineJob.getEvOfflineJobBean();
        if (evOfflineJob == null) {
            return;
        }
        // Any of these parts may be null. The checks below use them to decide where the chain
        // starts.
        fixOrder = evOfflineJob.getFixOrderBean();
        replyList = evOfflineJob.getOrderReplyEntity();
        handleOrder = evOfflineJob.getEvJobSetDoRequestBean();
        checkItemRequest = evOfflineJob.getEvCheckItem();
        maintainRequest = evOfflineJob.getMaintainBean();
        repairRequest = evOfflineJob.getRepairBean();
        // Only a foreground (non-offline) run shows the loading indicator that the later steps
        // hide.
        if (!offlineMode) {
            showLoading();
        }
        // Only the first part present is started here. Replies, handling and inspection lead into
        // each other through afterReply and afterSetDo, while creation ends its own chain in
        // submitFixOrder. Example: a job with replies and a repair request sends the replies
        // first; when the queue is empty, uploadReplyAttachments reaches dispatchNextStep, which
        // picks the repair.
        if (fixOrder != null) {
            uploadFixOrderAttachments();
        } else if (replyList != null && !replyList.isEmpty()) {
            uploadReplyAttachments();
        } else if (handleOrder != null) {
            uploadHandleAttachments();
        } else if (checkItemRequest != null && !CollectionUtils.isEmpty(checkItemRequest.liftInspectionItemVoList)) {
            startInspectionItems();
        } else {
            dispatchNextStep();
        }
    }

    //region 离线任务处理

    /**
     * 工单创建附件
     */
    private void uploadFixOrderAttachments() {
        // The list is filtered in place so that it lines up index by index with the paths sent for
        // upload; case 9 of onUploadedUrls relies on that.
        List<CreateLiftFixOrderBean.AttachListEntity> attachCreateList = fixOrder.attachCreateList;
        //如果没有附件创建申请，那么赋值一个空的集合对象
        if (attachCreateList == null) {
            attachCreateList = new ArrayList<>();
            fixOrder.attachCreateList = attachCreateList;
        }
        List<String> needUploadUrlList = new ArrayList<>();
        List<CreateLiftFixOrderBean.AttachListEntity> temp = new ArrayList<>();
        for (int i = 0; i < attachCreateList.size(); i++) {
            CreateLiftFixOrderBean.AttachListEntity attachCreateEntity = attachCreateList.get(i);
            // An http URL (uploaded by an earlier try) goes along with the upload, which hands it
            // back unchanged in its place; a local path only while its file exists.
            if (PathUtils.isHttpUrl(attachCreateEntity.adjunctUrl) || PathUtils.fileExists(attachCreateEntity.adjunctUrl)) {
                needUploadUrlList.add(attachCreateEntity.adjunctUrl);
                temp.add(attachCreateEntity);
            }
        }

        //重置下创建工单附件集合
        if (!CollectionUtils.isEmpty(fixOrder.attachCreateList)) {
            fixOrder.attachCreateList.clear();
            fixOrder.attachCreateList.addAll(temp);
        }

        // If the list is empty or no file is left, the order is submitted straight away.
        if (needUploadUrlList.isEmpty()) {
            submitFixOrder();
        } else {
            uploadImages(needUploadUrlList, UploadType.CREATE);
        }
    }


    /**
     * 工单回复
     */
    private void uploadReplyAttachments() {
        // Called again after each reply is submitted. An empty queue hands over to handling, then
        // inspection, then the completion steps, in that order of precedence.
        if (replyList.isEmpty()) {
            if (handleOrder != null) {
                uploadHandleAttachments();
            } else if (checkItemRequest != null && !CollectionUtils.isEmpty(checkItemRequest.liftInspectionItemVoList)) {
                startInspectionItems();
            } else {
                dispatchNextStep();
            }
            return;
        }
        // Only the head of the queue is worked on. submitReply and the sound callback also use
        // replyList.get(0), so the queue must not change while a reply is in flight.
        OrderReplyEntity replyBean = replyList.get(0);
        String orderReviewMemo = replyBean.orderReviewMemo;
        String soundUrl = replyBean.soundUrl;

        // A reply with neither a memo nor a sound is dropped without being sent, and the next one
        // is tried; attachments alone do not keep a reply.
        if (TextUtils.isEmpty(orderReviewMemo) && TextUtils.isEmpty(soundUrl)) {
            replyList.remove(replyBean);
            uploadReplyAttachments();
            return;
        }

        String soundPath = replyBean.soundUrl;
        List<String> needUploadUrlList = new ArrayList<>();
        List<AttachEntity> attachReplyList = replyBean.attachReplyList;

        // Filtered in place, as creation attachments are, so that case 7 of onUploadedUrls can
        // write the URLs back by index.
        List<AttachEntity> temp = new ArrayList<>();
        for (AttachEntity attachReplyEntity : attachReplyList) {
            String urlText = attachReplyEntity.adjunctUrl;
            if (TextUtils.isEmpty(urlText)) {
                continue;
            }

            // A blank path is skipped. An http URL (uploaded by an earlier try) goes along with the
            // upload, which hands it back unchanged in its place; a local path only while its file
            // exists.
            File urlFile = new File(urlText);
            if (PathUtils.isHttpUrl(urlText) || urlFile.exists()) {
                needUploadUrlList.add(urlText);
                temp.add(attachReplyEntity);
            }
        }
        //重置下创建工单附件集合
        if (!CollectionUtils.isEmpty(replyBean.attachReplyList)) {
            replyBean.attachReplyList.clear();
            replyBean.attachReplyList.addAll(temp);
        }

        // Sound is uploaded before the images. Its success callback then uploads the images or
        // submits the reply. A sound already holding its http URL (uploaded by an earlier try) is
        // sent as it is.
        if (!TextUtils.isEmpty(soundPath) && !PathUtils.isHttpUrl(soundPath)) {
            uploadReplySound(soundPath, needUploadUrlList);
        } else {
            if (!needUploadUrlList.isEmpty()) {
                uploadImages(needUploadUrlList, UploadType.REPLY);
            } else {
                submitReply();
            }
        }
    }

    /**
     * 巡检附件
     */
    private void startInspectionItems() {
        if (abnormalJobs == null) {
            abnormalJobs = new ArrayList<>();
        } else {
            abnormalJobs.clear();
        }

        pendingOrderId = checkItemRequest.orderId;
        inspectionItemIterator = checkItemRequest.liftInspectionItemVoList.iterator();
        uploadInspectionImages();
    }

    /**
     * 语音
     */
    private void uploadReplySound(String soundPath, final List<String> urls) {
        // The returned URL overwrites soundUrl on the head reply, so the submitted reply carries
        // the server URL and not the local path. On failure, nothing after this upload runs for
        // this reply.
        LFUploadManager.getInstance().uploadAudio(soundPath, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String url) {
                replyList.get(0).soundUrl = url;
                if (urls.isEmpty()) {
                    submitReply();
                } else {
                    uploadImages(urls, UploadType.REPLY);
                }
            }

            @Override
            public void onFailureCallBack(String message) {
                handleFailure(null, message);
            }
        });
    }

    /**
     * 提交工单回复
     */
    private void submitReply() {
        // Only an analytics point. Its label depends on the mode and has no effect on the request.
        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.REPLY_ORDER, "离线-工单-回复", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.REPLY_ORDER, "工单详情-回复",ReportBusinessType.ELEV.name());
        }

        // The head reply is sent with whatever sound and attachment URLs the earlier steps wrote
        // into it.
        ElevatorOrderRequest.getInstance().replyOrder(replyList.get(0), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                // A response that is not OK goes through the failure handling, and the reply stays
                // at the head of the queue.
                BaseResponseBean bean = JSON.parseObject(result, BaseResponseBean.class);
                if (bean == null || !bean.isOk()) {
                    handleFailure(null, "");
                    return;
                }
                // The head is removed first so that afterReply can test whether the queue is
                // empty.
                replyList.remove(0);
                afterReply();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                super.onFailureCallBack(httpException, msg);
                handleFailure(httpException, msg);
            }
        });
    }

    /**
     * 删除脏数据，通知UI界面
     */
    private void notifyDirtyDataDeleted() {
        // The store delete runs before the event is posted, and the event carries the job in
        // data1.
        deleteOfflineJob();
        EventAction eventAction = new EventAction(EventType.OFFLINE_DELETE_DIRTY_DATA);
        eventAction.data1 = offlineJob;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * 上报执行
     */
    private void uploadHandleAttachments() {
        // A null list is replaced by an empty list set on the request, so the filter and the later
        // size checks always have a list to work on.
        List<AttachEntity> attachHandleList = handleOrder.attachHandleList;
        if (attachHandleList == null) {
            attachHandleList = new ArrayList<>();
            handleOrder.attachHandleList = attachHandleList;
        }
        List<String> urls = new ArrayList<>();
        List<AttachEntity> _attachHandleList = new ArrayList<>();
        for (int i = 0; i < attachHandleList.size(); i++) {
            AttachEntity entity = attachHandleList.get(i);
            // As with creation attachments, an http URL (uploaded by an earlier try) goes along
            // with the upload, which hands it back unchanged in its place.
            if (PathUtils.isHttpUrl(entity.adjunctUrl) || PathUtils.fileExists(entity.adjunctUrl)) {
                urls.add(entity.adjunctUrl);
                _attachHandleList.add(entity);
            }
        }
        //重置下创建工单附件集合
        if (!CollectionUtils.isEmpty(handleOrder.attachHandleList)) {
            handleOrder.attachHandleList.clear();
            handleOrder.attachHandleList.addAll(_attachHandleList);
        }

        if (urls.isEmpty()) {
            submitHandle();
        } else {
            uploadImages(urls, UploadType.HANDLE);
        }
    }

    /**
     * 提交执行
     */
    private void submitHandle() {
        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.HANDLE_ORDER, "离线-工单-执行", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.HANDLE_ORDER, "工单详情-执行", ReportBusinessType.ELEV.name());
        }

        // A successful transport is not enough: handleSetDoResponse checks the code in the body.
        ElevatorOrderRequest.getInstance().handleOrder(handleOrder, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                handleSetDoResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                // Every failure, with or without an exception, goes through the full failure
                // handling.
                handleFailure(httpException, msg);
            }
        });
    }

    /**
     * 处理执行请求结果
     */
    private void handleSetDoResponse(String result) {
        // Codes 0 and 1 both count as success. Any other code, a missing code field or a body that
        // is not JSON goes to handleFailure with an empty message. Example: a body with code 1
        // continues to afterSetDo, while code 2 saves the job as failed.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code != 0 && code != 1) {
                handleFailure(null, "");
            } else {
                // The loading indicator is hidden here even when afterSetDo goes on to inspection
                // or completion steps.
                hideLoading();
                afterSetDo();
            }
        } catch (JSONException e) {
            handleFailure(null, "");
        }
    }

    /**
     * 维修/保养图片
     */
    private void dispatchNextStep() {
        // Repair comes first: for a job that holds both a repair and a maintenance request, only
        // the repair is submitted, because the repair chain ends in finishJob.
        if (repairRequest != null) {
            uploadOldPartPics();
        } else if (maintainRequest != null) {
            uploadMaintainPics();
        } else {
            finishJob();
        }
    }

    /**
     * 旧配件
     */
    private void uploadOldPartPics() {
        // Same filter as the other attachment lists, but walked from the last entry back, so the
        // URL list and the stored list both come out reversed and still match index by index.
        // Example: [A, B, C] with every file present becomes [C, B, A] and uploads C, B, A.
        List<AttachEntity> oldPartPicList = repairRequest.oldPartPicList;
        if (oldPartPicList == null) {
            oldPartPicList = new ArrayList<>();
            repairRequest.oldPartPicList = oldPartPicList;
        }
        List<String> urls = new ArrayList<>();
        List<AttachEntity> temp = new ArrayList<>();
        for (int i = oldPartPicList.size() - 1; i > -1; i--) {
            AttachEntity entity = oldPartPicList.get(i);
            if (PathUtils.isHttpUrl(entity.adjunctUrl) || PathUtils.fileExists(entity.adjunctUrl)) {
                urls.add(entity.adjunctUrl);
                temp.add(entity);
            }
        }
        //重置下创建工单附件集合
        if (!CollectionUtils.isEmpty(oldPartPicList)) {
            oldPartPicList.clear();
            repairRequest.oldPartPicList.clear();
            repairRequest.oldPartPicList.addAll(temp);
        }
        // With nothing to upload, the chain moves on to the new part pictures; otherwise case 2 of
        // onUploadedUrls does so after the upload.
        if (urls.isEmpty()) {
            uploadNewPartPics();
        } else {
            uploadImages(urls, UploadType.OLD_PART);
        }
    }

    /**
     * 新配件
     */
    private void uploadNewPartPics() {
        // Works like uploadOldPartPics, including the reversed order. Its upload result is handled
        // by case 3, which then calls uploadEquipPics.
        List<AttachEntity> newPartPicList = repairRequest.newPartPicList;
        if (newPartPicList == null) {
            newPartPicList = new ArrayList<>();
            repairRequest.newPartPicList = newPartPicList;
        }
        List<String> urls = new ArrayList<>();
        List<AttachEntity> temp = new ArrayList<>();
        for (int i = newPartPicList.size() - 1; i > -1; i--) {
            AttachEntity entity = newPartPicList.get(i);
            if (PathUtils.isHttpUrl(entity.adjunctUrl) || PathUtils.fileExists(entity.adjunctUrl)) {
                urls.add(entity.adjunctUrl);
                temp.add(entity);
            }
        }
        //重置下创建工单附件集合
        if (!CollectionUtils.isEmpty(newPartPicList)) {
            newPartPicList.clear();
            repairRequest.newPartPicList.clear();
            repairRequest.newPartPicList.addAll(temp);
        }
        if (urls.isEmpty()) {
            uploadEquipPics();
        } else {
            uploadImages(urls, UploadType.NEW_PART);
        }
    }

    /**
     * 设备状态
     */
    private void uploadEquipPics() {
        // Only the first equipment picture is ever uploaded.
        List<AttachEntity> equipPicList = repairRequest.equipPicList;
        if (equipPicList == null || equipPicList.isEmpty()) {
            submitRepairOrder();
            return;
        }
        String path = equipPicList.get(0).adjunctUrl;
        // A blank or missing first picture empties the whole list, so no equipment picture reaches
        // attachFinishList.
        if (TextUtils.isEmpty(path)) {
            repairRequest.equipPicList.clear();
            submitRepairOrder();
            return;
        }
        if (PathUtils.fileNotExists(path)) {
            repairRequest.equipPicList.clear();
            submitRepairOrder();
            return;
        }
        // A single path goes up, so case 4 writes the URL back only when the list holds exactly
        // one picture. With more pictures the local paths stay, and submitRepairOrder merges them
        // unchanged.
        List<String> urls = new ArrayList<>();
        urls.add(path);
        uploadImages(urls, UploadType.EQUIP);
    }

    /**
     * 提交维修工单
     */
    private void submitRepairOrder() {
        // New part, old part and equipment pictures are merged into attachFinishList in that
        // order. The separate lists are then nulled, so they are not sent as separate fields; a
        // retry of a saved job finds them empty and keeps the finish list built before.
        List<AttachEntity> previousFinishList = repairRequest.attachFinishList;
        repairRequest.attachFinishList = new ArrayList<>();
        List<AttachEntity> newPartPicList = repairRequest.newPartPicList;
        List<AttachEntity> oldPartPicList = repairRequest.oldPartPicList;
        List<AttachEntity> equipPicList = repairRequest.equipPicList;

        if (newPartPicList != null) {
            repairRequest.attachFinishList.addAll(newPartPicList);
        }
        if (oldPartPicList != null) {
            repairRequest.attachFinishList.addAll(oldPartPicList);
        }
        if (equipPicList != null) {
            repairRequest.attachFinishList.addAll(equipPicList);
        }
        if (repairRequest.attachFinishList.isEmpty() && previousFinishList != null) {
            repairRequest.attachFinishList.addAll(previousFinishList);
        }
        repairRequest.newPartPicList = null;
        repairRequest.oldPartPicList = null;
        repairRequest.equipPicList = null;
        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.FINISH_ORDER, "离线-工单-维修工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.FINISH_ORDER, "工单详情-维修工单完成",ReportBusinessType.ELEV.name());
        }
        // The result goes through handleRepairResponse, whose success ends the whole job in
        // finishJob.
        ElevatorJobCompleteRequest.getInstance().completeRepairJob(repairRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String s) {
                handleRepairResponse(s);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                handleFailure(e, msg);
            }

        });
    }

    /**
     * 处理维修完成请求结果
     */
    private void handleRepairResponse(String result) {
        // Same code rule as handleSetDoResponse: 0 or 1 succeeds, and any other code or a body
        // that is not JSON is a failure with an empty message.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code != 0 && code != 1) {
                handleFailure(null, "");
            } else {
                hideLoading();
                finishJob();
            }
        } catch (JSONException e) {
            handleFailure(null, "");
        }
    }

    /**
     * 维修/保养图片
     */
    private void uploadMaintainPics() {
        // Files here are not trimmed or reordered. Only existing local paths are collected, from
        // first to last.
        List<AttachEntity> attachFinishList = maintainRequest.attachFinishList;
        List<String> urls = new ArrayList<>();
        if (!CollectionUtils.isEmpty(attachFinishList)) {
            for (int i = 0; i < attachFinishList.size(); i++) {
                AttachEntity entity = attachFinishList.get(i);
                if (PathUtils.fileExists(entity.adjunctUrl)) {
                    urls.add(entity.adjunctUrl);
                }
            }
        }

        // With no local file to upload, the request is submitted with its current
        // attachFinishList.
        if (urls.isEmpty()) {
            submitMaintainOrder();
        } else {
            uploadImages(urls, UploadType.MAINTAIN);
        }
    }

    /**
     * 提交保养完成工单
     */
    private void submitMaintainOrder() {
        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.FINISH_ORDER, "离线-工单-保养工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(BuryPointCode.FINISH_ORDER, "工单详情-保养工单完成", ReportBusinessType.ELEV.name());
        }
        // The result goes through handleMaintainResponse, whose success also ends the job in
        // finishJob.
        ElevatorJobCompleteRequest.getInstance().completeMaintenanceJob(maintainRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String s) {
                handleMaintainResponse(s);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                handleFailure(e, msg);
            }

        });
    }

    /**
     * 处理保养完成请求结果
     */
    private void handleMaintainResponse(String result) {
        // Same rule: codes 0 and 1 finish the job, and anything else is saved as failed.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code != 0 && code != 1) {
                handleFailure(null, "");
            } else {
                hideLoading();
                finishJob();
            }
        } catch (JSONException e) {
            handleFailure(null, "");
        }
    }

    //endregion

    //region 通用处理

    /**
     * 上传图片
     */
    private void uploadImages(List<String> urls, final int type) {
        // Every path ever sent for upload is recorded here across all steps. The list is never
        // cleared.
        uploadedUrls.addAll(urls);
        // The code takes the returned URLs to match the input paths position by position; every
        // write-back in onUploadedUrls depends on that order.
        LFUploadManager.getInstance().upload1MImg(urls, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> upload_img_urls) {
                onUploadedUrls(upload_img_urls, type);
            }

            @Override
            public void onFailureCallBack(String msg) {
                // An upload failure carries no HttpException, so in offline mode it never takes
                // the dirty-data branch of handleFailure.
                handleFailure(null, msg);
            }
        });
    }

    /**
     * 转换为AdjunctType
     */
    private int toAdjunctType(int type) {
        // Maps an upload step to the attachment type stored on each entry, and any other value
        // gives -1. Example: HANDLE (1) gives 3, OLD_PART (2) gives 6 and REPLY (7) gives 2.
        int adjunctType = -1;
        if (type == UploadType.HANDLE) {
            adjunctType = 3;
        } else if (type == UploadType.OLD_PART) {
            adjunctType = 6;
        } else if (type == UploadType.NEW_PART) {
            adjunctType = 7;
        } else if (type == UploadType.EQUIP) {
            adjunctType = 5;
        } else if (type == UploadType.INSPECTION) {
            adjunctType = 8;
        } else if (type == UploadType.MAINTAIN) {
            adjunctType = 9;
        } else if (type == UploadType.REPLY) {
            adjunctType = 2;
        } else if (type == UploadType.SPARE) {
            adjunctType = 10;
        }
        return adjunctType;
    }

    /**
     * 上传图片结果处理
     */
    private void onUploadedUrls(List<String> urls, int type) {
        // A null or empty result stops the chain here: the indicator is hidden, but neither the
        // next step nor handleFailure runs, so no save and no event happen.
        if (CollectionUtils.isEmpty(urls)) {
            hideLoading();
            return;
        }

        // The cases are the literal values of the UploadType constants. Each case writes the URLs
        // back only when the entry count equals the URL count, and then calls the next step
        // whether or not it wrote them.
        switch (type) {
            //执行图片
            case 1: {
                // Example: two handling attachments and two returned URLs give both entries
                // adjunctType 3 and the server URLs. A count mismatch leaves the local paths in
                // place.
                if (!CollectionUtils.isEmpty(handleOrder.attachHandleList) && handleOrder.attachHandleList.size() == urls.size()) {
                    int length = handleOrder.attachHandleList.size();
                    for (int i = 0; i < length; i++) {
                        AttachEntity attachEntity = handleOrder.attachHandleList.get(i);
                        attachEntity.adjunctType = toAdjunctType(type);
                        attachEntity.adjunctUrl = urls.get(i);
                    }
                }
                submitHandle();
                break;
            }

            //旧配件图片
            case 2: {
                // Writes type 6 and the URLs in the reversed order that uploadOldPartPics built,
                // then goes on to the new part pictures.
                if (!CollectionUtils.isEmpty(repairRequest.oldPartPicList) && repairRequest.oldPartPicList.size() == urls.size()) {
                    int length = repairRequest.oldPartPicList.size();
                    for (int i = 0; i < length; i++) {
                        AttachEntity attachEntity = repairRequest.oldPartPicList.get(i);
                        attachEntity.adjunctType = toAdjunctType(type);
                        attachEntity.adjunctUrl = urls.get(i);
                    }
                }
                uploadNewPartPics();
                break;
            }

            //新配件图片
            case 3: {
                // Writes type 7 on the new part pictures, then goes on to the equipment picture.
                if (!CollectionUtils.isEmpty(repairRequest.newPartPicList) && repairRequest.newPartPicList.size() == urls.size()) {
                    int length = repairRequest.newPartPicList.size();
                    for (int i = 0; i < length; i++) {
                        AttachEntity attachEntity = repairRequest.newPartPicList.get(i);
                        attachEntity.adjunctType = toAdjunctType(type);
                        attachEntity.adjunctUrl = urls.get(i);
                    }
                }
                uploadEquipPics();
                break;
            }

            //设备状态图片
            case 4: {
                // Type 5 is stored on the single equipment picture before the repair request is
                // submitted.
                if (!CollectionUtils.isEmpty(repairRequest.equipPicList) && repairRequest.equipPicList.size() == urls.size()) {
                    int length = repairRequest.equipPicList.size();
                    for (int i = 0; i < length; i++) {
                        AttachEntity attachEntity = repairRequest.equipPicList.get(i);
                        attachEntity.adjunctType = toAdjunctType(type);
                        attachEntity.adjunctUrl = urls.get(i);
                    }
                }
                submitRepairOrder();
                break;
            }

            //保养完成照片
            case 6: {
                // URLs are written only when every attachment produced one. The URLs were gathered
                // from the start of attachFinishList forwards, and that list is not trimmed or
                // reordered.
                bindUrls(maintainRequest.attachFinishList, urls);
                submitMaintainOrder();
                break;
            }

            //回复图片
            case 7: {
                // Uses the head reply, the same one whose attachments were filtered and uploaded;
                // submitReply then sends it.
                List<AttachEntity> attachReplyList = replyList.get(0).attachReplyList;
                if (!CollectionUtils.isEmpty(attachReplyList) && attachReplyList.size() == urls.size()) {
                    int length = attachReplyList.size();
                    for (int i = 0; i < length; i++) {
                        AttachEntity attachEntity = attachReplyList.get(i);
                        attachEntity.adjunctType = toAdjunctType(type);
                        attachEntity.adjunctUrl = urls.get(i);
                    }
                }

                submitReply();
                break;
            }

            //巡检图片
            case 8: {
                // The URLs are joined with commas into the item's content. Example: [u1, u2] gives
                // "u1,u2", and a single URL gives just that URL.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < urls.size(); i++) {
                    if (i == 0) {
                        sb.append(urls.get(0));
                    } else {
                        sb.append("," + urls.get(i));
                    }
                }
                currentInspectionItem.setItemContent(sb.toString());

                List<AttachBean> imageAttchList = currentInspectionItem.imageAttchList;
                // Each image becomes a new imageList entry holding the server URL and the location
                // and time recorded with the local image. Entries are added to the end; existing
                // ones are not replaced.
                if (!CollectionUtils.isEmpty(imageAttchList) && imageAttchList.size() == urls.size()) {
                    int length = imageAttchList.size();
                    for (int i = 0; i < length; i++) {
                        AttachBean attachBean = imageAttchList.get(i);
                        OrderLiftInspectionItemVo.AttachEntity attachEntity = new OrderLiftInspectionItemVo.AttachEntity();
                        attachEntity.setAdjunctUrl(urls.get(i));
                        attachEntity.setLocation(attachBean.getLocation());
                        attachEntity.setLocationTime(attachBean.getLocationTime());
                        currentInspectionItem.imageList.add(attachEntity);
                    }
                }
                // Goes on to the next inspection item. After the last item, uploadInspectionImages
                // submits the check items.
                uploadInspectionImages();
                break;
            }

            //工单创建图片
            case 9: {
                // Creation attachments get only the URL; this branch sets no adjunctType.
                List<CreateLiftFixOrderBean.AttachListEntity> attachCreateList = fixOrder.attachCreateList;
                if (!CollectionUtils.isEmpty(attachCreateList) && attachCreateList.size() == urls.size()) {
                    int length = attachCreateList.size();
                    for (int i = 0; i < length; i++) {
                        CreateLiftFixOrderBean.AttachListEntity attachEntity = attachCreateList.get(i);
                        attachEntity.adjunctUrl = urls.get(i);
                    }
                }
                submitFixOrder();
                break;
            }
        }
    }

    /**
     * 按顺序回填上传后的地址
     */
    private void bindUrls(List<AttachEntity> attachFinishList, List<String> urls) {
        // On a count mismatch every entry is left as it was; no partial write happens.
        if (attachFinishList.size() == urls.size()) {
            int length = attachFinishList.size();
            for (int i = 0; i < length; i++) {
                AttachEntity attachEntity = attachFinishList.get(i);
                attachEntity.adjunctUrl = urls.get(i);
            }
        }
    }


    /**
     * 类型
     */
    static class UploadType {
        //执行图片
        public static int HANDLE = 1;
        //旧配件图片
        public static int OLD_PART = 2;

        //新配件图片
        public static int NEW_PART = 3;
        //设备状态图片
        public static int EQUIP = 4;

        /**
         * Read only by toAdjunctType, which maps it to 8. The inspection upload itself passes the
         * literal 8, which case 8 of onUploadedUrls handles.
         */
        public static int INSPECTION = 5;

        //保养完成图片
        public static int MAINTAIN = 6;

        //回复图片
        public static int REPLY = 7;

        /**
         * Has the same value as the literal the inspection step passes; toAdjunctType maps it to
         * 10.
         */
        public static int SPARE = 8;

        //工单创建
        public static int CREATE = 9;
    }

    /**
     * 任务出现问题
     * 1、标记为失败并保存
     * 2、离线的情况下发送失败事件
     * 3、非离线的情况下，提示并通知处理结果
     */
    private void handleFailure(HttpException httpException, String msg) {
        // The job is saved as failed before any branch is taken, so the dirty-data branch also
        // saves it first and then deletes it.
        offlineJob.setStatus(0);
        boolean saved = OfflineJobStore.getInstance().saveJob(offlineJob);
        hideLoading();

        // Offline runs report only through events, with no toast, and they report whether or not
        // the save succeeded.
        if (offlineMode) {
            if (jobType == 9) {
                //离线工单处理失败
                offlineJob.setErrorMsg(msg);
                EventAction eventAction = new EventAction(EventType.EV_CREATE_JOB_FAIL);
                eventAction.data1 = offlineJob;
                EventBus.getDefault().post(eventAction);
            } else {
                // Only HTTP failures carry an exception. Upload failures and bad response codes
                // pass null and never reach this branch.
                if (httpException != null && httpException.getErrorCode() == errorCodeConflict) {//脏数据
                    notifyDirtyDataDeleted();
                } else {
                    offlineJob.setErrorMsg(msg);
                    EventAction eventAction = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
                    eventAction.data1 = offlineJob;
                    EventBus.getDefault().post(eventAction);
                }
            }
            return;
        }

        // In the foreground, nothing is reported when the save fails. With a network, the server
        // message is shown and the job's event is posted; without one, a fixed offline prompt is
        // shown and no event is posted.
        if (saved) {
            // Job types map to events as follows: 1 to JOB_SETDO_OFFLINE_CALLBACK, 2 to
            // JOB_REPLY_OFFLINE_CALLBACK, 4 to EV_CHECK_ITEM_SUBMIT_CALLBACK, 9 to
            // EV_CREATE_JOB_FAIL, and any other value to JOB_OVER_OFFLINE_CALLBACK.
            if (jobType == 1) {
                //执行处理完成
                if (NetWorkUtils.isNetOK(context)) {
                    showToast(msg);
                    EventAction eventAction = new EventAction(EventType.JOB_SETDO_OFFLINE_CALLBACK);
                    eventAction.data1 = offlineJob;
                    EventBus.getDefault().post(eventAction);
                } else {
                    showToastResId(R.string.promptmsg_offlinejob);
                }
            } else if (jobType == 2) {

                //回复处理
                if (NetWorkUtils.isNetOK(context)) {
                    showToast(msg);

                    EventAction eventAction = new EventAction(EventType.JOB_REPLY_OFFLINE_CALLBACK);
                    eventAction.data1 = offlineJob;
                    EventBus.getDefault().post(eventAction);
                } else {
                    showToastResId(R.string.promptmsg_offlinejob);
                }
            } else if (jobType == 4) {

                //巡检上报处理
                if (NetWorkUtils.isNetOK(context)) {
                    showToast(msg);
                    EventAction eventAction = new EventAction(EventType.EV_CHECK_ITEM_SUBMIT_CALLBACK);
                    eventAction.data1 = offlineJob;
                    EventBus.getDefault().post(eventAction);
                } else {
                    showToastResId(R.string.promptmsg_offlinejob);
                }
            } else if (jobType == 9) {
                //工单创建处理
                if (NetWorkUtils.isNetOK(context)) {
                    showToast(msg);
                    EventAction eventAction = new EventAction(EventType.EV_CREATE_JOB_FAIL);
                    eventAction.data1 = offlineJob;
                    EventBus.getDefault().post(eventAction);
                } else {
                    showToastResId(R.string.promptmsg_offlinejob);
                }
            } else {

                //工单完成处理
                if (NetWorkUtils.isNetOK(context)) {
                    showToast(msg);
                    EventAction eventAction = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
                    eventAction.data1 = offlineJob;
                    EventBus.getDefault().post(eventAction);
                } else {
                    showToastResId(R.string.promptmsg_offlinejob);
                }
            }
        }
    }

    /**
     * 工单完成
     */
    private void finishJob() {
        // Ends the repair chain, the maintenance chain, and a dispatchNextStep run that has
        // neither. OVER_JOB carries the job in data3, not data1.
        hideLoading();
        deleteOfflineJob();
        EventAction eventAction = new EventAction(EventType.OVER_JOB);
        eventAction.data3 = offlineJob;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * 执行完成
     */
    private void afterSetDo() {
        // When inspection, repair or maintenance is present, it follows handling. A check request
        // with no items goes straight to dispatchNextStep. Only a job with nothing after handling
        // ends here with JOB_SETDO_CALLBACK.
        if (maintainRequest != null || repairRequest != null || checkItemRequest != null) {
            if (checkItemRequest != null && !CollectionUtils.isEmpty(checkItemRequest.liftInspectionItemVoList)) {
                startInspectionItems();
            } else {
                dispatchNextStep();
            }
        } else {
            hideLoading();
            deleteOfflineJob();
            EventAction eventAction = new EventAction(EventType.JOB_SETDO_CALLBACK);
            eventAction.data1 = offlineJob;
            EventBus.getDefault().post(eventAction);
        }
    }

    /**
     * 巡检上报完成
     */
    private void afterCheckItem() {
        // Only repair or maintenance follows inspection. Otherwise the job is deleted and
        // EV_CHECK_ITEM_SUCESS is posted.
        if (maintainRequest != null || repairRequest != null) {
            dispatchNextStep();
        } else {
            hideLoading();
            deleteOfflineJob();

            EventAction eventAction = new EventAction(EventType.EV_CHECK_ITEM_SUCESS);
            // data1 and data2 are set only when creation jobs were found and returned by the
            // submitter after inspection; otherwise only data3 carries the job.
            if (!CollectionUtils.isEmpty(syncedOfflineJobs) && hasOfflineCheckItems) {
                eventAction.data1 = hasOfflineCheckItems;
                eventAction.data2 = syncedOfflineJobs;
            }
            eventAction.data3 = offlineJob;
            EventBus.getDefault().post(eventAction);
        }
    }

    /**
     * 工单回复
     */
    private void afterReply() {
        // The chain ends only when no replies remain and no handling, inspection or completion
        // step follows. Otherwise uploadReplyAttachments picks up the next reply or step.
        if (replyList.isEmpty() && handleOrder == null && maintainRequest == null && repairRequest == null
                && (checkItemRequest == null || CollectionUtils.isEmpty(checkItemRequest.liftInspectionItemVoList))) {
            hideLoading();
            deleteOfflineJob();
            EventAction eventAction = new EventAction(EventType.JOB_REPLY_CALLBACK);
            eventAction.data1 = offlineJob;
            EventBus.getDefault().post(eventAction);
        } else {
            uploadReplyAttachments();
        }
    }

    //endregion

    //region 电梯巡检

    private void uploadInspectionImages() {
        // A recursive loop over the items. Each call takes one item and either uploads its images,
        // after which case 8 calls back in, or calls itself directly. The recursion depth grows
        // with the number of items in a row that have no images.
        if (inspectionItemIterator.hasNext()) {
            currentInspectionItem = inspectionItemIterator.next();
            // Abnormal-creation jobs are gathered per item into abnormalJobs, which
            // startInspectionItems resets.
            OfflineJobBean abnormalJob = currentInspectionItem.getmAbnornalCreateJobBean();
            if (abnormalJob != null) {
                abnormalJobs.add(abnormalJob);
            }
            List<AttachBean> imageAttchList = currentInspectionItem.imageAttchList;
            if (currentInspectionItem != null && !CollectionUtils.isEmpty(imageAttchList)) {
                List<String> urls = new ArrayList<>();
                List<AttachBean> temp = new ArrayList<>();
                for (AttachBean attachBean : imageAttchList) {
                    // Only entries that pass StringUtils.isPath are uploaded and kept. The list is
                    // narrowed so that case 8 can pair the URLs with the remaining images by
                    // index.
                    if (StringUtils.isPath(attachBean.getUrl())) {
                        urls.add(attachBean.getUrl());
                        temp.add(attachBean);
                    }
                }

                //重置
                if (!CollectionUtils.isEmpty(currentInspectionItem.imageAttchList)) {
                    currentInspectionItem.imageAttchList.clear();
                    currentInspectionItem.imageAttchList.addAll(temp);
                }

                if (!CollectionUtils.isEmpty(urls)) {
                    //巡检图片按类型8处理
                    uploadImages(urls, 8);
                } else {
                    uploadInspectionImages();
                }
            } else {
                uploadInspectionImages();
            }
            return;
        }
        // Reached once the iterator is exhausted, after the images of every item have been
        // handled.
        submitCheckItems();
    }

    /**
     * 删除离线工单
     */
    private void deleteOfflineJob() {
        // Removes the job from OfflineJobStore. It is called at the successful ends of the chain
        // and on dirty data.
        OfflineJobStore.getInstance().deleteJob(offlineJob);
    }

    /**
     * 提交巡检结果
     */
    private void submitCheckItems() {
        // On success, abnormal items or a pending order id lead to the recovery of stored creation
        // jobs before afterCheckItem. Otherwise the offline check-item file for this order is
        // deleted and the chain goes on.
        ElevatorJobCompleteRequest.getInstance().submitCheckItems(checkItemRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                super.onLoadingCallBack(total, current, isUploading);
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Since startInspectionItems copies the request's orderId into pendingOrderId, a
                // request carrying an order id takes the recovery branch even when no item asked
                // for a new job.
                if (!hasAbnormalCreateJob(checkItemRequest.getLiftInspectionItemVoList()) && TextUtils.isEmpty(pendingOrderId)) {
                    OfflineFileUtil.deleteOfflineFile("crm/ev/check_item", checkItemRequest.getOrderId());
                    afterCheckItem();
                } else {
                    //巡检完成-创建工单离线恢复逻辑
                    List<OfflineJobBean> offlineJobBeanList = OfflineJobStore.getInstance().getJobsByType(9);
                    if (!CollectionUtils.isEmpty(offlineJobBeanList)) {
                        List<OfflineJobBean> offlineJobBeanListNew = new ArrayList<>();
                        // Set as soon as any stored type 9 job exists, even if none of them
                        // matches the order.
                        hasOfflineCheckItems = true;
                        for (Iterator offlineJobBeanIterator = offlineJobBeanList.iterator(); offlineJobBeanIterator.hasNext(); ) {
                            OfflineJobBean bean = (OfflineJobBean) offlineJobBeanIterator.next();
                            if (bean == null || bean.getEvOfflineJobBean() == null || bean.getEvOfflineJobBean().getFixOrderBean() == null) {
                                offlineJobBeanIterator.remove();
                                continue;
                            }

                            CreateLiftFixOrderBean createLiftFixOrderBean = bean.getEvOfflineJobBean().getFixOrderBean();
                            if (TextUtils.isEmpty(createLiftFixOrderBean.orderId + "")) {
                                offlineJobBeanIterator.remove();
                                continue;
                            }

                            // pendingOrderId is set in startInspectionItems and may be null, so
                            // the comparison starts from the stored order id.
                            if (!(createLiftFixOrderBean.orderId + "").equals(pendingOrderId)) {
                                offlineJobBeanIterator.remove();
                                continue;
                            }
                            offlineJobBeanListNew.add(bean);
                        }

                        Log.d("offlineJobBeanListNew", "offlineJobBeanListNew===" + offlineJobBeanListNew);

                        if (!CollectionUtils.isEmpty(offlineJobBeanListNew)) {
                            // The matching creation jobs are submitted by OfflineJobSubmitter.
                            // afterCheckItem runs only when its callback returns a non-empty list,
                            // which then becomes syncedOfflineJobs.
                            OfflineJobSubmitter submitter = new OfflineJobSubmitter(context, offlineJobBeanListNew, false, new OfflineJobSubmitter.SubmitCallback() {
                                @Override
                                public void onResult(List<OfflineJobBean> offlineJobBeans) {
                                    if (!CollectionUtils.isEmpty(offlineJobBeans)) {
                                        if (syncedOfflineJobs == null) {
                                            syncedOfflineJobs = new ArrayList<>();
                                        } else if (!CollectionUtils.isEmpty(syncedOfflineJobs)) {
                                            syncedOfflineJobs.clear();
                                        }

                                        syncedOfflineJobs.addAll(offlineJobBeans);
                                        OfflineFileUtil.deleteOfflineFile("crm/ev/check_item", checkItemRequest.getOrderId());
                                        afterCheckItem();
                                    }
                                }
                            });
                            submitter.start();
                        } else {
                            OfflineFileUtil.deleteOfflineFile("crm/ev/check_item", checkItemRequest.getOrderId());
                            afterCheckItem();
                        }
                    } else {
                        OfflineFileUtil.deleteOfflineFile("crm/ev/check_item", checkItemRequest.getOrderId());
                        afterCheckItem();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                handleFailure(httpException, msg);
            }

            @Override
            public void onCacheCallBack(String cacheData) {
                super.onCacheCallBack(cacheData);
            }
        });

    }

    //判断处理是否存在异常创建工单
    private boolean hasAbnormalCreateJob(List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList) {
        if (!CollectionUtils.isEmpty(orderLiftInspectionItemVoList)) {
            for (OrderLiftInspectionItemVo bean : orderLiftInspectionItemVoList) {
                // Only items of type 5 that are flagged for abnormal job creation count, and the
                // first match returns true.
                if (bean.getItemType() == 5 && bean.isItemAbnornalCreateJob()) {
                    return true;
                }
            }
        }
        return false;
    }

    //endregion


    /**
     * 提交故障创建
     */
    public void submitFixOrder() {
        // Reads fixOrder, which only processJob sets, so it relies on processJob having run first.
        CreateLiftFixOrderRequest.getInstance().createLiftFixOrder(fixOrder, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                // A response that is not OK is dropped here, with no failure handling, no deletion
                // and no event.
                hideLoading();
                BaseResponseBean bean = JSON.parseObject(result, BaseResponseBean.class);
                if (bean == null || !bean.isOk()) {
                    return;
                }

                // Offline, the stored job is deleted. In the foreground, only a toast is shown and
                // the job is not deleted here.
                if (offlineMode) {
                    deleteOfflineJob();
                } else {
                    showToast(bean.getSuccessMsg());
                }
                // Posted through EventBusManager, while the other events in this class go through
                // EventBus.getDefault(). Creation ends the chain, so no replies or other parts of
                // the same job are processed after it.
                EventAction eventAction = new EventAction(EventType.EV_CREATE_JOB);
                eventAction.data1 = offlineJob;
                EventBusManager.getInstance().post(eventAction);
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                super.onFailureCallBack(httpException, msg);
                handleFailure(httpException, msg);
            }
        });
    }

}
