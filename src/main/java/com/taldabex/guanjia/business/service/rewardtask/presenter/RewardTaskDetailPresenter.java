/*
 * Loads one reward task's details and downloads its share pictures for the detail view. The task
 * id fixed at construction and the current member id build the detail model. getTaskDetail routes
 * the parsed bean or a message to the view. downloadImages starts one download per picture and
 * reports the collected files once every picture has arrived.
 */
package com.taldabex.guanjia.business.service.rewardtask.presenter;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskSharePictureBean;
import com.taldabex.guanjia.business.service.rewardtask.contract.RewardTaskDetailContract;
import com.taldabex.guanjia.business.service.rewardtask.model.RewardTaskDetailModel;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RewardTaskDetailPresenter extends BasePresenter<RewardTaskDetailContract.IView> implements RewardTaskDetailContract.IPresenter {

    private RewardTaskDetailModel taskDetailModel;
    private String taskId;

    public RewardTaskDetailPresenter(RewardTaskDetailContract.IView mIView, String taskId) {
        super(mIView);
        this.taskId = taskId;
        // The member id is read once here, so the model keeps the user who was signed in at
        // construction.
        taskDetailModel = new RewardTaskDetailModel(UserInfoUtil.getInstance().getUserMemberId(), this.taskId);
    }

    @Override
    public void getTaskDetail() {
        // The view is handed to the model's settings as the target of the loading indicator for
        // this request.
        taskDetailModel.Settings().setShowLoading(mIView);
        taskDetailModel.request(new QDHttpParserCallback<RewardTaskBean>() {
            @Override
            public void onSuccess(QDResponse<RewardTaskBean> qdResponse) {
                // Responses that arrive after the view detaches are dropped.
                if (isViewAttached()) {
                    // A parsed response that is not successful shows its message as a toast
                    // instead of updating the view.
                    if (qdResponse.isSuccess()) {
                        mIView.updateView(qdResponse.getData());
                    } else {
                        mIView.showToast(qdResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String msg) {
                if (isViewAttached()) {
                    mIView.showToast(msg);
                }
            }
        });
    }

    @Override
    public void downloadImages(final List<RewardTaskSharePictureBean> sharePictureBeans, String dirPath, String taskId, final boolean isDownLoad) {
        mIView.showLoading();
        final List<File> imageFiles = new ArrayList<>();
        for (int i = 0; i < sharePictureBeans.size(); i++) {
            RewardTaskSharePictureBean sharePictureBean = sharePictureBeans.get(i);
            // File names are the task id plus the index: task "A7" with three pictures gives
            // A70.jpg, A71.jpg and A72.jpg in dirPath.
            String fileName = new StringBuffer().append(taskId).append(i).append(".jpg").toString();
            DownloadManager.getInstance().DownloadFileTask(sharePictureBean.getImgUrl(), dirPath, fileName, new QDHttpDownLoadFileCallback() {

                @Override
                public void onSuccess(QDResponse<File> qdResponse) {
                    // Files are appended in the order the downloads finish, which need not match
                    // the picture order.
                    imageFiles.add(qdResponse.getData());
                    // Completion is detected by count: with three pictures, downloadSuccess fires
                    // on the third successful callback.
                    if (imageFiles.size() == sharePictureBeans.size()) {
                        mIView.downloadSuccess(imageFiles, isDownLoad);
                    }
                }

                @Override
                public void onError(QDResponseError qdResponseError, String msg) {
                    // Each failed picture reports its own downloadError with the same flag.
                    mIView.downloadError(isDownLoad);
                }
            });
        }
    }

}
