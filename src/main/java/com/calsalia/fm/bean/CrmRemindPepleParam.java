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
public class CrmRemindPepleParam implements Parcelable {

    public CrmRemindPepleParam() {
    }

    protected CrmRemindPepleParam(Parcel in) {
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
    public static final Creator<CrmRemindPepleParam> CREATOR = new Creator<CrmRemindPepleParam>() {
        @Override
        public CrmRemindPepleParam createFromParcel(Parcel source) {
            return new CrmRemindPepleParam(source);
        }

        @Override
        public CrmRemindPepleParam[] newArray(int size) {
            return new CrmRemindPepleParam[size];
        }
    };
}
