/*
 * Fetches the user's income totals through one MineIncomeCountModel, reused across calls, and
 * hands the result to the view. When a response succeeds with data, the view receives the whole
 * MineIncomeBean and then its prompt text separately. A failed result, missing data or a transport
 * error leaves the view unchanged.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeBean;
import com.taldabex.guanjia.business.mine.home.contract.GJMineIncomeContract;
import com.taldabex.guanjia.business.mine.home.model.MineIncomeCountModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class GJMineIncomePresenter extends BasePresenter<GJMineIncomeContract.IView> implements GJMineIncomeContract.IPresenter{
    private MineIncomeCountModel incomeCountModel;

    public GJMineIncomePresenter(GJMineIncomeContract.IView mMvpView){
        super(mMvpView);
        incomeCountModel = new MineIncomeCountModel();
    }


    @Override
    public void getIncomeCountByPerson(){
        // Lets the model show the view's loading indicator for this request.
        incomeCountModel.Settings().setShowLoading(mIView);
        incomeCountModel.request(new QDHttpParserCallback<MineIncomeBean>() {
            @Override
            public void onSuccess(QDResponse<MineIncomeBean> qdResponse) {
                // Stops updates to a view that detached while the request was in flight.
                if (isViewAttached()){
                    if (qdResponse.isSuccess()) {
                        MineIncomeBean incomeBean = qdResponse.getData();
                        if(incomeBean != null){
                            mIView.setIncomeUI(incomeBean);
                            mIView.setPromptInfo(incomeBean.getPromptInfo());
                        }
                    }
                }
            }
            @Override
            public void onError(QDResponseError qdResponseError, String s) {

            }
        });
    }
}
