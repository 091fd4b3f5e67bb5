/*
 * Pairs a view and a presenter for the followed-member list: getAttentionMemberInfoList takes no
 * arguments, and its result reaches the view either as a MemberInfoListResponse or as an error
 * message string.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;

/**
 * 获取关注的会员列表接口约定
 */
public interface AttentionMemberContract {

    interface AttentionMemberView extends MvpView {
        // 获取已关注的会员列表成功
        void getAttentionMemberInfoListSuccess(MemberInfoListResponse data);

        // 获取已关注的会员列表失败
        void getAttentionMemberInfoListFailure(String errMsg);
    }

    abstract class AttentionMemberPresenter extends BasePresenter<AttentionMemberView> {
        // 获取登录用户关注的会员列表
        public abstract void getAttentionMemberInfoList();
    }
}
