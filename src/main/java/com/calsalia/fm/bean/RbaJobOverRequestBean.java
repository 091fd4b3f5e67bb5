/*
 * Carries a job-completion request across Android Parcels: up to three numbered reasons, each
 * split into an id, a name and a description, followed by an AccessBean detail list and facility,
 * community and project identifiers. All thirteen fields are plain values set through setters,
 * with no checks linking the parts of one reason. writeToParcel groups the reason fields by kind
 * (ids 1 to 3, then names 1 to 3, then descriptions 1 to 3), not by reason number. The Parcel
 * constructor must read them in that same grouping.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class RbaJobOverRequestBean implements Parcelable {

    /**
     * Fields ending in 1, 2 or 3 belong to the same reason slot; nothing here requires a slot to
     * be filled, and unset slots stay null.
     */
    private String reasenid1;
    private String reasenid2;
    private String reasenid3;
    private String reason1name;
    private String reason2name;
    private String reason3name;
    private String reason1des;
    private String reason2des;
    private String reason3des;
    /**
     * Nullable detail list, written as a typed list so null comes back as null.
     */
    private List<AccessBean> jobdetail;
    /**
     * Facility, community and project identifiers are all strings and are the last three fields in
     * the Parcel.
     */
    private String facilitycode;
    private String communityid;
    private String project_id;

    public String getReasenid1() {
        return reasenid1;
    }

    public void setReasenid1(String reasenid1) {
        this.reasenid1 = reasenid1;
    }

    public String getReasenid2() {
        return reasenid2;
    }

    public void setReasenid2(String reasenid2) {
        this.reasenid2 = reasenid2;
    }

    public String getReasenid3() {
        return reasenid3;
    }

    public void setReasenid3(String reasenid3) {
        this.reasenid3 = reasenid3;
    }

    public String getReason1name() {
        return reason1name;
    }

    public void setReason1name(String reason1name) {
        this.reason1name = reason1name;
    }

    public String getReason2name() {
        return reason2name;
    }

    public void setReason2name(String reason2name) {
        this.reason2name = reason2name;
    }

    public String getReason3name() {
        return reason3name;
    }

    public void setReason3name(String reason3name) {
        this.reason3name = reason3name;
    }

    public String getReason1des() {
        return reason1des;
    }

    public void setReason1des(String reason1des) {
        this.reason1des = reason1des;
    }

    public String getReason2des() {
        return reason2des;
    }

    public void setReason2des(String reason2des) {
        this.reason2des = reason2des;
    }

    public String getReason3des() {
        return reason3des;
    }

    public void setReason3des(String reason3des) {
        this.reason3des = reason3des;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this request.
     */
    public List<AccessBean> getJobdetail() {
        return jobdetail;
    }

    public void setJobdetail(List<AccessBean> jobdetail) {
        this.jobdetail = jobdetail;
    }

    public String getFacilitycode() {
        return facilitycode;
    }

    public void setFacilitycode(String facilitycode) {
        this.facilitycode = facilitycode;
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }


    /**
     * Leaves every field null until its setter is called.
     */
    public RbaJobOverRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine reason strings go first, grouped by kind: ids, then names, then descriptions.
        dest.writeString(this.reasenid1);
        dest.writeString(this.reasenid2);
        dest.writeString(this.reasenid3);
        dest.writeString(this.reason1name);
        dest.writeString(this.reason2name);
        dest.writeString(this.reason3name);
        dest.writeString(this.reason1des);
        dest.writeString(this.reason2des);
        dest.writeString(this.reason3des);
        // The detail list sits between the reason strings and the trailing identifiers, so moving
        // it would shift the three reads after it.
        dest.writeTypedList(this.jobdetail);
        dest.writeString(this.facilitycode);
        dest.writeString(this.communityid);
        dest.writeString(this.project_id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel keeps no field
     * names.
     */
    protected RbaJobOverRequestBean(Parcel in) {
        this.reasenid1 = in.readString();
        this.reasenid2 = in.readString();
        this.reasenid3 = in.readString();
        this.reason1name = in.readString();
        this.reason2name = in.readString();
        this.reason3name = in.readString();
        this.reason1des = in.readString();
        this.reason2des = in.readString();
        this.reason3des = in.readString();
        // AccessBean.CREATOR rebuilds each element; the typed list holds no class names, so every
        // element must be exactly an AccessBean.
        this.jobdetail = in.createTypedArrayList(AccessBean.CREATOR);
        this.facilitycode = in.readString();
        this.communityid = in.readString();
        // project_id is read last because it was written last.
        this.project_id = in.readString();
    }

    /**
     * Used by the Android Parcelable system to rebuild requests and to make typed arrays of them.
     */
    public static final Creator<RbaJobOverRequestBean> CREATOR = new Creator<RbaJobOverRequestBean>() {
        @Override
        public RbaJobOverRequestBean createFromParcel(Parcel source) {
            return new RbaJobOverRequestBean(source);
        }

        @Override
        public RbaJobOverRequestBean[] newArray(int size) {
            return new RbaJobOverRequestBean[size];
        }
    };
}
