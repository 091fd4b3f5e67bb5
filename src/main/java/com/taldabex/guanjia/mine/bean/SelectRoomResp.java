/*
 * Wraps a list of SelectRoomInfoBean entries under roomBindInfoList; the setter stores the given
 * list, and the getter returns that same object, which is null until set.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class SelectRoomResp extends BaseBean {
    private List<SelectRoomInfoBean> roomBindInfoList;

    public List<SelectRoomInfoBean> getRoomBindInfoList() {
        return roomBindInfoList;
    }

    public void setRoomBindInfoList(List<SelectRoomInfoBean> roomBindInfoList) {
        this.roomBindInfoList = roomBindInfoList;
    }
}
