/*
 * One page of RoomInfoBean entries, together with its pageNo, pageSize and totalCount.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class RoomInfoListResponse extends BaseBean {
    private int pageNo;
    private int pageSize;
    private List<RoomInfoBean> roomInfoList;
    /**
     * totalCount is stored, not computed; with pageSize 20 and totalCount 45, a caller needs three
     * pages, because 45 / 20 rounded up is 3.
     */
    private int totalCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<RoomInfoBean> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<RoomInfoBean> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
