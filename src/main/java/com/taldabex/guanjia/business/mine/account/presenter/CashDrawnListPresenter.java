/*
 * Pages through withdrawal records for the current member, filtered by the cashStatus fixed at
 * construction. getFirstData resets pageNo to 1. getMoreData requests the current pageNo, which
 * the success callback moves forward only when more pages remain. Page 1 replaces listData and
 * hands it to updateView. Later pages append to the same list and only call notifyList.
 */
package com.taldabex.guanjia.business.mine.account.presenter;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.business.mine.account.contract.CashDrawnListContract;
import com.taldabex.guanjia.business.mine.account.model.CashDrawnListModel;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class CashDrawnListPresenter extends BasePresenter<CashDrawnListContract.IView> implements CashDrawnListContract.IPresenter {
    private Integer cashStatus;
    /**
     * Holds the page the next request will ask for. It starts at 1 through getFirstData.
     */
    private int pageNo;
    private CashDrawnListModel model;
    /**
     * One list instance is passed to updateView and later appended to. notifyList relies on the
     * view reading that same instance.
     */
    private List<CashDrawnBean> listData;

    public CashDrawnListPresenter(CashDrawnListContract.IView mIView, Integer cashStatus) {
        super(mIView);
        this.cashStatus = cashStatus;
        // The member id is read once here, so a presenter keeps the member it was built for.
        model = new CashDrawnListModel(UserInfoUtil.getInstance().getUserMemberId(),cashStatus);
        listData = new ArrayList<>();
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


    private void getDataByPage(boolean isShowLoading){
        model.setPageNo(pageNo);

        // The model is reused, so the loading setting is set on every request in both branches.
        // Without cancelLoading, a load-more could inherit the spinner from an earlier first load.
        if(isShowLoading){
            model.Settings().setShowLoading(mIView);
        }else {
            model.Settings().cancelLoading();
        }
        model.request(new QDHttpParserCallback<List<CashDrawnBean>>() {
            @Override
            public void onSuccess(QDResponse<List<CashDrawnBean>> qdResponse) {
                if(isViewAttached()){
                    // Stops refresh for every response while attached, successful or not.
                    mIView.stopRefresh();
                    if(qdResponse.isSuccess()){
                        // When page 1 succeeds, clear and addAll reset the list so a
                        // pull-to-refresh does not duplicate entries.
                        if(pageNo==1){
                            listData.clear();
                            listData.addAll(qdResponse.getData());
                            mIView.updateView(listData);
                        }else {
                            listData.addAll(qdResponse.getData());
                            mIView.notifyList();
                        }
                        //判断是否还有更多数据
                        if(NumUtil.hasMoreData(pageNo, model.getPageSize(), qdResponse.getTotal())){
                            // pageNo moves forward only here, after a successful page, so a failed
                            // load-more retries the same page next time.
                            pageNo++;
                            mIView.setIsLoadAll(false);
                        }else {
                            mIView.setIsLoadAll(true);
                        }
                    }
                }
            }

            // Errors only stop the refresh indicator. pageNo and the list stay as they were.
            public void onError(QDResponseError error, String msg) {
                if(isViewAttached()){
                    mIView.stopRefresh();
                }
            }
        });

    }
}
