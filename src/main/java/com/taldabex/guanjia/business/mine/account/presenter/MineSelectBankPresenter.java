/*
 * Pages through a bank list filtered by a name fragment, keeping the accumulated list and a page
 * cursor between calls. getBankList either restarts at page 1 or continues from the stored pageNo.
 * The success callback replaces the list on page 1 and hands it to getBankListSuccess, or appends
 * to it and calls notifyList. It then checks NumUtil.hasMoreData against the response total to
 * advance the cursor and set the view's more-data flag.
 */
package com.taldabex.guanjia.business.mine.account.presenter;

import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;
import com.taldabex.guanjia.business.mine.account.contract.MineSelectBankContract;
import com.taldabex.guanjia.business.mine.account.model.MineGetBankListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class MineSelectBankPresenter extends BasePresenter<MineSelectBankContract.IView> implements MineSelectBankContract.IPresenter{

    /**
     * Page to request next: reset to 1 for a fresh search and moved forward only after a
     * successful response that has more data.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private List<MineBankInfoBean> bankList = new ArrayList<MineBankInfoBean>();
    private final MineGetBankListModel bankListModel;

    public MineSelectBankPresenter(MineSelectBankContract.IView mMvpView) {
        super(mMvpView);
        bankListModel = new MineGetBankListModel();
    }

    @Override
    public void getBankList(String nameLike,boolean isShowLoading, boolean isLoadMore) {

        // A call that is not a load-more starts over from page 1 and resets the view's more-data
        // flag before the request goes out.
        if(!isLoadMore){
            pageNo = 1;
            mIView.setListMoreData(false);
        }

        bankListModel.setPageNo(pageNo);
        bankListModel.setPageSize(pageSize);
        bankListModel.setNameLike(nameLike);

        bankListModel.request(new QDHttpParserCallback<List<MineBankInfoBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MineBankInfoBean>> qdResponse) {
                if(isViewAttached()){
                    mIView.stopRefresh();

                    // pageNo still equals the requested page here, because it is only incremented
                    // further down, so page 1 replaces the list and later pages append to it.
                    if(pageNo == 1){
                        bankList.clear();
                        bankList.addAll(qdResponse.getData());
                        mIView.getBankListSuccess(bankList);
                    }else {
                        bankList.addAll(qdResponse.getData());
                        mIView.notifyList();
                    }

                    // When more data remains, pageNo moves to the next page so the following
                    // load-more call fetches it; for example, with pageSize 20, a successful page
                    // 1 makes the next load-more request page 2. Otherwise pageNo stays put and
                    // the view gets true.
                    if(NumUtil.hasMoreData(pageNo,pageSize,qdResponse.getTotal())){
                        pageNo++;
                        mIView.setListMoreData(false);
                    }else {
                        mIView.setListMoreData(true);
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
