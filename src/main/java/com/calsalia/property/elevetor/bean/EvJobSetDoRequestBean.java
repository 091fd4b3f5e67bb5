/*
 * Parcelable holder for one job's identifying and equipment text fields, an int isele, memo and
 * mark text, a location time kept as a String, and a list of AccessBean entries, all reached
 * through getter/setter pairs. writeToParcel and the Parcel constructor handle each field in one
 * fixed sequence. CREATOR lets Android rebuild an instance from a Parcel.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class EvJobSetDoRequestBean implements Parcelable {

    private String jobid;
    private String memo;
    private String jobcode;
    private String shipcode;
    private String equiptype;
    private String positiondesp;
    private String installid;
    private String installname;
    private String equipid;
    private String equipname;
    private String locationTime;
    private String equipcode;
    private String jobtype;
    /**
     * The only primitive field; it reads as 0 when not set and goes through writeInt/readInt
     * instead of the String calls used for the rest.
     */
    private int isele;
    private String markid;
    private String markname;
    /**
     * Null until setPostpiclist is called; the getter hands back this same list object, not a
     * copy.
     */
    private List<AccessBean> postpiclist;

    public String getMarkid() {
        return markid;
    }

    public void setMarkid(String markid) {
        this.markid = markid;
    }

    public String getMarkname() {
        return markname;
    }

    public void setMarkname(String markname) {
        this.markname = markname;
    }

    public List<AccessBean> getPostpiclist() {
        return postpiclist;
    }

    public void setPostpiclist(List<AccessBean> postpiclist) {
        this.postpiclist = postpiclist;
    }

    public String getJobcode() {
        return jobcode;
    }

    public void setJobcode(String jobcode) {
        this.jobcode = jobcode;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    public String getEquipcode() {
        return equipcode;
    }

    public void setEquipcode(String equipcode) {
        this.equipcode = equipcode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getShipcode() {
        return shipcode;
    }

    public void setShipcode(String shipcode) {
        this.shipcode = shipcode;
    }

    public String getEquiptype() {
        return equiptype;
    }

    public void setEquiptype(String equiptype) {
        this.equiptype = equiptype;
    }

    public String getPositiondesp() {
        return positiondesp;
    }

    public void setPositiondesp(String positiondesp) {
        this.positiondesp = positiondesp;
    }

    public String getInstallid() {
        return installid;
    }

    public void setInstallid(String installid) {
        this.installid = installid;
    }

    public String getInstallname() {
        return installname;
    }

    public void setInstallname(String installname) {
        this.installname = installname;
    }

    public String getEquipid() {
        return equipid;
    }

    public void setEquipid(String equipid) {
        this.equipid = equipid;
    }

    public String getEquipname() {
        return equipname;
    }

    public void setEquipname(String equipname) {
        this.equipname = equipname;
    }

    public int getIsele() {
        return isele;
    }

    public void setIsele(int isele) {
        this.isele = isele;
    }

    /**
     * Every String and the list start null, and isele starts at 0.
     */
    public EvJobSetDoRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jobid);
        dest.writeString(this.jobcode);
        dest.writeString(this.shipcode);
        dest.writeString(this.equiptype);
        dest.writeString(this.positiondesp);
        dest.writeString(this.installid);
        dest.writeString(this.installname);
        dest.writeString(this.equipid);
        dest.writeString(this.equipname);
        dest.writeString(this.equipcode);
        dest.writeString(this.jobtype);
        dest.writeInt(this.isele);
        dest.writeString(this.memo);
        dest.writeString(this.markid);
        dest.writeString(this.markname);
        dest.writeString(this.locationTime);
        // writeTypedList writes elements without their class names, so every element must be an
        // AccessBean; a null list is marked as such and read back as null by createTypedArrayList.
        dest.writeTypedList(postpiclist);
    }

    protected EvJobSetDoRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.jobcode = in.readString();
        this.shipcode = in.readString();
        this.equiptype = in.readString();
        this.positiondesp = in.readString();
        this.installid = in.readString();
        this.installname = in.readString();
        this.equipid = in.readString();
        this.equipname = in.readString();
        this.equipcode = in.readString();
        this.jobtype = in.readString();
        this.isele = in.readInt();
        this.memo = in.readString();
        this.markid = in.readString();
        this.markname = in.readString();
        this.locationTime = in.readString();
        // Read last to match the write, using AccessBean.CREATOR in the same way
        // EvJobReplyRequestBean reads its backcall list.
        this.postpiclist = in.createTypedArrayList(AccessBean.CREATOR);
    }

    /**
     * Android looks up this public static field by name when unparceling, for example from an
     * Intent extra; newArray supports arrays of the bean.
     */
    public static final Creator<EvJobSetDoRequestBean> CREATOR = new Creator<EvJobSetDoRequestBean>() {
        @Override
        public EvJobSetDoRequestBean createFromParcel(Parcel source) {
            return new EvJobSetDoRequestBean(source);
        }

        @Override
        public EvJobSetDoRequestBean[] newArray(int size) {
            return new EvJobSetDoRequestBean[size];
        }
    };
}
