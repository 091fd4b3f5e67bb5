/*
 * Implements Parcelable with nothing to write or read, so parceling and then unparceling through
 * CREATOR always yields a new empty instance.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable part of {@link CrmJobOverRequestBean}; it carries no fields of its own here.
 */
public class ApiCustomParamBean implements Parcelable {

    public ApiCustomParamBean() {
    }

    protected ApiCustomParamBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<ApiCustomParamBean> CREATOR = new Creator<ApiCustomParamBean>() {
        @Override
        public ApiCustomParamBean createFromParcel(Parcel source) {
            return new ApiCustomParamBean(source);
        }

        @Override
        public ApiCustomParamBean[] newArray(int size) {
            return new ApiCustomParamBean[size];
        }
    };
}
