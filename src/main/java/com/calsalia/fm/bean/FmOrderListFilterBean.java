/*
 * Holds order-list filter choices: two checked/unchecked flags, a list of order type codes, region
 * id strings and region objects. The flags are plain ints compared against STATUS_CHECKED, so the
 * boolean helpers let callers test them without knowing the encoding.
 */
package com.calsalia.fm.bean;

import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class FmOrderListFilterBean extends BaseBean {
    public static final int STATUS_CHECKED = 1;
    public static final int STATUS_UNCHECKED = 0;

    /**
     * Starts at 0, which equals STATUS_UNCHECKED, so a new filter has both flags off; any value
     * other than 1, such as 2, also reads as unchecked in the boolean helpers.
     */
    private int doneByMeCheckedStatus;//默认未选中
    private int createdByMeCheckedStatus;//默认未选中

    private List<Integer> orderTypes;

    public boolean isDoneByMeChecked(){
        return doneByMeCheckedStatus == STATUS_CHECKED;
    }

    public boolean isCreatedByMeChecked(){
        return createdByMeCheckedStatus == STATUS_CHECKED;
    }

    public int getDoneByMeCheckedStatus() {
        return doneByMeCheckedStatus;
    }

    public void setDoneByMeCheckedStatus(int doneByMeCheckedStatus) {
        this.doneByMeCheckedStatus = doneByMeCheckedStatus;
    }

    public int getCreatedByMeCheckedStatus() {
        return createdByMeCheckedStatus;
    }

    public void setCreatedByMeCheckedStatus(int createdByMeCheckedStatus) {
        this.createdByMeCheckedStatus = createdByMeCheckedStatus;
    }

    public List<Integer> getOrderTypes() {
        return orderTypes;
    }

    public void setOrderTypes(List<Integer> orderTypes) {
        this.orderTypes = orderTypes;
    }

    /**
     * regionIds and regionVoList are set independently; nothing here keeps the id strings in step
     * with the region objects.
     */
    private List<String> regionIds;
    private ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList;

    public List<String> getRegionIds() {
        return regionIds;
    }

    public void setRegionIds(List<String> regionIds) {
        this.regionIds = regionIds;
    }

    public ArrayList<NewFmCommunityBean.RegionlistBean> getRegionVoList() {
        return regionVoList;
    }

    public void setRegionVoList(ArrayList<NewFmCommunityBean.RegionlistBean> regionVoList) {
        this.regionVoList = regionVoList;
    }
}
