/*
 * MVP contract for a bill list. The presenter loads one page of bills for a project and bill id,
 * and the view receives either the response or an error string.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordBillListResponse;

/**
 * @ClassName: 账单列表
 */
public interface BillListContract {

    interface BillListView extends MvpView {

        void getBillListSuccess(ProprietorPaymentRecordBillListResponse response);

        /**
         * Failure arrives as a plain string, not as the ApiException several sibling contracts
         * use.
         */
        void getBillListFailure(String errorMsg);
    }

    @SuppressWarnings("unused")
    abstract class BillListPresenter extends BasePresenter<BillListView> {
        /**
         * 获取账单列表
         *
         * @param projectId 项目id
         * @param billId    账单id
         * @param pageIndex 页码
         */
        public abstract void loadBillList(String projectId, String billId, int pageIndex);
    }
}
