/*
 * Pairs a numeric user id with a string id in a plain holder; OpenDoorManagerV4 builds one from a
 * bundle using the same number, written in decimal, for both ids.
 */
package com.welvetec.opendoor.v4;

public class UserInfo {

    private long userId;
    private String outer_app_user_id;

    public UserInfo() {
    }

    public UserInfo(long userId, String outer_app_user_id) {
        this.userId = userId;
        this.outer_app_user_id = outer_app_user_id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOuter_app_user_id() {
        return outer_app_user_id;
    }

    public void setOuter_app_user_id(String outer_app_user_id) {
        this.outer_app_user_id = outer_app_user_id;
    }
}
