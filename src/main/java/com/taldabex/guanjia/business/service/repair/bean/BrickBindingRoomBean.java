/*
 * Carries one room binding record: the BrickRoomBean room plus its validity window, identity flag,
 * audit status and bind id, read and written through plain accessors; only the audit status getter
 * adds logic.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickRoomBean;

public class BrickBindingRoomBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private BrickRoomBean room;
    /**
     * Both validity bounds are kept as raw strings, with no parsing and no check that start comes
     * before end.
     */
    private String validityEndAt; //验证结束
    private String validityStartAt;//验证开始
    private Integer  hkIndentity; //"认证标记，0：普通成员，1：户主/业主，2：已入住",
    private Integer auditStatus; //审核状态，未设置时默认为1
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
     * Null is replaced by 1 and written back into the field, so this getter changes state: after
     * setAuditStatus(null), getAuditStatus() returns 1 and every later read sees 1 as well.
     */
    public Integer getAuditStatus() {
        if (auditStatus==null){
            auditStatus=1;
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
