/*
 * Carries one attachment record between Android components as a Parcelable: a type code with its
 * display name, a URL, a review id, a location text and a location time. The protected Parcel
 * constructor, reached through CREATOR, reads values in the same sequence writeToParcel writes
 * them: int, string, string, int, string, long. FmEvaluationRequestBean holds a list of these and
 * puts them into its own parcel.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FmAttachVo implements Parcelable {
    private int adjunctType;
    private String adjunctTypeName;
    private String adjunctUrl;
    private int orderReviewId;

    public int getAdjunctType() {
        return adjunctType;
    }

    public void setAdjunctType(int adjunctType) {
        this.adjunctType = adjunctType;
    }

    public String getAdjunctTypeName() {
        return adjunctTypeName;
    }

    public void setAdjunctTypeName(String adjunctTypeName) {
        this.adjunctTypeName = adjunctTypeName;
    }

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
    }

    public int getOrderReviewId() {
        return orderReviewId;
    }

    public void setOrderReviewId(int orderReviewId) {
        this.orderReviewId = orderReviewId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    /**
     * Declared after the accessors, which has no effect in Java, but these two fields are the last
     * two values in the parcel.
     */
    private String location;
    private long locationTime;


    /**
     * Leaves the ints and locationTime at 0 and every string null until setters run.
     */
    public FmAttachVo() {
    }


    /**
     * Parcel values carry no names, so adding, removing or reordering a read here without the same
     * change in writeToParcel shifts every later field.
     */
    protected FmAttachVo(Parcel in) {
        adjunctType = in.readInt();
        adjunctTypeName = in.readString();
        adjunctUrl = in.readString();
        orderReviewId = in.readInt();
        location = in.readString();
        locationTime = in.readLong();
    }

    public static final Creator<FmAttachVo> CREATOR = new Creator<FmAttachVo>() {
        @Override
        public FmAttachVo createFromParcel(Parcel in) {
            return new FmAttachVo(in);
        }

        @Override
        public FmAttachVo[] newArray(int size) {
            return new FmAttachVo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adjunctType);
        dest.writeString(adjunctTypeName);
        dest.writeString(adjunctUrl);
        dest.writeInt(orderReviewId);
        dest.writeString(location);
        dest.writeLong(locationTime);
    }
}
