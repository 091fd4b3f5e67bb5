/*
 * Holds a user id and a first-login flag as strings and passes them between components as a
 * Parcelable, writing userId then isFirstIn and reading them back in that same order.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * fm账号信息
 */

public class FmAccountInfoBean implements Parcelable {

    private String userId;//人工服务账号
    /**
     * Kept as a String rather than a boolean, so callers compare text values, and a missing value
     * stays null.
     */
    private String isFirstIn;//是否首次登录云工单(1首次 0否)

    protected FmAccountInfoBean(Parcel in) {
        userId = in.readString();
        isFirstIn = in.readString();
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public FmAccountInfoBean() {
    }

    public String getIsFirstIn() {
        return isFirstIn;
    }

    public void setIsFirstIn(String isFirstIn) {
        this.isFirstIn = isFirstIn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(isFirstIn);

    }

    public static final Creator<FmAccountInfoBean> CREATOR = new Creator<FmAccountInfoBean>() {
        @Override
        public FmAccountInfoBean createFromParcel(Parcel source) {
            return new FmAccountInfoBean(source);
        }

        @Override
        public FmAccountInfoBean[] newArray(int size) {
            return new FmAccountInfoBean[size];
        }
    };
}
