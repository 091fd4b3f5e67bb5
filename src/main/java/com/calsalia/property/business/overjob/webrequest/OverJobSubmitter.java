/*
 * Completes one work order, either live or from offline storage, as a chain of asynchronous steps.
 * start checks the job and copies its attachment list, uploadSignal uploads the signature image,
 * uploadPhotos uploads local image attachments, onImagesUploaded writes the returned URLs back,
 * and submitOverJob posts the job through OverJobRequest. Each step calls the next from its
 * callback, sharing crmBean, accessBeans and offlineJob, which are edited in place. On success the
 * job leaves OfflineJobStore and EventBus events are posted; on failure it is kept or dropped by
 * error code. isOffline switches feedback between toasts or dialogs and messages stored on the
 * job.
 */
package com.calsalia.property.business.overjob.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.business.overjob.bean.CrmJobOverRequestBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.PathUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.BaseResponseBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 完成工单
 */
public class OverJobSubmitter extends BasePresenter {
    // 离线完成工单
    private boolean isOffline;
    /**
     * The job being completed; crmBean is its own crm bean, so edits made through crmBean are what
     * OverJobRequest later sends.
     */
    private OfflineJobBean offlineJob;
    // 解析后的工单信息
    private CrmJobOverRequestBean crmBean;
    /**
     * Copied from the crm bean in start; when it is 1, a charge reminder follows a successful
     * submit.
     */
    private int chargeToastType;
    // 待上传凭证
    private List<AccessBean> accessBeans;

    /**
     * Only stores the inputs; nothing runs until start is called.
     */
    public OverJobSubmitter(Context context, OfflineJobBean offlineJob, boolean isOffline) {
        super(context);
        this.offlineJob = offlineJob;
        this.isOffline = isOffline;
    }

    /**
     * Entry point of the chain. A null job, an empty job id or a null crm bean removes the job
     * from offline storage and stops here; the error toast appears only in online mode.
     */
    public void start() {
        if (offlineJob == null || TextUtils.isEmpty(offlineJob.getJobid())) {
            if (!isOffline) {
                showToast("参数错误");
            }
            removeOfflineJob();
            return;
        }
        crmBean = offlineJob.getCrmBean();
        if (crmBean == null) {
            if (!isOffline) {
                showToast("参数错误");
            }
            removeOfflineJob();
            return;
        }
        chargeToastType = crmBean.getIfChargeToast();
        List<AccessBean> jobdetail = crmBean.getJobdetail();

        // A fresh list, so the upload steps can remove and re-add entries; it is written back to
        // the bean with setJobdetail before submitting.
        accessBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(jobdetail)) {
            accessBeans.addAll(jobdetail);
        }
        // Loading is shown only online; onSubmitResponse and onSubmitFailure hide it.
        if (!isOffline) {
            showLoading();
        }
        uploadSignal();
    }

    /**
     * 将工单移出离线存储
     */
    private void removeOfflineJob() {
        // Besides dropping the job from storage, posts OFFLINE_DELETE_DIRTY_DATA with the job in
        // data1 so that listeners can drop it too.
        OfflineJobStore.getInstance().removeJob(offlineJob);
        EventAction<OfflineJobBean> action = new EventAction<>(EventType.OFFLINE_DELETE_DIRTY_DATA);
        action.data1 = offlineJob;
        EventBus.getDefault().post(action);
    }

    /**
     * 上传签名图片
     */
    private void uploadSignal() {
        // Local file of the signature; after a successful upload it is set to null in
        // onImagesUploaded and replaced by the URL.
        String signalpath = crmBean.getSignalpath();
        if (PathUtils.fileNotExists(signalpath)) {//签名图片文件地址不存在
            uploadPhotos();
            return;
        }
        List<String> list = new ArrayList<>();
        // The path is added only if the file exists, so the list holds at most one entry; type 1
        // tells onImagesUploaded that the result is the signature.
        if (new File(signalpath).exists()) {
            list.add(signalpath);
        }
        if (list.isEmpty()) {
            //不需要上传签名直接上传照片
            uploadPhotos();
        } else {
            //上传签名图片
            uploadImages(1, list);
        }
    }


    /**
     * 上传图片
     */
    private void uploadPhotos() {
        // Collects local image paths to upload. Non-image entries and entries whose path is
        // already an http URL stay as they are, while local images whose file is missing are
        // removed so they are not submitted.
        List<String> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(accessBeans)) {
            Iterator<AccessBean> iterator = accessBeans.iterator();
            while (iterator.hasNext()) {
                AccessBean bean = iterator.next();
                if (bean == null) {
                    continue;
                }
                if (bean.isImg() && !PathUtils.isHttpUrl(bean.getPath())) {
                    if (PathUtils.fileExists(bean.getPath())) {//图片文件存在添加到上传队列中
                        list.add(bean.getPath());
                    } else {//图片文件不存在，移出列表
                        iterator.remove();
                    }
                }
            }
            // Writes the pruned list back to the bean, so the submitted body never lists a missing
            // file.
            if (crmBean != null) {
                crmBean.setJobdetail(accessBeans);
            }
        }
        // With nothing to upload, for example when every image already has an http URL, the job is
        // submitted straight away.
        if (list.isEmpty()) {
            submitOverJob();
        } else {
            uploadImages(2, list);
        }
    }

    /**
     * 上传图片，type 为 1 时是签名图片，2 时是凭证照片
     */
    private void uploadImages(final int type, List<String> list) {
        // On success, the returned URL list goes to onImagesUploaded together with type. On
        // failure, onSubmitFailure runs with no HttpException, and the failure code serves as the
        // message.
        LFUploadManager.getInstance().upload1MImg(list, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                onImagesUploaded(list, type);
            }

            @Override
            public void onFailureCallBack(String code) {
                onSubmitFailure(null, code);
            }
        });
    }

    /**
     * 图片上传成功
     */
    private void onImagesUploaded(List<String> list, int type) {
        // A null or empty URL list ends the chain here, without a submit and without a failure
        // report.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (type == 1) {
            // Only the first URL is used, since at most one signature path is uploaded; the chain
            // then goes on to the photos.
            crmBean.setSignalurl(list.get(0));//签名图片云端URL
            crmBean.setSignalpath(null);
            uploadPhotos();
        } else {
            if (accessBeans == null) {
                accessBeans = new ArrayList<>();
            }
            // Local images are taken out of accessBeans in the same order uploadPhotos collected
            // them, so they line up with the returned URLs by index.
            Iterator<AccessBean> iterator = accessBeans.iterator();
            List<AccessBean> beans = new ArrayList<>();
            while (iterator.hasNext()) {
                AccessBean bean = iterator.next();
                if (bean == null) {
                    continue;
                }
                if (bean.isImg() && !PathUtils.isHttpUrl(bean.getPath())) {
                    beans.add(bean);
                    iterator.remove();
                }
            }
            // Each local image was removed from accessBeans and collected in iteration order, so
            // the returned URLs are matched to beans by index. If the counts differ (for example 3
            // local images but 2 URLs), the beans are put back with their local paths and the
            // submit fails as an upload failure.
            if (beans.size() == list.size()) {
                for (int i = 0; i < beans.size(); i++) {
                    AccessBean bean = beans.get(i);
                    if (bean != null) {
                        bean.addWaterMark(list.get(i));//图片云端URL
                    }
                }
            }
            // The moved beans are appended at the end, so uploaded images come after the entries
            // that already had URLs, whether or not the counts matched.
            accessBeans.addAll(beans);
            crmBean.setJobdetail(accessBeans);
            if (beans.size() != list.size()) {
                onSubmitFailure(null, "上传失败");
                return;
            }
            submitOverJob();
        }
    }

    /**
     * 提交工单
     */
    private void submitOverJob() {
        // The event and business names for the tracking call depend on the mode; tracking is sent
        // before the completion request.
        String eventName = isOffline ? "离线-工单-完成" : "完成工单-完成";
        String businessName = isOffline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.CRM.name();
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.jobDoFinish, eventName, businessName);
        OverJobRequest request = new OverJobRequest();
        // Sends offlineJob, whose crm bean now holds the signature URL and the updated attachment
        // list.
        request.submitOverJob(offlineJob, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String response) {
                onSubmitResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException e, String responseString) {
                onSubmitFailure(e, responseString);
            }
        });
    }

    /**
     * 完成工单上报成功
     */
    private void onSubmitResponse(String response) {
        // The response is parsed as BaseResponseBean. A parse error leaves it null, and a null or
        // not-ok response does nothing more than hide loading.
        hideLoading();
        BaseResponseBean responseBean = null;
        try {
            responseBean = JSON.parseObject(response, BaseResponseBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (responseBean != null && responseBean.isOk()) {
            // Offline: the job leaves storage at once, and a charge reminder is stored as its
            // error message. OVER_JOB carries the job in data3 here, while the online paths use
            // data1.
            if (isOffline) {
                OfflineJobStore.getInstance().removeJob(offlineJob);
                if (chargeToastType == 1) {
                    offlineJob.setErrorMsg("该工单为有偿工单，请完成收费");
                }
                //通知更新工单列表
                EventAction<OfflineJobBean> action = new EventAction<>(EventType.OVER_JOB);
                action.data3 = offlineJob;
                EventBus.getDefault().post(action);
            } else {
                showToast(responseBean.getSuccessMsg());
                // Online with a charge reminder: removal and both list events happen only when the
                // user taps the dialog button.
                if (chargeToastType == 1) {
                    DialogUtil.showConfirm(context, "提示", "工单已完成，该工单为有偿工单，请完成收费",
                            "知道了", new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                    OfflineJobStore.getInstance().removeJob(offlineJob);
                                    //通知更新工单列表
                                    EventAction<OfflineJobBean> action = new EventAction<>(EventType.OVER_JOB);
                                    action.data1 = offlineJob;
                                    EventBus.getDefault().post(action);
                                    //通知收费更新工单列表
                                    EventAction action1 = new EventAction<>(EventType.CRM_REFRESH_LIST);
                                    // In online mode, each OVER_JOB event is followed by
                                    // CRM_REFRESH_LIST with data1 set to 2.
                                    action1.data1 = 2;
                                    EventBus.getDefault().post(action1);
                                }
                            }, null, null
                    );
                } else {
                    OfflineJobStore.getInstance().removeJob(offlineJob);
                    //通知更新工单列表
                    EventAction<OfflineJobBean> action = new EventAction<>(EventType.OVER_JOB);
                    action.data1 = offlineJob;
                    EventBus.getDefault().post(action);
                    //通知收费更新工单列表
                    EventAction action1 = new EventAction<>(EventType.CRM_REFRESH_LIST);
                    action1.data1 = 2;
                    EventBus.getDefault().post(action1);
                }
            }
        }
    }

    /**
     * 完成工单上报失败
     */
    private void onSubmitFailure(HttpException e, String responseString) {
        // Every failure path first sets the status to 0, before the job is saved or removed.
        offlineJob.setStatus(0);
        hideLoading();
        if (isOffline) {
            if (e != null) {
                // Code 501 keeps the job, sets errorFlag 1 and asks for the complaint details.
                // Code 4200 removes it as dirty data. Any other code keeps it with the server text
                // as its message.
                switch (e.getErrorCode()) {
                    case 501: {
                        //未填写投诉还原和处理措施
                        OfflineJobStore.getInstance().saveJob(offlineJob);
                        offlineJob.setErrorMsg("请先填写投诉还原和处理措施（点击填写）");
                        offlineJob.setErrorFlag(1);
                        //通知更新工单列表
                        EventAction<OfflineJobBean> action = new EventAction<>(EventType.JOB_OVER_OFFLINE_BTN_CALLBACK);
                        action.data1 = offlineJob;
                        EventBus.getDefault().post(action);
                        break;
                    }
                    case 4200:
                        removeOfflineJob();
                        break;
                    default: {
                        OfflineJobStore.getInstance().saveJob(offlineJob);
                        offlineJob.setErrorMsg(responseString);
                        //通知更新工单列表
                        EventAction<OfflineJobBean> action = new EventAction<>(EventType.JOB_OVER_OFFLINE_BTN_CALLBACK);
                        action.data1 = offlineJob;
                        EventBus.getDefault().post(action);
                        break;
                    }
                }
            } else {
                // Upload failures arrive here without an exception, so the job is saved with the
                // failure code or text as its message.
                OfflineJobStore.getInstance().saveJob(offlineJob);
                offlineJob.setErrorMsg(responseString);
                //通知更新工单列表
                EventAction<OfflineJobBean> action = new EventAction<>(EventType.JOB_OVER_OFFLINE_BTN_CALLBACK);
                action.data1 = offlineJob;
                EventBus.getDefault().post(action);
            }
        } else {
            // With network, the result depends on the HttpException code; without network, the job
            // is saved for a later retry.
            if (NetWorkUtils.isNetOK(context)) {
                // An upload failure has no HttpException, so with network nothing is saved or
                // shown beyond hiding loading.
                if (e != null) {
                    switch (e.getErrorCode()) {
                        case 501:
                            //未填写投诉还原和处理措施
                            OfflineJobStore.getInstance().saveJob(offlineJob);
                            DialogUtil.showConfirm(context, "没有填写投诉还原和处理措施，是否现在填写？",
                                    new ColorDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(ColorDialog dialog) {
                                            dialog.dismiss();
                                            CrmJobIntentBean bean = new CrmJobIntentBean();
                                            bean.setJobId(offlineJob.getJobid());
                                            bean.setJobCode(offlineJob.getJobcode());
                                            bean.setReason1Id(offlineJob.getCrmBean().getReason1Id());
                                            bean.setBeCommunityId(offlineJob.getCrmBean().getBeCommunityId());
                                            bean.setReportName(offlineJob.getCrmBean().getReportName());
                                            bean.setType(3);
                                            // A procMode of 0 becomes 7 for the reply page; any
                                            // other value passes through unchanged.
                                            if (offlineJob.getCrmBean().getProcMode() == 0) {
                                                bean.setProcMode(7);
                                            } else {
                                                bean.setProcMode(offlineJob.getCrmBean().getProcMode());
                                            }
                                            CrmPageNavigator.openReply(context, bean);
                                        }
                                    }
                            );
                            break;
                        case 4200:
                            // In online mode, code 4200 removes the job without posting the
                            // dirty-data event that removeOfflineJob sends.
                            OfflineJobStore.getInstance().removeJob(offlineJob);
                            break;
                        default:
                            OfflineJobStore.getInstance().saveJob(offlineJob);
                            showToast(responseString);
                            break;
                    }
                }
            } else {
                // saveJob returns a boolean, and the offline prompt appears only when it returns
                // true.
                if (OfflineJobStore.getInstance().saveJob(offlineJob)) {
                    showToastResId(R.string.promptmsg_offlinejob);
                }
            }
        }
    }

}
