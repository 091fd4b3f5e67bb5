/*
 * One region by name with its list of RoomMemberBindBean entries; RoomMemberBindResponse holds a
 * list of these, which gives a region-then-binding hierarchy.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class RegionRoomVoBean extends BaseBean {
    private String regionName;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<RoomMemberBindBean> roomMemberBindList;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<RoomMemberBindBean> getRoomMemberBindList() {
        return roomMemberBindList;
    }

    public void setRoomMemberBindList(List<RoomMemberBindBean> roomMemberBindList) {
        this.roomMemberBindList = roomMemberBindList;
    }
}
