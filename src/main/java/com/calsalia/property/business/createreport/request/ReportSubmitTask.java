/*
 * Submits one report in a fixed sequence. runSubmit cleans the attachment list and collects local
 * image paths, uploadImages uploads them and rewires the entries, and submit sends the report.
 * handleFailure then decides whether to keep or drop the draft. Every step reads and changes the
 * same report instance, and the offline flag decides whether loading and toasts appear and how
 * failures are routed. Results leave through the draft cache and EventBus events that carry the
 * report in data1, except CRM_CREATE_REPORT_FAIL_GUISHU, which carries nothing.
 */
package com.calsalia.property.business.createreport.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.framwork.base.BasePresenter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.PathUtils;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.BaseResponseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportSubmitTask extends BasePresenter {

    /**
     * Shared by every step; submitting rewrites its detail list, status and errorMsg in place.
     */
    private CrmCreateReportParamBean report;
    private boolean offline;
    /**
     * Used only by the tracking call in submit.
     */
    private String source;

    public ReportSubmitTask(Context context, CrmCreateReportParamBean report, boolean offline, String source) {
        super(context);
        this.report = report;
        this.offline = offline;
        this.source = source;
    }

    /**
     * 提交
     */
    public void runSubmit() {
        // With a null report or an empty detail list nothing happens: no request, no loading and
        // no event.
        if (report != null && report.getReportDetail() != null && !report.getReportDetail().isEmpty()) {
            if (!offline) {
                showLoading();
            }
            List<AccessBean> reportDetail = report.getReportDetail();
            List<String> paths = new ArrayList<>();
            // An Iterator lets entries be removed during the walk. This edits the report's own
            // list, which the setter below stores back.
            Iterator<AccessBean> it = reportDetail.iterator();
            while (it.hasNext()) {
                AccessBean accessBean = it.next();
                if (accessBean == null) {
                    it.remove();
                    continue;
                }
                // Only local images are checked; entries whose path is an http URL count as
                // already uploaded and stay in place.
                if (accessBean.isImg() && !PathUtils.isHttpUrl(accessBean.getPath())) {
                    String path = accessBean.getPath();
                    // In offline mode, a non-empty path with no file makes the whole draft
                    // unusable, so the draft is deleted, a dirty-data event is posted and nothing
                    // is submitted. Online, or with an empty path, the fileExists check below
                    // decides whether the entry is kept or dropped.
                    if (offline && !TextUtils.isEmpty(path) && !new File(path).exists()) {
                        hideLoading();
                        ReportRequest.getInstance().deleteDraft(report);
                        EventAction action = new EventAction(EventType.OFFLINE_DELETE_DIRTY_DATA);
                        action.data1 = report;
                        EventBus.getDefault().post(action);
                        return;
                    }
                    //是否存在
                    if (PathUtils.fileExists(path)) {
                        paths.add(accessBean.getPath());
                    } else {
                        it.remove();
                    }

                }
            }
            report.setReportDetail(reportDetail);
            // Example: detail [null, text, local image that exists, image at an http URL] leaves
            // paths with one entry, so it uploads. With no local images it submits directly.
            if (paths.isEmpty()) {
                submit();
            } else {
                uploadImages(paths);
            }
        }
    }

    /**
     * 图片上传
     */
    private void uploadImages(List<String> paths) {
        LFUploadManager.getInstance().upload1MImg(paths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                // Pulls every image entry out and appends them again, first those already at an
                // http URL and then the local ones. Afterwards the list reads: non-image entries,
                // old images, new images.
                List<AccessBean> reportDetail = report.getReportDetail();
                Iterator<AccessBean> it = reportDetail.iterator();
                List<AccessBean> oldAccessBeans = new ArrayList<>();
                List<AccessBean> newAccessBeans = new ArrayList<>();
                while (it.hasNext()) {
                    AccessBean accessBean = it.next();
                    if (accessBean != null && accessBean.isImg()) {
                        if (PathUtils.isHttpUrl(accessBean.getPath())) {
                            oldAccessBeans.add(accessBean);
                        } else {
                            newAccessBeans.add(accessBean);
                        }
                        it.remove();
                    }
                }
                reportDetail.addAll(oldAccessBeans);
                //追加水印图片
                if (newAccessBeans.size() == list.size()) {
                    for (int i = 0; i < newAccessBeans.size(); i++) {
                        AccessBean accessBean = newAccessBeans.get(i);
                        if (accessBean != null) {
                            accessBean.addWaterMark(list.get(i));
                        }
                    }
                    reportDetail.addAll(newAccessBeans);
                } else {
                    reportDetail.addAll(newAccessBeans);
                    report.setReportDetail(reportDetail);
                    handleFailure(null, null);
                    return;
                }

                report.setReportDetail(reportDetail);
                // The updated report is saved as a draft before the network submit, so the stored
                // copy holds the upload results whatever the submit returns.
                ReportRequest.getInstance().saveDraft(report);
                submit();
            }

            @Override
            public void onFailureCallBack(String s) {
                // ex is null here, so online with a working network the user sees the offline-job
                // prompt, not this message.
                handleFailure(null, s);

            }
        });
    }

    /**
     * 提交工单
     */
    private void submit() {
        // Records a tracking point tagged with the source and with OFFLINE or CRM before the
        // request.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.reportCommit, source, offline ? ReportBusinessType.OFFLINE.name() : ReportBusinessType.CRM.name());
        ReportRequest.getInstance().submitReport(report, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                hideLoading();

                BaseResponseBean responseData = JSON.parseObject(result, BaseResponseBean.class);
                // A response that is not ok goes through the same failure handling as a server
                // error, so the caller gets a failure event.
                if (responseData != null && responseData.isOk()) {
                    if (!offline) {
                        // Only online runs show the success toast; offline submits stay silent.
                        showToast(responseData.getSuccessMsg());
                    }
                    ReportRequest.getInstance().deleteDraft(report);
                    EventAction action = new EventAction(EventType.CRM_CREATE_REPORT_SUCCESS);
                    action.data1 = report;
                    EventBus.getDefault().post(action);
                } else {
                    HttpException ex = new HttpException(null);
                    if (responseData != null) {
                        ex.setErrorCode(responseData.getCode());
                        ex.setErrorMsg(responseData.getMsg());
                    }
                    // For a null response no code or message is copied into the exception, so the
                    // message passed on is whatever the exception holds by itself.
                    handleFailure(ex, ex.getErrorMsg());
                }
            }

            @Override
            public void onFailureCallBack(HttpException ex, String message) {
                handleFailure(ex, message);

            }
        });
    }

    /**
     * 上报失败后的处理
     */
    private void handleFailure(HttpException ex, String message) {
        // Every failure resets status to 0 first; errorMsg is set only in the offline branch.
        report.setStatus(0);
        if (offline) {
            // Offline, code 101203 deletes the draft and reports it as dirty data. Any other
            // failure, including a null exception, keeps the draft and posts
            // CRM_CREATE_REPORT_FAIL with the message.
            if (ex != null && ex.getErrorCode() == 101203) {
                ReportRequest.getInstance().deleteDraft(report);
                EventAction action = new EventAction(EventType.OFFLINE_DELETE_DIRTY_DATA);
                action.data1 = report;
                EventBus.getDefault().post(action);
            } else {
                ReportRequest.getInstance().saveDraft(report);
                report.setErrorMsg(message);
                EventAction action = new EventAction(EventType.CRM_CREATE_REPORT_FAIL);
                action.data1 = report;
                EventBus.getDefault().post(action);
            }
        } else {
            hideLoading();
            if (NetWorkUtils.isNetOK(context)) {
                // Within this class a null exception is passed only from the upload stage, so the
                // report is kept as a draft. With an exception, only the message is shown and no
                // draft is saved here.
                if (ex == null) {
                    ReportRequest.getInstance().saveDraft(report);
                    showToastResId(R.string.promptmsg_offlinejob);
                    EventAction action = new EventAction(EventType.CRM_CREATE_REPORT_FAIL);
                    action.data1 = report;
                    EventBus.getDefault().post(action);
                } else {
                    showToast(message);
                    EventAction action2 = new EventAction(EventType.CRM_CREATE_REPORT_FAIL_GUISHU);
                    EventBus.getDefault().post(action2);
                }
            } else {
                // Without a network the report is kept as a draft whatever the failure was.
                ReportRequest.getInstance().saveDraft(report);
                showToastResId(R.string.promptmsg_offlinejob);
                EventAction action = new EventAction(EventType.CRM_CREATE_REPORT_FAIL);
                action.data1 = report;
                EventBus.getDefault().post(action);
            }
        }
    }

}
