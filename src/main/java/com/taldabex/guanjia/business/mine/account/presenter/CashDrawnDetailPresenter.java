/*
 * Loads one withdrawal record for the detail screen. The id given at construction is fixed into
 * the model, and getData passes the parsed bean to the view only when the view is attached and the
 * response succeeded.
 */
package com.taldabex.guanjia.business.mine.account.presenter;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.business.mine.account.contract.CashDrawnDetailContract;
import com.taldabex.guanjia.business.mine.account.model.CashDrawnDetailModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

public class CashDrawnDetailPresenter extends BasePresenter<CashDrawnDetailContract.IView> implements CashDrawnDetailContract.IPresenter {
    private CashDrawnDetailModel model;
    private String id;
    public CashDrawnDetailPresenter(CashDrawnDetailContract.IView mIView,String id) {
        super(mIView);
        this.id = id;
        // The model holds the id from here on, so one presenter always fetches the same record.
        model = new CashDrawnDetailModel(this.id);
    }

    public void getData(){
        model.request(new QDHttpParserCallback<CashDrawnBean>() {
            @Override
            public void onSuccess(QDResponse<CashDrawnBean> qdResponse) {
                if(isViewAttached()&&qdResponse.isSuccess()){
                    mIView.updateView(qdResponse.getData());
                }
            }

            // Network errors and failed responses are both ignored: no toast and no empty view.
            @Override
            public void onError(QDResponseError error, String msg) {

            }
        });
    }
}
