/*
 * Holds one selectable role option: an avatar int, a description string, a selection flag and an
 * hkAccountTag int. All four are read and written through plain getters and setters with no
 * checks.
 */
package com.taldabex.guanjia.login.bean;

import android.annotation.SuppressLint;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Suppresses the Android lint check for a Parcelable class that lacks a CREATOR field; RoleBean
 * declares none.
 */
@SuppressLint("ParcelCreator")
public class RoleBean extends BaseBean {
    /**
     * 头像
     */
    private int roleAvatar;

    private String roleDes;
    /**
     * 选择
     */
    private boolean select;

    private int hkAccountTag;

    /**
     * No-arg form leaves every field at its default: 0, null, false and 0.
     */
    public RoleBean() {

    }

    /**
     * Sets every field except select, which starts false until setSelect is called.
     */
    public RoleBean(int roleAvatar, String roleDes, int hkAccountTag) {
        this.roleAvatar = roleAvatar;
        this.roleDes = roleDes;
        this.hkAccountTag = hkAccountTag;
    }

    public int getRoleAvatar() {
        return roleAvatar;
    }

    public void setRoleAvatar(int roleAvatar) {
        this.roleAvatar = roleAvatar;
    }

    public String getRoleDes() {
        return roleDes;
    }

    public void setRoleDes(String roleDes) {
        this.roleDes = roleDes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getHkAccountTag() {
        return hkAccountTag;
    }

    public void setHkAccountTag(int hkAccountTag) {
        this.hkAccountTag = hkAccountTag;
    }
}
