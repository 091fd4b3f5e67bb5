/*
 * Submits saved orders to the server one at a time in list order, starting the next only from the
 * callback of the previous one. An order with attachments first uploads its images and has their
 * paths replaced with the uploaded locations before it is submitted. A successful order is removed
 * from the caller's list and deleted from the local store. A failed submit saves the order
 * locally, and a failed upload skips the order, both keeping it in the list. onFinished fires once
 * the iterator is exhausted.
 */
package com.calsalia.fm.service;

import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.offline.FmOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderSubmitter {
    /**
     * The caller's own list: successful orders are removed from it through the iterator, so it
     * must support removal.
     */
    private List<FmCreateOrderRequestBean> pendingOrders;
    private List<FmCreateOrderRequestBean> submittedOrders = new ArrayList<>();
    private SubmitCallback callback;
    /**
     * The order now in flight; the upload and submit callbacks read it, which is only sound
     * because orders go one at a time.
     */
    private FmCreateOrderRequestBean currentOrder;
    private Iterator<FmCreateOrderRequestBean> orderIterator;

    public interface SubmitCallback {
        void onOrderSubmitted(FmCreateOrderRequestBean bean);

        void onFinished();
    }

    public OrderSubmitter(List<FmCreateOrderRequestBean> submitOrderList, SubmitCallback callback) {
        this.pendingOrders = submitOrderList;
        this.callback = callback;
    }

    /**
     * A null list does nothing, so onFinished is never called in that case.
     */
    public void start() {
        if (pendingOrders != null) {
            orderIterator = pendingOrders.iterator();
            submitNext();
        }
    }

    private void submitNext() {
        if (orderIterator.hasNext()) {
            FmCreateOrderRequestBean fmCreateOrderRequestBean = orderIterator.next();
            currentOrder = fmCreateOrderRequestBean;
            // Only a non-empty result means images must be uploaded first; otherwise the order is
            // sent as it is.
            ArrayList<String> imageUrlList = UploadFileUtils.checkAttachList(fmCreateOrderRequestBean.getAttachCreateList());
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                uploadImages(imageUrlList);
            } else {
                submitOrder(fmCreateOrderRequestBean);
            }
        } else if (null != callback) {
            callback.onFinished();
        }
    }

    private void uploadImages(ArrayList<String> imageUrlList) {
        LFUploadManager.getInstance().upload300KImg(imageUrlList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgPathList) {
                UploadFileUtils.replaceAttachListWithLocation(currentOrder.getAttachCreateList(), imgPathList);
                submitOrder(currentOrder);
            }

            @Override
            public void onFailureCallBack(String msg) {
                // Upload failure moves on without submitting or saving; the order stays in the
                // list.
                submitNext();
            }
        });
    }

    private void submitOrder(final FmCreateOrderRequestBean fmCreateOrderRequestBean) {
        FmOfflineRequest.sumitOrder(fmCreateOrderRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String responseString) {
                if (null != callback) {
                    callback.onOrderSubmitted(currentOrder);
                }
                // The order is removed only after success, so orders that fail stay in the
                // caller's list.
                orderIterator.remove();
                removeSubmittedOrder();
                submitNext();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                // 失败直接保存本地，不需提醒是否保存
                FmCreateOrderDao.getInstance().saveFmCreateJob(currentOrder);
                // The submit chain continues after a failure, so one bad order does not stop the
                // rest.
                submitNext();
            }

        });
    }

    private void removeSubmittedOrder() {
        // 数据库删除数据，并记入已提交列表
        FmCreateOrderDao.getInstance().deleteFmCreateJobData(currentOrder);
        submittedOrders.add(currentOrder);
    }
}
