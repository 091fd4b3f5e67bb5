package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentResponse;

/**
 * @ClassName: 物业缴费
 */
public interface ProprietorPaymentContract {

    interface ProprietorPaymentView extends MvpView {

        void getProprietorPaymentListSuccess(ProprietorPaymentResponse response);

        void getProprietorPaymentListFailure(String errorMsg);
    }

    /**
     * propertyType comes before pageIndex in the actual signature.
     */
    @SuppressWarnings("unused")
    abstract class ProprietorPaymentPresenter extends BasePresenter<ProprietorPaymentView> {
        /**
         * 获取物业缴费列表
         * @param projectId 项目id
         * @param buildingId 楼栋id
         * @param elementId 元素id
         * @param pageIndex 页码
         * @param propertyType 缴费类型
         */
        public abstract void loadProprietorPayments(String projectId, String buildingId, String elementId, int propertyType, int pageIndex);
    }
}
