/*
 * Submits the orders of one saved offline job one after another, uploading each order's pending
 * attachments before sending its create request. commit checks the network and starts an iterator
 * over the job's order list. nextOrderSubmit takes the next order, and both the upload callback
 * and the request callback call back into it, so the chain moves forward only from callbacks.
 * Accepted orders are removed from the job's own list through the iterator. The run ends in
 * sendCommitResult, which either deletes the stored job and posts the create callback event, or
 * saves the job back with the orders still left in it.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.FmOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderManageBean;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderManageDao;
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

public class FmCreateOrderOfflineUpload extends QdBaseService {

    /**
     * The job being replayed; its order list is trimmed as orders are accepted, so on failure what
     * gets saved back holds only the orders still outstanding.
     */
    private FmCreateOrderManageBean mCurrentRequestBean;

    /**
     * Shared position in the order list; nextOrderSubmit advances it and createOrder removes
     * through it.
     */
    private Iterator<FmCreateOrderRequestBean> orderIterator;

    /**
     * Holds the order whose attachments are uploading, because the upload callback receives only
     * the new locations, not the bean.
     */
    private FmCreateOrderRequestBean mCurrentChildBean;

    private boolean showMsg;

    public FmCreateOrderOfflineUpload(Context context, FmCreateOrderManageBean bean, boolean showMsg) {
        super(context);
        mCurrentRequestBean = bean;
        this.showMsg = showMsg;
    }

    public void commit() {
        if (showMsg) {
            dialogOn();
        }
        // With no network nothing is sent: the job is saved back unchanged and, when showMsg is
        // set, the offline prompt is shown.
        if (!NetWorkUtils.isNetOK(mContext)) {
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
        } else {
            ArrayList<FmCreateOrderRequestBean> orderBeans = mCurrentRequestBean.getOrderBeanList();
            if (orderBeans != null) {
                // The iterator runs over the bean's live list, so remove() in createOrder changes
                // the job itself.
                orderIterator = orderBeans.iterator();
                nextOrderSubmit();
            }
        }
    }


    private void nextOrderSubmit() {
        if (orderIterator.hasNext()) {
            FmCreateOrderRequestBean bean = orderIterator.next();
            mCurrentChildBean = bean;
            // checkAttachList yields the attachment paths still to upload; null or empty means the
            // order can be created at once.
            ArrayList<String> imgList = UploadFileUtils.checkAttachList(bean.getAttachCreateList());
            if (imgList == null || imgList.isEmpty()) {
                createOrder(bean);
            } else {
                uploadImgs(imgList);
            }
        } else if (mCurrentRequestBean.getOrderBeanList().isEmpty()) {
            // Reached once the iterator runs out; accepted orders were removed from the list, so
            // an empty list means every order was accepted.
            sendCommitResult(true, true, Util.getString(R.string.pc_create_order_success_toast));
        } else {
            // Orders whose request failed are still in the list, so the job is saved back.
            sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
        }

    }

    private void uploadImgs(ArrayList<String> imgList) {
        LFUploadManager.getInstance().upload300KImg(imgList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> response) {
                // Local attachment entries are swapped for the uploaded locations before the order
                // is sent.
                UploadFileUtils.replaceAttachListWithLocation(mCurrentChildBean.getAttachCreateList(), response);
                createOrder(mCurrentChildBean);
            }

            @Override
            public void onFailureCallBack(String msg) {
                // An upload failure stops the chain, so the current order and every later one stay
                // in the list and the whole remainder is saved back.
                sendCommitResult(false, false, Util.getString(R.string.pc_promptmsg_offlinejob));
            }
        });
    }

    private void createOrder(FmCreateOrderRequestBean bean) {
        FmOfflineRequest.sumitOrder(bean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                // remove() drops the order returned by the last next() in nextOrderSubmit; no
                // other next() may run in between, or the wrong order would go.
                orderIterator.remove();
                nextOrderSubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                // A failed request keeps the order in the list and moves on to the next one.
                nextOrderSubmit();
            }
        });
    }

    /**
     * success shows msg as a toast and posts the success event; isNeedDelete also deletes the
     * stored job. The failure path saves the job instead.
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
            // Saves the job with whatever orders remain, for a later retry.
            FmCreateOrderManageDao.saveOrderManageBean(mCurrentRequestBean);
            if (showMsg) {
                DialogUtil.showConfirm(mContext, "提示", msg, "知道了",
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                                // The failure event is posted only when the dialog is dismissed,
                                // so with showMsg off no failure event is posted at all.
                                postFailureEvent();
                            }
                        }, null, null);
            }
        }
    }


    private void postSuccessEvent(boolean isNeedDelete) {
        if (isNeedDelete) {
            // The stored job is deleted by its job code, not by object.
            FmCreateOrderManageDao.deleteOrderBeans(mCurrentRequestBean.getJobcode());
        }
        EventAction<Object> action = new EventAction<>(EventType.FMJOB_CREATE_CALLBACK);
        EventBus.getDefault().post(action);
    }

    private void postFailureEvent() {
        EventAction<Object> action = new EventAction<>(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
        // Listeners receive the job bean with its remaining orders.
        action.data1 = mCurrentRequestBean;
        EventBus.getDefault().post(action);
    }
}
