/*
 * Top of a two-level list: each RegionRoomVoBean here names a region and holds that region's room
 * member bindings.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class RoomMemberBindResponse extends BaseBean {
    private List<RegionRoomVoBean> regionRoomVoList;

    public List<RegionRoomVoBean> getRegionRoomVoList() {
        return regionRoomVoList;
    }

    public void setRegionRoomVoList(List<RegionRoomVoBean> regionRoomVoList) {
        this.regionRoomVoList = regionRoomVoList;
    }
}
