/*
 * MVP contract for one owner's property file. The presenter loads it by member and project id, and
 * the view receives the bean or an ApiException.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.HouseArchivesMemberBean;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * <p>业主管理-某一房产档案<p>
 */
public interface MemberFileContract {

    interface MemberFileView extends MvpView {

        void getMemberFileSuccess(HouseArchivesMemberBean memberBean);

        void getMemberFileFailure(ApiException errorMsg);

    }

    /**
     * Besides memberId, loadMemberFile also needs the projectId argument.
     */
    @SuppressWarnings("unused")
    abstract class MemberFilePresenter extends BasePresenter<MemberFileView> {
        /**
         * 获取业主档案信息
         *
         * @param memberId 业主id
         */
        public abstract void loadMemberFile(String memberId,  String projectId);
    }
}
