/*
 * Pairs a view and a presenter for a member's room tasks, fetched by member id and project id one
 * page at a time; the view gets a RoomMemberBindResponse or an error message.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.RoomMemberBindResponse;

/**
 * 获取会员的房屋任务接口约定
 */
public interface MemberRoomTaskContract {

    interface MemberRoomTaskView extends MvpView {
        // 获取会员的房屋任务成功
        void getMemberRoomTaskListSuccess(RoomMemberBindResponse data);

        // 获取会员的房屋任务失败
        void getMemberRoomTaskListFailure(String errMsg);
    }

    /**
     * Each call names its page number, so the caller keeps track of which page comes next.
     */
    abstract class MemberRoomTaskPresenter extends BasePresenter<MemberRoomTaskView> {
        /**
         * 获取会员的房屋任务
         *
         * @param memberId  会员ID
         * @param projectId 项目ID
         * @param page      页码
         */
        public abstract void getMemberRoomTaskList(String memberId, String projectId, int page);
    }
}
