/*
 * Loads two independent paged bill lists for the view: a property list and an app list. Each list
 * has its own model, built once with the user's id and a page size of 10. Each list keeps its own
 * page counter, has-more flag and accumulated list, so the two can refresh and page without
 * affecting each other. A call resets to page 1 on refresh, or on load-more stops early when the
 * last page was already seen. The success callback then replaces or appends the list and advances
 * the counter. Every callback checks that the view is still attached before touching it.
 */
package com.taldabex.guanjia.business.mine.money.presenter;

import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.taldabex.guanjia.business.mine.money.bean.MoneyAPPClearBillBean;
import com.taldabex.guanjia.business.mine.money.bean.MoneyPropertyBillBean;
import com.taldabex.guanjia.business.mine.money.bean.MoneyPropertyClearBillBean;
import com.taldabex.guanjia.business.mine.money.contract.GJMoneyWillClearBillContract;
import com.taldabex.guanjia.business.mine.money.model.GJPropertyClearBillListModel;
import com.taldabex.guanjia.business.mine.money.model.GJQDClearBillListModel;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.presenter.BasePresenter;
import com.selvevio.sdk.utils.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class GJMoneyWillClearBillPresenter extends BasePresenter<GJMoneyWillClearBillContract.IView>
        implements GJMoneyWillClearBillContract.IPresenter {

    /**
     * Next page to request for the property list; it starts at 1, is reset by a refresh, and
     * advances only after a successful page that reports more data.
     */
    private int propertyPageNo = 1;
    private int appPageNo = 1;
    /**
     * Set to false once the server total shows no page beyond the one just shown; a load-more then
     * only stops the refresh, while a refresh still requests page 1 regardless.
     */
    private boolean propertyHasMore = true;
    private boolean appHasMore = true;
    /**
     * Shared by both models and by both has-more checks, so the requested page size and the
     * end-of-list test stay in step.
     */
    private int pageSize = 10;
    /**
     * Accumulated property bills; page 1 replaces the contents, and later pages append to this
     * same list instance.
     */
    private List<MoneyPropertyBillBean> propertyBillList = new ArrayList<>();
    private List<ClearBillBean> appBillList = new ArrayList<>();
    private GJPropertyClearBillListModel propertyClearBillListModel;
    private GJQDClearBillListModel qdClearBillListModel;

    /**
     * Both models are created once here with the current user id and the shared page size, then
     * reused for every request.
     */
    public GJMoneyWillClearBillPresenter(GJMoneyWillClearBillContract.IView mMvpView) {
        super(mMvpView);
        propertyClearBillListModel = new GJPropertyClearBillListModel(UserInfoUtil.getInstance().getPuserId(), pageSize);
        qdClearBillListModel = new GJQDClearBillListModel(UserInfoUtil.getInstance().getPuserId(), pageSize);
    }

    @Override
    public void getPropertyClearBillList(boolean isShowLoading, boolean isLoadMore) {
        // A refresh always restarts at page 1 even if hasMore is false; a load-more past the end
        // returns early and only ends the view's refresh state.
        if (!isLoadMore) {
            propertyPageNo = 1;
        } else if (!propertyHasMore) {
            if (isViewAttached()) {
                mIView.stopRefresh();
            }
            return;
        }
        // The page number is set on the reused model before each request, so the counter's current
        // value decides which page is fetched.
        propertyClearBillListModel.setPageNo(propertyPageNo);
        // Both branches set the loading behaviour explicitly, since the same model instance serves
        // every call.
        if (isShowLoading) {
            propertyClearBillListModel.Settings().setShowLoading(mIView);
        } else {
            propertyClearBillListModel.Settings().cancelLoading();
        }
        propertyClearBillListModel.request(new QDHttpParserCallback<MoneyPropertyClearBillBean>() {
            @Override
            public void onSuccess(QDResponse<MoneyPropertyClearBillBean> qdResponse) {
                // The view is checked first because the response can arrive after it has detached;
                // stopRefresh runs for both success and server-side failure.
                if (isViewAttached()){
                    mIView.stopRefresh();
                    if (qdResponse.isSuccess()) {
                        MoneyPropertyClearBillBean entity = qdResponse.getData();
                        String needClearAmount = entity.getNeedClearAmount();
                        mIView.setPropertyAmount(needClearAmount);
                        // propertyPageNo still holds the page just requested; e.g. after a refresh
                        // it is 1, so the list is replaced and handed to the view, and if more
                        // data exists it becomes 2, so the next load-more fetches page 2 and
                        // appends it.
                        if (propertyPageNo == 1) {
                            propertyBillList.clear();
                            propertyBillList.addAll(entity.getList());
                            mIView.updatePropertyBillView(propertyBillList);
                        } else {
                            propertyBillList.addAll(entity.getList());
                            mIView.notifyPropertyBillList();
                        }
                        // The counter advances only after a page is shown and more data exists, so
                        // a repeated load-more on the last page is skipped instead of going past
                        // the end.
                        propertyHasMore = NumUtil.hasMoreData(propertyPageNo,pageSize,entity.getTotalCount());
                        if (propertyHasMore){
                            propertyPageNo++;
                        }
                    } else {
                        // A server-side failure shows the message and leaves the page counter and
                        // has-more flag untouched.
                        mIView.showToast(qdResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                // A transport error also leaves the counter unchanged, so a later load-more asks
                // for the same page again.
                if (isViewAttached()){
                    mIView.stopRefresh();
                }
            }
        });

    }

    /**
     * Same paging scheme as the property list, with its own counter, flag and list.
     */
    @Override
    public void getAPPClearBillList(boolean isShowLoading, boolean isLoadMore) {
        if (!isLoadMore){
            appPageNo = 1;
        } else if (!appHasMore) {
            if (isViewAttached()) {
                mIView.stopRefresh();
            }
            return;
        }
        qdClearBillListModel.setPageNo(appPageNo);
        if (isShowLoading){
            qdClearBillListModel.Settings().setShowLoading(mIView);
        }else {
            qdClearBillListModel.Settings().cancelLoading();
        }
        qdClearBillListModel.request(new QDHttpParserCallback<MoneyAPPClearBillBean>() {
            @Override
            public void onSuccess(QDResponse<MoneyAPPClearBillBean> qdResponse) {
                if (isViewAttached()){
                    mIView.stopRefresh();
                    if (qdResponse.isSuccess()) {
                        MoneyAPPClearBillBean entity = qdResponse.getData();
                        String needClearAmount = entity.getNeedClearAmount();
                        mIView.setAppAmount(needClearAmount);
                        // Every successful page reports the amount and payment number again, not
                        // only the first page.
                        String paymentNo = entity.getPaymentNo();
                        mIView.setBillOrderAndAmount(paymentNo,needClearAmount);
                        if (appPageNo == 1) {
                            appBillList.clear();
                            appBillList.addAll(entity.getList());
                            mIView.updateAppBillView(appBillList);
                        } else {
                            appBillList.addAll(entity.getList());
                            mIView.notifyAppBillList();
                        }
                        // Same advance rule as the property list: the counter moves past a page
                        // only when more data is reported.
                        appHasMore = NumUtil.hasMoreData(appPageNo,pageSize,entity.getTotalCount());
                        if (appHasMore){
                            appPageNo++;
                        }
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                if (isViewAttached()){
                    mIView.stopRefresh();
                }
            }
        });
    }
}
