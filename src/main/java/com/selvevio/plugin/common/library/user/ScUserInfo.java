/*
 * Holds one signed-in user of the patrol module: ids, name, phone, organ and regions. It has no
 * logic: each setter replaces its field, and getRegionVoList returns the held list itself, so
 * changes a caller makes to that list show in this object. It is declared Serializable so that
 * Java serialization can write it whole, with its region list.
 */
package com.selvevio.plugin.common.library.user;

import com.selvevio.plugin.common.library.bean.ScRegionBean;

import java.io.Serializable;
import java.util.List;

/** The patrol (sc) login: who signed in, their organ and regions. */
public class ScUserInfo implements Serializable {
    private String loginId;
    private String name;
    private String organId;
    private String telphone;
    private String userId;
    /**
     * The regions the user may work in, as ScRegionBean entries; null until set.
     */
    private List<ScRegionBean> regionVoList;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ScRegionBean> getRegionVoList() {
        return regionVoList;
    }

    public void setRegionVoList(List<ScRegionBean> regionVoList) {
        this.regionVoList = regionVoList;
    }
}
