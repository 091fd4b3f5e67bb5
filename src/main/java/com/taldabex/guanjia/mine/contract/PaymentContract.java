/*
 * MVP contract for one property file's payment records. The presenter loads a page by member id
 * and payment type, and the view gets the bean or an ApiException.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.HouseArchivesPaymentBean;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * <p>业主管理-缴费<p>
 */
@SuppressWarnings("unused")
public interface PaymentContract {

    /**
     * The success and failure names use different prefixes, but both answer the single
     * loadHouseArchivesPayments request.
     */
    interface PaymentView extends MvpView {

        void getHouseArchivesPaymentListSuccess(HouseArchivesPaymentBean bean);

        void getProprietorPaymentListFailure(ApiException errorMsg);
    }

    /**
     * The argument order is memberId, pageIndex, propertyType, so the two ints must not be
     * swapped.
     */
    abstract class PaymentPresenter extends BasePresenter<PaymentView> {
        /**
         * 获取档案缴费记录
         *
         * @param memberId 业主档案id
         * @param pageIndex 页码
         * @param propertyType 缴费类型
         */
        public abstract void loadHouseArchivesPayments(String memberId, int pageIndex, int propertyType);
    }
}
