/*
 * Holds a numeric app user id as the whole payload of this wrapper.
 */
package com.welvetec.opendoor.server.wrapper.input;

public class UserAppIdWrapper extends DataWrapper {
    private long app_user_id;

    public long getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(long app_user_id) {
        this.app_user_id = app_user_id;
    }
}
