/*
 * Uploads a list of offline elevator work orders one at a time, taking each through a fixed chain
 * of asynchronous stages: order creation, replies, handling, inspection items, then repair or
 * maintenance completion. processCurrentJob loads the current job's stage beans into fields and
 * starts at the first stage that has data. Each upload or request callback then calls the next
 * stage, so only one network step is in flight and the fields carry state between callbacks. For
 * each stage, local attachment paths are uploaded first, the returned URLs are written into the
 * bean by position, and then the stage's request is sent. A finished job is deleted from
 * OfflineJobStore and the index moves on, and after the last job an FM_SYNC_UPLOAD_SUCCESS event
 * is posted. Failure paths that call onUploadFailed save the job back to the store and stop the
 * run without moving to the next job.
 */
package com.calsalia.property.business.offline.webrequest;

import android.content.Context;
import android.text.TextUtils;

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
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.PathUtils;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复 -> 执行 -> 完成
 */
public class OfflineJobUploader2 extends BasePresenter {
    private int jobIndex;//记录传到第几个工单，自增
    private int jobCount;//工单总数
    /**
     * This field and the stage beans below are overwritten by processCurrentJob for each job. A
     * null bean means that stage is absent. The stage methods and callbacks read and change these
     * beans in place as the chain moves forward.
     */
    private EvOfflineJobBean evOfflineJob;//EvOfflineJobBean对象
    private OfflineJobBean offlineJob;//OfflineJobBean对象
    private CreateLiftFixOrderBean fixOrder;//CreateLiftFixOrderBean对象
    /**
     * Consumed from the front. A reply is removed after its request succeeds, or at once when it
     * has neither memo nor voice, so index 0 is the reply currently being sent.
     */
    private List<OrderReplyEntity> replyList;//OrderReplyEntity列表
    private HandleOrderEntity handleOrder;//HandleOrderEntity对象
    private EvJobOverRepairRequestBean repairRequest;//EvJobOverRepairRequestBean对象
    private EvJobOverMaintainRequestBean maintainRequest;//EvJobOverMaintainRequestBean对象
    private EvCheckItemRequestBean checkItem;//EvCheckItemRequestBean对象
    /**
     * The inspection item whose images are being uploaded. Case 8 of applyUploadedUrls writes the
     * returned URLs into it.
     */
    private OrderLiftInspectionItemVo currentInspectionItem;//OrderLiftInspectionItemVo对象
    /**
     * Shared by startInspectionItems and uploadInspectionImages. It outlives each image-upload
     * callback, so the next call resumes at the following item.
     */
    private Iterator<OrderLiftInspectionItemVo> inspectionItemIterator;//巡检项目列表的迭代
    private List<OfflineJobBean> jobList;//离线工单列表
    /**
     * Picks which label goes with each request-path event sent through LuacUtils. When true, it
     * also makes onUploadFailed post EV_SYNC_OFFLINE_CALLBACK.
     */
    private boolean offlineMode;
    private String adjunctTypeName;//	附件说明字符串
    private int reviewId;//工单节点id
    private List<String> uploadedUrls;

    /**
     * Keeps a reference to jobList and fixes jobCount from its size now, so entries added to the
     * list later are not reached. jobIndex starts at 0, and nothing is sent until
     * processCurrentJob is called.
     */
    public OfflineJobUploader2(Context context, List<OfflineJobBean> jobList, boolean offlineMode, int jobIndex) {
        super(context);
        this.jobList = jobList;
        this.offlineMode = offlineMode;
        this.jobIndex = 0;
        this.jobCount = jobList.size();
        uploadedUrls = new ArrayList<>();
    }

    //处理(上传)当前的工单
    public void processCurrentJob() {
        // jobList must not be empty, since the entry at jobIndex is read without a check. A null
        // job, a job without a jobid, or a job without its ev bean returns here without moving to
        // the next job or posting any event.
        offlineJob = jobList.get(jobIndex);
        if (offlineJob == null || TextUtils.isEmpty(offlineJob.getJobid())) {
            return;
        }

        evOfflineJob = offlineJob.getEvOfflineJobBean();
        if (evOfflineJob == null) {
            return;
        }
        fixOrder = evOfflineJob.getFixOrderBean();
        replyList = evOfflineJob.getOrderReplyEntity();
        handleOrder = evOfflineJob.getEvJobSetDoRequestBean();
        checkItem = evOfflineJob.getEvCheckItem();
        maintainRequest = evOfflineJob.getMaintainBean();
        repairRequest = evOfflineJob.getRepairBean();

        // Only the first stage that has data starts here; later stages are reached from the
        // callbacks of earlier ones. The create stage does not continue into the others, because a
        // created job is finished at once. Example: a job with replies, a handle bean and a repair
        // bean runs replies, then handling, then the repair chain.
        if (fixOrder != null) {
            //上传创建的工单
            uploadFixOrderAttachments();
        } else if (replyList != null && !replyList.isEmpty()) {
            //'上传回复离线工单'
            processReplies();
        } else if (handleOrder != null) {
            //'上传执行离线工单'
            uploadHandleAttachments();
        } else if (checkItem != null && !CollectionUtils.isEmpty(checkItem.liftInspectionItemVoList)) {
            //'上传巡检工单'
            startInspectionItems();
        } else {
            processRepairOrMaintain();
        }
    }

    //处理(上传)下一个工单
    private void advanceToNextJob() {
        // Example with jobCount 3: jobs 0, 1 and 2 run in turn. The call after job 2 finds 2 < 2
        // false, hides loading and posts FM_SYNC_UPLOAD_SUCCESS.
        if (jobIndex < jobCount - 1) {
            jobIndex++;
            //处理(上传)当前的工单
            processCurrentJob();
        } else {
            hideLoading();
            EventAction action = new EventAction(EventType.FM_SYNC_UPLOAD_SUCCESS);
            EventBus.getDefault().post(action);
        }
    }

    //上传创建工单的附件
    private void uploadFixOrderAttachments() {
        // A null list is replaced by an empty one stored on the bean, so the later size checks and
        // the create request see a list rather than null.
        List<CreateLiftFixOrderBean.AttachListEntity> createLiftFixOrderEntityList = fixOrder.attachCreateList;
        if (createLiftFixOrderEntityList == null) {
            createLiftFixOrderEntityList = new ArrayList<>();
            fixOrder.attachCreateList = createLiftFixOrderEntityList;
        }
        List<String> images = new ArrayList<>();
        List<CreateLiftFixOrderBean.AttachListEntity> checkedCreateLiftFixOrderEntityList = new ArrayList<>();
        for (int i = 0; i < createLiftFixOrderEntityList.size(); i++) {
            if (i < 0) break;
            if (i >= createLiftFixOrderEntityList.size()) break;
            CreateLiftFixOrderBean.AttachListEntity createLiftFixOrderEntity = createLiftFixOrderEntityList.get(i);
            String url = createLiftFixOrderEntity.adjunctUrl;
            // An entry that already holds an http URL (uploaded by an earlier try) goes along with
            // the upload, which hands it back unchanged in its place.
            if (PathUtils.isHttpUrl(url) || PathUtils.fileExists(url)) {
                images.add(url);
                checkedCreateLiftFixOrderEntityList.add(createLiftFixOrderEntity);
            }
        }
        // The list is reduced to the entries kept above, in the same order as images.
        // applyUploadedUrls matches the returned URLs to these entries by position and writes them
        // only when the sizes are equal.
        if (!CollectionUtils.isEmpty(fixOrder.attachCreateList)) {
            fixOrder.attachCreateList.clear();
            fixOrder.attachCreateList.addAll(checkedCreateLiftFixOrderEntityList);
        }
        // With no usable attachment the create request goes out at once. Otherwise it is sent from
        // case 9 of applyUploadedUrls after the URLs are copied.
        if (images.isEmpty()) {
            submitFixOrder();
        } else {
            uploadImages(images, AttachKind.createAttach);
        }
    }

    //'上传回复离线工单'
    private void processReplies() {
        // Serves as the reply stage and also as the hand-off to the handle, inspection or
        // repair/maintenance stage. afterReplySubmitted calls back here while other stages remain,
        // and the empty-list branch routes onward.
        if (replyList.isEmpty()) {
            if (handleOrder != null) {
                //'上传执行离线工单'
                uploadHandleAttachments();
            } else if (checkItem != null && !CollectionUtils.isEmpty(checkItem.liftInspectionItemVoList)) {
                //'上传巡检工单'
                startInspectionItems();
            } else {
                processRepairOrMaintain();
            }
        } else {
            //获取第1个回复工单
            OrderReplyEntity replyEntity = replyList.get(0);
            //回复内容
            String memo = replyEntity.orderReviewMemo;
            //回复语音
            String soundId = replyEntity.soundUrl;
            // A reply with neither memo nor voice is dropped without a request. The recursion then
            // takes the next reply, or moves to the next stage once the list is empty.
            if (TextUtils.isEmpty(memo) && TextUtils.isEmpty(soundId)) {
                replyList.remove(replyEntity);
                processReplies();
            } else {
                //回复对应的语音文件url
                String soundUrl = replyEntity.soundUrl;
                // Order for one reply: the voice is uploaded first when soundUrl is a local path,
                // then the images, then the reply request. Each step starts from the previous
                // step's success callback.
                List<String> images = new ArrayList<>();
                //获取回复工单需要上传的图片
                List<AttachEntity> attachEntityList = replyEntity.attachReplyList;
                List<AttachEntity> checkedAttachEntityList = new ArrayList<>();
                // attachReplyList must be non-null for a reply that has a memo or a voice, because
                // it is iterated directly. Empty paths are skipped, and so are local paths whose
                // file no longer exists.
                for (AttachEntity attachEntity : attachEntityList) {
                    String localThumbnail = attachEntity.adjunctUrl;
                    if (TextUtils.isEmpty(localThumbnail)) {
                        continue;
                    }
                    // An http URL (uploaded by an earlier try) goes along with the upload, which
                    // hands it back unchanged in its place.
                    if (PathUtils.isHttpUrl(localThumbnail) || new File(localThumbnail).exists()) {
                        images.add(localThumbnail);
                        checkedAttachEntityList.add(attachEntity);
                    }
                }
                // Only the attachments kept above stay, so the position-based URL matching in
                // applyUploadedUrls lines up with images.
                if (!CollectionUtils.isEmpty(replyEntity.attachReplyList)) {
                    replyEntity.attachReplyList.clear();
                    replyEntity.attachReplyList.addAll(checkedAttachEntityList);
                }
                //'上传回复离线工单'
                // A voice already holding its http URL (uploaded by an earlier try) is sent as it
                // is.
                if (!TextUtils.isEmpty(soundUrl) && !PathUtils.isHttpUrl(soundUrl)) {
                    //上传回复的语音文件
                    uploadReplyAudio(soundUrl, images);
                } else if (!images.isEmpty()) {
                    //上传回复工单需要上传的图片
                    uploadImages(images, AttachKind.replyAttach);
                } else {
                    //'回复工单'
                    submitReply();
                }
            }
        }
    }

    //'上传巡检工单'
    private void startInspectionItems() {
        // Creates a fresh iterator over the job's inspection items. uploadInspectionImages
        // advances it by one item per call.
        inspectionItemIterator = checkItem.liftInspectionItemVoList.iterator();
        //上传巡检图片
        uploadInspectionImages();
    }

    //上传回复的语音文件
    private void uploadReplyAudio(String soundUrl, final List<String> images) {
        // With no network, the job is saved back through onUploadFailed and the chain stops.
        if (!NetWorkUtils.isNetOK(context)) {
            hideLoading();
            onUploadFailed();
        } else {
            LFUploadManager.getInstance().uploadAudio(soundUrl, new LFUploadManager.LFUploadAudioCallBack() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(String audioUrl) {
                    // The reply still at index 0 is the one whose voice was just sent, because the
                    // list is only shortened after the reply request succeeds.
                    OrderReplyEntity orderReplyEntity = replyList.get(0);
                    orderReplyEntity.soundUrl = audioUrl;
                    if (images.isEmpty()) {
                        //'回复工单'
                        submitReply();
                    } else {
                        //上传回复工单需要上传的图片
                        uploadImages(images, AttachKind.replyAttach);
                    }
                }

                @Override
                public void onFailureCallBack(String msg) {
                    hideLoading();
                    onUploadFailed();
                }
            });
        }
    }

    //'回复工单'
    private void submitReply() {
        // offlineMode only changes the label reported with the request path; the request itself is
        // the same in both modes.
        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.replyOrder, "离线-工单-回复", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.replyOrder, "工单详情-回复", ReportBusinessType.ELEV.name());
        }
        // Sends the reply at the head of the list. On success, handleReplyResult removes it and
        // continues. The failure callback hides loading and goes no further.
        ElevatorOrderRequest.getInstance().replyOrder(replyList.get(0), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                handleReplyResult(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                hideLoading();
            }
        });
    }

    private void handleReplyResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Only code 0 counts as success. Any other code, a missing code or a body that cannot
            // be parsed shows the same toast, and the chain stops there.
            final int code = object.getInt("code");
            if (code == 0) {
                // Removing index 0 before calling afterReplySubmitted is what moves the loop on,
                // because afterReplySubmitted tests whether this list is empty.
                replyList.remove(0);
                afterReplySubmitted();
            } else {
                hideLoading();
                showToastResId(R.string.http_failure);
            }
        } catch (JSONException e) {
            hideLoading();
            showToastResId(R.string.http_failure);
        }
    }

    //'上传执行离线工单'
    private void uploadHandleAttachments() {
        List<AttachEntity> attachEntityList = handleOrder.attachHandleList;
        if (attachEntityList == null) {
            attachEntityList = new ArrayList<>();
            handleOrder.attachHandleList = attachEntityList;
        }

        List<String> images = new ArrayList<>();
        List<AttachEntity> entityList = new ArrayList<>();
        // As in the create stage, an entry that already holds an http URL (uploaded by an earlier
        // try) goes along with the upload, which hands it back unchanged in its place.
        for (int i = 0; i < attachEntityList.size(); i++) {
            AttachEntity attachEntity = attachEntityList.get(i);
            if (PathUtils.isHttpUrl(attachEntity.adjunctUrl) || PathUtils.fileExists(attachEntity.adjunctUrl)) {
                images.add(attachEntity.adjunctUrl);
                entityList.add(attachEntity);
            }
        }

        // The list is reduced to the entries kept above, in the same order as images, for the
        // position-based URL copy.
        if (!CollectionUtils.isEmpty(handleOrder.attachHandleList)) {
            handleOrder.attachHandleList.clear();
            handleOrder.attachHandleList.addAll(entityList);
        }

        // With no attachments left, the handle request is sent directly. Otherwise case 1 of
        // applyUploadedUrls sends it after the URLs are written.
        if (images.isEmpty()) {
            submitHandleOrder();
        } else {
            uploadImages(images, AttachKind.handleAttach);
        }
    }

    //'执行工单'
    private void submitHandleOrder() {
        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.handleOrder, "离线-工单-执行", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.handleOrder, "工单详情-执行", ReportBusinessType.ELEV.name());
        }
        // The request carries handleOrder with whatever attachment URLs were written. A failure
        // saves the job back through onUploadFailed.
        ElevatorOrderRequest.getInstance().handleOrder(handleOrder, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                handleHandleResult(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                hideLoading();
                onUploadFailed();
            }
        });
    }

    private void handleHandleResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Codes 0 and 1 both continue to the next stage. Loading is hidden first in each
            // branch that parses, before the next stage starts.
            final int code = object.getInt("code");
            hideLoading();
            if (code == 0) {
                afterHandleSubmitted();
            } else if (code == 1) {
                afterHandleSubmitted();
            } else {
                showToastResId(R.string.http_failure);
            }
        } catch (JSONException e) {
            hideLoading();
            showToastResId(R.string.http_failure);
        }
    }

    //处理(上传)维修或维保工单
    private void processRepairOrMaintain() {
        // Repair comes first: a job with both a repair bean and a maintenance bean runs only the
        // repair chain (old parts, new parts, equipment, completion) and is then finished.
        if (repairRequest != null) {
            //上传旧零件的照片
            uploadOldPartPics();
        } else if (maintainRequest != null) {
            //上传维保完成的附件
            uploadMaintainAttachments();
        } else {
            //处理(上传)下一个工单
            finishJob();
        }
    }

    //上传旧零件的照片
    private void uploadOldPartPics() {
        List<AttachEntity> attachEntityList = repairRequest.oldPartPicList;
        if (attachEntityList == null) {
            attachEntityList = new ArrayList<>();
            repairRequest.oldPartPicList = attachEntityList;
        }
        List<AttachEntity> entityList = new ArrayList<>();
        List<String> images = new ArrayList<>();
        // The scan runs from last to first, so images and entityList are both reversed and still
        // line up by position, and the stored list ends up in reverse order. Example: [a, b, c]
        // with b's file missing gives images [c, a] and the stored list [c, a].
        for (int i = attachEntityList.size() - 1; i > -1; i--) {
            AttachEntity attachEntity = attachEntityList.get(i);
            if (PathUtils.isHttpUrl(attachEntity.adjunctUrl) || PathUtils.fileExists(attachEntity.adjunctUrl)) {
                images.add(attachEntity.adjunctUrl);
                entityList.add(attachEntity);
            }
        }
        if (!CollectionUtils.isEmpty(attachEntityList)) {
            attachEntityList.clear();
            repairRequest.oldPartPicList.clear();
            repairRequest.oldPartPicList.addAll(entityList);
        }
        // The chain moves on to the new-part pictures either way: directly here, or from case 2 of
        // applyUploadedUrls after the upload.
        if (images.isEmpty()) {
            uploadNewPartPics();
        } else {
            uploadImages(images, AttachKind.oldPartAttach);
        }
    }

    //上传新零件的照片
    private void uploadNewPartPics() {
        List<AttachEntity> attachEntityList = repairRequest.newPartPicList;
        if (attachEntityList == null) {
            attachEntityList = new ArrayList<>();
            repairRequest.newPartPicList = attachEntityList;
        }
        List<AttachEntity> entityList = new ArrayList<>();
        List<String> images = new ArrayList<>();
        // Same reverse scan as for the old-part pictures, with the same reversed order in both
        // images and the stored list.
        for (int i = attachEntityList.size() - 1; i > -1; i--) {
            AttachEntity attachEntity = attachEntityList.get(i);
            if (PathUtils.isHttpUrl(attachEntity.adjunctUrl) || PathUtils.fileExists(attachEntity.adjunctUrl)) {
                images.add(attachEntity.adjunctUrl);
                entityList.add(attachEntity);
            }
        }
        if (!CollectionUtils.isEmpty(attachEntityList)) {
            attachEntityList.clear();
            repairRequest.newPartPicList.clear();
            repairRequest.newPartPicList.addAll(entityList);
        }
        if (images.isEmpty()) {
            uploadEquipPics();
        } else {
            uploadImages(images, AttachKind.newPartAttach);
        }
    }

    //上传设备的照片
    private void uploadEquipPics() {
        // Only the first equipment picture is examined and uploaded. An empty path or a missing
        // file clears the whole list before the repair request goes out.
        List<AttachEntity> equipPicList = repairRequest.equipPicList;
        if (equipPicList == null || equipPicList.isEmpty()) {
            submitRepairOrder();
        } else {
            AttachEntity attachEntity = equipPicList.get(0);
            String localUrl = attachEntity.adjunctUrl;
            if (TextUtils.isEmpty(localUrl)) {
                repairRequest.equipPicList.clear();
                submitRepairOrder();
            } else {
                if (PathUtils.fileNotExists(localUrl)) {
                    repairRequest.equipPicList.clear();
                    submitRepairOrder();
                } else {
                    List<String> images = new ArrayList<>();
                    images.add(localUrl);
                    uploadImages(images, AttachKind.equipAttach);
                }
            }
        }
    }

    //'维修工单完成'
    private void submitRepairOrder() {
        // The finish list is rebuilt on each call in the order new parts, old parts, equipment.
        // The three source lists are then nulled, so a later pass over this bean finds them empty
        // and keeps the finish list built before.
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
        // Example: on a later pass over the same bean, the three lists are null, the new finish
        // list stays empty, and the finish list from before is copied back in.
        if (repairRequest.attachFinishList.isEmpty() && previousFinishList != null) {
            repairRequest.attachFinishList.addAll(previousFinishList);
        }

        repairRequest.newPartPicList = null;
        repairRequest.oldPartPicList = null;
        repairRequest.equipPicList = null;

        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.finishOrder, "离线-工单-维修工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.finishOrder, "工单详情-维修工单完成", ReportBusinessType.ELEV.name());
        }
        // Codes 0 and 1 in the response finish the job. A failed request saves the job back
        // through onUploadFailed.
        ElevatorJobCompleteRequest.getInstance().completeRepairJob(repairRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                handleRepairResult(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                hideLoading();
                onUploadFailed();
            }
        });
    }

    /**
     * Codes 0 and 1 both finish the job. Other codes or an unparsable body only hide loading and
     * show a toast, which ends the chain.
     */
    private void handleRepairResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            final int code = object.getInt("code");
            if (code == 0) {
                finishJob();
            } else if (code == 1) {
                finishJob();
            } else {
                hideLoading();
                showToastResId(R.string.http_failure);
            }
        } catch (JSONException e) {
            hideLoading();
            showToastResId(R.string.http_failure);
        }
    }

    //上传保养完成的附件
    private void uploadMaintainAttachments() {
        // Unlike the other stages, this list is not reduced to the entries that were kept.
        // copyUrls in case 6 therefore writes only when every entry was an existing local file.
        // Example: one local file and one http URL give one image, so sizes 2 and 1 differ and
        // both entries stay unchanged.
        List<AttachEntity> entityList = maintainRequest.attachFinishList;
        List<String> images = new ArrayList<>();
        if (!CollectionUtils.isEmpty(entityList)) {
            for (int i = 0; i < entityList.size(); i++) {
                AttachEntity attachEntity = entityList.get(i);
                String localThumbnail = attachEntity.adjunctUrl;
                if (PathUtils.fileExists(localThumbnail)) {
                    images.add(localThumbnail);
                }
            }
        }
        if (images.isEmpty()) {
            submitMaintainOrder();
        } else {
            uploadImages(images, AttachKind.finishAttach);
        }
    }

    //'保养工单完成'
    private void submitMaintainOrder() {
        if (offlineMode) {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.finishOrder, "离线-工单-保养工单完成", ReportBusinessType.ELEV.name());
        } else {
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.finishOrder, "工单详情-保养工单完成", ReportBusinessType.ELEV.name());
        }
        ElevatorJobCompleteRequest.getInstance().completeMaintenanceJob(maintainRequest, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                handleMaintainResult(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                hideLoading();
                onUploadFailed();
            }
        });
    }

    /**
     * Same rule as handleRepairResult: codes 0 and 1 finish the job, and anything else stops with
     * a toast.
     */
    private void handleMaintainResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            final int code = object.getInt("code");
            if (code == 0) {
                finishJob();
            } else if (code == 1) {
                finishJob();
            } else {
                hideLoading();
                showToastResId(R.string.http_failure);
            }
        } catch (JSONException e) {
            hideLoading();
            showToastResId(R.string.http_failure);
        }
    }

    //上传图片
    private void uploadImages(List<String> images, final int kind) {
        // Checked before anything is recorded. With no network, the job is saved back and the
        // chain stops.
        if (!NetWorkUtils.isNetOK(context)) {
            hideLoading();
            onUploadFailed();
            return;
        }

        // Paths are added to uploadedUrls before the upload result is known, and they are
        // kept even if the upload fails.
        uploadedUrls.addAll(images);
        // kind is captured for the callback so that applyUploadedUrls knows which bean list to
        // fill and which stage comes next.
        LFUploadManager.getInstance().upload1MImg(images, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgUrlList) {
                applyUploadedUrls(imgUrlList, kind);
            }

            @Override
            public void onFailureCallBack(String msg) {
                hideLoading();
                onUploadFailed();
            }
        });
    }

    /**
     * Maps an AttachKind code to the adjunctType value stored on each attachment. Kinds without a
     * branch, such as createAttach, give -1. Example: oldPartAttach, which is 2, becomes 6.
     */
    private int toAdjunctType(int kind) {
        int adjunctType = -1;
        if (kind == AttachKind.handleAttach) {
            //执行的附件
            adjunctType = 3;
        } else if (kind == AttachKind.oldPartAttach) {
            //旧零件的照片
            adjunctType = 6;
        } else if (kind == AttachKind.newPartAttach) {
            //新的零件照片
            adjunctType = 7;
        } else if (kind == AttachKind.equipAttach) {
            //器材照片
            adjunctType = 5;
        } else if (kind == AttachKind.itemAttach) {
            //巡检附件
            adjunctType = 8;
        } else if (kind == AttachKind.finishAttach) {
            //保养完成的附件
            adjunctType = 9;
        } else if (kind == AttachKind.replyAttach) {
            //回复附件
            adjunctType = 2;
        } else if (kind == AttachKind.inspectionAttach) {
            //巡检附件
            adjunctType = 10;
        }
        return adjunctType;
    }

    //填充附件地址到附件列表，并调用接口
    private void applyUploadedUrls(List<String> imgUrlList, int kind) {
        // A null or empty URL list hides loading and ends the chain here, with the job neither
        // saved nor deleted.
        if (imgUrlList == null || imgUrlList.isEmpty()) {
            hideLoading();
            return;
        }
        // The case labels are literal numbers that match the AttachKind values. Every non-default
        // case goes on to its stage's next step even when nothing was copied.
        switch (kind) {
            case 1: //执行的附件
                // The copy needs an exact size match. Example: three attachments and three URLs
                // put URL i into entry i, while two URLs for three entries leave all three
                // unchanged.
                if (!CollectionUtils.isEmpty(handleOrder.attachHandleList) && handleOrder.attachHandleList.size() == imgUrlList.size()) {
                    for (int i = 0, len = handleOrder.attachHandleList.size(); i < len; i++) {
                        AttachEntity attachEntity = handleOrder.attachHandleList.get(i);
                        //附件说明类型
                        attachEntity.adjunctType = toAdjunctType(kind);
                        //	附件说明字符串
                        attachEntity.adjunctTypeName = adjunctTypeName;
                        attachEntity.adjunctUrl = imgUrlList.get(i);
                        //工单节点id
                        attachEntity.orderReviewId = reviewId;
                    }
                }
                //'执行工单'
                submitHandleOrder();
                break;
            case 2: //旧零件的照片
                if (!CollectionUtils.isEmpty(repairRequest.oldPartPicList) && repairRequest.oldPartPicList.size() == imgUrlList.size()) {
                    for (int i = 0, len = repairRequest.oldPartPicList.size(); i < len; i++) {
                        AttachEntity attachEntity = repairRequest.oldPartPicList.get(i);
                        //附件说明类型
                        attachEntity.adjunctType = toAdjunctType(kind);
                        //	附件说明字符串
                        attachEntity.adjunctTypeName = adjunctTypeName;
                        attachEntity.adjunctUrl = imgUrlList.get(i);
                        //工单节点id
                        attachEntity.orderReviewId = reviewId;
                    }
                }
                //上传新零件的照片
                uploadNewPartPics();
                break;
            case 3: //新的零件照片
                if (!CollectionUtils.isEmpty(repairRequest.newPartPicList) && repairRequest.newPartPicList.size() == imgUrlList.size()) {
                    for (int i = 0, len = repairRequest.newPartPicList.size(); i < len; i++) {
                        AttachEntity attachEntity = repairRequest.newPartPicList.get(i);
                        //附件说明类型
                        attachEntity.adjunctType = toAdjunctType(kind);
                        //	附件说明字符串
                        attachEntity.adjunctTypeName = adjunctTypeName;
                        attachEntity.adjunctUrl = imgUrlList.get(i);
                        //工单节点id
                        attachEntity.orderReviewId = reviewId;
                    }
                }
                //上传设备的照片
                uploadEquipPics();
                break;
            case 4: //器材照片
                if (!CollectionUtils.isEmpty(repairRequest.equipPicList) && repairRequest.equipPicList.size() == imgUrlList.size()) {
                    for (int i = 0, len = repairRequest.equipPicList.size(); i < len; i++) {
                        AttachEntity attachEntity = repairRequest.equipPicList.get(i);
                        //附件说明类型
                        attachEntity.adjunctType = toAdjunctType(kind);
                        //	附件说明字符串
                        attachEntity.adjunctTypeName = adjunctTypeName;
                        attachEntity.adjunctUrl = imgUrlList.get(i);
                        //工单节点id
                        attachEntity.orderReviewId = reviewId;
                    }
                }
                //'维修工单完成'
                submitRepairOrder();
                break;
            case 8: //巡检图片
                // Joins the URLs with commas and stores the result as the item's content. Example:
                // [u1, u2, u3] becomes u1,u2,u3.
                final StringBuilder newImgUrls = new StringBuilder();
                for (int i = 0; i < imgUrlList.size(); i++) {
                    if (i == 0) {
                        newImgUrls.append(imgUrlList.get(0));
                    } else {
                        String urlByImg = "," + imgUrlList.get(i);
                        newImgUrls.append(urlByImg);
                    }
                }
                //巡检项目图片的url地址
                currentInspectionItem.setItemContent(newImgUrls.toString());
                ArrayList<AttachBean> attachEntityList = currentInspectionItem.imageAttchList;
                // Each server URL is paired with the location time and location of the local
                // attachment at the same position, then appended to imageList. imageList must
                // already be non-null.
                if (!CollectionUtils.isEmpty(attachEntityList) && attachEntityList.size() == imgUrlList.size()) {
                    for (int i = 0, len = attachEntityList.size(); i < len; i++) {
                        AttachBean attachEntity = attachEntityList.get(i);
                        //巡检项目图片的url地址
                        OrderLiftInspectionItemVo.AttachEntity entity = new OrderLiftInspectionItemVo.AttachEntity();
                        entity.setAdjunctUrl(imgUrlList.get(i));
                        entity.setLocationTime(attachEntity.getLocationTime());
                        entity.setLocation(attachEntity.getLocation());
                        currentInspectionItem.imageList.add(entity);
                    }
                }
                //上传巡检图片
                uploadInspectionImages();
                break;
            case 6: //保养完成的附件
                List<AttachEntity> attachFinishList = maintainRequest.attachFinishList;
                copyUrls(attachFinishList, imgUrlList);
                //'保养工单完成'
                submitMaintainOrder();
                break;
            case 7: //回复附件
                // The head reply is the one whose images were just uploaded, since it is removed
                // only after its request succeeds.
                OrderReplyEntity orderReplyEntity = replyList.get(0);
                List<AttachEntity> masAttachReplyList1 = orderReplyEntity.attachReplyList;
                if (!CollectionUtils.isEmpty(masAttachReplyList1) && masAttachReplyList1.size() == imgUrlList.size()) {
                    for (int i = 0, len = masAttachReplyList1.size(); i < len; i++) {
                        AttachEntity attachEntity = masAttachReplyList1.get(i);
                        //附件说明类型
                        attachEntity.adjunctType = toAdjunctType(kind);
                        //	附件说明字符串
                        attachEntity.adjunctTypeName = adjunctTypeName;
                        attachEntity.adjunctUrl = imgUrlList.get(i);
                        //工单节点id
                        attachEntity.orderReviewId = reviewId;
                    }
                }
                //'回复工单'
                submitReply();
                break;
            case 9: //上传创建工单图片
                // For created-order attachments only adjunctUrl is written; type, type name and
                // node id are left as they were.
                if (!CollectionUtils.isEmpty(fixOrder.attachCreateList) && fixOrder.attachCreateList.size() == imgUrlList.size()) {
                    for (int i = 0, len = fixOrder.attachCreateList.size(); i < len; i++) {
                        fixOrder.attachCreateList.get(i).adjunctUrl = imgUrlList.get(i);
                    }
                }
                //上传创建工单图片完成后再调用创建工单接口
                submitFixOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Overwrites adjunctUrl by position only when the two lists have the same size.
     * attachEntityList must be non-null.
     */
    private void copyUrls(List<AttachEntity> attachEntityList, List<String> imgUrlList) {
        if (attachEntityList.size() == imgUrlList.size()) {
            for (int i = 0, len = attachEntityList.size(); i < len; i++) {
                AttachEntity attachEntity = attachEntityList.get(i);
                attachEntity.adjunctUrl = imgUrlList.get(i);
            }
        }
    }

    /**
     * Codes passed through uploadImages to applyUploadedUrls and toAdjunctType. The switch uses
     * the literal values, so changing a value here needs the matching case label changed too.
     */
    static class AttachKind {
        //执行的附件
        public static int handleAttach = 1;
        //旧零件的照片
        public static int oldPartAttach = 2;
        //新的零件照片
        public static int newPartAttach = 3;
        //器材照片
        public static int equipAttach = 4;
        //巡检附件
        public static int itemAttach = 5;
        //保养完成的附件
        public static int finishAttach = 6;
        //回复附件
        public static int replyAttach = 7;
        //巡检附件
        public static int inspectionAttach = 8;
        //上传创建工单图片
        public static int createAttach = 9;
    }

    //'上传失败'
    private void onUploadFailed() {
        //将工单保存到存储器进行持久化
        OfflineJobStore.getInstance().saveJob(offlineJob);
        // The run stops here: jobIndex is not advanced, so later jobs in the list are left for
        // another run, while the saved job is picked up again by the next sync.
        hideLoading();
        if (offlineMode) {
            EventAction eventAction = new EventAction(EventType.EV_SYNC_OFFLINE_CALLBACK);
            EventBus.getDefault().post(eventAction);
        }
    }

    //处理(上传)下一个工单
    private void finishJob() {
        // The job is deleted before the next one starts, so it stays removed from the store even
        // if a later job fails.
        removeOfflineJob();
        advanceToNextJob();
    }

    //2.'执行工单' 后
    private void afterHandleSubmitted() {
        // Runs after the handle request succeeds. A non-null checkItem with an empty item list
        // skips inspection and falls through to processRepairOrMaintain, which finishes the job
        // when repair and maintenance are also absent.
        if (maintainRequest == null && repairRequest == null && checkItem == null) {
            removeOfflineJob();
            advanceToNextJob();
        } else if (checkItem != null && !CollectionUtils.isEmpty(checkItem.liftInspectionItemVoList)) {
            //'上传巡检工单'
            startInspectionItems();
        } else {
            processRepairOrMaintain();
        }
    }

    private void afterCheckItemsSubmitted() {
        // Both branches end the job. The repair or maintenance chain runs first when either bean
        // exists, and it ends in finishJob itself.
        if (maintainRequest == null && repairRequest == null) {
            hideLoading();
            removeOfflineJob();
            advanceToNextJob();
        } else {
            processRepairOrMaintain();
        }
    }

    private void afterReplySubmitted() {
        // While replies remain, or any later stage bean exists, processReplies runs again. It
        // hands over to the next stage once the reply list is empty.
        if (replyList.isEmpty() && handleOrder == null && checkItem == null && maintainRequest == null && repairRequest == null) {
            removeOfflineJob();
            advanceToNextJob();
        } else {
            //'上传回复离线工单'
            processReplies();
        }
    }

    //'上传巡检工单'
    private void uploadInspectionImages() {
        // Each call handles one item. An item with no usable image recurses straight to the next.
        // An item with images uploads them and resumes from case 8 of applyUploadedUrls. When the
        // iterator is exhausted, the check items are submitted.
        if (inspectionItemIterator.hasNext()) {
            currentInspectionItem = inspectionItemIterator.next();
            if (currentInspectionItem != null && !CollectionUtils.isEmpty(currentInspectionItem.imageAttchList)) {
                ArrayList<AttachBean> entityList = currentInspectionItem.imageAttchList;
                List<String> images = new ArrayList<>();
                List<AttachBean> checkedEntityList = new ArrayList<>();
                for (AttachBean attachEntity : entityList) {
                    // Only entries whose url passes StringUtils.isPath are kept and uploaded. The
                    // stored list is cut down to them so that case 8 can pair URLs with
                    // attachments by position.
                    if (StringUtils.isPath(attachEntity.getUrl())) {
                        images.add(attachEntity.getUrl());
                        checkedEntityList.add(attachEntity);
                    }
                }
                if (!CollectionUtils.isEmpty(currentInspectionItem.imageAttchList)) {
                    currentInspectionItem.imageAttchList.clear();
                    currentInspectionItem.imageAttchList.addAll(checkedEntityList);
                }
                if (!CollectionUtils.isEmpty(images)) {
                    //inspectionAttach 巡检图片
                    uploadImages(images, AttachKind.inspectionAttach);
                } else {
                    //上传巡检图片
                    uploadInspectionImages();
                }
            } else {
                //上传巡检图片
                uploadInspectionImages();
            }
        } else {
            //'提交巡检的工单条目'
            submitCheckItems();
        }
    }

    private void removeOfflineJob() {
        OfflineJobStore.getInstance().deleteJob(offlineJob);
    }

    //'提交巡检的工单条目'
    private void submitCheckItems() {
        // With no network, the job is saved back through onUploadFailed and the chain stops.
        if (!NetworkUtil.isNetworkAvaliable(context)) {
            onUploadFailed();
        } else {
            ElevatorJobCompleteRequest.getInstance().submitCheckItems(checkItem, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                }

                @Override
                public void onLoadingCallBack(long progressSize, long totalSize, boolean isUpLoading) {
                    super.onLoadingCallBack(progressSize, totalSize, isUpLoading);
                }

                @Override
                public void onSuccessCallBack(String result) {
                    // On success, the locally kept check-item file for this order id under
                    // crm/ev/check_item is removed before moving on. The response body is not
                    // inspected.
                    OfflineFileUtil.deleteOfflineFile("crm/ev/check_item", checkItem.getOrderId());
                    afterCheckItemsSubmitted();
                }

                @Override
                public void onFailureCallBack(HttpException e, String msg) {
                    onUploadFailed();
                }

                @Override
                public void onCacheCallBack(String cacheResult) {
                    super.onCacheCallBack(cacheResult);
                }
            });
        }
    }

    /**
     * Sends the create request for fixOrder, once its attachments are uploaded or when none
     * remain. A failed request shows the message and saves the job back.
     */
    public void submitFixOrder() {
        if (!NetworkUtil.isNetworkAvaliable(context)) {
            onUploadFailed();
        } else {

            CreateLiftFixOrderRequest.getInstance().createLiftFixOrder(fixOrder, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                }

                @Override
                public void onLoadingCallBack(long progressSize, long totalSize, boolean isUpLoading) {
                    super.onLoadingCallBack(progressSize, totalSize, isUpLoading);
                }

                @Override
                public void onSuccessCallBack(String result) {
                    super.onSuccessCallBack(result);
                    handleCreateResult(result);
                }

                @Override
                public void onFailureCallBack(HttpException e, String msg) {
                    super.onFailureCallBack(e, msg);
                    hideLoading();
                    showToast(msg);
                    onUploadFailed();
                }
            });
        }
    }

    private void handleCreateResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            final int code = object.getInt("code");
            // Only code 0 finishes the job. Any other code or a parse error shows a toast and
            // saves the job back. Loading is hidden after either branch.
            if (code == 0) {
                showToast("电梯创建报事成功");
                finishCreate(true);
            } else {
                showToastResId(R.string.http_failure);
                onUploadFailed();
            }
        } catch (Exception e) {
            showToastResId(R.string.http_failure);
            onUploadFailed();
        }
        hideLoading();
    }

    /**
     * true deletes the job and moves to the next one. false posts EV_CREATE_JOB_FAIL carrying the
     * create bean.
     */
    private void finishCreate(boolean success) {
        hideLoading();
        if (success) {
            removeOfflineJob();
            advanceToNextJob();
        } else {
            EventAction eventAction = new EventAction(EventType.EV_CREATE_JOB_FAIL);
            eventAction.data1 = fixOrder;
            EventBus.getDefault().post(eventAction);
        }
    }
}
