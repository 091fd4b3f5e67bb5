/*
 * Holds one room binding: the room itself, start and end validity times kept as strings, an
 * identity code, an audit status and a bind id. It extends BaseBean, so it fits the framework's
 * bean types and Serializable use. Every accessor is a plain getter or setter, apart from
 * getAuditStatus, which fills in a default value.
 */
package com.taldabex.guanjia.business.baseinfo.brick.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 房屋对应的绑定对象
 */
public class BrickBindingRoomBean extends BaseBean {
    /**
     * A fixed version id keeps serialized instances compatible when the class changes, as long as
     * the fields themselves stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private BrickRoomBean room;
    private String validityEndAt;
    private String validityStartAt;
    private Integer hkIndentity;
    private Integer auditStatus;
    private String bindId;

    public BrickRoomBean getRoom() {
        return room;
    }

    public void setRoom(BrickRoomBean room) {
        this.room = room;
    }

    public String getValidityEndAt() {
        return validityEndAt;
    }

    public void setValidityEndAt(String validityEndAt) {
        this.validityEndAt = validityEndAt;
    }

    public String getValidityStartAt() {
        return validityStartAt;
    }

    public void setValidityStartAt(String validityStartAt) {
        this.validityStartAt = validityStartAt;
    }

    public Integer getHkIndentity() {
        return hkIndentity;
    }

    public void setHkIndentity(Integer hkIndentity) {
        this.hkIndentity = hkIndentity;
    }

    /**
     * When the field is unset, this returns 1 and also stores it. After the first read the field
     * is never null, and a null passed to setAuditStatus reads back as 1.
     */
    public Integer getAuditStatus() {
        if(auditStatus==null){
            auditStatus = 1;
        }
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

}
