/*
 * MVP contract for editing an owner's remark. The presenter sends the element id and the new text,
 * and the view gets the response or an error string, plus loading-dialog hooks.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.ProprietorModifyRemarkResponse;

/**
 * @ClassName: 业主备注
 */
public interface RemarkContract {

    interface RemarkView extends MvpView {

        void modifyRemarkSuccess(ProprietorModifyRemarkResponse response);

        void modifyRemarkFailure(String errorMsg);

        void showLoadDialog();

        void hideLoadDialog();
    }

    /**
     * Failure here is a string, while the loading hooks let the view block input during the save.
     */
    @SuppressWarnings("unused")
    abstract class RemarkPresenter extends BasePresenter<RemarkView> {
        /**
         * 业主备注
         * @param elementRealId 元素id
         * @param remark 备注
         */
        public abstract void modifyRemark(String elementRealId, String remark);
    }
}
