package com.taldabex.guanjia.global.business.opendoor;

import android.content.Context;

import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;

import java.util.ArrayList;

/**
 * 开门操作的接口
 * 1、直接打开蓝牙门禁
 * 2、向Server 上报开门记录
 * 3、存储开门的记录
 *
 */
public interface IOpenDoorBlueToothManager {
    /**
     * 蓝牙开门 （摇一摇开门）
     * @param tag
     *            0 摇一摇开门 1 使用快捷方式开门 2 应用内开门
     * @param uid 账号ID
     */
    public void onBlueOpenDoor(final Context mContext, final String uid, final String tag, final OpenDoorCallBackImpl callBackImpl);

    /**
     * 获取开门的Rooid
     * @param mContext
     * @return
     */
    public ArrayList<String> getRoomIdList(Context mContext);

    /**
     * 保存用户有权限开门的ID
     * @param mContext
     * @param roomIds ROOMID
     */
    public void saveUserOpenDoorRooms(Context mContext, ArrayList<String> roomIds);

    /**
     * 获取用户有权限开门的ID
     * @param mContext
     */
    public ArrayList<String> getUserOpenDoorRooms(Context mContext);

    /**
     * 开门成功后处理UI显示
     * @param mContext
     * @param tag
     * @param code
     */
    public void handleOpenDoorBlueToothResultForSuc(Context mContext, String tag, final String code);

    /**
     * 开门失败之后处理UI
     * @param mContext
     * @param tag
     * @param code
     */
    public void handleOpenDoorBlueToothResultForFai(Context mContext, String tag, final String code);

    /**
     * 【备用接口】直接获取Roomid
     * @param mContext
     */
    public void getUserAllRoomsForNet(Context mContext);

    /**
     * 【备用接口】更新SDK数据
     * @param mContext
     */
    public void updataSDKRoomInfos(Context mContext);

    /**
     * 【备用接口】上报开门记录
      * @param mContext
     */
    public void commitUserHistoryPassLog(Context mContext);

    /**
     * 开门推送用户操作记录
     * @param mContext
     * @param secondDepartMent
     * @param businessAttribute
     */
    void pushOpenDoorLog(Context mContext, String secondDepartMent, String businessAttribute);
}
