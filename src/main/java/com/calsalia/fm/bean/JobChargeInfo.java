/*
 * Holds one charge line for a job, a cost item with its standard, price, quantities, formula and
 * memo, and moves it between Android components through Parcel. Every field is a String, so prices
 * and counts are stored as text and nothing here parses or computes them. writeToParcel writes the
 * nine fields in declaration order and the Parcel constructor reads them back in that same order,
 * so the two must change together. CREATOR rebuilds an instance from a Parcel for the platform.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JobChargeInfo implements Parcelable {
    private String communityId;
    private String costId;
    private String costName;
    private String stanID;
    /**
     * Price and both counts are text; any arithmetic on them happens outside this class.
     */
    private String stanPrice;
    private String countX;
    private String count;
    /**
     * Capitalised field name; its setter assigns it without this. because the parameter name
     * differs in case.
     */
    private String StanFormula;
    private String memo;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getStanID() {
        return stanID;
    }

    public void setStanID(String stanID) {
        this.stanID = stanID;
    }

    public String getStanPrice() {
        return stanPrice;
    }

    public void setStanPrice(String stanPrice) {
        this.stanPrice = stanPrice;
    }

    public String getCountX() {
        return countX;
    }

    public void setCountX(String countX) {
        this.countX = countX;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStanFormula() {
        return StanFormula;
    }

    public void setStanFormula(String stanFormula) {
        StanFormula = stanFormula;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.communityId);
        dest.writeString(this.costId);
        dest.writeString(this.costName);
        dest.writeString(this.stanID);
        dest.writeString(this.stanPrice);
        dest.writeString(this.countX);
        dest.writeString(this.count);
        dest.writeString(this.StanFormula);
        dest.writeString(this.memo);
    }

    public JobChargeInfo() {
    }

    /**
     * Reads the nine Strings in the same sequence writeToParcel wrote them.
     */
    protected JobChargeInfo(Parcel in) {
        this.communityId = in.readString();
        this.costId = in.readString();
        this.costName = in.readString();
        this.stanID = in.readString();
        this.stanPrice = in.readString();
        this.countX = in.readString();
        this.count = in.readString();
        this.StanFormula = in.readString();
        this.memo = in.readString();
    }

    public static final Creator<JobChargeInfo> CREATOR = new Creator<JobChargeInfo>() {
        @Override
        public JobChargeInfo createFromParcel(Parcel source) {
            return new JobChargeInfo(source);
        }

        @Override
        public JobChargeInfo[] newArray(int size) {
            return new JobChargeInfo[size];
        }
    };
}
