/*
 * One selectable room with an account id, name and avatar, a room id and sign, an int viewType and
 * a select flag. clone gives a copy whose select flag can change without touching the original.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class SelectRoomInfoBean extends BaseBean implements Cloneable {
    private String accountId;
    private String accountName;
    private String avatar;
    private String roomId;
    private String roomSign;
    private int viewType;
    /**
     * Defaults to false, so a newly built object starts out unselected.
     */
    private boolean select;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Calls the superclass clone and narrows the result to this type. With Object.clone, that is a
     * shallow copy: the primitive fields are copied and the String fields are shared, which
     * matters little because Strings are immutable.
     */
    @Override
    public SelectRoomInfoBean clone() throws CloneNotSupportedException {
        return (SelectRoomInfoBean) super.clone();
    }
}
