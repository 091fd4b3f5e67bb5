/*
 * Paged loader for the user's income list. getIncomeListByPerson either restarts at page 1 or
 * continues from the stored pageNo, puts the filters into one shared MineIncomeListModel and sends
 * the request. The callback replaces or extends the single incomeList the view was given, and it
 * advances pageNo when more pages remain. Because pageNo and incomeList persist across calls, a
 * load-more should follow a completed earlier load.
 */
package com.taldabex.guanjia.business.mine.home.presenter;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeListBean;
import com.taldabex.guanjia.business.mine.home.contract.GJMineIncomeListContract;
import com.taldabex.guanjia.business.mine.home.model.MineIncomeListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class GJMineIncomeListPresenter extends BasePresenter<GJMineIncomeListContract.IView> implements  GJMineIncomeListContract.IPresenter{

    /**
     * Next page to request: reset to 1 on refresh, and incremented only after a page loads and
     * more remain.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The same list instance is handed to the view, so later pages are appended in place and only
     * notifyList is needed.
     */
    private List<MineIncomeListBean> incomeList = new ArrayList<>();
    private MineIncomeListModel incomeListModel;

    public GJMineIncomeListPresenter(GJMineIncomeListContract.IView mMvpView) {
        super(mMvpView);
        incomeListModel = new MineIncomeListModel();

    }
    @Override
    public void getIncomeListByPerson(int status,String taskType,boolean isShowLoading,boolean isLoadMore){
        if (!isLoadMore) {
            pageNo = 1;
            mIView.setListMoreData(false);
        }
        incomeListModel.Settings().setShowLoading(mIView);
        incomeListModel.setPageNo(pageNo);
        incomeListModel.setTaskType(taskType);
        incomeListModel.setStatus(status);

        incomeListModel.request(new QDHttpParserCallback<List<MineIncomeListBean>>() {
            @Override
            public void onSuccess(QDResponse<List<MineIncomeListBean>> qdResponse) {
                if (isViewAttached()) {
                    mIView.stopRefresh();
                    // A null payload ends handling after the refresh stops, leaving the list and
                    // pageNo unchanged.
                    if (qdResponse.getData() == null) {
                        return;
                    }
                    // pageNo still names the page just loaded, because it is incremented only
                    // below. Page 1 replaces the contents and later pages append to them.
                    if (pageNo == 1) {
                        incomeList.clear();
                        incomeList.addAll(qdResponse.getData());
                        mIView.updateView(incomeList);
                    } else {
                        incomeList.addAll(qdResponse.getData());
                        mIView.notifyList();
                    }

                    // pageSize is used only in this check. If more data remains, pageNo moves on
                    // (1 to 2), so the next load-more asks for page 2. Otherwise the view is told
                    // true to mark the end of the list.
                    if (NumUtil.hasMoreData(pageNo, pageSize, qdResponse.getTotal())) {
                        pageNo++;
                        mIView.setListMoreData(false);
                    } else {
                        mIView.setListMoreData(true);
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                if (isViewAttached()) {
                    mIView.stopRefresh();
                    mIView.showToast(s);
                }
            }
        });

    }
}
