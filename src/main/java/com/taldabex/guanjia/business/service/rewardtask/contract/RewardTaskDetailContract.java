/*
 * Pairs a presenter that loads one task's details and downloads its share pictures with a view
 * that receives the task bean, the downloaded files or a download error.
 */
package com.taldabex.guanjia.business.service.rewardtask.contract;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskSharePictureBean;
import com.taldabex.guanjia.framework.presenter.IGJBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

import java.io.File;
import java.util.List;

public interface RewardTaskDetailContract {
    interface IPresenter extends IBasePresenter {
        void getTaskDetail();

        /**
         * isDownLoad is passed back unchanged to downloadSuccess or downloadError so the view can
         * tell which action started the download.
         */
        void downloadImages(List<RewardTaskSharePictureBean> sharePictureBeans, String dirPath, String taskId, boolean isDownLoad);
    }

    interface IView extends IGJBaseView<RewardTaskBean> {

        void downloadSuccess(List<File> files, boolean isDownLoad);

        void downloadError(boolean isDownLoad);

    }
}
