/*
 * Drives the user's own reward-task screen: a header summary request, the cached list of task
 * types, and a paged list of accomplished tasks filtered by the selected type. The list state is
 * the shared accomplishList plus pageNo. getFirstData resets pageNo to 1, getMoreData reuses the
 * current page, and a successful page advances pageNo only when more data remains. The first
 * result is handed to the view by updateView; later pages change that same list and call
 * notifyList. changeServiceType swaps the type on the list model and reloads from page one.
 */
package com.taldabex.guanjia.business.service.rewardtask.presenter;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineAccomplishBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineMainBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.taldabex.guanjia.business.service.rewardtask.contract.RewardMineContract;
import com.taldabex.guanjia.business.service.rewardtask.model.RewardTaskAccomplishListModel;
import com.taldabex.guanjia.business.service.rewardtask.model.RewardTaskMineMainModel;
import com.taldabex.guanjia.global.func.cache.filecache.RewardTaskCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class RewardTaskMinePresenter extends BasePresenter<RewardMineContract.IView> implements RewardMineContract.IPresenter {

    private RewardTaskMineMainModel rewardTaskMineMainModel;
    private List<RewardTaskTypeBean> taskTypeList;
    private List<RewardTaskMineAccomplishBean> accomplishList;
    /**
     * pageSize is used only by the has-more check in getDataByPage.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    private RewardTaskAccomplishListModel rewardTaskAccomplishListModel;

    public RewardTaskMinePresenter(RewardMineContract.IView mIView) {
        super(mIView);
        String mid = UserInfoUtil.getInstance().getUserMemberId();
        rewardTaskMineMainModel = new RewardTaskMineMainModel(mid);
        // The cached type list must hold at least one entry, because its first code is the initial
        // filter.
        taskTypeList = RewardTaskCacheManager.getInstance().getRewardTaskType();
        rewardTaskAccomplishListModel = new RewardTaskAccomplishListModel(mid, taskTypeList.get(0).getCode());
        rewardTaskAccomplishListModel.Settings().setPreFetch(false);
    }

    @Override
    public void getMainInfo(boolean showLoading) {
        // showLoading picks between the model's loading indicator and cancelling it for a quiet
        // refresh.
        if (showLoading) {
            rewardTaskMineMainModel.Settings().setShowLoading(mIView);
        } else {
            rewardTaskMineMainModel.Settings().cancelLoading();
        }
        rewardTaskMineMainModel.request(new QDHttpParserCallback<RewardTaskMineMainBean>() {
            @Override
            public void onSuccess(QDResponse<RewardTaskMineMainBean> qdResponse) {
                if (isViewAttached() && qdResponse.isSuccess()) {
                    mIView.updateHeader(qdResponse.getData());
                }
            }

            // Header errors are ignored, so the previous header stays on screen.
            @Override
            public void onError(QDResponseError qdResponseError, String msg) {
            }
        });
    }

    @Override
    public void getTaskType() {
        if (isViewAttached()) {
            // Hands over the cached list without any network request.
            mIView.updateTaskType(taskTypeList);
        }
    }

    @Override
    public void getFirstData() {
        pageNo = 1;
        getDataByPage();
    }

    @Override
    public void getMoreData() {
        // Uses pageNo as the last successful page left it: page two after a first page that
        // reported more data.
        getDataByPage();
    }

    private void getDataByPage() {
        rewardTaskAccomplishListModel.setPageNo(pageNo);
        rewardTaskAccomplishListModel.request(new QDHttpParserCallback<List<RewardTaskMineAccomplishBean>>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (isViewAttached()) {
                    mIView.startRefresh();
                }
            }

            @Override
            public void onSuccess(QDResponse<List<RewardTaskMineAccomplishBean>> qdResponse) {
                if (isViewAttached()) {
                    mIView.stopRefresh();
                    //已完成任务列表返回数据
                    if (qdResponse.isSuccess()) {
                        //首次查询
                        if (accomplishList == null) {
                            accomplishList = qdResponse.getData();
                            mIView.updateView(accomplishList);
                        } else {
                            // On a reload, page one replaces the old rows by clearing them and
                            // then adding; other pages append.
                            if (pageNo == 1) {
                                accomplishList.clear();
                            }
                            accomplishList.addAll(qdResponse.getData());
                            mIView.notifyList();
                        }
                        // Example: after page 1 with more remaining, pageNo becomes 2 and the view
                        // may load more. Otherwise pageNo stays the same and the list is marked
                        // fully loaded.
                        if (NumUtil.hasMoreData(pageNo, pageSize, qdResponse.getTotal())) {
                            pageNo++;
                            mIView.setIsLoadAll(false);
                        } else {
                            mIView.setIsLoadAll(true);
                        }
                    } else {
                        // A failed first response still hands the view an empty list, so the view
                        // gets a list even when the request did not succeed.
                        if (accomplishList == null) {
                            accomplishList = new ArrayList<>();
                            mIView.updateView(accomplishList);
                        }
                        mIView.showToast(qdResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String message) {
                if (isViewAttached()) {
                    mIView.stopRefresh();
                    // Only the first load gets an empty list here; later errors leave the existing
                    // rows and pageNo untouched.
                    if (accomplishList == null) {
                        accomplishList = new ArrayList<>();
                        mIView.updateView(accomplishList);
                    }
                }
            }
        });
    }

    @Override
    public void changeServiceType(RewardTaskTypeBean taskTypeBean) {
        // Setting the type before getFirstData makes the reload request the new filter from page
        // one.
        rewardTaskAccomplishListModel.setTaskType(taskTypeBean.getCode());
        getFirstData();
    }

}
