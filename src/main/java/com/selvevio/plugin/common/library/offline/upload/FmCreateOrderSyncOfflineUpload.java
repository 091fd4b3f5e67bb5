/*
 * Replays a list of stored create-order requests one by one. For each request it uploads pending
 * attachments with upload300KImg and then sends the order. Control moves from order to order only
 * through callbacks into nextOrderSubmit. Accepted orders are removed from the list passed in,
 * deleted from FmCreateOrderDao and gathered in mOfflineJobBeanDelList. Orders that are rejected
 * or whose request fails are saved again, and the run goes on. When the list runs out, or after no
 * network or an upload failure, the listener gets the gathered list; the exception is that with
 * showMsg set, a failure shows a confirm dialog whose button posts the failure event instead.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.FmOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.BaseResponseBean;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 同步上传service，按顺序逐条提交工单：先上传图片，再请求接口，成功后删除本地数据
 * 全部提交完成后通过回调返回已删除的数据
 */
public class FmCreateOrderSyncOfflineUpload extends QdBaseService {

    /**
     * The caller's list; accepted entries are removed from it in place through orderIterator.
     */
    private List<FmCreateOrderRequestBean> mRequestBeans;

    private FmCreateOrderRequestBean mCurrentChildBean;

    private Iterator<FmCreateOrderRequestBean> orderIterator;
    private onDeleteCallBackListener mOnDeleteCallBackListener;

    private boolean showMsg;

    /**
     * Collects every accepted order for the listener; it is never cleared, so a second commit on
     * the same instance would report earlier orders too.
     */
    private List<FmCreateOrderRequestBean> mOfflineJobBeanDelList = new ArrayList<>();


    public FmCreateOrderSyncOfflineUpload(Context context, List<FmCreateOrderRequestBean> mRequestBeans, boolean showMsg) {
        super(context);
        this.mRequestBeans = mRequestBeans;
        this.showMsg = showMsg;
    }

    /**
     * The listener can also be set later through setOnDeleteCallBackListener.
     */
    public FmCreateOrderSyncOfflineUpload(Context context, List<FmCreateOrderRequestBean> mRequestBeans, boolean showMsg, onDeleteCallBackListener mOnDeleteCallBackListener) {
        super(context);
        this.mRequestBeans = mRequestBeans;
        this.showMsg = showMsg;
        this.mOnDeleteCallBackListener = mOnDeleteCallBackListener;
    }

    public void commit() {
        if (showMsg) {
            dialogOn();
        }
        // No network ends the run before any order is tried; without the dialog the listener then
        // gets an empty list.
        if (!NetWorkUtils.isNetOK(mContext)) {
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
        } else {
            // A null list starts nothing.
            if (mRequestBeans != null) {
                orderIterator = mRequestBeans.iterator();
                nextOrderSubmit();
            }
        }
    }


    private void nextOrderSubmit() {
        if (orderIterator.hasNext()) {
            FmCreateOrderRequestBean bean = orderIterator.next();
            mCurrentChildBean = bean;

            // Null or empty means no attachment still needs uploading, so the order is sent at
            // once.
            ArrayList<String> mUploadFileList = UploadFileUtils.checkAttachList(bean.getAttachCreateList());
            if (mUploadFileList == null || mUploadFileList.isEmpty()) {
                createOrder(bean);
            } else {
                uploadImgs(mUploadFileList);
            }
        } else {
            // Running out counts as success even if some orders were rejected on the way; the
            // listener's list tells which ones were accepted.
            sendCommitResult(true, true, Util.getString(R.string.pc_create_order_success_toast));
        }

    }

    private void uploadImgs(ArrayList<String> imgList) {
        LFUploadManager.getInstance().upload300KImg(imgList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> response) {
                // The current order's attachments take the uploaded locations before it is sent.
                UploadFileUtils.replaceAttachListWithLocation(mCurrentChildBean.getAttachCreateList(), response);
                createOrder(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String msg) {
                // An upload failure ends the run: later orders are not tried. Without the
                // message dialog the listener still hears of the orders deleted so far.
                sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            }
        });
    }

    private void createOrder(FmCreateOrderRequestBean bean) {
        FmOfflineRequest.sumitOrder(bean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                BaseResponseBean doBean = JSON.parseObject(result, BaseResponseBean.class);
                if (doBean != null && doBean.isOk()) {
                    // Removes the order returned by the last next(), so the caller's list keeps
                    // only orders not accepted.
                    orderIterator.remove();
                    deleteData();
                } else {
                    // An order the server did not accept is saved again, as on a failure.
                    FmCreateOrderDao.getInstance().saveFmCreateJob(mCurrentChildBean);
                }
                nextOrderSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                // A failed request stores the order again and the run moves on to the next one.
                FmCreateOrderDao.getInstance().saveFmCreateJob(mCurrentChildBean);
                nextOrderSubmit();
            }
        });
    }

    //提交成功后删除本地数据，并记录已删除的工单
    private void deleteData() {
        FmCreateOrderDao.getInstance().deleteFmCreateJobData(mCurrentChildBean);
        mOfflineJobBeanDelList.add(mCurrentChildBean);
    }

    /**
     * success hands the deleted orders to the listener; failure saves the current order and then
     * either shows the confirm dialog or, without it, also calls the listener.
     */
    private void sendCommitResult(boolean success, boolean isNeedDelete, String msg) {
        if (showMsg) {
            dialogOff();
        }
        if (success) {
            if (showMsg) {
                ToastUtil.show(mContext, msg);
            }
            postSuccessEvent(isNeedDelete);
        } else {
            // Saves again the order that was in progress when the run stopped.
            FmCreateOrderDao.getInstance().saveFmCreateJob(mCurrentChildBean);
            if (showMsg) {
                DialogUtil.showConfirm(mContext, "提示", msg, "知道了",
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                                postFailureEvent();
                            }
                        }, null, null);
            } else {
                postSuccessEvent(isNeedDelete);
            }
        }
    }


    private void postSuccessEvent(boolean isNeedDelete) {
        // Success goes only to the listener; with none set, nothing is reported.
        if (mOnDeleteCallBackListener != null) {
            mOnDeleteCallBackListener.onDeleteCallBack(mOfflineJobBeanDelList);
        }
    }

    private void postFailureEvent() {
        EventAction<Object> action = new EventAction<>(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
        // Carries the single order in progress, not the whole list.
        action.data1 = mCurrentChildBean;
        EventBus.getDefault().post(action);
    }


    public void setOnDeleteCallBackListener(onDeleteCallBackListener OnDeleteCallBackListener) {
        this.mOnDeleteCallBackListener = OnDeleteCallBackListener;
    }

    /**
     * Receives the orders that were accepted and deleted locally during the run.
     */
    public interface onDeleteCallBackListener {
        public void onDeleteCallBack(List<FmCreateOrderRequestBean> deleteData);
    }
}
