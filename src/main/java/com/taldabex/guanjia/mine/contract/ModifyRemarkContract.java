/*
 * Pairs a view and a presenter for changing an owner's remark: modifyRemark sends the remark text
 * and owner id, and the view gets a ProprietorModifyRemarkResponse or an error message.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.ProprietorModifyRemarkResponse;

/**
 * 业主修改备注功能接口约定
 */
public interface ModifyRemarkContract {
    /**
     * Besides the result pair, it declares loading show and hide methods that can bracket the
     * request.
     */
    interface ModifyRemarkView extends MvpView {
        // 业主修改备注成功
        void modifyRemarkSuccess(ProprietorModifyRemarkResponse data);
        // 业主修改备注失败
        void modifyRemarkFailure(String errMsg);
        // 正在请求数据时间
        void showLoadDialog();
        // 请求数据结束
        void hideLoadDialog();
    }

    abstract class ModifyRemarkPresenter extends BasePresenter<ModifyRemarkView> {

        /**
         * 业主修改备注
         *
         * @param remarkText 备注
         * @param userId     业主 ID
         */
        public abstract void modifyRemark(String remarkText, String userId);
    }
}
