/*
 * Carries sixteen string fields and a list of report detail items, with getters and setters for
 * each, and can be put into an Android Parcel to pass between components. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order, since a Parcel holds
 * values without field names. CREATOR is the static hook the platform calls to rebuild an instance
 * from those values.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateJobInfo implements Parcelable {
    private String userphonenumber;
    private String username;
    private String subsysid;
    private String sussysname;
    private String failuredesid;
    private String failuredesname;
    private String becommunityid;
    private String becommunityname;
    private String installid;
    private String installname;
    private String equipid;
    private String equipname;
    private String positiondesp;
    private String shipcode;
    private String equipCode;

    public String getEquipCode() {
        return equipCode;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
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

    /**
     * This field is declared after the accessors but written and read last among the strings,
     * after equipCode; its place in the parcel order, not in the source, is what matters.
     */
    private String equiptype;
    private List<ReportdetailInfo> reportdetail;

    public String getUserphonenumber() {
        return userphonenumber;
    }

    public void setUserphonenumber(String userphonenumber) {
        this.userphonenumber = userphonenumber;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubsysid() {
        return subsysid;
    }

    public void setSubsysid(String subsysid) {
        this.subsysid = subsysid;
    }

    public String getSussysname() {
        return sussysname;
    }

    public void setSussysname(String sussysname) {
        this.sussysname = sussysname;
    }

    public String getFailuredesid() {
        return failuredesid;
    }

    public void setFailuredesid(String failuredesid) {
        this.failuredesid = failuredesid;
    }

    public String getFailuredesname() {
        return failuredesname;
    }

    public void setFailuredesname(String failuredesname) {
        this.failuredesname = failuredesname;
    }

    public String getBecommunityid() {
        return becommunityid;
    }

    public void setBecommunityid(String becommunityid) {
        this.becommunityid = becommunityid;
    }

    public String getBecommunityname() {
        return becommunityname;
    }

    public void setBecommunityname(String becommunityname) {
        this.becommunityname = becommunityname;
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

    public String getPositiondesp() {
        return positiondesp;
    }

    public void setPositiondesp(String positiondesp) {
        this.positiondesp = positiondesp;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this object.
     */
    public List<ReportdetailInfo> getReportdetail() {
        return reportdetail;
    }

    public void setReportdetail(List<ReportdetailInfo> reportdetail) {
        this.reportdetail = reportdetail;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public CreateJobInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true here since only strings
        // and a list are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userphonenumber);
        dest.writeString(this.username);
        dest.writeString(this.subsysid);
        dest.writeString(this.sussysname);
        dest.writeString(this.failuredesid);
        dest.writeString(this.failuredesname);
        dest.writeString(this.becommunityid);
        dest.writeString(this.becommunityname);
        dest.writeString(this.installid);
        dest.writeString(this.installname);
        dest.writeString(this.equipid);
        dest.writeString(this.equipname);
        dest.writeString(this.positiondesp);
        dest.writeString(this.shipcode);
        dest.writeString(this.equipCode);
        dest.writeString(this.equiptype);
        // ReportdetailInfo is Serializable, not Parcelable, so writeList stores each element
        // through Java serialization.
        dest.writeList(this.reportdetail);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; any mismatch shifts
     * every following field.
     */
    protected CreateJobInfo(Parcel in) {
        this.userphonenumber = in.readString();
        this.username = in.readString();
        this.subsysid = in.readString();
        this.sussysname = in.readString();
        this.failuredesid = in.readString();
        this.failuredesname = in.readString();
        this.becommunityid = in.readString();
        this.becommunityname = in.readString();
        this.installid = in.readString();
        this.installname = in.readString();
        this.equipid = in.readString();
        this.equipname = in.readString();
        this.positiondesp = in.readString();
        this.shipcode = in.readString();
        this.equipCode = in.readString();
        this.equiptype = in.readString();
        // A fresh list is always created before readList fills it, so a rebuilt object always has
        // a list object here.
        this.reportdetail = new ArrayList<ReportdetailInfo>();
        in.readList(this.reportdetail, ReportdetailInfo.class.getClassLoader());
    }

    /**
     * The platform looks up this static CREATOR field to rebuild instances; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<CreateJobInfo> CREATOR = new Creator<CreateJobInfo>() {
        @Override
        public CreateJobInfo createFromParcel(Parcel source) {
            return new CreateJobInfo(source);
        }

        @Override
        public CreateJobInfo[] newArray(int size) {
            return new CreateJobInfo[size];
        }
    };

    /**
     * Static nested, so it serializes without an outer instance. Its three fields travel inside
     * the parent's parcel through Java serialization, so renaming or retyping them changes the
     * serialized form.
     */
    public static class ReportdetailInfo implements Serializable {
        private int type;
        private String path;
        private String radiotime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRadiotime() {
            return radiotime;
        }

        public void setRadiotime(String radiotime) {
            this.radiotime = radiotime;
        }
    }
}
