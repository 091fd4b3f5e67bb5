/*
 * Holds one room's identifiers, owner count, int flags and remark, plus select and showEmpty
 * booleans. Those two booleans change only through their setters and the one-argument constructor.
 * The accessors are plain, with no checks.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 房屋信息
 */

public class RoomInfoBean extends BaseBean {
    private String roomSign;
    /**
     * Starts as an empty string, so getUnit returns non-null unless setUnit is passed null.
     */
    private String unit = "";
    private String bossRoomId;
    /**
     * It is 0 until set and is not checked against any range.
     */
    private int ownerCount;
    private String roomId;
    /**
     * These ints default to 0 when never set, and the code here attaches no meaning to their
     * values.
     */
    private int attentionFlag;
    private int birthdayFlag;
    private String roomRemark; // 业主备注
    /**
     * False by default, and toggled only by setSelect.
     */
    private boolean select;
    private boolean showEmpty;

    public RoomInfoBean() {
    }

    /**
     * Sets only showEmpty, so every other field keeps its default, including the empty unit
     * string.
     */
    public RoomInfoBean(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public int getAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(int attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public int getBirthdayFlag() {
        return birthdayFlag;
    }

    public void setBirthdayFlag(int birthdayFlag) {
        this.birthdayFlag = birthdayFlag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomSign() {
        return roomSign;
    }


    public void setRoomSign(String roomSign) {
        this.roomSign = roomSign;
    }


    public String getBossRoomId() {
        return bossRoomId;
    }


    public void setBossRoomId(String bossRoomId) {
        this.bossRoomId = bossRoomId;
    }


    public int getOwnerCount() {
        return ownerCount;
    }


    public void setOwnerCount(int ownerCount) {
        this.ownerCount = ownerCount;
    }


    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public String getRoomRemark() {
        return roomRemark;
    }

    public void setRoomRemark(String roomRemark) {
        this.roomRemark = roomRemark;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
