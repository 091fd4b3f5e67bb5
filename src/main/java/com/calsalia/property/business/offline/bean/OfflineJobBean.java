/*
 * Represents one queued offline job that can be passed between Android components as a Parcelable.
 * It carries a type code, a target user id, a job id and code, up to four request beans, and a
 * status, error message and error flag. writeToParcel and the protected Parcel constructor use one
 * fixed layout, and CREATOR routes unparceling through that constructor. EvOfflineJobBean brings
 * its own nested parcel format into that layout.
 */
package com.calsalia.property.business.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.property.business.overjob.bean.CrmJobOverRequestBean;
import com.calsalia.property.newfm.bean.FmOfflineOrderRequestBean;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;

public class OfflineJobBean implements Parcelable {
    /**
     * Job type codes are not contiguous; only 0, 3, 7, 8 and 9 are named, and jobtype is compared
     * against them.
     */
    public static final int TYPE_CRM_JOB_FINISH = 0;
    public static final int TYPE_EV_JOB_FINISH = 3;
    public static final int TYPE_FM_JOB_FINISH = 7;
    public static final int TYPE_FM_CREATE_JOB = 8;
    public static final int TYPE_EV_CREATE_JOB = 9;
    /**
     * Defaults to 0, which equals TYPE_CRM_JOB_FINISH, so a job whose type was never set compares
     * as a CRM finish job.
     */
    private int jobtype;
    private String touserid;
    private String jobid;
    private String jobcode;
    /**
     * Only the bean matching jobtype is expected to be filled; the others may stay null and still
     * parcel correctly.
     */
    private CrmJobOverRequestBean crmBean;
    /**
     * Parcelled through EvOfflineJobBean's own writeToParcel and CREATOR, so its layout becomes
     * part of this one.
     */
    private EvOfflineJobBean evOfflineJobBean;
    private FmOfflineOrderRequestBean fmOfflineOrderRequestBean;
    /**
     * The create-order bean comes from the shared library package rather than from this app's
     * beans.
     */
    private FmCreateOrderRequestBean fmCreateOrderRequestBean;
    private int status;
    private String errorMsg;
    /**
     * Another int defaulting to 0, written last in the parcel.
     */
    private int errorFlag;

    /**
     * The read order mirrors writeToParcel field for field: int, three strings, four parcelables,
     * int, string.
     */
    protected OfflineJobBean(Parcel in) {
        jobtype = in.readInt();
        touserid = in.readString();
        jobid = in.readString();
        jobcode = in.readString();
        // readParcelable reads the class name stored by writeParcelable and creates that class
        // with the given loader; a null written on the other side comes back as null.
        crmBean = in.readParcelable(CrmJobOverRequestBean.class.getClassLoader());
        evOfflineJobBean = in.readParcelable(EvOfflineJobBean.class.getClassLoader());
        fmOfflineOrderRequestBean = in.readParcelable(FmOfflineOrderRequestBean.class.getClassLoader());
        fmCreateOrderRequestBean = in.readParcelable(FmCreateOrderRequestBean.class.getClassLoader());
        // status and errorMsg come after the nested beans, so a change to any nested bean's format
        // corrupts them too.
        status = in.readInt();
        errorMsg = in.readString();
        // errorFlag is the final value, so new fields can be appended after it on both sides
        // without moving earlier ones.
        errorFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jobtype);
        dest.writeString(touserid);
        dest.writeString(jobid);
        dest.writeString(jobcode);
        // writeParcelable stores the concrete class name before the content, which is what lets
        // the constructor's readParcelable pick the matching CREATOR.
        dest.writeParcelable(crmBean, flags);
        dest.writeParcelable(evOfflineJobBean, flags);
        dest.writeParcelable(fmOfflineOrderRequestBean, flags);
        dest.writeParcelable(fmCreateOrderRequestBean, flags);
        dest.writeInt(status);
        dest.writeString(errorMsg);
        dest.writeInt(errorFlag);
    }

    @Override
    public int describeContents() {
        // No file descriptors are reported, so 0 is returned.
        return 0;
    }

    /**
     * Android finds this public static field by name when rebuilding an OfflineJobBean from a
     * Parcel.
     */
    public static final Creator<OfflineJobBean> CREATOR = new Creator<OfflineJobBean>() {
        @Override
        public OfflineJobBean createFromParcel(Parcel in) {
            return new OfflineJobBean(in);
        }

        @Override
        public OfflineJobBean[] newArray(int size) {
            return new OfflineJobBean[size];
        }
    };

    /**
     * Builds an empty job to be filled through setters; ints start at 0 and references at null.
     */
    public OfflineJobBean() {

    }

    public int getJobtype() {
        return jobtype;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public String getTouserid() {
        return touserid;
    }

    public void setTouserid(String touserid) {
        this.touserid = touserid;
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

    public CrmJobOverRequestBean getCrmBean() {
        return crmBean;
    }

    public void setCrmBean(CrmJobOverRequestBean crmBean) {
        this.crmBean = crmBean;
    }

    public EvOfflineJobBean getEvOfflineJobBean() {
        return evOfflineJobBean;
    }

    public void setEvOfflineJobBean(EvOfflineJobBean evOfflineJobBean) {
        this.evOfflineJobBean = evOfflineJobBean;
    }

    public FmOfflineOrderRequestBean getFmOfflineOrderRequestBean() {
        return fmOfflineOrderRequestBean;
    }

    public void setFmOfflineOrderRequestBean(FmOfflineOrderRequestBean fmOfflineOrderRequestBean) {
        this.fmOfflineOrderRequestBean = fmOfflineOrderRequestBean;
    }

    public FmCreateOrderRequestBean getFmCreateOrderRequestBean() {
        return fmCreateOrderRequestBean;
    }

    public void setFmCreateOrderRequestBean(FmCreateOrderRequestBean fmCreateOrderRequestBean) {
        this.fmCreateOrderRequestBean = fmCreateOrderRequestBean;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(int errorFlag) {
        this.errorFlag = errorFlag;
    }
}
