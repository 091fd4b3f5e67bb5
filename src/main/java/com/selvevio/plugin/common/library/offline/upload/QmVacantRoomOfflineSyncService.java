/*
 * Replays one offline task's stored vacant-room entries to the server, one entry at a time.
 * submitProblem makes an iterator over the task's room map, and nextProblemArraySubmit takes the
 * next entry. nextProblemSubmit uploads that entry's pending images, then problemUpload posts the
 * entry. Each request callback goes back to nextProblemArraySubmit, so only one entry is in flight
 * at once. When the entries run out, the task record is deleted unless an image upload failed, and
 * then the listener is told.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.offline.NewQualityOfflineRequest;
import com.selvevio.plugin.common.library.offline.bean.QmRoomNoVancantRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QmVacantRoomOfflineSyncService extends QdBaseService {

    /**
     * The task being synced; its room map supplies the entries, and it is the record deleted at
     * the end.
     */
    private QmTaskManageBean mCurrentRequestBean;
    /**
     * The entry whose images are uploading. The image callback reads this field instead of a
     * captured local, which works because only one entry is in flight.
     */
    private QmRoomNoVancantRequestBean mCurrentChildBean;
    private OnUploadListener uploadListener;
    /**
     * Set when an entry is skipped because its images failed to upload; the task record is then
     * kept so a later sync can send that entry.
     */
    private boolean imagesFailed;

    private boolean mIsToast;

    /**
     * Created anew by each submitProblem call and advanced only by nextProblemArraySubmit.
     */
    private Iterator<Map.Entry<String, QmRoomNoVancantRequestBean>> problemMapIterator;
    /**
     * The current entry's value, taken from problemMapIterator and read by nextProblemSubmit.
     */
    private QmRoomNoVancantRequestBean problemIterator;

    public QmVacantRoomOfflineSyncService(Context mContext,
                                          QmTaskManageBean requestBean, OnUploadListener uploadListener) {
        super(mContext);
        this.mCurrentRequestBean = requestBean;
        this.uploadListener = uploadListener;
    }

    /**
     * A null map is treated as an empty one.
     */
    public void submitProblem() {
        HashMap<String, QmRoomNoVancantRequestBean> roomNoVancantBeanMap = mCurrentRequestBean.getRoomNoVancantBeanMap();
        if (roomNoVancantBeanMap == null) {
            roomNoVancantBeanMap = new HashMap<>();
        }
        // With an empty map the first step goes straight to the end: the task record is deleted
        // and the listener is called.
        problemMapIterator = roomNoVancantBeanMap.entrySet().iterator();

        nextProblemArraySubmit();

    }

    /**
     * 一个taskItem 完成，再提交下一个taskItem
     */
    private void nextProblemArraySubmit() {
        // After the last entry the whole task record is deleted locally, even if some entries
        // failed and were skipped, unless an entry's images failed to upload.
        if (problemMapIterator.hasNext()) {
            problemIterator = problemMapIterator.next().getValue();
            nextProblemSubmit();
        } else {
            if (!imagesFailed) {
                NewQualityOfflineManageDao.deleteOffline(mCurrentRequestBean);
            }
            if (uploadListener != null) {
                uploadListener.onCompleteListener();
            }
        }
    }

    /**
     * 一个Item 提交图片，提交数据
     */
    private void nextProblemSubmit() {
        // Both the local and the field point to the same entry: the direct post uses the local,
        // and the image callback uses the field.
        final QmRoomNoVancantRequestBean requestBean = problemIterator;
        mCurrentChildBean = problemIterator;
        ArrayList<String> attachDtosList = UploadFileUtils.checkAttach(requestBean.getAttachDtos());
        if (attachDtosList == null || attachDtosList.isEmpty()) {//直接提交数据
            problemUpload(requestBean);
        } else {
            uploadImgs(attachDtosList);
        }
    }

    private void uploadImgs(ArrayList<String> problemPhotoList) {
        LFUploadManager.getInstance().upload300KImg(problemPhotoList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(List<String> imgMap) {
                // Swaps the uploaded locations into the entry's attachments before posting it.
                UploadFileUtils.replaceImgWithLocation(mCurrentChildBean.getAttachDtos(), imgMap);
                problemUpload(mCurrentChildBean);//在上传数据
            }

            @Override
            public void onFailureCallBack(String msg) {
                if (uploadListener != null) {
                    // The failed entry is skipped without being posted, and the flag keeps the
                    // task record for a later sync.
                    imagesFailed = true;
                    nextProblemArraySubmit();
                }
            }
        });
    }


    private void problemUpload(final QmRoomNoVancantRequestBean requestBean) {
        NewQualityOfflineRequest.roomNoVancant(requestBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String httpResult) {
                // Each entry is removed from local storage as soon as it posts, so a later sync
                // won't send it again.
                NewQualityOfflineManageDao.deleteOffline(requestBean);
                // 一个Item提交完成
                nextProblemArraySubmit();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                // Error code 506 also removes the entry locally. Other failures keep it, but the
                // run still moves on to the next entry.
                if (exception != null && exception.getErrorCode() == 506) {
                    NewQualityOfflineManageDao.deleteOffline(requestBean);
                }
                if (uploadListener != null) {
                    nextProblemArraySubmit();
                }

            }
        });
    }

    /**
     * onCompleteListener is called once, after the last entry has been handled.
     */
    public interface OnUploadListener {
        void onCompleteListener();
    }

}
