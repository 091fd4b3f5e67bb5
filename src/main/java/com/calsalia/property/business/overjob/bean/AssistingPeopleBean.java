/*
 * Holds one assisting person's user id and proportion, both as strings. It is Parcelable so a list
 * of these can travel inside CrmJobOverRequestBean.
 */
package com.calsalia.property.business.overjob.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AssistingPeopleBean implements Parcelable {

    private String userId;
    private String proportion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them, userId then
        // proportion. Changing one order without the other swaps the two values.
        dest.writeString(this.userId);
        dest.writeString(this.proportion);
    }

    public AssistingPeopleBean() {
    }

    protected AssistingPeopleBean(Parcel in) {
        this.userId = in.readString();
        this.proportion = in.readString();
    }

    /**
     * createTypedArrayList in CrmJobOverRequestBean uses this CREATOR to rebuild
     * assistingPeopleList.
     */
    public static final Creator<AssistingPeopleBean> CREATOR = new Creator<AssistingPeopleBean>() {
        @Override
        public AssistingPeopleBean createFromParcel(Parcel source) {
            return new AssistingPeopleBean(source);
        }

        @Override
        public AssistingPeopleBean[] newArray(int size) {
            return new AssistingPeopleBean[size];
        }
    };
}
