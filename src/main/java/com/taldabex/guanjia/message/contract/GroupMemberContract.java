/*
 * Covers two operations on one group, both keyed by a target id. Loading its members delivers a
 * GroupMemberResponse or a failure message. Quitting it reports a message string on both success
 * and failure. The presenter is declared before the view type it is bound to.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.message.response.GroupMemberResponse;

public interface GroupMemberContract {

    abstract class GroupMemberPresenter extends BasePresenter<GroupMemberView> {
        /**
         * 查询群成员列表
         */
        public abstract void obtainGroupMember(String targetId);

        /**
         * 退出群聊
         *
         * @param targetId 群聊id
         */
        public abstract void quitGroup(String targetId);
    }

    interface GroupMemberView extends MvpView {

        void obtainGroupMembersSuccess(GroupMemberResponse users);

        void obtainGroupMemberFailure(String message);


        void quitGroupSuccess(String message);

        void quitGroupFailure(String message);
    }
}
