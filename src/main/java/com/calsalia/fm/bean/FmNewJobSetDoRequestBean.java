/*
 * Gathers a request's fields and moves them between Android components as a Parcelable. These are
 * a job id and type, an isele int, install and equipment id/name/code triples, a position
 * description, a location time, a ship code, a memo and a list of AccessBean pictures. Setters
 * store values as passed. writeToParcel emits the fields in declaration order, and the Parcel
 * constructor reads them back in that same order, ending with the AccessBean list. The nested
 * Postpiclist type has its own type/path pair and parcel methods, separate from the outer fields.
 */
package com.calsalia.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class FmNewJobSetDoRequestBean implements Parcelable {

    private String jobid;
    private String jobtype;
    /**
     * Parcelled with writeInt, so any int value round-trips unchanged; no range is enforced here.
     */
    private int isele;

    /**
     * Install and equipment each keep an id, a name and a code side by side; each one is set
     * separately, so nothing here keeps a triple consistent.
     */
    private String installId;
    private String installName;
    private String installCode;

    private String equipId;
    private String equipName;
    private String equipCode;

    private String positionDesp;
    private String locationTime;
    private String shipCode;
    private String memo;
    /**
     * Elements are AccessBean, not the nested Postpiclist, and the Parcel constructor rebuilds
     * them with AccessBean.CREATOR to match.
     */
    private List<AccessBean> postpiclist;

    public String getShipCode() {
        return shipCode;
    }

    public void setShipCode(String shipCode) {
        this.shipCode = shipCode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getIsele() {
        return isele;
    }

    public void setIsele(int isele) {
        this.isele = isele;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getJobtype() {
        return jobtype;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    public String getInstallId() {
        return installId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public String getInstallName() {
        return installName;
    }

    public void setInstallName(String installName) {
        this.installName = installName;
    }

    public String getInstallCode() {
        return installCode;
    }

    public void setInstallCode(String installCode) {
        this.installCode = installCode;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getEquipCode() {
        return equipCode;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }

    public String getPositionDesp() {
        return positionDesp;
    }

    public void setPositionDesp(String positionDesp) {
        this.positionDesp = positionDesp;
    }

    public List<AccessBean> getPostpiclist() {
        return postpiclist;
    }

    public void setPostpiclist(List<AccessBean> postpiclist) {
        this.postpiclist = postpiclist;
    }

    public FmNewJobSetDoRequestBean() {
    }

    /**
     * A picture entry made of an int type and a path string; it parcels the int before the string,
     * and its own CREATOR rebuilds it in that order.
     */
    public static class Postpiclist implements Parcelable {
        private int type;
        private String path;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Int first, then string; the protected constructor calls readInt then readString to
            // match, and swapping either side would misread both values.
            dest.writeInt(this.type);
            dest.writeString(this.path);
        }

        public Postpiclist() {
        }

        protected Postpiclist(Parcel in) {
            this.type = in.readInt();
            this.path = in.readString();
        }

        public static final Parcelable.Creator<Postpiclist> CREATOR = new Parcelable.Creator<Postpiclist>() {
            @Override
            public Postpiclist createFromParcel(Parcel source) {
                return new Postpiclist(source);
            }

            @Override
            public Postpiclist[] newArray(int size) {
                return new Postpiclist[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve strings with isele as the third value, then the picture list; the Parcel
        // constructor below must read them in exactly this order.
        dest.writeString(this.jobid);
        dest.writeString(this.jobtype);
        dest.writeInt(this.isele);
        dest.writeString(this.installId);
        dest.writeString(this.installName);
        dest.writeString(this.installCode);
        dest.writeString(this.equipId);
        dest.writeString(this.equipName);
        dest.writeString(this.equipCode);
        dest.writeString(this.positionDesp);
        dest.writeString(this.locationTime);
        dest.writeString(this.shipCode);
        dest.writeString(this.memo);
        // A null postpiclist is written as -1 and read back as null, which keeps null apart from
        // an empty list.
        dest.writeTypedList(this.postpiclist);
    }

    /**
     * Mirrors writeToParcel line for line; isele is read with readInt in the third position, and
     * reading it as a string instead would shift every later field.
     */
    protected FmNewJobSetDoRequestBean(Parcel in) {
        this.jobid = in.readString();
        this.jobtype = in.readString();
        this.isele = in.readInt();
        this.installId = in.readString();
        this.installName = in.readString();
        this.installCode = in.readString();
        this.equipId = in.readString();
        this.equipName = in.readString();
        this.equipCode = in.readString();
        this.positionDesp = in.readString();
        this.locationTime = in.readString();
        this.shipCode = in.readString();
        this.memo = in.readString();
        // Uses AccessBean.CREATOR because AccessBean is the element type written at the end of
        // writeToParcel.
        this.postpiclist = in.createTypedArrayList(AccessBean.CREATOR);
    }

    /**
     * The framework finds this public static final field by the name CREATOR to rebuild the bean;
     * newArray allocates typed arrays for Parcel.
     */
    public static final Parcelable.Creator<FmNewJobSetDoRequestBean> CREATOR = new Parcelable.Creator<FmNewJobSetDoRequestBean>() {
        @Override
        public FmNewJobSetDoRequestBean createFromParcel(Parcel source) {
            return new FmNewJobSetDoRequestBean(source);
        }

        @Override
        public FmNewJobSetDoRequestBean[] newArray(int size) {
            return new FmNewJobSetDoRequestBean[size];
        }
    };
}
