/*
 * Uploads one task's offline records to the server in a fixed order: problem records, then
 * point-qualify records, then standard-complete records, each kind held as a map in the task bean.
 * The walk is a chain of asynchronous calls. Each record's pending images are uploaded first,
 * their local paths are swapped for the returned locations, and then the record itself is
 * submitted. Only the success callback moves the shared iterators on to the next record. Each
 * record is deleted from the offline store once it is accepted; after the last kind, the whole
 * task is deleted and an EventBus event chosen by tag is posted.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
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
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewQualityOfflineManageUpload extends QdBaseService {
    //1 点位合格上传，2，问题整改上传3，标准入库完成上传
    public static final int PIONT_PASS = 1;
    public static final int PROBLEM_REWORD = 2;
    public static final int STANDARD_FINISH = 3;
    /**
     * The record currently in flight. uploadImgs reads it to decide which kind of record the
     * uploaded images belong to, and each submit success callback deletes it from the offline
     * store. Because the chain handles one record at a time, a single field is enough.
     */
    private BaseOfflineRequestBean mCurrentChildBean;
    /**
     * The task whose three maps are walked; postSuccessEvent deletes this whole task from the
     * offline store.
     */
    private QmTaskManageBean mCurrentRequestBean;
    /**
     * Chooses which EventBus event is posted on success or failure. The two-argument constructor
     * leaves it at 0, which matches none of the three constants, so the else branches are taken.
     */
    private int tag;

    public NewQualityOfflineManageUpload(Context mContext, QmTaskManageBean qmTaskManeger, int tag) {
        super(mContext);
        mCurrentRequestBean = qmTaskManeger;
        this.tag = tag;
    }

    /**
     * Reloads the task from the offline store by its task code instead of keeping the passed bean,
     * so the upload works on the stored maps; tag stays 0 here.
     */
    public NewQualityOfflineManageUpload(Context mContext, QmTaskManageBean bean) {
        super(mContext);
        mCurrentRequestBean = NewQualityOfflineManageDao.getOfflineTask(bean.getTaskCode());
    }

    /**
     * Iterators are kept in fields because each step resumes from an asynchronous callback rather
     * than from a loop. They stay usable only while the maps and lists they walk are not
     * structurally changed.
     */
    private Iterator<Map.Entry<String, ArrayList<ProblemRequestBean>>> problemMapIterator;
    private Iterator<ProblemRequestBean> problemIterator;
    private Iterator<Map.Entry<String, PointQualifyRequestBean>> pointIterator;
    private Iterator<Map.Entry<String, StandardCompleteRequestBean>> standardIterator;

    /**
     * Walks the focus items of the standard record in flight; it is replaced for each standard
     * record that has focus items.
     */
    private Iterator<TaskItemFocusDtoList> focusIterator;

    /**
     * 一、上传流程
     * 提交问题
     */
    public void submitProblem() {
        // Entry point of the chain. When the network check fails, the method returns without a
        // dialog, toast or event. A null problem map skips straight to the point stage.
        if (NetWorkUtils.isNetOK(mContext)) {
            dialogOn();
            // Each key maps to a list of problem records, so problems need two iterators: an outer
            // one over the map entries and an inner one over each list.
            HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap = mCurrentRequestBean
                    .getProblemRequestBeanMap();
            if (problemRequestBeanMap != null) {
                problemMapIterator = problemRequestBeanMap.entrySet().iterator();
                nextProblemArraySubmit();
            } else {
                submitPoint();
            }
        }
    }

    /**
     * 二、点位合格
     */
    private void submitPoint() {
        // A null map skips to the standard stage; an empty map enters nextPointSubmit, which finds
        // nothing and moves on at once.
        HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap = mCurrentRequestBean
                .getPointQualifyRequestBeanMap();
        if (pointQualifyRequestBeanMap != null) {
            pointIterator = pointQualifyRequestBeanMap.entrySet().iterator();
            nextPointSubmit();
        } else {
            submitStandard();
        }
    }

    /**
     * 三、标准入库
     */
    private void submitStandard() {
        // With no standard map the whole upload ends here, so the progress dialog is closed and
        // the success path runs: toast, task deletion and success event.
        HashMap<String, StandardCompleteRequestBean> standardBeanMap = mCurrentRequestBean
                .getStandardBeanMap();
        if (standardBeanMap != null) {
            standardIterator = standardBeanMap.entrySet().iterator();
            nextStandardSubmit();
        } else {
            dialogOff();
            showSuccessDialog(StringUtils.getString(R.string.pc_online_submit_success));
        }
    }

    ////////一、提交问题 begin /////////////////////////

    private void nextProblemArraySubmit() {
        // Outer problem loop: each entry gets a fresh inner iterator over its list, and exhausting
        // all entries hands control to the point stage.
        if (problemMapIterator.hasNext()) {
            problemIterator = problemMapIterator.next().getValue().iterator();
            nextProblemSubmit();
        } else {
            submitPoint();
        }
    }

    private void nextProblemSubmit() {
        // checkAttach yields the images that still need uploading. If there are any, uploadImgs
        // uploads them and calls problemUpload from its own callback; otherwise the record is
        // submitted directly. An exhausted list returns to the outer loop.
        if (problemIterator.hasNext()) {
            ProblemRequestBean beanProblm = problemIterator.next();
            mCurrentChildBean = beanProblm;
            ArrayList<String> attachProblemArray = UploadFileUtils
                    .checkAttach(beanProblm.getAttachDtos());
            if (attachProblemArray != null && !attachProblemArray.isEmpty()) {
                uploadImgs(attachProblemArray);
            } else {
                problemUpload(beanProblm);
            }

        } else {
            nextProblemArraySubmit();
        }
    }

    private void problemUpload(ProblemRequestBean beanProblm) {
        // Sends a tracking record with the submit URL and an OFFLINE business type before the real
        // request is made.
        LuacUtils.ins().doBuryPointRequest(
                GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD, "\u79bb\u7ebf-\u4efb\u52a1-\u63d0\u4ea4-\u95ee\u9898\u8bb0\u5f55", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.sumitRecord(beanProblm, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String s) {
                // Only this record is removed from the offline store once the server accepts it,
                // and the next record in the same list follows.
                NewQualityOfflineManageDao.deleteOffline(mCurrentChildBean);
                nextProblemSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorInfo) {
                dialogOff();
                // Error codes 501 through 505 show the server's own message, and dismissing that
                // alert posts the success event, which deletes the task. Any other failure,
                // including a null exception, shows the generic failure alert and posts the
                // failure event.
                if (e != null && (e.getErrorCode() == 501 || e
                        .getErrorCode() == 502 || e.getErrorCode() == 505 || e
                        .getErrorCode() == 504 || e
                        .getErrorCode() == 503)) {
                    showFailDialog(e.getErrorMsg());
                } else {
                    showFailureDialog();
                    postFailureEvent();
                }
            }
        });

    }


    ////////一、提交问题 end /////////////////////////


    /**
     * -----------------------------------------------------------------
     * 二、点位合格
     * <p>
     * 上传流程(递归)
     * 1,检测图片,如果有则上传
     * 2,上传成功,更新图片地址字段
     * 3,上传,点位合格
     */
    private void nextPointSubmit() {
        // Same three steps as for problems, but over a flat map with one record per key. An
        // exhausted map hands control to the standard stage.
        if (pointIterator.hasNext()) {
            PointQualifyRequestBean beanPoint = pointIterator.next().getValue();
            mCurrentChildBean = beanPoint;
            ArrayList<String> attachPointArray = UploadFileUtils
                    .checkAttach(beanPoint.getAttachDtos());
            if (attachPointArray != null && !attachPointArray.isEmpty()) {
                uploadImgs(attachPointArray);
            } else {
                pointUpload(beanPoint);
            }
        } else {
            submitStandard();
        }
    }

    private void pointUpload(PointQualifyRequestBean beanPoint) {
        LuacUtils.ins().doBuryPointRequest(
                GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY, "\u79bb\u7ebf-\u4efb\u52a1-\u63d0\u4ea4-\u70b9\u4f4d\u5408\u683c", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.pointQualify(beanPoint, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The progress dialog is turned on again at the start of each point request.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String s) {
                NewQualityOfflineManageDao.deleteOffline(mCurrentChildBean);
                nextPointSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorInfo) {
                // A point failure only shows the generic alert. No failure event is posted and the
                // task stays in the offline store.
                dialogOff();
                showFailureDialog();
            }
        });
    }

    /**
     * -----------------------------------------------------------------
     * 三、标准入库
     * <p>
     * 检测图片,如果有则上传
     * 上传成功,更新图片地址字段
     * 上传,标准入库
     */
    private void nextStandardSubmit() {
        // The end of the standard map is the end of the whole chain, so the success path runs
        // here.
        if (standardIterator.hasNext()) {
            StandardCompleteRequestBean beanStandard = standardIterator.next().getValue();
            mCurrentChildBean = beanStandard;
            ArrayList<String> attachStandardArray = UploadFileUtils
                    .checkAttach(beanStandard.getAttachDtos());

            // With pending images, uploadImgs uploads them and then starts the focus walk itself.
            // Otherwise the focus walk starts here, or is skipped when the focus list is null or
            // empty.
            if (attachStandardArray != null && !attachStandardArray.isEmpty()) {
                uploadImgs(attachStandardArray);
            } else {
                //上传整改要求图片
                List<TaskItemFocusDtoList> focusBeanList = beanStandard.getTaskItemFocusDtoList();
                if (CollectionUtils.isEmpty(focusBeanList)) {
                    standardUpload(beanStandard);
                } else {
                    focusIterator = focusBeanList.iterator();
                    nextUploadFocus(beanStandard);
                }
            }
        } else {
            dialogOff();
            showSuccessDialog(StringUtils.getString(R.string.pc_online_submit_success));
        }
    }

    //上传整改要求图片
    private void nextUploadFocus(StandardCompleteRequestBean beanStandard) {
        // Items with no pending images are passed over by direct recursion. For example, with
        // three focus items where only the second has pending images: item 1 is skipped, item 2
        // uploads and its callback resumes at item 3, item 3 is skipped, and then standardUpload
        // runs.
        if (focusIterator != null && focusIterator.hasNext()) {
            TaskItemFocusDtoList itemFocusBean = focusIterator.next();
            ArrayList<String> attachFocusArray = UploadFileUtils
                    .checkAttach(itemFocusBean.getAttachBeanList());
            // A focus item with no pending images is skipped, and the iterator moves on to the
            // next focus item.
            if (attachFocusArray != null && !attachFocusArray.isEmpty()) {
                uploadFocusImgs(beanStandard, itemFocusBean, attachFocusArray);
            } else {
                nextUploadFocus(beanStandard);
            }
        } else {
            standardUpload(beanStandard);
        }

    }

    /**
     * Before submitting, each focus item's attachments are appended to the record's own attachment
     * list and the item's list is set to null. The server then receives every image in one list,
     * and a second call would not append the same images again. The merge happens only when both
     * the attachment list and the focus list are non-null.
     */
    private void standardUpload(StandardCompleteRequestBean beanProblm) {
        //上传前把整改要求的图片合并到附件字段
        List<AttachBean> attachDtos = beanProblm.getAttachDtos();
        List<TaskItemFocusDtoList> taskItemFocusDtoList = beanProblm.getTaskItemFocusDtoList();
        if (attachDtos != null && taskItemFocusDtoList != null) {
            for (TaskItemFocusDtoList itemFocus : taskItemFocusDtoList) {
                if (itemFocus.getAttachBeanList() != null) {
                    ArrayList<AttachBean> attachBeanList = itemFocus.getAttachBeanList();
                    itemFocus.setAttachBeanList(null);
                    attachDtos.addAll(attachBeanList);
                }
            }
            beanProblm.setAttachDtos(attachDtos);
        }
        LuacUtils.ins().doBuryPointRequest(
                GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE, "\u79bb\u7ebf-\u4efb\u52a1-\u63d0\u4ea4-\u6807\u51c6\u5b8c\u6210", ReportBusinessType.OFFLINE.name());
        NewQualityOfflineRequest.standardComplete(beanProblm, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String s) {
                // Deletes this standard record from the offline store, then moves on to the next
                // one.
                NewQualityOfflineManageDao.deleteOffline(mCurrentChildBean);
                nextStandardSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorInfo) {
                dialogOff();
                // Unlike the problem stage, codes 501 through 505 here show a toast and post the
                // success event at once, deleting the task without submitting the remaining
                // standard records. Other failures show the alert and post the failure event.
                if (e != null && (e.getErrorCode() == 501 || e
                        .getErrorCode() == 502 || e.getErrorCode() == 505 || e
                        .getErrorCode() == 504 || e
                        .getErrorCode() == 503)) {
                    ToastUtil.show(mContext, e.getErrorMsg());
                    postSuccessEvent();
                } else {
                    showFailureDialog();
                    postFailureEvent();
                }
            }
        });
    }

    /**
     * 公共代码
     */
    private void showFailureDialog() {
        // The positive button only dismisses the alert; callers post any event themselves.
        DialogUtil.showAlert(mContext, StringUtils.getString(R.string.pc_offline_submit_failure),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Despite its name, this shows a toast rather than a dialog, then deletes the task and posts
     * the success event.
     */
    private void showSuccessDialog(String message) {
        showToast(message);
        postSuccessEvent();
    }

    /**
     * The success event, and with it the deletion of the task, waits until the user taps the
     * positive button.
     */
    private void showFailDialog(String content) {
        DialogUtil.showAlert(mContext, content, new ColorDialog.OnPositiveListener() {

            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
                postSuccessEvent();
            }
        });
    }


    /**
     * Uploads one focus item's pending images. On a non-empty result, their local paths are
     * swapped for the returned locations and the walk continues with the next focus item. A null
     * or empty result only closes the dialog, so the chain stops with no alert or event.
     */
    private void uploadFocusImgs(final StandardCompleteRequestBean beanStandard, final TaskItemFocusDtoList itemFocusBean, final ArrayList<String> list) {
        LFUploadManager.getInstance().upload300KImg(list, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> paths) {
                if (paths != null && !paths.isEmpty()) {
                    UploadFileUtils.replaceImgWithLocation(itemFocusBean.getAttachBeanList(), paths);
                    //itemFocusBean 因加入attach列表所以是标准入库离线记录的子节点，没有单独改动数据库
                    nextUploadFocus(beanStandard);
                } else {
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                dialogOff();
                showFailureDialog();
                postFailureEvent();
            }
        });
    }

    /**
     * Uploads the images of mCurrentChildBean, then branches on its runtime type. Each branch
     * swaps the local paths for the returned locations and then continues with that kind's submit
     * step. Problem and point records are persisted with updateOffline before being submitted, so
     * the uploaded locations are kept even if the submit fails.
     */
    private void uploadImgs(final ArrayList<String> str) {
        LFUploadManager.getInstance().upload300KImg(str, new LFUploadManager.LFUploadImgCallBack
                () {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> strings) {
                if (strings != null && !strings.isEmpty()) {
                    if (mCurrentChildBean instanceof ProblemRequestBean) {//问题
                        ProblemRequestBean problemBean = (ProblemRequestBean) mCurrentChildBean;
                        UploadFileUtils.replaceImgWithLocation(problemBean.getAttachDtos(), strings);
                        NewQualityOfflineManageDao.updateOffline(problemBean);
                        problemUpload(problemBean);
                    } else if (mCurrentChildBean instanceof PointQualifyRequestBean) {//点位
                        PointQualifyRequestBean pointBean = (PointQualifyRequestBean)
                                mCurrentChildBean;
                        UploadFileUtils.replaceImgWithLocation(pointBean.getAttachDtos(), strings);
                        NewQualityOfflineManageDao.updateOffline(pointBean);
                        pointUpload(pointBean);
                    } else if (mCurrentChildBean instanceof StandardCompleteRequestBean) {//标准入库
                        StandardCompleteRequestBean beanStandard = (StandardCompleteRequestBean)
                                mCurrentChildBean;
                        UploadFileUtils.replaceImgWithLocation(beanStandard.getAttachDtos(), strings);
                        //整改要求照片上传
                        List<TaskItemFocusDtoList> focusBeanList = beanStandard.getTaskItemFocusDtoList();
                        if (focusBeanList != null) {
                            //上传整改要求图片 begin
                            focusIterator = focusBeanList.iterator();
                        }
                        NewQualityOfflineManageDao.updateOffline(beanStandard);
                        nextUploadFocus(beanStandard);
                    }
                } else {
                    // An upload success with no returned locations stops the chain silently, with
                    // only the dialog closed.
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                // Any image upload failure ends the chain with the generic alert and the failure
                // event; records submitted earlier have already been removed from the store.
                dialogOff();
                showFailureDialog();
                postFailureEvent();
            }
        });
    }

    /**
     * Deletes the whole task first, then posts by tag. PIONT_PASS and STANDARD_FINISH both post
     * QUALITY_STANDARD_OVER, PROBLEM_REWORD posts QUALITY_STANDARD_RECORD, and any other tag,
     * including the default 0, posts QUALITY_TASK_OVER_OFFLINE.
     */
    private void postSuccessEvent() {
        NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
        //三个路口的提交点位合格，提交问题整改。提交标准入库完成都提交成功吧这三个路口的数据在EvertBus发出去
        if (tag == PIONT_PASS) {//点位合格的发送信息
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
            EventBus.getDefault().post(evenrtAction);
        } else if (tag == PROBLEM_REWORD) {//问题整改提交成功
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD);
            EventBus.getDefault().post(evenrtAction);
        } else if (tag == STANDARD_FINISH) {//标准入库提交
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
            EventBus.getDefault().post(evenrtAction);
        } else {
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_TASK_OVER_OFFLINE);
            EventBus.getDefault().post(evenrtAction);
        }
    }

    /**
     * The task is not deleted on failure. PIONT_PASS and STANDARD_FINISH post
     * QUALITY_STANDARD_OVER_OFFLINE, while PROBLEM_REWORD and any other tag post
     * QUALITY_STANDARD_RECORD_OFFLINE.
     */
    private void postFailureEvent() {
        if (tag == PIONT_PASS) {//点位合格的发送信息
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
            EventBus.getDefault().post(evenrtAction);
        } else if (tag == PROBLEM_REWORD) {//问题整改
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
            EventBus.getDefault().post(evenrtAction);
        } else if (tag == STANDARD_FINISH) {//标准入库提交
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
            EventBus.getDefault().post(evenrtAction);
        } else {
            EventAction evenrtAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
            EventBus.getDefault().post(evenrtAction);
        }
    }

}
