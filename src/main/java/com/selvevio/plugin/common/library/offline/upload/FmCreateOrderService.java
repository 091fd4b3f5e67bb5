/*
 * Sends one create-order request, either for an order entered online or, when mIsOffline is set,
 * for one replayed from local storage. commit uploads pending attachments with upload1MImg, swaps
 * in their server locations and then calls the order request. A response that passes isOk deletes
 * the stored copy and posts the create callback with the bean. Every failure goes to
 * saveDataToCache. In offline mode that method only posts the failure event with the message.
 * Online, it closes the dialog, shows the message or, with no network, stores the order, and then
 * posts the failure event.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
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
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设施巡检（新建工单）通用service
 * 自带对话框，可自己通过参数控制是否显示提示信息
 */
public class FmCreateOrderService extends QdBaseService {

    /**
     * Offline mode runs silently: no progress dialog, no toasts, and no local save on failure.
     */
    private boolean mIsOffline;

    private FmCreateOrderRequestBean mRequestBean;

    public FmCreateOrderService(Context mContext, FmCreateOrderRequestBean mRequestBean, boolean mIsOffline) {
        super(mContext);
        this.mContext = mContext;
        this.mRequestBean = mRequestBean;
        this.mIsOffline = mIsOffline;
    }

    /**
     * 提交
     */
    public void commit() {
        // A null bean ends the call with no event posted.
        if (mRequestBean == null) {
            return;
        }
        // Online with no network goes straight to the cache path; the empty message is not shown
        // there, because that path shows the offline prompt resource instead. Offline mode skips
        // this check and tries the request anyway.
        if (!mIsOffline && !NetWorkUtils.isNetOK(mContext)) {
            saveDataToCache("");
            return;
        }
        ArrayList<String> mUploadFileList = UploadFileUtils.checkAttachList(mRequestBean.getAttachCreateList());
        if (!mIsOffline) {
            dialogOn();
        }
        if (CollectionUtils.isEmpty(mUploadFileList)) {
            createOrder();
        } else {
            uploadImgs(mUploadFileList);
        }
    }

    /**
     * 上传照片
     */
    private void uploadImgs(ArrayList<String> arrayList) {
        LFUploadManager.getInstance().upload1MImg(arrayList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> response) {

                // An empty upload result only closes the dialog: no order is sent and no event is
                // posted.
                if (CollectionUtils.isEmpty(response)) {
                    dialogOff();
                } else {
                    UploadFileUtils.replaceAttachListWithLocation(mRequestBean.getAttachCreateList(), response);
                    createOrder();
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                // The upload failure message is passed on as the error text.
                saveDataToCache(msg);
            }
        });
    }

    /**
     * 网络请求调用建单接口
     */
    private void createOrder() {
        FmOfflineRequest.sumitOrder(mRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // The dialog is closed before the response is read, whatever the outcome.
                dialogOff();
                BaseResponseBean doBean = JSON.parseObject(result, BaseResponseBean.class);
                // A response that fails isOk ends here with no toast, no cache write and no event.
                if (doBean != null && doBean.isOk()) {
                    if (!mIsOffline) {
                        showToast(doBean.getSuccessMsg());
                    }
                    // Removes the stored copy; for an order entered online there may be none to
                    // remove.
                    FmCreateOrderDao.getInstance().deleteFmCreateJobData(mRequestBean);
                    EventAction<Object> action = new EventAction<>(EventType.FMJOB_CREATE_CALLBACK);
                    action.data1 = mRequestBean;
                    EventBus.getDefault().post(action);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                // The raw response body becomes the error text shown or posted.
                saveDataToCache(result);
            }
        });
    }

    /**
     * 本地存储失败的请求数据
     */
    private void saveDataToCache(String errorMessage) {
        if (mIsOffline) {
            EventAction<Object> action = new EventAction<>(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
            action.data1 = mRequestBean;
            action.data2 = errorMessage;
            EventBus.getDefault().post(action);
        } else {
            dialogOff();
            // With the network up the server has answered, so only its message is shown and the
            // order is not stored; only with the network down is the order cached for later.
            if (NetWorkUtils.isNetOK(mContext)) {
                showToast(errorMessage);
            } else {
                FmCreateOrderDao.getInstance().saveFmCreateJob(mRequestBean);
                showToast(R.string.pc_promptmsg_offlinejob);
            }

            // Unlike the offline branch, data2 is left unset here.
            EventAction<Object> action = new EventAction<>(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
            action.data1 = mRequestBean;
            EventBus.getDefault().post(action);
        }
    }
}
