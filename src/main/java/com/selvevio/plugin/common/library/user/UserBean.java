/*
 * Gathers ten per-module user beans into one object that can pass through an Android Parcel as a
 * single value. Each member is written with writeParcelable, which records its class name, and
 * read back with readParcelable in the same sequence. A member that was null when written comes
 * back as null. With the no-argument constructor, crmUserBean starts as a new CrmUserBean and the
 * other members start null.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {
    // the CRM screens read the CRM user and its company before the first CRM login
    private CrmUserBean crmUserBean = new CrmUserBean();
    private RbaUserBean rbaUserBean;
    private FmUserBean fmUserBean;
    private UserEntity newEvUserBean;
    private FmJobUserBean fmJobUserBean;
    private RepairUserBean repairUserBean;
    private QualityUserBean qualityUserBean;
    private EvUserBean evUserBean;
    private NewQualityUserBean newQualityUserBean;
    private FmOrderUserBean fmOrderUserBean;

    public UserBean(){}

    /**
     * Replaces the default crmUserBean with whatever was read, so it becomes null if the writer
     * held null. Each read passes that member type's class loader so readParcelable can resolve
     * the stored class name.
     */
    protected UserBean(Parcel in) {
        crmUserBean = in.readParcelable(CrmUserBean.class.getClassLoader());
        rbaUserBean = in.readParcelable(RbaUserBean.class.getClassLoader());
        fmUserBean = in.readParcelable(FmUserBean.class.getClassLoader());
        newEvUserBean = in.readParcelable(UserEntity.class.getClassLoader());
        fmJobUserBean = in.readParcelable(FmJobUserBean.class.getClassLoader());
        repairUserBean = in.readParcelable(RepairUserBean.class.getClassLoader());
        qualityUserBean = in.readParcelable(QualityUserBean.class.getClassLoader());
        evUserBean = in.readParcelable(EvUserBean.class.getClassLoader());
        newQualityUserBean = in.readParcelable(NewQualityUserBean.class.getClassLoader());
        fmOrderUserBean = in.readParcelable(FmOrderUserBean.class.getClassLoader());
    }

    /**
     * Android finds this CREATOR when a UserBean is unparceled, for example from an Intent or
     * Bundle.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public CrmUserBean getCrmUserBean() {
        return crmUserBean;
    }

    public void setCrmUserBean(CrmUserBean crmUserBean) {
        this.crmUserBean = crmUserBean;
    }

    public RbaUserBean getRbaUserBean() {
        return rbaUserBean;
    }

    public void setRbaUserBean(RbaUserBean rbaUserBean) {
        this.rbaUserBean = rbaUserBean;
    }

    public FmUserBean getFmUserBean() {
        return fmUserBean;
    }

    public void setFmUserBean(FmUserBean fmUserBean) {
        this.fmUserBean = fmUserBean;
    }

    public UserEntity getNewEvUserBean() {
        return newEvUserBean;
    }

    public void setNewEvUserBean(UserEntity newEvUserBean) {
        this.newEvUserBean = newEvUserBean;
    }

    public FmJobUserBean getFmJobUserBean() {
        return fmJobUserBean;
    }

    public void setFmJobUserBean(FmJobUserBean fmJobUserBean) {
        this.fmJobUserBean = fmJobUserBean;
    }

    public RepairUserBean getRepairUserBean() {
        return repairUserBean;
    }

    public void setRepairUserBean(RepairUserBean repairUserBean) {
        this.repairUserBean = repairUserBean;
    }

    public QualityUserBean getQualityUserBean() {
        return qualityUserBean;
    }

    public void setQualityUserBean(QualityUserBean qualityUserBean) {
        this.qualityUserBean = qualityUserBean;
    }

    public EvUserBean getEvUserBean() {
        return evUserBean;
    }

    public void setEvUserBean(EvUserBean evUserBean) {
        this.evUserBean = evUserBean;
    }

    public FmOrderUserBean getFmOrderUserBean() {
        return fmOrderUserBean;
    }

    public void setFmOrderUserBean(FmOrderUserBean fmOrderUserBean) {
        this.fmOrderUserBean = fmOrderUserBean;
    }

    @Override
    public int describeContents() {
        // Returns 0 because this bean adds no file descriptor of its own.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes either a null marker or the class name followed by the member's
        // own writeToParcel data.
        dest.writeParcelable(crmUserBean, flags);
        dest.writeParcelable(rbaUserBean, flags);
        dest.writeParcelable(fmUserBean, flags);
        dest.writeParcelable(newEvUserBean, flags);
        dest.writeParcelable(fmJobUserBean, flags);
        dest.writeParcelable(repairUserBean, flags);
        dest.writeParcelable(qualityUserBean, flags);
        dest.writeParcelable(evUserBean, flags);
        dest.writeParcelable(newQualityUserBean, flags);
        // A new member must be added at the same position here and in the Parcel constructor, or
        // every read after it is misaligned.
        dest.writeParcelable(fmOrderUserBean,flags);
    }
}
