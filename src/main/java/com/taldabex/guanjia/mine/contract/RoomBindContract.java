/*
 * Gathers the lookups a room-binding screen needs: the user's projects, the buildings of a
 * project, the rooms bound to members for a project and building, and the user's member list. Each
 * request has its own success and failure pair on the view, so the four results arrive
 * independently.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;
import com.taldabex.guanjia.mine.bean.ProjectInfoBean;
import com.taldabex.guanjia.mine.bean.RoomInfoListResponse;

import java.util.List;

/**
 * 绑定户室成员视图层获取数据接口
 */
public interface RoomBindContract {

    /**
     * Project and building results arrive as plain lists, and rooms and members as response
     * wrappers; every failure carries only a message string.
     */
    interface RoomBindView extends MvpView {
        // 获取项目列表成功
        void getRegionListDataSuccess(List<ProjectInfoBean> data);
        // 获取项目列表失败
        void getRegionListDataFailure(String errMsg);

        // 根据项目 ID 获取楼栋列表成功
        void getBindBuildingInfoListSuccess(List<BuildingInfoBean> data);
        // 根据项目 ID 获取楼栋列表失败
        void getBindBuildingInfoListFailure(String errMsg);

        // 会员绑定房屋列表成功
        void getRoomInfoListSuccess(RoomInfoListResponse data);
        // 会员绑定房屋列表失败
        void getRoomInfoListFailure(String errMsg);

        // 获取会员成功
        void getMemberInfoListSuccess(MemberInfoListResponse data);
        // 获取会员失败
        void getMemberInfoListFailure(String errMsg);
    }

    /**
     * Building lookup needs a project id, and room lookup needs a project id plus an int building
     * id, so a caller must have those ids before making these calls.
     */
    abstract class RoomBindPresenter extends BasePresenter<RoomBindView> {

        // 获取用户的项目列表
        public abstract void getRegionListDataForRoomBind();

        /**
         * 根据项目 ID 获取楼栋列表
         *
         * @param projectId 项目 ID
         */
        public abstract void getBindBuildingInfoList(String projectId);

        /**
         * 会员绑定房屋列表（已关注的会员）
         *
         * @param projectId
         * @param buildingId
         */
        public abstract void getRoomInfoList(String projectId, int buildingId);

        // 获取登录用户的会员列表
        public abstract void getMemberInfoList();
    }
}
