/*
 * Loads reward tasks page by page for a view and keeps the accumulated list. The constructor
 * builds a RewardTaskListModel from the current user's ids plus the status and category filters
 * passed in. getFirstData resets pageNo to 1, while getMoreData requests whatever page the last
 * success left; both go through getDataByPage. The success callback fills or extends taskList and
 * advances pageNo, and onAfter ends the view's refresh state when the view is still attached.
 */
package com.taldabex.guanjia.business.service.rewardtask.presenter;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.contract.RewardTaskContract;
import com.taldabex.guanjia.business.service.rewardtask.model.RewardTaskListModel;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

public class RewardTaskPresenter extends BasePresenter<RewardTaskContract.IView>
        implements RewardTaskContract.IPresenter {

    /**
     * Next page to request; getFirstData sets it to 1, and it is only incremented after a
     * successful page that reports more data.
     */
    private int pageNo;
    private int pageSize = 10;
    private List<RewardTaskBean> taskList;
    private Integer taskStatus;
    private RewardTaskListModel taskListModel;

    public RewardTaskPresenter(RewardTaskContract.IView view, Integer taskStatus,Integer taskCategory) {
        super(view);
        this.taskStatus = taskStatus;
        taskListModel = new RewardTaskListModel(
                UserInfoUtil.getInstance().getUserMemberId(),
                UserInfoUtil.getInstance().getPuserId(),
                this.taskStatus,taskCategory);
    }


    @Override
    public void getFirstData(boolean isShowLoading) {
        pageNo = 1;
        getDataByPage(isShowLoading);
    }

    @Override
    public void getMoreData() {
        getDataByPage(false);
    }


    private void getDataByPage(boolean isShowLoading) {
        LogUtil.e("test" + pageNo);
        // The page number is copied into the model before each request, so inside the callbacks
        // pageNo still names the page just requested until it is incremented.
        taskListModel.setPageNo(pageNo);
        // Only loads that ask for it attach a loading indicator to the view; other requests clear
        // any loading state the model still has set.
        if (isShowLoading) {
            taskListModel.Settings().setShowLoading(mIView);
        } else {
            taskListModel.Settings().cancelLoading();
        }

        taskListModel.Settings().setDebugMode(true);
        taskListModel.request(new QDHttpParserCallback<List<RewardTaskBean>>() {
            @Override
            public void onSuccess(QDResponse<List<RewardTaskBean>> response) {
                // When the view is detached or the response is not a success, taskList and pageNo
                // stay unchanged, so the next call requests the same page again.
                if (isViewAttached() && response.isSuccess()) {
                    // The first successful list becomes taskList and is handed to updateView.
                    // Later responses change taskList in place and only call notifyList, clearing
                    // it first on page 1 so that a refresh replaces the rows rather than appending
                    // to them.
                    if (taskList == null) {
                        taskList = response.getData();
                        mIView.updateView(taskList);
                    } else {
                        if (pageNo == 1) {
                            taskList.clear();
                        }

                        taskList.addAll(response.getData());
                        mIView.notifyList();
                    }
                    // pageNo advances only while more data remains; otherwise the view is told
                    // everything is loaded and pageNo stays on the last page.
                    if (NumUtil.hasMoreData(pageNo, pageSize, response.getTotal())) {
                        mIView.setIsLoadAll(false);
                        pageNo++;
                    } else {
                        mIView.setIsLoadAll(true);
                    }
                }
            }

            @Override
            public void onError(QDResponseError error, String errMsg) {
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                if (isViewAttached()) {
                    mIView.stopRefresh();
                }
            }
        });
    }
}
