/*
 * Loads the user's money-account info through MineMoneyAccountModel and reports the outcome to the
 * view. A bound account hides the add button and shows the account list, and an unbound one shows
 * the add button instead. The result comes back in a QDHttpParserCallback. On a bound response,
 * the presenter clears and refills its own list before passing it to setAccountInfo. Errors stop
 * the refresh indicator and toast the message, but only while a view is attached.
 */
package com.taldabex.guanjia.business.mine.account.presenter;

import android.content.Context;

import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.bean.MineMoneyAccountBean;
import com.taldabex.guanjia.business.mine.account.contract.GJMineMoneyAccountContract;
import com.taldabex.guanjia.business.mine.account.model.MineMoneyAccountModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GJMineMoneyAccountPresenter extends BasePresenter<GJMineMoneyAccountContract.IView> implements GJMineMoneyAccountContract.IPresenter{

    private final MineMoneyAccountModel mineMoneyAccountModel;
    private Context mContext;

    /**
     * The one list instance handed to the view; it is cleared and refilled in place rather than
     * replaced, so a view keeping this reference sees each new result.
     */
    private List<MineAccountBean> accountBeenList = new ArrayList<MineAccountBean>();

    public GJMineMoneyAccountPresenter(Context context, GJMineMoneyAccountContract.IView mMvpView) {
        super(mMvpView);
        this.mContext = context;
        mineMoneyAccountModel = new MineMoneyAccountModel();

    }

    @Override
    public void getMoneyAccountInfo() {
        // The model's loading indicator is bound to the view before the request is sent.
        mineMoneyAccountModel.Settings().setShowLoading(mIView);
        mineMoneyAccountModel.request(new QDHttpParserCallback<MineMoneyAccountBean>() {
            @Override
            public void onSuccess(QDResponse<MineMoneyAccountBean> qdResponse) {
                // The refresh is stopped before any check, so it ends even when isSuccess is false
                // or the data is null; in those cases the view is otherwise left as it was.
                mIView.stopRefresh();
                if(qdResponse.isSuccess()){
                    MineMoneyAccountBean moneyAccountBean = qdResponse.getData();
                    if(moneyAccountBean != null){
                        if(moneyAccountBean.isBindAccount()){
                            mIView.hideAddAccountBtn();
                            List<MineAccountBean> moneyAccountBeanList = moneyAccountBean.getList();
                            accountBeenList.clear();
                            accountBeenList.addAll(moneyAccountBeanList);
                            mIView.setAccountInfo(accountBeenList);
                        }else {
                            mIView.showAddAccountBtn();
                        }
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String message) {
                if(isViewAttached()){
                    mIView.stopRefresh();
                    mIView.showToast(message);
                }
            }
        });
    }

}
