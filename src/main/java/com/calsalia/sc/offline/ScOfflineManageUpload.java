/*
 * Uploads one offline task's queued records to the server, first every problem report and then
 * every point sign-in, one request at a time. The chain is driven by callbacks. submitProblem
 * walks the problem map key by key, using problemIterator for each key's list, then hands off to
 * submitPoint, which walks pointIterator. Each finished request calls the matching next* method
 * again, so only one request is in flight. The iterators and mCurrentChildBean are shared state
 * between these callbacks and the image upload callback, which uses mCurrentChildBean to know
 * whose images were just uploaded. With a listener, failed records are skipped and the end calls
 * onCompleteListener. Without one, errors other than codes 415 and 501, and image upload failures,
 * post a failure event and stop; a full run posts success events.
 */
package com.calsalia.sc.offline;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.api.ApiUrls;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线管理Upload类
 */
public class ScOfflineManageUpload extends QdBaseService {

    
    /**
     * The task whose problem and point maps are uploaded; its task code decides what
     * postSuccessEvent deletes.
     */
    private QmTaskManageBean mCurrentRequestBean;
    /**
     * The record currently being sent, set before its images or body go out, so the image callback
     * and its failure path know which bean to fill in and which chain to resume.
     */
    private BaseOfflineRequestBean mCurrentChildBean;
    /**
     * Null for a single-task upload; when set, record failures move on to the next record and
     * completion is reported here instead of through postSuccessEvent.
     */
    private OnUploadListener uploadListener;
    /**
     * Cursor over the point map, created in submitPoint and advanced only by nextPointSubmit.
     */
    private Iterator<Map.Entry<String, PointRequestBean>> pointIterator;
    /**
     * Outer cursor over problem map keys; each step replaces problemIterator with a cursor over
     * that key's list.
     */
    private Iterator<Map.Entry<String, ArrayList<ScReportRequestBean>>> problemMapIterator;
    private Iterator<ScReportRequestBean> problemIterator;
    
    /**
     * Only stores the task and listener; nothing is sent until submitProblem is called.
     */
    public ScOfflineManageUpload(Context context, QmTaskManageBean bean, OnUploadListener listener) {
        super(context);
        mCurrentRequestBean = bean;
        uploadListener = listener;
    }


    /**
     * 上报问题
     */
    public void submitProblem() {
        // Connectivity is checked only here, before the chain starts; with no network nothing is
        // sent and the failure event is posted even in multi-select mode.
        if (!NetWorkUtils.isNetOK(mContext)) {
            // 无网络则发送失败事件
            postFailureEvent();
        } else {
            HashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap = mCurrentRequestBean.getScproblemRequestBeanMap();
            // A null problem map goes straight to points; an empty one ends up there too once
            // nextProblemArraySubmit finds no key.
            if (scproblemRequestBeanMap != null) {
                problemMapIterator = scproblemRequestBeanMap.entrySet().iterator();
                nextProblemArraySubmit();
            } else {
                // problem为null 则判断point
                submitPoint();
            }
        }
    }


    /**
     * Second phase: starts the point chain, or ends the whole upload when the task has no point
     * map.
     */
    private void submitPoint() {
        HashMap<String, PointRequestBean> scpointRequestBeanHashMap = mCurrentRequestBean.getScpointRequestBeanHashMap();
        if (scpointRequestBeanHashMap != null) {
            pointIterator = scpointRequestBeanHashMap.entrySet().iterator();
            nextPointSubmit();
        } else {
            // 上传结束。 多选上传的话则触发onCompleteListener
            if (uploadListener != null) {
                uploadListener.onCompleteListener();
            } else {
                postSuccessEvent();
            }
        }
    }


    /**
     * When all keys are used up, control passes to the point phase, so problems finish before any
     * point is sent.
     */
    private void nextProblemArraySubmit() {
        if (problemMapIterator.hasNext()) {
            Map.Entry<String, ArrayList<ScReportRequestBean>> stringArrayListEntry = problemMapIterator.next();
            problemIterator = stringArrayListEntry.getValue().iterator();
            nextProblemSubmit();
        } else {
            // key值迭代完则判断point
            submitPoint();
        }
    }


    /**
     * 迭代上报问题
     */
    private void nextProblemSubmit() {
        // When the current list is used up, control returns to the outer key cursor.
        if (problemIterator.hasNext()) {
            ScReportRequestBean next = problemIterator.next();
            mCurrentChildBean = next;
            
            List<String> imgList = next.getImgList();
            // The first image path decides the route. If it contains "http", the list counts as
            // already uploaded and the body is sent at once. Otherwise the images are uploaded
            // first, and uploadImgs' callback sends the body with the returned paths.
            if (!CollectionUtils.isEmpty(imgList)) {
                String localPath = imgList.get(0);
                if (!TextUtils.isEmpty(localPath)) {
                    if (localPath.contains("http")) {
                        problemUpload(next);
                    } else {
                        //上传图片
                        uploadImgs(imgList);
                    }
                }
                
            } else {
                // A problem with no images is sent directly.
                problemUpload(next);
            }
        } else {
            nextProblemArraySubmit();
        }
    }

    private void problemUpload(ScReportRequestBean next) {
        // Builds the problem body, wraps it as JSON under myParam next to sourceSystem "1", then
        // posts that whole map as one JSON string in the body parameter.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("taskId", next.getTaskId());
        bodyMap.put("createUserId", next.getCreateUserId());
        bodyMap.put("imgList", next.getImgList());
        bodyMap.put("problemLabelIdList", next.getProblemLabelIdList());
        bodyMap.put("taskPointId", next.getTaskPointId());
        bodyMap.put("problemCreateTime", next.getProblemCreateTime());
        bodyMap.put("problemTypeId", next.getProblemTypeId());
        bodyMap.put("description", next.getDescription());
        bodyMap.put("auxiliaryUserList", next.getAuxiliaryUserList());

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("myParam", RequestBuilder.toJson(bodyMap));
        requestParams.put("sourceSystem", "1");

        // Final copy so the anonymous callback can remove this exact record.
        final ScReportRequestBean bean = next;
        EasyHttp.post(ApiUrls.createPointProblemPath)
                .params("body", JSON.toJSONString(requestParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String t) {
                        onProblemUploaded(t);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Code 415 removes the stored record and moves on; 501 moves on and leaves
                        // it stored; any other code moves on only in multi-select mode, otherwise
                        // the failure event ends the chain.
                        if (e != null) {
                            switch (e.getCode()) {
                                case 415:
                                    ScOfflineDao.removeOfflineBean(bean);
                                    nextProblemSubmit();
                                    break;
                                case 501:
                                    nextProblemSubmit();
                                    break;
                                default:
                                    if (uploadListener != null) {
                                        nextProblemSubmit();
                                    } else {
                                        postFailureEvent();
                                    }
                                    break;
                            }
                        } else {
                            // A null exception is handled like an unknown code.
                            if (uploadListener != null) {
                                nextProblemSubmit();
                            } else {
                                postFailureEvent();
                            }
                        }
                    }

                    // Removal runs only when the cursor has nothing left, that is after the last
                    // problem of the current key's list succeeds. For example, a list of three
                    // calls removeOfflineBean once, on the third success.
                    public void onProblemUploaded(String result) {
                        // 当前列表最后一条上报成功后删除离线数据
                        if (problemIterator != null && !problemIterator.hasNext()) {
                            ScOfflineDao.removeOfflineBean(bean);
                        }
                        nextProblemSubmit();
                    }
                });

    }
    
    /**
     * 迭代上报签到
     */
    private void nextPointSubmit() {
        // Same routing as nextProblemSubmit: a first path containing "http" or an empty image list
        // sends directly, local paths upload images first.
        if (pointIterator.hasNext()) {
            Map.Entry<String, PointRequestBean> next = pointIterator.next();
            PointRequestBean value = next.getValue();
            mCurrentChildBean = value;
            List<String> imgList = value.getImgList();

            if (!CollectionUtils.isEmpty(imgList)) {
                String localPath = imgList.get(0);
                if (!TextUtils.isEmpty(localPath)) {
                    if (localPath.contains("http")) {
                        pointUpload(value);
                    } else {
                        // 上传图片
                        uploadImgs(imgList);
                    }
                }
            } else {
                pointUpload(value);
            }
        } else {
            // No points left means the whole task is done.
            if (uploadListener != null) {
                // 上传结束。 多选上传的话则触发onCompleteListener
                uploadListener.onCompleteListener();
            } else {
                postSuccessEvent();
            }
        }
    }
    

    private void pointUpload(final PointRequestBean value) {
        // Same request envelope as problemUpload, but with point fields and sent to the
        // finish-point endpoint.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("taskId", value.getTaskId());
        bodyMap.put("signType", value.getSignType());
        bodyMap.put("updateUserId", value.getUpdateUserId());
        bodyMap.put("imgList", value.getImgList());
        bodyMap.put("taskPointId", value.getTaskPointId());
        bodyMap.put("description", value.getDescription());
        bodyMap.put("arrivalTime", value.getArrivalTime());
        bodyMap.put("finishTime", value.getFinishTime());
        bodyMap.put("auxiliaryUserList", value.getAuxiliaryUserList());

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("myParam", RequestBuilder.toJson(bodyMap));
        requestParams.put("sourceSystem", "1");

        EasyHttp.post(ApiUrls.finishPointPath)
                .params("body", JSON.toJSONString(requestParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String t) {
                        onPointUploaded(t);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Same error policy as problem upload: 415 removes the stored point, 501
                        // skips it, and other errors continue only in multi-select mode.
                        if (e != null) {
                            switch (e.getCode()) {
                                case 415:
                                    ScOfflineDao.removeOfflineBean(value);
                                    nextPointSubmit();
                                    break;
                                case 501:
                                    nextPointSubmit();
                                    break;
                                default:
                                    if (uploadListener != null) {
                                        nextPointSubmit();
                                    } else {
                                        postFailureEvent();
                                    }
                                    break;
                            }
                        } else {
                            if (uploadListener != null) {
                                nextPointSubmit();
                            } else {
                                postFailureEvent();
                            }
                        }

                    }

                    // Unlike problems, each point is removed from offline storage as soon as its
                    // own request succeeds.
                    public void onPointUploaded(String result) {
                        ScOfflineDao.removeOfflineBean(value);
                        nextPointSubmit();
                    }
                });
    }

    /**
     * 上传签到、上报的图片
     * @param stringList 上传的本地图片路径
     */
    private void uploadImgs(List<String> stringList) {
        // Results are applied to mCurrentChildBean, so the chain waits until one of these
        // callbacks fires before it advances.
        LFUploadManager.getInstance().upload300KImg(stringList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                //图片回调
                if (!CollectionUtils.isEmpty(list)) {
                    // The bean's class decides which request follows; both branches map the paths
                    // the same way.
                    if (mCurrentChildBean instanceof ScReportRequestBean) {
                        // problem子类
                        ScReportRequestBean bean = (ScReportRequestBean) mCurrentChildBean;
                        if (bean != null) {
                            if (!CollectionUtils.isEmpty(bean.getLocImgList())) {
                                List<AccessBean> localImg = bean.getLocImgList();
                                // When the returned count equals the local AccessBean count, each
                                // returned path is attached by index to its local image through
                                // addWaterMark. The list sent then becomes the AccessBean paths
                                // read back with getPath. For example, 2 local images and 2
                                // returned paths give 2 getPath values. Entries with a null
                                // AccessBean or an empty path are dropped. On a count mismatch the
                                // returned paths are used as they are.
                                if (localImg.size() == list.size()) {
                                    List<String> removeOverlyImgList = new ArrayList<>();
                                    for (int i = 0; i < localImg.size(); i++) {
                                        AccessBean localAcc = localImg.get(i);
                                        String netImg = list.get(i);
                                        if (localAcc != null && !TextUtils.isEmpty(netImg)) {
                                            localAcc.addWaterMark(netImg);
                                            removeOverlyImgList.add(localAcc.getPath());
                                        }
                                    }
                                    // The callback's own list object is cleared and refilled, so
                                    // that same object is stored and sent.
                                    list.clear();
                                    list.addAll(removeOverlyImgList);
                                }
                            }
                            
                            // New paths go to offline storage and onto the bean before sending, so
                            // the body's imgList carries them.
                            ScOfflineDao.updateOfflineBean(bean, list);
                            bean.setImgList(list);
                            problemUpload(bean);
                        }
                    } else if (mCurrentChildBean instanceof PointRequestBean) {
                        // point子类
                        PointRequestBean value = (PointRequestBean) mCurrentChildBean;
                        if (value != null) {
                            // Same index mapping as the problem branch, using this bean's
                            // mLocImgList.
                            if (!CollectionUtils.isEmpty(value.getmLocImgList())) {
                                List<AccessBean> localImg = value.getmLocImgList();
                                if (localImg.size() == list.size()) {
                                    List<String> removeOverlyImgList = new ArrayList<>();
                                    for (int i = 0; i < localImg.size(); i++) {
                                        AccessBean localAcc = localImg.get(i);
                                        String netImg = list.get(i);
                                        if (localAcc != null && !TextUtils.isEmpty(netImg)) {
                                            localAcc.addWaterMark(netImg);
                                            removeOverlyImgList.add(localAcc.getPath());
                                        }
                                    }
                                    list.clear();
                                    list.addAll(removeOverlyImgList);
                                }
                            }
                            ScOfflineDao.updateOfflineBean(value, list);
                            value.setImgList(list);
                            pointUpload(value);
                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(String failureMsg) {
                // 当前网络状态
                boolean network = NetworkUtil.isNetworkAvaliable(mContext);
                if (network) {
                    // 有网络删除, 无网络不删除
                    ScOfflineDao.removeOfflineBean(mCurrentChildBean);
                }

                if (uploadListener != null) {
                    //多选上传的话则继续上传下一条
                    if (mCurrentChildBean instanceof ScReportRequestBean) {
                        nextProblemSubmit();
                    } else if (mCurrentChildBean instanceof PointRequestBean) {
                        nextPointSubmit();
                    }
                } else {
                    postFailureEvent();
                }
                
            }
        });
    }


    /**
     * 全部上传成功之后删除离线任务并发送通知事件。
     */
    private void postSuccessEvent() {
        // Deletes the offline task only when ScOfflineDao says it should, then posts a task-over
        // event and an offline-data refresh event.
        if (mCurrentRequestBean != null) {
            if (ScOfflineDao.isNeedDeleteOfflineTask(mCurrentRequestBean.getTaskCode())) {
                ScOfflineDao.deleteOfflineTaskByTaskCode(mCurrentRequestBean.getTaskCode());
            }
        }
        
        EventAction<QmTaskManageBean> offlineAction = new EventAction<>(EventType.QUALITY_TASK_OVER_OFFLINE);
        EventBus.getDefault().post(offlineAction);

        EventAction<QmTaskManageBean> notify = new EventAction<>(EventType.SC_NOTIFY_OFFLINE_DATA);
        EventBus.getDefault().post(notify);
    }

    /**
     * 发送失败事件。
     */
    private void postFailureEvent() {
        // 错误状态 刷新离线数据
        EventAction<QmTaskManageBean> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        // Only one event is posted; no stored data is removed here.
        EventBus.getDefault().post(eventAction);
    }
    
    
    /**
     * Whether a listener is passed switches the class into multi-select mode.
     */
    public interface OnUploadListener {
        /**
         * 多选上传任务回调
         */
        void onCompleteListener();
    }
    

}
