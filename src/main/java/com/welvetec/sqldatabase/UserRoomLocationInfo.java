/*
 * Holds one authorized room-address entry: a local row id, the app user id, the address id and the
 * number of passwords under that address. Gson fills the two annotated fields from JSON keys of
 * the same names, and each field matches a column of the userroomlocationinfo table.
 */
package com.welvetec.sqldatabase;

import com.google.gson.annotations.SerializedName;

/**
 * 授权房间地址列表
 */
public class UserRoomLocationInfo {

    /**
     * Boxed, so it stays null until set; the table fills its id column by AUTOINCREMENT.
     */
    private Integer id;
    /**
     * Without an annotation, Gson still maps this field by its own name, so the JSON key is
     * app_user_id.
     */
    private String app_user_id;
    /** 地址ID */
    @SerializedName("project_group_build_unit_id")
    private long   project_group_build_unit_id;
    /** 本地址下的密码数 */
    @SerializedName("password_num")
    private int     password_num;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public long getProject_group_build_unit_id() {
        return project_group_build_unit_id;
    }

    public void setProject_group_build_unit_id(long project_group_build_unit_id) {
        this.project_group_build_unit_id = project_group_build_unit_id;
    }

    public int getPassword_num() {
        return password_num;
    }

    public void setPassword_num(int password_num) {
        this.password_num = password_num;
    }
}
