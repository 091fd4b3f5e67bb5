/*
 * Sends the stored requests of one FM work-order job to the server in a fixed order. Replies go
 * first, one at a time, then the handle (execution) request, then either the finish request or the
 * plan-order completion. Local attachment files and reply audio are uploaded before each request,
 * and the returned URLs are written back into the request beans. Each step is asynchronous and
 * starts the next from its success callback, so the request fields and plan-order iterators carry
 * state between callbacks. On success the job record is removed and an EventBus event is posted;
 * every failure goes to handleSubmitError.
 */
package com.calsalia.property.newfm.offlinesubmit;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.url.EventNames;
import com.calsalia.property.framwork.utils.PathUtils;
import com.calsalia.property.newfm.api.FmUrls;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.property.newfm.bean.FmHandleRequestBean;
import com.calsalia.property.newfm.bean.FmOfflineOrderRequestBean;
import com.calsalia.property.newfm.bean.FmReplyRequestBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderSyncOfflineUpload;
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
 * 功能：FM订单离线提交的服务
 */
public class OfflineOrderSubmitter extends BasePresenter {
    /**
     * Context kept for analytics events, the network check in the error handler and the
     * create-order sync started after a plan-order completion.
     */
    private Context context3;
    /**
     * The job being sent; at the end it is removed from OfflineJobStore, saved again for retry, or
     * passed along in an event, depending on the outcome.
     */
    private OfflineJobBean offlineJob;
    /**
     * Offline mode runs with no loading indicator or success toast, deletes unusable jobs as dirty
     * data, and picks the offline report names and error branch.
     */
    private boolean offline;//是否为离线
    /**
     * Read only in the online branch of handleSubmitError to pick which callback event is posted;
     * any value other than 1 or 2 posts the finish event.
     */
    private int callbackType;

    /**
     * Request beans copied out of the job in submit(); a null handle, finish or plan bean means
     * that stage is skipped.
     */
    private FmOfflineOrderRequestBean offlineOrderRequest;
    /**
     * Consumed from the front: after each successful reply the head entry is removed, so index 0
     * is always the reply currently being sent.
     */
    private List<FmReplyRequestBean> replyRequests;
    private FmHandleRequestBean handleRequest;
    private FmFinishRequestBean finishRequest;
    private FmFinishPlanOrderRequestBean planOrder;

    /**
     * The plan-order walk pauses for each image upload and resumes from the upload callback, so
     * its position is kept in these fields, not in local variables.
     */
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> planOrderItemIterator;
    private Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> inspectionItemIterator;
    /**
     * currentInspectionItem is the item whose attachments receive the uploaded URLs when the
     * upload type is 4.
     */
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean currentPlanOrderItem;
    private FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean currentInspectionItem;

    /**
     * Both are set only after a plan-order completion succeeds, and are read only by finishJob,
     * which attaches them to the OVER_JOB event.
     */
    private boolean hasSyncedCreateOrders;
    private List<FmCreateOrderRequestBean> createOrderRequests;

    /**
     * @param context        上下文
     * @param offlineJobBean 任务
     * @param offline        离线/在线
     * @param callbackType   在线失败时的回调类型：1 执行，2 回复，其他 完成
     */
    public OfflineOrderSubmitter(Context context, OfflineJobBean offlineJobBean, boolean offline, int callbackType) {
        // 父类构造方法
        super(context);
        // 上下文
        this.context3 = context;
        // 得到 任务
        this.offlineJob = offlineJobBean;
        // 就是标记,是否是离线
        this.offline = offline;
        // 在线失败时的回调类型
        this.callbackType = callbackType;
    }

    /**
     * Entry point that starts the first stage that has data. With no job or no job id, or a job
     * without its order request bean, offline mode deletes the record as dirty data and online
     * mode just returns. Example: a job with no replies, a handle bean and a finish bean goes to
     * submitHandleAttachments, then continueAfterHandle, then submitFinishStage, and finally
     * finishJob.
     */
    public void submit() {
        // job 不为空且 id 不为空
        if (offlineJob != null && !TextUtils.isEmpty(offlineJob.getJobid())) {
            // 得到 FMOfflineOrderRequestBean
            offlineOrderRequest = offlineJob.getFmOfflineOrderRequestBean();
            // bean== null
            if (offlineOrderRequest == null) {
                // 若是离线状态
                if (offline) {
                    // 删除脏数据
                    deleteDirtyJob();
                }
                // 退出
                return;
            }
            // 回复记录
            replyRequests = offlineOrderRequest.getFmReplyRequestBeans();
            // 提交任务的执行
            handleRequest = offlineOrderRequest.getFmHandleRequestBean();
            // 提交任务的完成
            finishRequest = offlineOrderRequest.getFmFinishRequestBean();
            // 计划工单的完成
            planOrder = offlineOrderRequest.getFmFinishPlanOrderRequestBean();
            // 如果不是离线状态
            if (!offline) {
                // 显示加载
                showLoading();
            }
            // 回复记录
            if (replyRequests != null && !replyRequests.isEmpty()) {
                // 提交 回复集合
                submitReplies();
                // 提交任务的执行
            } else if (handleRequest != null) {
                // No replies, so the handle stage comes first; its success callback decides
                // whether a finish stage follows.
                submitHandleAttachments();
                // 提交任务的完成
            } else {
                // Neither replies nor a handle bean; submitFinishStage goes straight to finishJob
                // when there is also no finish bean and no plan-order item.
                submitFinishStage();
            }

        } else if (offline) {// job== null 或者 id== null && 离线状态
            // A missing job or job id counts as dirty data in offline mode; online mode does
            // nothing here.
            deleteDirtyJob();
        }

    }

    /**
     * Removes the job record and posts OFFLINE_DELETE_DIRTY_DATA with the job in data1. Used for
     * unusable stored data and, in offline mode, for server error codes 40, 511 and 40001.
     */
    private void deleteDirtyJob() {
        // 移除任务记录
        OfflineJobStore.getInstance().removeJobRecord(offlineJob);
        // 消息事件
        EventAction eventAction = new EventAction(EventType.OFFLINE_DELETE_DIRTY_DATA);
        // 任务bean
        eventAction.data1 = offlineJob;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Handles the head of replyRequests. It is called first from submit and again from
     * continueAfterReply after each reply succeeds, so the list drains one entry per round. When
     * the list is empty it moves on to the handle or finish stage.
     */
    private void submitReplies() {
        // 若集合为空
        if (replyRequests.isEmpty()) {
            // 提交任务的执行
            if (handleRequest != null) {
                submitHandleAttachments();
                // 提交任务的完成
            } else {
                submitFinishStage();
            }
            // 若不为空
        } else {
            // 得到 回复bean
            FmReplyRequestBean replyRequest = replyRequests.get(0);
            // 附件信息
            List<FmReplyRequestBean.AttachReplyListBean> attachReplyList = replyRequest.getAttachReplyList();
            // 音频信息
            String soundUrl = replyRequest.getSoundUrl();
            // 集合
            List<String> filePaths = new ArrayList<>();
            // newbeans keeps the surviving attachments in their original order, and filePaths
            // holds only the local ones, in that same order. The index-based write-back in
            // applyUploadedUrls depends on this matching order.
            List<FmReplyRequestBean.AttachReplyListBean> newbeans = new ArrayList<>();
            // 附件不为空
            if (!CollectionUtils.isEmpty(attachReplyList)) {
                for (FmReplyRequestBean.AttachReplyListBean bean : attachReplyList) {
                    // Attachments whose local file is missing are left out; remote urls are kept
                    // as they are and are not uploaded again.
                    if (PathUtils.fileExists(bean.getAdjunctUrl())) {
                        filePaths.add(bean.getAdjunctUrl());
                        newbeans.add(bean);
                    } else if (PathUtils.isHttpUrl(bean.getAdjunctUrl())) {
                        newbeans.add(bean);
                    }
                }
            }
            // 附件不为空，只保留本地存在的附件和已上传的附件
            if (!CollectionUtils.isEmpty(attachReplyList)) {
                // The reply's attachment list is emptied and refilled with the survivors, so only
                // local and remote entries remain when URLs are written back.
                attachReplyList.clear();
                replyRequest.getAttachReplyList().clear();
                replyRequest.getAttachReplyList().addAll(newbeans);
            }
            // 音频信息
            if (PathUtils.isHttpUrl(soundUrl)) {
                // A sound URL that is already remote is not uploaded again; the bean keeps that
                // URL.
                soundUrl = null;
            } else if (!PathUtils.fileExists(soundUrl)) {
                // A local sound file that no longer exists is skipped as well. The bean's soundUrl
                // is left unchanged in this case, because setSoundUrl is only called after a
                // successful upload.
                soundUrl = null;
            }

            // Order within one reply: audio upload, then image upload, then the reply request
            // itself.
            if (!TextUtils.isEmpty(soundUrl)) {
                uploadSound(soundUrl, filePaths);
            } else if (!filePaths.isEmpty()) {
                applyUploadType(filePaths, 1);
            } else {
                submitReply();
            }
        }
    }

    /**
     * Uploads the reply audio. On success the returned URL replaces the head reply's soundUrl, and
     * the chain continues to the image upload or straight to the reply request. On failure it
     * calls handleSubmitError with no HttpException, so the offline branch saves the job instead
     * of checking error codes.
     */
    private void uploadSound(String soundUrl, final List<String> filePaths) {
        // 上传音频
        LFUploadManager.getInstance().uploadAudio(soundUrl, new LFUploadManager.LFUploadAudioCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String url) {
                // 上传完成后设置音频地址
                replyRequests.get(0).setSoundUrl(url);
                // 集合为空
                if (filePaths.isEmpty()) {
                    // 提交 回复
                    submitReply();
                    // 集合不为空
                } else {
                    // filePaths is the list collected in submitReplies; type 1 brings the uploaded
                    // URLs back to the head reply.
                    applyUploadType(filePaths, 1);
                }
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                handleSubmitError(null, errorMsg);
            }

        });
    }

    // 提交 回复
    private void submitReply() {
        // 统计，上报
        MobclickAgent.onEvent(context3, EventNames.elevatorJobReply);
        // 名称
        String handleServerName = offline ? "\u79bb\u7ebf-\u5de5\u5355-\u56de\u590d" : "\u5de5\u5355\u8be6\u60c5-\u56de\u590d";
        // 名称
        String reportBusinessType = offline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        // LUAC 数据上报
        LuacUtils.ins().doBuryPointRequest(FmUrls.replyFmOrderUrl, handleServerName, reportBusinessType);
        // 提交 回复Bean
        FmRequestManager.getInstance().submitFmReply(replyRequests.get(0), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            // Removing the head entry makes the next submitReplies call pick up the following
            // reply. continueAfterReply then decides whether this was the last stage.
            @Override
            public void onSuccessCallBack(String data) {
                // 移除已提交的回复
                replyRequests.remove(0);
                // 继续提交
                OfflineOrderSubmitter.this.continueAfterReply();
            }

            @Override
            public void onFailureCallBack(HttpException exp, String msg) {
                // 失败
                handleSubmitError(exp, msg);
            }

        });
    }

    /**
     * Same filtering and list rebuild as for reply attachments, with no audio step. Uploads of
     * type 2 lead back to submitHandle once the URLs are written into the handle bean.
     */
    private void submitHandleAttachments() {
        // 附件列表
        List<FmHandleRequestBean.AttachHandleListBean> handleAttachments = handleRequest.getAttachHandleList();
        // 集合
        List<String> filePaths = new ArrayList<>();
        // Kept in original order, like the reply lists, so uploaded URLs can be matched to local
        // attachments by position.
        List<FmHandleRequestBean.AttachHandleListBean> newbeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(handleAttachments)) {
            for (FmHandleRequestBean.AttachHandleListBean bean : handleAttachments) {
                // Same filtering as for replies: handle attachments not found as local files are
                // removed before upload; remote urls are kept.
                if (PathUtils.fileExists(bean.getAdjunctUrl())) {
                    filePaths.add(bean.getAdjunctUrl());
                    newbeans.add(bean);
                } else if (PathUtils.isHttpUrl(bean.getAdjunctUrl())) {
                    newbeans.add(bean);
                }
            }
        }

        // 若附件列表不为空
        if (!CollectionUtils.isEmpty(handleAttachments)) {
            // The handle bean's list is emptied and refilled with only local and remote
            // attachments.
            handleAttachments.clear();
            handleRequest.getAttachHandleList().clear();
            handleRequest.getAttachHandleList().addAll(newbeans);
        }

        // With nothing local to upload, the handle request is sent right away.
        if (filePaths.isEmpty()) {
            submitHandle();
        } else {
            applyUploadType(filePaths, 2);
        }

    }


    // 提交 任务的执行
    private void submitHandle() {
        // Logs the analytics event and the LUAC report with a display name and business type
        // chosen by the offline flag, then posts the handle request. Success continues in
        // continueAfterHandle.
        MobclickAgent.onEvent(context3, EventNames.equipmentInspectionExecutionOrder);
        // The display name string and the OFFLINE or NewFM report type both depend only on the
        // offline flag.
        String handleServerName = offline ? "\u79bb\u7ebf-\u5de5\u5355-\u6267\u884c" : "\u5de5\u5355\u8be6\u60c5-\u6267\u884c";
        String reportBusinessType = offline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        LuacUtils.ins().doBuryPointRequest(FmUrls.handleFmOrderUrl, handleServerName, reportBusinessType);
        // 任务的执行 提交
        FmRequestManager.getInstance().submitFmHandle(handleRequest, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            // continueAfterHandle either moves to the finish stage or ends a handle-only job.
            @Override
            public void onSuccessCallBack(String data) {
                // 继续提交
                OfflineOrderSubmitter.this.continueAfterHandle();
            }

            @Override
            public void onFailureCallBack(HttpException exp, String msg) {
                handleSubmitError(exp, msg);
            }

        });

    }

    // 任务的完成
    private void submitFinishStage() {
        // 工单的完成finishRequest
        if (finishRequest != null) {
            // A finish bean takes precedence: when it is present the plan order is not sent in
            // this stage, even if it has items.
            List<FmFinishRequestBean.AttachFinishListBean> finishAttachments = finishRequest.getAttachFinishList();
            // 完成附件列表
            if (CollectionUtils.isEmpty(finishAttachments)) {
                submitFinish();
            } else {
                final List<String> filePaths = new ArrayList<>();
                // This stage filters with StringUtils.isUrl and isPath instead of checking the
                // file on disk. Remote URLs are kept. Path-like values are collected for upload
                // without checking that the file exists. Other values are removed from the request
                // in place, and entries with an empty URL are left untouched.
                Iterator<FmFinishRequestBean.AttachFinishListBean> finishRequestBeanIterator = finishAttachments.iterator();
                while (finishRequestBeanIterator.hasNext()) {
                    FmFinishRequestBean.AttachFinishListBean bean =
                            finishRequestBeanIterator.next();
                    String url = bean.getAdjunctUrl();
                    if (bean != null && !TextUtils.isEmpty(url)) {
                        if (!StringUtils.isUrl(url)) {
                            if (!StringUtils.isPath(url)) {
                                // Removing through the iterator deletes the entry from the finish
                                // bean's own list, so the request is sent without it.
                                finishRequestBeanIterator.remove();
                            } else {
                                filePaths.add(url);
                            }
                        }

                    }
                }

                // All remaining entries are remote or empty, so the finish request is sent
                // directly. Otherwise type 3 uploads first and then submits.
                if (CollectionUtils.isEmpty(filePaths)) {
                    submitFinish();
                } else {
                    applyUploadType(filePaths, 3);
                }

            }
        }
        //计划工单的完成
        else if (planOrder != null && !CollectionUtils.isEmpty(planOrder.getFmPlanOrderItemReqDtoList())) {
            // 处理下一个计划单的执行
            beginPlanOrderItems();
        }
        //完成任务
        else {
            // 完成任务
            finishJob();
        }
    }

    /**
     * Stores a fresh iterator over the plan-order items in a field, because the walk resumes from
     * upload callbacks.
     */
    private void beginPlanOrderItems() {
        // 计划工单的完成
        planOrderItemIterator = planOrder.getFmPlanOrderItemReqDtoList().iterator();
        // 处理下一个计划单的执行
        nextPlanOrderItem();
    }

    // 处理下一个计划单的执行
    private void nextPlanOrderItem() {
        // 若是有下一个
        if (planOrderItemIterator.hasNext()) {
            // 得到一个item
            currentPlanOrderItem = planOrderItemIterator.next();
            // 若存在
            if (currentPlanOrderItem != null && !CollectionUtils.isEmpty(currentPlanOrderItem.getFmInspectionItemReqDtoList())) {
                // 递归
                inspectionItemIterator = currentPlanOrderItem.getFmInspectionItemReqDtoList().iterator();
                // Starts walking this item's inspection items. When they run out,
                // nextInspectionItem calls back into nextPlanOrderItem.
                nextInspectionItem();
                // 跳过
            } else {
                // Null items and items with no inspection items are skipped by recursion, so each
                // run of skipped items adds that many stack frames.
                nextPlanOrderItem();
            }
            // 提交计划工单的完成
        } else {
            // 提交计划工单的完成
            submitPlanOrder();
        }
    }

    // 下一个巡检项
    private void nextInspectionItem() {
        // 若是存在
        if (inspectionItemIterator.hasNext()) {
            // 则得到一个item
            currentInspectionItem = inspectionItemIterator.next();
            // 不存在
            if (currentInspectionItem == null || CollectionUtils.isEmpty(currentInspectionItem.getInspectionItemAttachDtoList())) {
                // 递归
                nextInspectionItem();
            } else {
                // 收集待上传的本地图片
                final Iterator<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean>
                        inspectionItemAttachDtoListBeanIt = currentInspectionItem.getInspectionItemAttachDtoList().iterator();
                // Collects local files for the current inspection item only, so each inspection
                // item with local files gets its own upload call.
                final List<String> filePaths = new ArrayList<>();

                // 遍历
                while (inspectionItemAttachDtoListBeanIt.hasNext()) {
                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean
                            inspectionItemAttachDtoListBean
                            = inspectionItemAttachDtoListBeanIt.next();
                    String url = inspectionItemAttachDtoListBean.getAdjunctUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // Values that StringUtils.isUrl accepts are left as they are. Other values
                        // are queued for upload when the file exists, and are removed from the
                        // list when the file is missing and PathUtils.isHttpUrl also rejects them.
                        if (!StringUtils.isUrl(url)) {
                            if (PathUtils.fileExists(url)) {
                                filePaths.add(url);
                            } else {
                                if (!PathUtils.isHttpUrl(url)) {
                                    inspectionItemAttachDtoListBeanIt.remove();
                                }
                            }

                        }
                    }
                }

                // Type 4 writes the URLs into currentInspectionItem and then calls
                // nextInspectionItem, so the walk continues after the upload completes.
                if (!CollectionUtils.isEmpty(filePaths)) {
                    applyUploadType(filePaths, 4);
                } else {
                    nextInspectionItem();
                }
            }
        } else {
            // This item's inspection items are done; move on to the next plan-order item. When
            // those are exhausted, submitPlanOrder runs.
            nextPlanOrderItem();
        }
    }

    /**
     * Reports and posts the whole plan order with its rewritten attachments. On success, if the
     * plan order has an order id, it first syncs locally stored create-order requests that carry
     * the same plan-order id, and then finishes the job.
     */
    private void submitPlanOrder() {
        String handleServerName = offline ? "\u79bb\u7ebf-\u5de5\u5355-\u8ba1\u5212\u5de5\u5355\u5b8c\u6210" : "\u5de5\u5355\u8be6\u60c5-\u8ba1\u5212\u5de5\u5355\u5b8c\u6210";
        String reportBusinessType = offline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        LuacUtils.ins().doBuryPointRequest(FmUrls.finishFmPlanOrderUrl, handleServerName, reportBusinessType);
        // 提交计划工单的完成
        FmRequestManager.getInstance().submitFmFinishPlanOrder(planOrder, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String data) {
                //此处需要上传生成的工单，来自于完成计划单,如果有
                if (TextUtils.isEmpty(planOrder.getOrderId())) {
                    finishJob();
                } else {
                    // Create-order requests saved locally through FmCreateOrderDao; only those
                    // whose plan-order id equals this plan order's order id are sent.
                    List<FmCreateOrderRequestBean> createJobDatas = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
                    if (!CollectionUtils.isEmpty(createJobDatas)) {
                        //有离线创建的工单
                        hasSyncedCreateOrders = true;
                        List<FmCreateOrderRequestBean> requests = new ArrayList<>();
                        for (FmCreateOrderRequestBean request : createJobDatas) {
                            // Requests without a plan-order id are skipped before the equality
                            // check.
                            if (TextUtils.isEmpty(request.getFmPlanOrderId())) {
                                continue;
                            }
                            if (planOrder.getOrderId().equals(request.getFmPlanOrderId())) {
                                requests.add(request);
                            }
                        }

                        if (!CollectionUtils.isEmpty(requests)) {
                            // The listener receives a list of requests, stores it in
                            // createOrderRequests for the OVER_JOB event, and then finishes the
                            // job.
                            FmCreateOrderSyncOfflineUpload syncService = new FmCreateOrderSyncOfflineUpload(context3, requests, false, new FmCreateOrderSyncOfflineUpload.onDeleteCallBackListener() {
                                @Override
                                public void onDeleteCallBack(List<FmCreateOrderRequestBean> requests) {
                                    createOrderRequests = requests;
                                    // 完成任务
                                    finishJob();
                                }
                            });
                            // Starts the sync; finishJob runs only from the listener above.
                            syncService.commit();
                        } else {
                            finishJob();
                        }
                    } else {
                        finishJob();
                    }
                }

            }

            @Override
            public void onFailureCallBack(HttpException exp, String msg) {
                // 失败
                handleSubmitError(exp, msg);
            }
        });
    }

    // 任务完成
    private void submitFinish() {

        // 设施巡检
        if (finishRequest.getOrderCategory() == 13) {
            // The analytics event depends on the order category: 13, 14 or 15, and 99 each log
            // their own event, and other categories log none.
            MobclickAgent.onEvent(context3, EventNames.equipmentInspectionCompleteSubmitData);
        } else if (finishRequest.getOrderCategory() == 14 || finishRequest.getOrderCategory() == 15) {
            MobclickAgent.onEvent(context3, EventNames.equipmentInspectionMeterJobOver);
            //计划单
        } else if (finishRequest.getOrderCategory() == 99) {
            MobclickAgent.onEvent(context3, EventNames.equipmentInspectionPlanJobComplete);
        }
        // The report name and type follow the offline flag, as in the other stages.
        String handleServerName = offline ? "\u79bb\u7ebf-\u5de5\u5355-\u5b8c\u6210" : "\u5de5\u5355\u8be6\u60c5-\u5b8c\u6210";
        String reportBusinessType = offline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.NewFM.name();
        LuacUtils.ins().doBuryPointRequest(FmUrls.finishFmOrderUrl, handleServerName, reportBusinessType);
        // A successful finish ends the whole job through finishJob.
        FmRequestManager.getInstance().submitFmFinish(finishRequest, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String data) {
                // 完成
                finishJob();
            }

            @Override
            public void onFailureCallBack(HttpException exp, String msg) {
                handleSubmitError(exp, msg);
            }

        });
    }


    // 上传图片
    private void applyUploadType(final List<String> filePaths, final int type) {
        // Uploads the image files as one batch. The type tells applyUploadedUrls which bean
        // receives the URLs and which step runs next: 1 reply, 2 handle, 3 finish, 4 current
        // inspection item. A failure goes to handleSubmitError without an HttpException.
        LFUploadManager.getInstance().upload1MImg(filePaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> urls) {
                applyUploadedUrls(urls, type);
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                handleSubmitError(null, errorMsg);
            }
        });

    }

    // 根据类型，回填上传后的地址并继续提交
    private void applyUploadedUrls(List<String> urls, int type) {
        // 若是为空
        if (CollectionUtils.isEmpty(urls)) {
            // An empty URL list only hides the loading indicator and returns, so no later stage
            // runs and no event is posted.
            hideLoading();
            return;
        }
        // 分类
        switch (type) {
            case 1:
                // 得到回复bean
                FmReplyRequestBean replyRequest = replyRequests.get(0);
                // 附件数据
                List<FmReplyRequestBean.AttachReplyListBean> attachReplyList = new ArrayList<>();
                // 只回填本地附件，已上传的附件保持不变
                if (!CollectionUtils.isEmpty(replyRequest.getAttachReplyList())) {
                    for (FmReplyRequestBean.AttachReplyListBean replyBean : replyRequest.getAttachReplyList()) {
                        if (!PathUtils.isHttpUrl(replyBean.getAdjunctUrl())) {
                            attachReplyList.add(replyBean);
                        }
                    }
                }
                // 不为空，并且 数量一致
                if (!CollectionUtils.isEmpty(attachReplyList) && attachReplyList.size() == urls.size()) {
                    int len = attachReplyList.size();
                    for (int i = 0; i < len; i++) {
                        FmReplyRequestBean.AttachReplyListBean attachReplyBean = attachReplyList.get(i);
                        // 设置
                        attachReplyBean.setAdjunctType(1);
                        attachReplyBean.setAdjunctUrl(urls.get(i));
                        attachReplyBean.setLocation(attachReplyBean.getLocation());
                        attachReplyBean.setLocationTime(attachReplyBean.getLocationTime());
                    }
                }
                // Sends the head reply with its updated attachments.
                submitReply();
                break;
            // Same positional write-back as for replies, applied to the handle bean, then the
            // handle request is sent.
            case 2:
                // 得到执行的bean
                List<FmHandleRequestBean.AttachHandleListBean> attachHandleList = new ArrayList<>();
                // 只回填本地附件，已上传的附件保持不变
                if (!CollectionUtils.isEmpty(handleRequest.getAttachHandleList())) {
                    for (FmHandleRequestBean.AttachHandleListBean handleBean : handleRequest.getAttachHandleList()) {
                        if (!PathUtils.isHttpUrl(handleBean.getAdjunctUrl())) {
                            attachHandleList.add(handleBean);
                        }
                    }
                }
                // 不为空，并且 数量一致
                if (!CollectionUtils.isEmpty(attachHandleList) && attachHandleList.size() == urls.size()) {
                    int size = attachHandleList.size();
                    for (int j = 0; j < size; j++) {
                        FmHandleRequestBean.AttachHandleListBean attachReplyBean = attachHandleList.get(j);
                        // 设置
                        attachReplyBean.setAdjunctType(1);
                        attachReplyBean.setAdjunctUrl(urls.get(j));
                        attachReplyBean.setLocation(attachReplyBean.getLocation());
                        attachReplyBean.setLocationTime(attachReplyBean.getLocationTime());
                    }
                }
                submitHandle();
                break;
            case 3:
                // 得到完成的bean
                List<FmFinishRequestBean.AttachFinishListBean> attachFinishList = finishRequest.getAttachFinishList();
                // As in the reply and handle stages, the finish list may still hold remote urls
                // next to local paths, so only the local entries are matched to the uploaded urls.
                List<FmFinishRequestBean.AttachFinishListBean> localFinishList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(attachFinishList)) {
                    for (FmFinishRequestBean.AttachFinishListBean finishBean : attachFinishList) {
                        if (finishBean != null && !TextUtils.isEmpty(finishBean.getAdjunctUrl()) && !StringUtils.isUrl(finishBean.getAdjunctUrl())) {
                            localFinishList.add(finishBean);
                        }
                    }
                }
                // With a count mismatch the finish request is sent without any write-back.
                if (!CollectionUtils.isEmpty(localFinishList) && localFinishList.size() == urls.size()) {
                    int k = localFinishList.size();
                    for (int j = 0; j < k; j++) {
                        FmFinishRequestBean.AttachFinishListBean attachReplyBean = localFinishList.get(j);
                        // 设置
                        attachReplyBean.setAdjunctType(1);
                        attachReplyBean.setAdjunctUrl(urls.get(j));
                        attachReplyBean.setLocation(attachReplyBean.getLocation());
                        attachReplyBean.setLocationTime(attachReplyBean.getLocationTime());
                    }
                }
                submitFinish();
                break;
            case 4:
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean
                        .FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> itemAttachDtoList = currentInspectionItem.getInspectionItemAttachDtoList();
                //回填上传后的图片地址
                if (!CollectionUtils.isEmpty(itemAttachDtoList)) {
                    //网络图片
                    List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean
                            .InspectionItemAttachDtoListBean> netUrls = new ArrayList<>();
                    //新图片
                    List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean
                            .InspectionItemAttachDtoListBean> newUrls = new ArrayList<>();
                    for (int i = 0; i < itemAttachDtoList.size(); i++) {
                        FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean
                                .InspectionItemAttachDtoListBean itemAttachDto = itemAttachDtoList.get(i);
                        if (itemAttachDto == null || TextUtils.isEmpty(itemAttachDto.getAdjunctUrl())) {
                            continue;
                        }
                        if (PathUtils.isHttpUrl(itemAttachDto.getAdjunctUrl())) {
                            netUrls.add(itemAttachDto);
                        } else {
                            newUrls.add(itemAttachDto);
                        }

                    }
                    // Local entries receive URLs only when their count equals the number of
                    // uploaded URLs; otherwise they keep their paths.
                    if (newUrls.size() == urls.size()) {
                        int k = newUrls.size();
                        for (int j = 0; j < k; j++) {
                            FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean
                                    .InspectionItemAttachDtoListBean attach = newUrls.get(j);
                            attach.setAdjunctType(1);
                            attach.setAdjunctUrl(urls.get(j));
                            attach.setCreateUserId(attach.getCreateUserId());
                            attach.setOrderId(attach.getOrderId());
                            attach.setPlanOrderItemId(attach.getPlanOrderItemId());
                            attach.setLocation(attach.getLocation());
                            attach.setLocationTime(attach.getLocationTime());
                        }
                    }
                    netUrls.addAll(newUrls);
                    // Replaces the item's list, so its order is now remote entries first, then
                    // local ones.
                    currentInspectionItem.setInspectionItemAttachDtoList(netUrls);
                }

                //处理下一个巡检项
                nextInspectionItem();
                break;
        }
    }

    /**
     * Resets the job status to 0 and hides loading. Offline: error codes 40, 511 and 40001 delete
     * the job as dirty data; any other failure saves the job with the message and posts
     * JOB_OVER_OFFLINE_CALLBACK with the job. Online with network: it shows the message and
     * removes the record for those codes or saves it for other coded errors. Without network it
     * saves the job. Online always ends by posting a callback event chosen by callbackType.
     */
    private void handleSubmitError(HttpException exp, String errMsg) {
        // 重置状态
        offlineJob.setStatus(0);
        // 隐藏加载
        hideLoading();
        // 若是 离线
        if (offline) {
            // 若是错误不为空
            if (exp != null) {
                // These three codes cause deletion; any other code keeps the job for a later
                // attempt.
                switch (exp.getErrorCode()) {
                    case 40:
                    case 511:
                    case 40001:
                        deleteDirtyJob();
                        break;
                    default:
                        OfflineJobStore.getInstance().saveJob(offlineJob);
                        offlineJob.setErrorMsg(errMsg);
                        EventAction eventAction = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
                        eventAction.data1 = offlineJob;
                        EventBus.getDefault().post(eventAction);
                        break;
                }
                // 若是错误为空
            } else {
                offlineJob.setErrorMsg(errMsg);
                OfflineJobStore.getInstance().saveJob(offlineJob);
                EventAction eventAction = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
                eventAction.data1 = offlineJob;
                EventBus.getDefault().post(eventAction);
            }
            // 若不是 离线
        } else {
            // 如果网络可用
            if (NetWorkUtils.isNetOK(context3)) {
                // Online failures are shown to the user while the network is up; a failure with no
                // HttpException changes nothing in the store.
                showToast(errMsg);
                if (exp != null) {
                    switch (exp.getErrorCode()) {
                        case 40:
                        case 511:
                        case 40001:
                            OfflineJobStore.getInstance().removeJobRecord(offlineJob);
                            break;
                        default:
                            OfflineJobStore.getInstance().saveJob(offlineJob);
                            break;
                    }
                }
                // 网络不可用
            } else {
                // The offline-job prompt is shown only when saveJob reports success.
                if (OfflineJobStore.getInstance().saveJob(offlineJob)) {
                    showToastResId(R.string.promptmsg_offlinejob);
                }
            }
            // 若是设置回调
            if (callbackType == 1) {
                // Online callback events carry no job data: 1 posts the set-do event, 2 the reply
                // event, and anything else the over event.
                EventAction eventAction = new EventAction(EventType.JOB_SETDO_OFFLINE_CALLBACK);
                EventBus.getDefault().post(eventAction);
                // 若是回复
            } else if (callbackType == 2) {
                EventAction eventAction = new EventAction(EventType.JOB_REPLY_OFFLINE_CALLBACK);
                EventBus.getDefault().post(eventAction);
                // 完成
            } else {
                EventAction eventAction = new EventAction(EventType.JOB_OVER_OFFLINE_CALLBACK);
                EventBus.getDefault().post(eventAction);
            }
        }
    }

    // 完成任务
    private void finishJob() {
        // Normal end of a job that reached the finish or plan stage. It hides loading, removes the
        // record and posts OVER_JOB with the job in data3.
        hideLoading();
        OfflineJobStore.getInstance().removeJobRecord(offlineJob);
        // 事件
        EventAction eventAction = new EventAction(EventType.OVER_JOB);
        // Synced create-order data goes into data1 and data2 only when the flag is set and the
        // stored list is non-empty; otherwise those fields are left unset.
        if (!CollectionUtils.isEmpty(createOrderRequests) && hasSyncedCreateOrders) {
            eventAction.data1 = hasSyncedCreateOrders;
            eventAction.data2 = createOrderRequests;
        }
        eventAction.data3 = offlineJob;
        // 发送
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Runs after a successful handle request. If a finish or plan bean exists, the finish stage
     * follows. Otherwise the job ends here: its record is removed and JOB_SETDO_CALLBACK is posted
     * with the job.
     */
    private void continueAfterHandle() {
        // 若存在完成订单 或者存在计划订单
        if (finishRequest != null || planOrder != null) {
            // A plan bean with no items ends up in finishJob inside submitFinishStage.
            submitFinishStage();
            // 其他
        } else {
            hideLoading();
            // 移除缓存，本地
            OfflineJobStore.getInstance().removeJobRecord(offlineJob);
            // 事件
            EventAction eventAction = new EventAction(EventType.JOB_SETDO_CALLBACK);
            eventAction.data1 = offlineJob;
            EventBus.getDefault().post(eventAction);
        }
    }

    // 回复提交后继续
    private void continueAfterReply() {
        // 若是回复集合为空 && 执行为空 && 完成为空 && 计划单为空
        if (replyRequests.isEmpty() && handleRequest == null && finishRequest == null && planOrder == null) {
            // No replies left and no other stage present, so this was a reply-only job: hide
            // loading, show a success toast when online, remove the record and post
            // JOB_REPLY_CALLBACK.
            hideLoading();
            // 不是离线
            if (!offline) {
                // 显示成功
                showToast(StringUtils.getString(R.string.fm_order_reply_submit_success));
            }
            OfflineJobStore.getInstance().removeJobRecord(offlineJob);
            EventAction eventAction = new EventAction(EventType.JOB_REPLY_CALLBACK);
            eventAction.data1 = offlineJob;
            EventBus.getDefault().post(eventAction);
        } else {
            // Either replies remain or later stages exist; submitReplies sends the next reply, or
            // moves to the handle or finish stage when the list is empty.
            submitReplies();
        }
    }


}
