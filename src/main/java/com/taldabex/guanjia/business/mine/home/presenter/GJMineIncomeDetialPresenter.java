/*
 * Presenter that requests the income details of one task for its view. The constructor builds a
 * single MineIncomeDetailModel bound to the current user's member id. Each getIncomeDetail call
 * reuses that model: it sets the task id, lets the model drive the view's loading indicator, and
 * sends the request. The response data is not passed to the view. A failed business result only
 * produces a toast, and transport errors get no handling.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeDetailBean;
import com.taldabex.guanjia.business.mine.home.contract.GJMineIncomeDetailContract;
import com.taldabex.guanjia.business.mine.home.model.MineIncomeDetailModel;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class GJMineIncomeDetialPresenter  extends BasePresenter<GJMineIncomeDetailContract.IView> implements   GJMineIncomeDetailContract.IPresenter{

    private MineIncomeDetailModel incomeDetailModel;

    public GJMineIncomeDetialPresenter(GJMineIncomeDetailContract.IView mMvpView) {
        super(mMvpView);
        incomeDetailModel = new MineIncomeDetailModel(UserInfoUtil.getInstance().getUserMemberId());
    }

    @Override
    public void getIncomeDetail(String taskId){
        incomeDetailModel.setTaskId(taskId);
        incomeDetailModel.Settings().setShowLoading(mIView);
        incomeDetailModel.request(new QDHttpParserCallback<MineIncomeDetailBean>() {
            @Override
            public void onSuccess(QDResponse<MineIncomeDetailBean> qdResponse) {
                // The callback arrives asynchronously, so this check stops a toast from reaching a
                // view that has already detached.
                if (isViewAttached()){
                    if (!qdResponse.isSuccess()) {
                        mIView.showToast(qdResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {

            }
        });



    }


}
