/*
 * Pairs a view and a presenter for a member file's detail: getMemberFile takes a name, a mobile
 * number and a type, and the view receives a MemberFileBean or the ApiException.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.MemberFileBean;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 会员档案详情
 */
public interface MemberFileContract2 {
    interface MemberFileView  extends MvpView {
        void getMemberFileSuccess(MemberFileBean response);
        /**
         * Failure passes the whole ApiException rather than a message, so the view can read its
         * code as well as its text.
         */
        void getMemberFileFailure(ApiException response);
    }
    abstract class MemberFilePresenter  extends BasePresenter<MemberFileView> {
        /**
         *
         * @param userName  会员名字
         * @param mobile 会员手机号
         * @param type 类型
         */
        public abstract void getMemberFile(String userName, String mobile, String type);
    }
}
