/*
 * Holds two lists. Each region has an id and a name; each room has two room ids, two int flags, a
 * region id, a remark, a sign and a unit. All values sit in plain fields behind getters and
 * setters with no checks.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class FocusOnProjectBean extends BaseBean {
    /**
     * Both lists stay null until set, and the getters return the stored instances.
     */
    private List<RegionInfoListBean> regionInfoList;
    private List<RoomInfoListBean> roomInfoList;

    public List<RegionInfoListBean> getRegionInfoList() {
        return regionInfoList;
    }

    public void setRegionInfoList(List<RegionInfoListBean> regionInfoList) {
        this.regionInfoList = regionInfoList;
    }

    public List<RoomInfoListBean> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<RoomInfoListBean> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public static class RegionInfoListBean extends BaseBean {
        private String id;
        private String name;

        /**
         * Needed because declaring the two-argument constructor removes Java's implicit
         * no-argument one; this constructor still lets the bean be created empty and filled
         * through setters.
         */
        public RegionInfoListBean() {
        }

        /**
         * Sets both values directly, and a null id or name is accepted.
         */
        public RegionInfoListBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class RoomInfoListBean extends BaseBean {
        /**
         * roomId and bossRoomId are two separate ids kept side by side; neither is derived from
         * the other.
         */
        private String roomId;
        private String bossRoomId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getBossRoomId() {
            return bossRoomId;
        }

        public void setBossRoomId(String bossRoomId) {
            this.bossRoomId = bossRoomId;
        }

        /**
         * attentionFlag and birthdayFlag are int flags that read 0 when unset; no value is
         * rejected.
         */
        private int attentionFlag;
        private int birthdayFlag;
        /**
         * regionId is a plain string; nothing here checks it against the ids in regionInfoList.
         */
        private String regionId;
        private String roomRemark;
        private String roomSign;
        private String unit;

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

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRoomRemark() {
            return roomRemark;
        }

        public void setRoomRemark(String roomRemark) {
            this.roomRemark = roomRemark;
        }

        public String getRoomSign() {
            return roomSign;
        }

        public void setRoomSign(String roomSign) {
            this.roomSign = roomSign;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
