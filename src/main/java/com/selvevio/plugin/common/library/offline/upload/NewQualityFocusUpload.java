/*
 * Uploads the local remark images of a list of focus items one item at a time, using an iterator
 * held in a field. commit takes the next item and skips it if it is null or has no local
 * attachments. Otherwise it starts an asynchronous upload, and the success callback rewrites the
 * item's paths, saves the item and calls commit again. The run ends with onCommitSuccess once the
 * iterator is empty, or with onCommitFailure on the first failed upload.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.content.Context;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityFocusManageDao;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewQualityFocusUpload extends QdBaseService {
    private Context mContext;

    public interface CommitListener{
        void onCommitSuccess();
        void onCommitFailure();
    }
    private NewQualityOfflineFocusManageUpload.CommitListener listener;

    /**
     * Created once in the constructor and advanced across callbacks, so an instance walks its list
     * only once.
     */
    private Iterator<TaskItemFocusDtoList> focusIterator;
    private TaskItemFocusDtoList currentFocusBean;

    public NewQualityFocusUpload(Context context, List<TaskItemFocusDtoList> list) {
        super(context);
        mContext = context;
        // A null or empty list gives an empty iterator, so commit reports success straight away.
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        focusIterator = list.iterator();
    }

    public void commit() {
        if (focusIterator.hasNext()) {
            TaskItemFocusDtoList focusBean = focusIterator.next();
            if (focusBean != null) {
                ArrayList<String> attachPaths = UploadFileUtils.checkAttach(focusBean
                        .getLocalRemarkUrlList());
                if (!CollectionUtils.isEmpty(attachPaths)) {
                    // Kept in a field because the upload callback needs to know which item to
                    // update and save.
                    currentFocusBean = focusBean;
                    uploadImages(attachPaths);
                } else {
                    // Items without local attachments are skipped by calling commit again
                    // directly, with no upload.
                    commit();
                }
            } else {
                commit();
            }
        } else {
            if (listener != null) {
                listener.onCommitSuccess();
            }
        }
    }

    private void uploadImages(ArrayList<String> imagePaths) {
        LFUploadManager.getInstance().upload300KImg(imagePaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> locations) {
                dialogOff();
                UploadFileUtils.replaceImgWithLocation(currentFocusBean.getLocalRemarkUrlList(), locations);
                NewQualityFocusManageDao.saveFocusInfoToLocal(currentFocusBean);
                commit();
            }

            @Override
            public void onFailureCallBack(String error) {
                dialogOff();
                ToastUtil.show(mContext, StringUtils.getString(R.string
                        .pc_remarks_submit_failure));
                // The walk stops here. The iterator has already moved past the failed item, so a
                // second commit call would start at the item after it.
                if(listener != null){
                    listener.onCommitFailure();
                }
            }
        });
    }

    public void setCommitListener(NewQualityOfflineFocusManageUpload.CommitListener listener) {
        this.listener = listener;
    }
}
