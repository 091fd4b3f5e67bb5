/*
 * Holds the fields of a job request and makes them Parcelable. These are a job id and code, a
 * matter cost and memo, two reason ids and a reason name, a free memo, a document type, a location
 * time and two AccessBean picture lists. Setters store values exactly as given, and the cost stays
 * a String, so no numeric parsing happens here. writeToParcel and the Parcel constructor agree on
 * one sequence in which locationTime sits between the two picture lists, and both sides must keep
 * that interleaving.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class FmNewJobOverRepairRequestBean implements Parcelable {
    private String jobid;
    private String jobcode;
    /**
     * Kept as text exactly as set; an empty or non-numeric value passes through unchanged because
     * nothing in this class converts it.
     */
    private String mattercost;
    private String mattermemo;
    private String reasenid3;
    private String reasenid2;
    private String reasenid2name;
    private String memo;
    private int docType;

    /**
     * Both picture lists hold AccessBean, and the Parcel constructor relies on AccessBean.CREATOR
     * to rebuild each element.
     */
    private List<AccessBean> equippiclist;
    private String locationTime;
    private List<AccessBean> jobfinishpiclist;

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public List<AccessBean> getJobfinishpiclist() {
        return jobfinishpiclist;
    }

    public void setJobfinishpiclist(List<AccessBean> jobfinishpiclist) {
        this.jobfinishpiclist = jobfinishpiclist;
    }

    public List<AccessBean> getEquippiclist() {
        return equippiclist;
    }

    public void setEquippiclist(List<AccessBean> equippiclist) {
        this.equippiclist = equippiclist;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }

    public String getMattercost() {
        return mattercost;
    }

    public void setMattercost(String mattercost) {
        this.mattercost = mattercost;
    }

    public String getMattermemo() {
        return mattermemo;
    }

    public void setMattermemo(String mattermemo) {
        this.mattermemo = mattermemo;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public String getReasenid2() {
        return reasenid2;
    }

    public void setReasenid2(String reasenid2) {
        this.reasenid2 = reasenid2;
    }

    public String getReasenid2name() {
        return reasenid2name;
    }

    public void setReasenid2name(String reasenid2name) {
        this.reasenid2name = reasenid2name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public FmNewJobOverRepairRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings, then docType, then the equipment pictures, locationTime and the finish
        // pictures; the read side follows this order one for one.
        dest.writeString(this.jobid);
        dest.writeString(this.jobcode);
        dest.writeString(this.mattercost);
        dest.writeString(this.mattermemo);
        dest.writeString(this.reasenid3);
        dest.writeString(this.reasenid2);
        dest.writeString(this.reasenid2name);
        dest.writeString(this.memo);
        dest.writeInt(this.docType);
        // writeTypedList calls each AccessBean's own writeToParcel, so the element format is
        // governed by that class rather than this one.
        dest.writeTypedList(this.equippiclist);
        dest.writeString(this.locationTime);
        dest.writeTypedList(this.jobfinishpiclist);
    }

    /**
     * Must consume values in the write order above; reading locationTime before equippiclist, for
     * example, would misread the list's length as string data and shift every field after it.
     */
    protected FmNewJobOverRepairRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.jobcode = in.readString();
        this.mattercost = in.readString();
        this.mattermemo = in.readString();
        this.reasenid3 = in.readString();
        this.reasenid2 = in.readString();
        this.reasenid2name = in.readString();
        this.memo = in.readString();
        this.docType = in.readInt();
        this.equippiclist = in.createTypedArrayList(AccessBean.CREATOR);
        // Read between the two list reads because that is where writeToParcel placed it.
        this.locationTime = in.readString();
        this.jobfinishpiclist = in.createTypedArrayList(AccessBean.CREATOR);
    }

    /**
     * Public static final CREATOR that the framework looks up by name to rebuild this bean;
     * newArray supplies typed arrays when Parcel needs them.
     */
    public static final Parcelable.Creator<FmNewJobOverRepairRequestBean> CREATOR = new Parcelable.Creator<FmNewJobOverRepairRequestBean>() {
        @Override
        public FmNewJobOverRepairRequestBean createFromParcel(Parcel source) {
            return new FmNewJobOverRepairRequestBean(source);
        }

        @Override
        public FmNewJobOverRepairRequestBean[] newArray(int size) {
            return new FmNewJobOverRepairRequestBean[size];
        }
    };
}
