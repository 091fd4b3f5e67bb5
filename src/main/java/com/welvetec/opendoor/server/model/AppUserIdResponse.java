package com.welvetec.opendoor.server.model;

/**
 * Login app user id to get a bean that returns the object,
 * Including app_user_id
 */
public class AppUserIdResponse extends BaseResponse {
    public long getApp_user_id() {
        // Zero when the response has no app_user_id field, and that zero is stored in preferences
        // like any real id.
        return app_user_id;
    }

    public void setApp_user_id(long app_user_id) {
        this.app_user_id = app_user_id;
    }

    private long app_user_id;
}
