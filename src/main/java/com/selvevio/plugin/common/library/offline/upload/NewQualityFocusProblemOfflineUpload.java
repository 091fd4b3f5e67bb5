/*
 * Submits one focus-problem record. In offline mode, or when there is no network, it stores the
 * record locally. Otherwise it uploads the record's attachments and sends it. Every path ends in
 * showDialog, which closes the progress dialog, shows a toast and then posts one of two events. On
 * success, QUALITY_STANDARD_RECORD is posted with the record id. On failure,
 * QUALITY_STANDARD_RECORD_OFFLINE is posted. The stored copy gets the uploaded locations before
 * the request and is deleted once the server accepts the record or answers with code 506.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewQualityFocusProblemOfflineUpload extends QdBaseService {

    private FocusProblemRequestBean mNewRequestBean;
    private boolean mIsOffline;

    public NewQualityFocusProblemOfflineUpload(Context mContext, FocusProblemRequestBean mRequestBean, boolean isOffline) {
        super(mContext);
        this.mIsOffline = isOffline;
        this.mNewRequestBean = mRequestBean;
    }

    public void submit() {
        // The dialog is opened for every path, and every path closes it through showDialog.
        dialogOn();
        if (mIsOffline) {
            // false selects the offline-save message; the record is only stored, not sent.
            saveOffline(false);
        } else {
            if (!NetWorkUtils.isNetOK(mContext)) {
                // No network while online: the record is stored, and true selects the online-save
                // message.
                saveOffline(true);
            } else {
                ArrayList<String> imgList = UploadFileUtils.checkAttach(mNewRequestBean.getAttachDtos());
                if (imgList == null || imgList.isEmpty()) {
                    problemRecord();
                } else {
                    uploadImgs(imgList);
                }
            }
        }
    }

    private void saveOffline(boolean online) {
        // The flag only picks the message. The save result decides the event, so a successful
        // local save also posts the success event.
        if (NewQualityOfflineManageDao.saveOffline(mNewRequestBean)) {
            if (online) {
                showDialog(true, StringUtils.getString(R.string.pc_online_save_success));
            } else {

                showDialog(true, StringUtils.getString(R.string.pc_offline_save_success));
            }
        } else {
            showDialog(false, StringUtils.getString(R.string.pc_offline_save_failure));
        }
    }

    private void showDialog(boolean success, String str) {
        // Closes the dialog before the toast, so each path needs exactly one call here.
        dialogOff();
        ToastUtil.show(mContext, str);
        if (success) {
            postSuccessEvent();
        } else {
            postFailureEvent();
        }
    }


    private void problemRecord() {
        NewQualityOfflineRequest.submitFocusRecord(mNewRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // Server accepted the record, so the local copy is removed.
                NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
                showDialog(true, StringUtils.getString(R.string.pc_online_submit_success));
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                //提交记录失败，根据错误码处理
                if (exception != null && (exception.getErrorCode() == 501 || exception.getErrorCode() == 502 ||
                        exception.getErrorCode() == 505 || exception.getErrorCode() == 504 || exception.getErrorCode() == 503)) {
                    // Codes 501 to 505 show the server's message and post the failure event; the
                    // record is not saved again here.
                    showDialog(false, exception.getErrorMsg());
                } else if (exception != null && exception.getErrorCode() == 506) {
                    // Code 506 is treated as done: the local copy is deleted and the success event
                    // posted with the server's message.
                    NewQualityOfflineManageDao.deleteOffline(mNewRequestBean);
                    showDialog(true, exception.getErrorMsg());
                } else {
                    // Any other failure, including a null exception, falls back to a local save
                    // reported with the online-save message.
                    saveOffline(true);
                }
            }
        });
    }

    private void uploadImgs(ArrayList<String> imgList) {
        LFUploadManager.getInstance().upload300KImg(imgList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> response) {
                UploadFileUtils.replaceImgWithLocation(mNewRequestBean.getAttachDtos(), response);
                // The stored copy is updated with the uploaded locations before the record is
                // sent.
                NewQualityOfflineManageDao.updateOffline(mNewRequestBean);
                problemRecord();
            }

            @Override
            public void onFailureCallBack(String msg) {
                // An upload failure stores the record and uses the offline-save message, although
                // the device was online.
                saveOffline(false);
            }
        });
    }

    private void postSuccessEvent() {
        EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_RECORD);
        // Listeners get only the record id.
        action.data1 = mNewRequestBean.getId();
        EventBus.getDefault().post(action);
    }

    private void postFailureEvent() {
        EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_RECORD_OFFLINE);
        // The failure event carries no data.
        EventBus.getDefault().post(action);
    }
}
