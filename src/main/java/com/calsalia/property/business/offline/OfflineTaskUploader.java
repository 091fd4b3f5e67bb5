/*
 * Uploads one stored offline inspection task one record at a time: first every problem report,
 * group by group, then every point record, then a completion event. Each server call is
 * asynchronous, and its success callback starts the next step, so one request runs at a time and
 * the iterator fields carry the position between callbacks. A record whose first image is local
 * goes through image upload first; the callback swaps in the returned paths and then submits the
 * record, with `http` telling it which record and which kind. A failure ends the chain through
 * onUploadFailed, while error code 415 deletes the whole task through discardDirtyData.
 */
package com.calsalia.property.business.offline;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 离线任务上传器
 */

public class OfflineTaskUploader extends QdBaseService {

    /**
     * Position in the point map, set by uploadPoints and advanced by one entry each time
     * uploadNextPoint runs.
     */
    private Iterator<Map.Entry<String, PointRequestBean>> pointEntryIterator;
    /**
     * Position over the problem groups; each group's list is drained by problemBeanIterator before
     * the next group is taken.
     */
    private Iterator<Map.Entry<String, ArrayList<ScReportRequestBean>>> problemEntryIterator;
    private Iterator<ScReportRequestBean> problemBeanIterator;
    /**
     * Record now being processed, set just before its images or its submission start; the image
     * callback casts it to choose between a problem and a point, and removes it on some failures.
     */
    private BaseOfflineRequestBean http;
    private QmTaskManageBean taskBean;

    /**
     * The task bean supplies both record maps and the task code used for deletion and events.
     */
    public OfflineTaskUploader(Context context, QmTaskManageBean taskBean) {
        super(context);
        this.taskBean = taskBean;
    }

    /**
     * Problems always run before points: a null problem map goes straight to points, and a null
     * point map there goes straight to completion.
     */
    public void startUpload() {
        HashMap<String, ArrayList<ScReportRequestBean>> problemMapEntry = taskBean.getScproblemRequestBeanMap();
        if (problemMapEntry != null) {
            problemEntryIterator = problemMapEntry.entrySet().iterator();
            uploadNextProblemList();
        } else {
            uploadPoints();
        }
    }

    private void uploadPoints() {
        HashMap<String, PointRequestBean> pointRequestBeanHashMap = taskBean.getScpointRequestBeanHashMap();
        if (pointRequestBeanHashMap != null) {
            pointEntryIterator = pointRequestBeanHashMap.entrySet().iterator();
            uploadNextPoint();
        } else {
            onAllUploaded();
        }
    }

    private void uploadNextProblemList() {
        if (problemEntryIterator.hasNext()) {
            problemBeanIterator = problemEntryIterator.next().getValue().iterator();
            uploadNextProblem();
        } else {
            // Once every problem group is done, control moves to the point phase.
            uploadPoints();
        }
    }

    /**
     * If the first image path contains "http", the images are treated as already uploaded and the
     * report is submitted as is. Otherwise the local images are uploaded first. If the first path
     * is empty, the upload is reported as failed through onUploadFailed.
     */
    private void uploadNextProblem() {
        if (problemBeanIterator.hasNext()) {
            final ScReportRequestBean bean = problemBeanIterator.next();
            http = bean;
            // The cast requires getImgList to return an ArrayList instance, or a
            // ClassCastException is thrown.
            ArrayList<String> imgList = (ArrayList<String>) bean.getImgList();
            if (!CollectionUtils.isEmpty(imgList)) {
                String value = imgList.get(0);
                if (!TextUtils.isEmpty(value)) {
                    // Only the first entry is checked, so a list whose first entry contains "http"
                    // is submitted as is even if later entries are local paths.
                    if (value.contains("http")) {
                        submitProblem(bean);
                    } else {
                        uploadImages(imgList);
                    }
                } else {
                    onUploadFailed(null);
                }
            } else {
                submitProblem(bean);
            }
        } else {
            uploadNextProblemList();
        }
    }

    private void submitProblem(final ScReportRequestBean bean) {
        ReportSubmitter.postProblem(bean,
                new HttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onLoadingCallBack(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        // Storage removal happens only when the bean just sent was the last one in
                        // its group, and only that bean is passed; the next call then finds the
                        // group empty and moves to the next group.
                        if (problemBeanIterator!=null && !problemBeanIterator.hasNext()) {
                            OfflineTaskManager.removeRequest(bean);
                        }
                        uploadNextProblem();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String strMsg) {
                        if (e != null) {
                            // Code 415 removes the request, deletes the whole task and posts the
                            // dirty-data event, which ends the chain; any other code, or a missing
                            // exception, ends it through onUploadFailed.
                            switch (e.getErrorCode()) {
                                case 415:
                                    OfflineTaskManager.removeRequest(bean);
                                    discardDirtyData();
                                    break;
                                default:
                                    onUploadFailed(e.getErrorMsg());
                                    break;
                            }
                        } else {
                            onUploadFailed(strMsg);
                        }
                    }

                    @Override
                    public void onCacheCallBack(String content) {

                    }
                }
        );
    }

    /**
     * This mirrors uploadNextProblem for points, including the failure for an empty first image
     * path.
     */
    private void uploadNextPoint() {
        if (pointEntryIterator.hasNext()) {
            final PointRequestBean bean = pointEntryIterator.next().getValue();
            http = bean;
            ArrayList<String> imgList = (ArrayList<String>) bean.getImgList();
            if (!CollectionUtils.isEmpty(imgList)) {
                String s = imgList.get(0);
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("http")) {
                        // 已经上传过图片，直接提交
                        submitPoint(bean);
                    } else {
                        // 开始上传图片
                        uploadImages(imgList);
                    }
                } else {
                    onUploadFailed(null);
                }
            } else {
                submitPoint(bean);
            }
        } else {
            onAllUploaded();
        }
    }

    private void submitPoint(final PointRequestBean bean) {
        // A tracking request is recorded once per point submission, whether or not an image upload
        // came first.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY, "离线-任务-提交-点位合格", ReportBusinessType.OFFLINE.name());
        ReportSubmitter.postPoint(bean,
                new HttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onLoadingCallBack(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        // Unlike problems, each point is removed from storage as soon as it
                        // succeeds.
                        OfflineTaskManager.removeRequest(bean);
                        uploadNextPoint();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String strMsg) {
                        if (e != null) {
                            switch (e.getErrorCode()) {
                                case 415:
                                    OfflineTaskManager.removeRequest(bean);
                                    discardDirtyData();
                                    break;
                                default:
                                    onUploadFailed(e.getErrorMsg());
                                    break;
                            }
                        } else {
                            onUploadFailed(strMsg);
                        }
                    }

                    @Override
                    public void onCacheCallBack(String content) {

                    }
                }
        );
    }

    private void uploadImages(final ArrayList<String> imgList) {
        LFUploadManager.getInstance().upload300KImg(imgList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> paths) {
                if (paths == null || paths.isEmpty()) {
                    return;
                }
                if (http instanceof ScReportRequestBean) {
                    ScReportRequestBean bean = (ScReportRequestBean) http;
                    if (bean != null) {
                        if (!CollectionUtils.isEmpty(bean.getLocImgList())) {
                            List<AccessBean> tmps = bean.getLocImgList();
                            // Watermarking runs only when the number of local images equals the
                            // number of returned paths. Local image i is paired with paths[i], and
                            // its getPath result becomes the new entry i. Pairs with a null
                            // AccessBean or an empty path are dropped, so three local images with
                            // paths[1] empty give two entries. On a size mismatch, the returned
                            // paths are used unchanged.
                            if (tmps.size() == paths.size()) {
                                List<String> newPaths = new ArrayList<>();
                                for (int i = 0; i < tmps.size(); i++) {
                                    AccessBean tmp = tmps.get(i);
                                    String s = paths.get(i);
                                    if (tmp != null && !TextUtils.isEmpty(s)) {
                                        tmp.addWaterMark(s);
                                        newPaths.add(tmp.getPath());
                                    }
                                }
                                // Replacing the contents in place keeps the same list object,
                                // which is then handed to both updateImages and setImgList.
                                paths.clear();
                                paths.addAll(newPaths);
                            }
                        }
                        // The stored copy gets the new paths before the submission, so storage and
                        // the request carry the same list.
                        OfflineTaskManager.updateImages(bean, paths);
                        // 更新图片url
                        bean.setImgList(paths);
                        submitProblem(bean);
                    }
                } else if (http instanceof PointRequestBean) {
                    PointRequestBean bean = (PointRequestBean) http;
                    if (bean != null) {
                        // Same pairing as for problems, using the point bean's local image list.
                        if (!CollectionUtils.isEmpty(bean.getmLocImgList())) {
                            List<AccessBean> tmps = bean.getmLocImgList();
                            if (tmps.size() == paths.size()) {
                                List<String> newPaths = new ArrayList<>();
                                for (int i = 0; i < tmps.size(); i++) {
                                    AccessBean tmp = tmps.get(i);
                                    String s = paths.get(i);
                                    if (tmp != null && !TextUtils.isEmpty(s)) {
                                        tmp.addWaterMark(s);
                                        newPaths.add(tmp.getPath());
                                    }
                                }
                                paths.clear();
                                paths.addAll(newPaths);
                            }
                        }
                        OfflineTaskManager.updateImages(bean, paths);
                        // 更新图片url
                        bean.setImgList(paths);
                        submitPoint(bean);
                    }
                }

            }

            @Override
            public void onFailureCallBack(String errMsg) {
                // The stored request is dropped only while a network is available; with no network
                // it stays for a later run. Either way the chain ends in onUploadFailed.
                if(NetworkUtil.isNetworkAvaliable(mContext)){
                    OfflineTaskManager.removeRequest(http);
                }
                onUploadFailed(errMsg);
            }
        });
    }

    /**
     * The task record is deleted only if no stored requests remain under its task code, but the
     * completion event is posted either way.
     */
    private void onAllUploaded() {
        if (taskBean != null && OfflineTaskManager.isTaskEmpty(taskBean.getTaskCode())) {
            OfflineTaskManager.deleteTask(taskBean.getTaskCode());
        }
        EventAction<QmTaskManageBean> eventAction = new EventAction<>(EventType.QUALITY_TASK_OVER_OFFLINE);
        eventAction.data1 = taskBean;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * This deletes the task even if requests other than the rejected one are still stored.
     */
    private void discardDirtyData() {
        if (taskBean != null) {
            OfflineTaskManager.deleteTask(taskBean.getTaskCode());
        }
        EventAction<QmTaskManageBean> eventAction = new EventAction<>(EventType.OFFLINE_DELETE_DIRTY_DATA);
        eventAction.data1 = taskBean;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * With no requests left, a failure counts as completion: the task is deleted and the
     * completion event is posted. Otherwise the message is written to the bean only when it is
     * non-empty, so a null does not clear an earlier one, and the record event is posted. With a
     * null taskBean nothing is posted.
     */
    private void onUploadFailed(String errMsg) {
        if (taskBean != null) {
            if (OfflineTaskManager.isTaskEmpty(taskBean.getTaskCode())) {
                OfflineTaskManager.deleteTask(taskBean.getTaskCode());
                EventAction<QmTaskManageBean> eventAction = new EventAction<>(EventType.QUALITY_TASK_OVER_OFFLINE);
                eventAction.data1 = taskBean;
                EventBus.getDefault().post(eventAction);
            } else {
                if (!TextUtils.isEmpty(errMsg)) {
                    taskBean.setErrorMsg(errMsg);
                }
                EventAction<QmTaskManageBean> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
                eventAction.data1 = taskBean;
                EventBus.getDefault().post(eventAction);
            }
        }
    }
}
