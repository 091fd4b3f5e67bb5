/*
 * Holds sixteen strings, two int flags, a list of SaasBean entries and one more SaasBean, and
 * turns all of them into an Android Parcel and back. writeToParcel writes each field in a fixed
 * sequence. The Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. A Parcel stores no field names, so the two methods must change together: one field out
 * of step shifts every value after it. The SaasBean values are written and read by SaasBean's own
 * parcel code.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QualityUserBean implements Parcelable {
    private String elereasonid;
    private String imNo;
    /**
     * Stored as an int, not a boolean. A bean built with the no-argument constructor keeps 0 here
     * until the setter runs, and a parcel round trip returns whatever int was written.
     */
    private int isguanjia;
    private int ispianzhang;
    private String lFOAUserid;
    private String lFPassWord;
    private String lFToken;
    private String lFUserIMCode;
    private String lFUserName;
    private String lFUserPhone1;
    private String lFUserPhone2;
    private String lFUserRoles;
    private String lFUserid;
    private String message;
    private String projectreasonid;
    private String qdPersonId;
    private String qdUserId;
    private String toast;
    /**
     * saaslist and saasBean are set and parceled separately. Nothing here keeps saasBean equal to
     * an element of saaslist, and either one may be null.
     */
    private List<SaasBean> saaslist;
    private SaasBean saasBean;

    /**
     * Leaves every String, the list and saasBean null and both ints 0. Callers fill the bean
     * through the setters before parceling it.
     */
    public QualityUserBean() {
    }


    /**
     * Reads the fields in the exact order writeToParcel wrote them: two strings, two ints,
     * thirteen strings, the typed list, then the single SaasBean. It is protected, so outside code
     * rebuilds instances through CREATOR.
     */
    protected QualityUserBean(Parcel in) {
        elereasonid = in.readString();
        imNo = in.readString();
        isguanjia = in.readInt();
        ispianzhang = in.readInt();
        lFOAUserid = in.readString();
        lFPassWord = in.readString();
        lFToken = in.readString();
        lFUserIMCode = in.readString();
        lFUserName = in.readString();
        lFUserPhone1 = in.readString();
        lFUserPhone2 = in.readString();
        lFUserRoles = in.readString();
        lFUserid = in.readString();
        message = in.readString();
        projectreasonid = in.readString();
        qdPersonId = in.readString();
        qdUserId = in.readString();
        toast = in.readString();
        // createTypedArrayList builds each element with SaasBean.CREATOR, which matches
        // writeTypedList below. A list written as null comes back as null, and an empty list comes
        // back as an empty ArrayList.
        saaslist = in.createTypedArrayList(SaasBean.CREATOR);
        // readParcelable uses this class loader to resolve the class name that writeParcelable
        // stored. If null was written, it returns null.
        saasBean = in.readParcelable(SaasBean.class.getClassLoader());
    }

    /**
     * Android finds the public static CREATOR field by reflection when it rebuilds a
     * QualityUserBean from a Parcel, including when it is nested inside UserBean.
     */
    public static final Creator<QualityUserBean> CREATOR = new Creator<QualityUserBean>() {
        @Override
        public QualityUserBean createFromParcel(Parcel in) {
            return new QualityUserBean(in);
        }

        @Override
        public QualityUserBean[] newArray(int size) {
            return new QualityUserBean[size];
        }
    };

    public String getElereasonid() {
        return elereasonid;
    }

    public void setElereasonid(String elereasonid) {
        this.elereasonid = elereasonid;
    }

    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    public int getIsguanjia() {
        return isguanjia;
    }

    public void setIsguanjia(int isguanjia) {
        this.isguanjia = isguanjia;
    }

    public int getIspianzhang() {
        return ispianzhang;
    }

    public void setIspianzhang(int ispianzhang) {
        this.ispianzhang = ispianzhang;
    }

    public String getLFOAUserid() {
        return lFOAUserid;
    }

    public void setLFOAUserid(String lFOAUserid) {
        this.lFOAUserid = lFOAUserid;
    }

    public String getLFPassWord() {
        return lFPassWord;
    }

    public void setLFPassWord(String lFPassWord) {
        this.lFPassWord = lFPassWord;
    }

    public String getLFToken() {
        return lFToken;
    }

    public void setLFToken(String lFToken) {
        this.lFToken = lFToken;
    }

    public String getLFUserIMCode() {
        return lFUserIMCode;
    }

    public void setLFUserIMCode(String lFUserIMCode) {
        this.lFUserIMCode = lFUserIMCode;
    }

    public String getLFUserName() {
        return lFUserName;
    }

    public void setLFUserName(String lFUserName) {
        this.lFUserName = lFUserName;
    }

    public String getLFUserPhone1() {
        return lFUserPhone1;
    }

    public void setLFUserPhone1(String lFUserPhone1) {
        this.lFUserPhone1 = lFUserPhone1;
    }

    public String getLFUserPhone2() {
        return lFUserPhone2;
    }

    public void setLFUserPhone2(String lFUserPhone2) {
        this.lFUserPhone2 = lFUserPhone2;
    }

    public String getLFUserRoles() {
        return lFUserRoles;
    }

    public void setLFUserRoles(String lFUserRoles) {
        this.lFUserRoles = lFUserRoles;
    }

    public String getLFUserid() {
        return lFUserid;
    }

    public void setLFUserid(String lFUserid) {
        this.lFUserid = lFUserid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProjectreasonid() {
        return projectreasonid;
    }

    public void setProjectreasonid(String projectreasonid) {
        this.projectreasonid = projectreasonid;
    }

    public String getQdPersonId() {
        return qdPersonId;
    }

    public void setQdPersonId(String qdPersonId) {
        this.qdPersonId = qdPersonId;
    }

    public String getQdUserId() {
        return qdUserId;
    }

    public void setQdUserId(String qdUserId) {
        this.qdUserId = qdUserId;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public List<SaasBean> getSaaslist() {
        return saaslist;
    }

    public void setSaaslist(List<SaasBean> saaslist) {
        this.saaslist = saaslist;
    }

    public SaasBean getSaasBean() {
        return saasBean;
    }

    public void setSaasBean(SaasBean saasBean) {
        this.saasBean = saasBean;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(elereasonid);
        dest.writeString(imNo);
        dest.writeInt(isguanjia);
        dest.writeInt(ispianzhang);
        dest.writeString(lFOAUserid);
        dest.writeString(lFPassWord);
        dest.writeString(lFToken);
        dest.writeString(lFUserIMCode);
        dest.writeString(lFUserName);
        dest.writeString(lFUserPhone1);
        dest.writeString(lFUserPhone2);
        dest.writeString(lFUserRoles);
        dest.writeString(lFUserid);
        dest.writeString(message);
        dest.writeString(projectreasonid);
        dest.writeString(qdPersonId);
        dest.writeString(qdUserId);
        dest.writeString(toast);
        dest.writeTypedList(saaslist);
        // Passes the caller's flags on, so the nested SaasBean is written under the same write
        // conditions as this bean.
        dest.writeParcelable(saasBean, flags);
    }
}
