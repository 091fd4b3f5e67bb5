/*
 * Uploads one offline quality-inspection task record to the server in three ordered phases:
 * recorded problems, then qualified points, then standard completions. Children are sent one at a
 * time. Any pending local images are uploaded first and their URLs written into the attachments,
 * the local record is updated, and then the request is sent. Each network callback advances
 * iterators held in fields to the next child or phase. mCurrentChildBean holds the child in
 * flight, so the shared image callback can resume the right phase. With an OnUploadListener the
 * run is a batch that skips failed children; without one, the first failure stops the run and
 * results are posted as EventBus events.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.BaseOfflineRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 质量巡检离线上传
 */
public class NewQualityOfflineService extends QdBaseService {

    /**
     * The task record being uploaded. Its problem, point and standard maps feed the three phases,
     * and it is the record deleted at the end of a run or when the server reports dirty data.
     */
    private QmTaskManageBean mCurrentRequestBean;
    /**
     * The iterators are fields rather than locals because each child is sent from the previous
     * child's network callback, so the position in every map or list must survive between calls.
     */
    private Iterator<Map.Entry<String, PointQualifyRequestBean>> pointIterator;
    private Iterator<Map.Entry<String, ArrayList<ProblemRequestBean>>> problemMapIterator;
    /**
     * Walks the problem list of the current problemMapIterator entry; it is replaced each time the
     * outer iterator advances.
     */
    private Iterator<ProblemRequestBean> problemIterator;
    private Iterator<Map.Entry<String, StandardCompleteRequestBean>> standardIterator;
    /**
     * Walks the focus items of the current standard completion. It is replaced only when that
     * standard has focus items, and nextUploadFocus checks it for null.
     */
    private Iterator<TaskItemFocusDtoList> focusIterator;
    /**
     * The child in flight. Each next*Submit method sets it before any upload, so uploadImgs can
     * tell from its runtime type which phase to resume. It is also the bean deleted from local
     * storage when its request succeeds.
     */
    private BaseOfflineRequestBean mCurrentChildBean;

    /**
     * Selects the mode. Null means a single run reported through EventBus that stops at the first
     * failure; non-null means a batch run that continues past failures and calls
     * onCompleteListener at the end.
     */
    private OnUploadListener uploadListener;
    /**
     * Set in batch mode when a child is skipped because its images failed to upload; the task
     * record is then kept so a later run can send that child.
     */
    private boolean imagesFailed;

    /**
     * Only stores the task record and the optional listener; nothing is sent until submitProblem
     * is called.
     */
    public NewQualityOfflineService(Context context, QmTaskManageBean managerBean, OnUploadListener uploadListener) {
        super(context);
        this.mCurrentRequestBean = managerBean;
        this.uploadListener = uploadListener;
    }

    /**
     * 第 1 步 :提交记录问题
     */
    public void submitProblem() {
        // Entry point and first phase. A null problem map skips straight to the point phase; an
        // empty map reaches the same place through nextProblemArraySubmit.
        HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap = mCurrentRequestBean.getProblemRequestBeanMap();
        if (problemRequestBeanMap != null) {
            problemMapIterator = problemRequestBeanMap.entrySet().iterator();
            nextProblemArraySubmit();
        } else {
            submitPoint();
        }
    }

    /**
     * 第 2 步 :提交点位合格
     */
    private void submitPoint() {
        // A null point map skips to the standard phase; an empty map reaches it through
        // nextPointSubmit.
        HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = mCurrentRequestBean.getPointQualifyRequestBeanMap();
        if (pointQualifyRequestBeanMap != null) {
            pointIterator = pointQualifyRequestBeanMap.entrySet().iterator();
            nextPointSubmit();
        } else {
            submitStandard();
        }
    }

    /**
     * 第 3 步 :提交标准完成
     */
    private void submitStandard() {
        // A null standard map ends the run here, handled as at the end of nextStandardSubmit. In
        // batch mode the task record is deleted unless images failed, then the listener is called;
        // otherwise postSuccessEvent deletes the record and posts the finish event.
        HashMap<String, StandardCompleteRequestBean> standardBeanMap = mCurrentRequestBean.getStandardBeanMap();
        if (standardBeanMap != null) {
            standardIterator = standardBeanMap.entrySet().iterator();
            nextStandardSubmit();
        } else {
            if (uploadListener != null) {
                // 删除数据
                if (!imagesFailed) {
                    NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                }
                uploadListener.onCompleteListener();
            } else {
                postSuccessEvent();
            }
        }
    }

    /**
     * 准备上传下一个 Item 的问题数组
     */
    private void nextProblemArraySubmit() {
        // Outer loop of the problem phase: each map entry holds a list of problems, and once every
        // entry is done control moves to the point phase.
        if (problemMapIterator.hasNext()) {
            ArrayList<ProblemRequestBean> value = problemMapIterator.next().getValue();
            problemIterator = value.iterator();
            nextProblemSubmit();
        } else {
            submitPoint();
        }
    }

    /**
     * 准备上传下一个子 Item
     */
    private void nextProblemSubmit() {
        // Inner loop that sends problems one at a time. checkAttach gives the local images still
        // to upload. If there are any, the problem is sent only after uploadImgs succeeds;
        // otherwise it is sent at once. When the list runs out, control returns to the outer loop.
        if (problemIterator.hasNext()) {
            ProblemRequestBean requestBean = problemIterator.next();
            mCurrentChildBean = requestBean;
            ArrayList<String> uploadImgs = UploadFileUtils.checkAttach(requestBean.getAttachDtos());
            if (uploadImgs != null && !uploadImgs.isEmpty()) {
                uploadImgs(uploadImgs);
            } else {
                problemUpload(requestBean);
            }
        } else {
            nextProblemArraySubmit();
        }
    }

    /**
     * 上传问题记录
     */
    private void problemUpload(final ProblemRequestBean problemBean) {
        // Records a tracking point for the offline problem submission, tagged with the OFFLINE
        // business type, before the request goes out.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD,
                "离线-任务-提交-问题记录", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.sumitRecord(problemBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // Only this child is removed from local storage, so a later run will not resend
                // it; then the next problem is taken.
                NewQualityOfflineManageDao.deleteOffline(mCurrentChildBean);
                nextProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                // A null exception is handled like any non-506 error.
                if (exception != null) {
                    switch (exception.getErrorCode()) {
                        // Code 506 marks the data as dirty. In batch mode the whole task record is
                        // deleted but the loop still continues; in single mode
                        // postDeleteDirtyEvent deletes it and the run ends.
                        case 506: //脏数据
                            if (uploadListener != null) {
                                NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                                nextProblemSubmit();
                            } else {
                                postDeleteDirtyEvent();
                            }
                            break;
                        // For other errors, batch mode leaves this problem stored and moves on.
                        // Single mode posts a failure event and stops, because no next step is
                        // called.
                        default:
                            if (uploadListener != null) {
                                nextProblemSubmit();
                            } else {
                                postFailureEvent(msg);
                            }
                            break;
                    }
                } else {
                    if (uploadListener != null) {
                        nextProblemSubmit();
                    } else {
                        postFailureEvent(msg);
                    }
                }
            }
        });
    }

    /**
     * 准备上传下一个点位合格
     */
    private void nextPointSubmit() {
        // Point phase loop, the same shape as the problem loop but over a flat map; after the last
        // entry control moves to the standard phase.
        if (pointIterator.hasNext()) {
            PointQualifyRequestBean requestBean = pointIterator.next().getValue();
            mCurrentChildBean = requestBean;
            ArrayList<String> uploadImgs = UploadFileUtils.checkAttach(requestBean.getAttachDtos());
            if (uploadImgs != null && !uploadImgs.isEmpty()) {
                uploadImgs(uploadImgs);
            } else {
                pointUpload(requestBean);
            }
        } else {
            submitStandard();
        }
    }

    /**
     * 上传点位合格
     */
    private void pointUpload(final PointQualifyRequestBean pointBean) {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY,
                "离线-任务-提交-点位合格", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.pointQualify(pointBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // The sent point is removed from local storage before the next one is taken.
                NewQualityOfflineManageDao.deleteOffline(mCurrentChildBean);
                nextPointSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                // Point failures have no 506 case: batch mode skips to the next point, and single
                // mode posts a failure and stops.
                if (uploadListener != null) {
                    nextPointSubmit();
                } else {
                    postFailureEvent(msg);
                }
            }
        });
    }

    /**
     * 准备上传下一个标准完成
     */
    private void nextStandardSubmit() {
        // Standard phase loop. The standard's own images are uploaded first. After that, or when
        // there are none, a standard with focus items goes through nextUploadFocus before it is
        // sent, and one without focus items is sent directly.
        if (standardIterator.hasNext()) {
            StandardCompleteRequestBean requestBean = standardIterator.next().getValue();
            mCurrentChildBean = requestBean;
            ArrayList<String> uploadImgs = UploadFileUtils.checkAttach(requestBean.getAttachDtos());
            if (uploadImgs != null && !uploadImgs.isEmpty()) {
                uploadImgs(uploadImgs);
            } else {
                List<TaskItemFocusDtoList> taskItemFocusDtoLists = requestBean.getTaskItemFocusDtoList();
                if (CollectionUtils.isEmpty(taskItemFocusDtoLists)) {
                    standardUpload(requestBean);
                } else {
                    focusIterator = taskItemFocusDtoLists.iterator();
                    nextUploadFocus(requestBean);
                }
            }
        } else {
            // All standards are processed, which is the usual end of a run. imagesFailed keeps the
            // task record when any child was skipped for failed images, so those children remain
            // for a later run.
            if (uploadListener != null) {
                // 删除数据
                if (!imagesFailed) {
                    NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                }
                uploadListener.onCompleteListener();
            } else {
                postSuccessEvent();
            }
        }
    }

    /**
     * 准备上传焦点图
     */
    private void nextUploadFocus(StandardCompleteRequestBean requestBean) {
        // Walks the focus items of the current standard. Items with pending local images are
        // uploaded one at a time; items with none are skipped by recursion. Once the iterator is
        // exhausted or null, the standard itself is sent.
        if (focusIterator != null && focusIterator.hasNext()) {
            TaskItemFocusDtoList taskItemFocusDtoList = focusIterator.next();
            ArrayList<String> focusList = UploadFileUtils.checkAttach(taskItemFocusDtoList.getAttachBeanList());
            if (focusList != null && !focusList.isEmpty()) {
                uploadFocusImgs(requestBean, taskItemFocusDtoList, focusList);
            } else {
                nextUploadFocus(requestBean);
            }
        } else {
            standardUpload(requestBean);
        }

    }


    /**
     * 上传标准完成
     */
    private void standardUpload(final StandardCompleteRequestBean completeRequestBean) {
        // 将焦点图附件合并到标准完成的附件中
        List<AttachBean> attachDtos = completeRequestBean.getAttachDtos();
        // The merge runs only when both lists are non-null. For example, 2 own attachments plus
        // focus items holding 1 and 3 give 6 in attachDtos, and each of those focus items is left
        // with a null list, so the images appear only in attachDtos.
        List<TaskItemFocusDtoList> itemFocusDtoLists = completeRequestBean.getTaskItemFocusDtoList();
        if (attachDtos != null && itemFocusDtoLists != null) {
            for (TaskItemFocusDtoList taskItemFocusDtoList : itemFocusDtoLists) {
                ArrayList<AttachBean> attachBeanList = taskItemFocusDtoList.getAttachBeanList();
                if (attachBeanList != null) {
                    // 将ItemList中的附件清空
                    taskItemFocusDtoList.setAttachBeanList(null);
                    attachDtos.addAll(attachBeanList);
                }
            }
            completeRequestBean.setAttachDtos(attachDtos);
        }

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE,
                "离线-任务-提交-标准完成", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.standardComplete(completeRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // The sent standard is removed from local storage before the next standard is
                // taken.
                NewQualityOfflineManageDao.deleteOffline(mCurrentChildBean);
                nextStandardSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                // Error handling matches problemUpload: 506 deletes the whole task record, and
                // other or unknown errors skip in batch mode or stop with a failure event in
                // single mode.
                if (exception != null) {
                    switch (exception.getErrorCode()) {
                        case 506: //脏数据
                            if (uploadListener != null) {
                                NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
                                nextStandardSubmit();
                            } else {
                                postDeleteDirtyEvent();
                            }
                            break;
                        default:
                            if (uploadListener != null) {
                                nextStandardSubmit();
                            } else {
                                postFailureEvent(msg);
                            }
                            break;
                    }
                } else {
                    if (uploadListener != null) {
                        nextStandardSubmit();
                    } else {
                        postFailureEvent(msg);
                    }
                }
            }
        });
    }

    /**
     * 上传焦点图媒体文件
     */
    private void uploadFocusImgs(final StandardCompleteRequestBean requestBean, final TaskItemFocusDtoList taskItemFocusDtoList, ArrayList<String> focusList) {
        // Uploads one focus item's images. On success the returned URLs are written into that
        // item's attachments and the standard is saved locally before the next focus item is
        // taken.
        LFUploadManager.getInstance().upload300KImg(focusList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> result) {
                if (!CollectionUtils.isEmpty(result)) {
                    // 将上传成功的Url赋值给Attach字段
                    ArrayList<AttachBean> attachBeanList = taskItemFocusDtoList.getAttachBeanList();
                    UploadFileUtils.replaceImgWithLocation(attachBeanList, result);
                    // 更新本地记录
                    NewQualityOfflineManageDao.updateOffline(requestBean);
                    nextUploadFocus(requestBean);
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                // In batch mode a focus image failure abandons the whole standard, not just the
                // focus item, and sets imagesFailed so the task record is kept.
                if (uploadListener != null) {
                    imagesFailed = true;
                    nextStandardSubmit();
                } else {
                    postFailureEvent(msg);
                }
            }
        });
    }


    /**
     * 上传媒体文件
     */
    private void uploadImgs(ArrayList<String> imgs) {
        // Shared by all three phases. mCurrentChildBean, set just before the call, decides which
        // child receives the returned URLs and which phase is resumed.
        LFUploadManager.getInstance().upload300KImg(imgs, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> result) {
                if (result != null && !result.isEmpty()) {
                    // For problems and points the request is sent right after the URLs are stored
                    // and the local record is updated.
                    if (mCurrentChildBean instanceof ProblemRequestBean) {
                        ProblemRequestBean problemRequestBean = (ProblemRequestBean) mCurrentChildBean;
                        // 将上传成功的Url赋值给Attach字段
                        List<AttachBean> attachDtos = problemRequestBean.getAttachDtos();
                        UploadFileUtils.replaceImgWithLocation(attachDtos, result);
                        // 更新本地问题记录
                        NewQualityOfflineManageDao.updateOffline(problemRequestBean);
                        problemUpload(problemRequestBean);
                    } else if (mCurrentChildBean instanceof PointQualifyRequestBean) {
                        PointQualifyRequestBean pointQualifyRequestBean = (PointQualifyRequestBean) mCurrentChildBean;
                        List<AttachBean> attachDtos = pointQualifyRequestBean.getAttachDtos();
                        // 将上传成功的Url赋值给Attach字段
                        UploadFileUtils.replaceImgWithLocation(attachDtos, result);
                        // 更新本地记录
                        NewQualityOfflineManageDao.updateOffline(pointQualifyRequestBean);
                        pointUpload(pointQualifyRequestBean);
                    } else if (mCurrentChildBean instanceof StandardCompleteRequestBean) {
                        StandardCompleteRequestBean requestBean = (StandardCompleteRequestBean) mCurrentChildBean;
                        List<AttachBean> attachDtos = requestBean.getAttachDtos();
                        // 将上传成功的Url赋值给Attach字段
                        UploadFileUtils.replaceImgWithLocation(attachDtos, result);
                        // 更新本地记录
                        NewQualityOfflineManageDao.updateOffline(requestBean);

                        // A standard goes on to its focus items. The focus iterator is replaced
                        // only when the standard has some, and nextUploadFocus sends the standard
                        // once no focus items remain.
                        List<TaskItemFocusDtoList> taskItemFocusDtoLists = requestBean.getTaskItemFocusDtoList();
                        if (!CollectionUtils.isEmpty(taskItemFocusDtoLists)) {
                            focusIterator = taskItemFocusDtoLists.iterator();
                        }
                        nextUploadFocus(requestBean);
                    }
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                if (uploadListener != null) {
                    // In batch mode a failed image upload skips this child's submission. The
                    // same applies to a standard completion.
                    imagesFailed = true;
                    // The skipped child is not deleted, so it stays in local storage; each branch
                    // resumes the loop of the phase that the child belongs to.
                    if (mCurrentChildBean instanceof ProblemRequestBean) {
                        nextProblemSubmit();
                    } else if (mCurrentChildBean instanceof PointQualifyRequestBean) {
                        nextPointSubmit();
                    } else if (mCurrentChildBean instanceof StandardCompleteRequestBean) {
                        nextStandardSubmit();
                    }
                } else {
                    postFailureEvent(msg);
                }
            }
        });
    }

    /**
     * 上传成功
     */
    private void postSuccessEvent() {
        // Single-mode success: the task record is deleted, then QUALITY_TASK_OVER_OFFLINE is
        // posted with the record as data1.
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        EventAction eventAction = new EventAction<>(EventType.QUALITY_TASK_OVER_OFFLINE);
        eventAction.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Single-mode handling of code 506: the task record is deleted and posted with
     * OFFLINE_DELETE_DIRTY_DATA, and no further children are sent.
     */
    private void postDeleteDirtyEvent() {
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        EventAction eventAction = new EventAction<>(EventType.OFFLINE_DELETE_DIRTY_DATA);
        eventAction.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(eventAction);
    }


    /**
     * 上传失败
     */
    private void postFailureEvent(String msg) {
        // An empty message leaves any error message already on the record. The record is not
        // deleted here, though children already sent have been removed from local storage.
        if (!TextUtils.isEmpty(msg)) {
            mCurrentRequestBean.setErrorMsg(msg);
        }
        EventAction eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        eventAction.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(eventAction);
    }

    /**
     * Batch-mode callback, invoked once the standard phase finishes, after the task record is
     * deleted unless some images failed.
     */
    public interface OnUploadListener {
        void onCompleteListener();
    }
}
