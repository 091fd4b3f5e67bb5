/*
 * Holds login data for one user, including a list of SaasBean entries, a selected SaasBean and a
 * list of supplier entries, and makes all of it Parcelable. The Parcel constructor and
 * writeToParcel must stay in lockstep: eleroles, the two ints, fourteen more strings ending with
 * eletransroles, then saaslist, saasBean and supplierlist. Supplier entries are a nested
 * Parcelable of two strings, which the outer bean writes as a typed list.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 接口返回的登录信息
 *
 */
public class EvUserBean implements Parcelable {

    private String eleroles;
    private String eletransroles;
    private int isguanjia;
    private int ispianzhang;
    private String lfOAUserid;
    private String lfPassWord;
    private String lfToken;
    private String lfUserIMCode;
    private String lfUserName;
    private String lfUserPhone1;
    private String lfUserPhone2;
    private String lfUserRoles;
    private String lfUserid;
    private String message;
    private String qdPersonId;
    private String qdUserId;
    private String qdimcode;
    private String toast;
    private List<SupplierlistEntity> supplierlist;
    private List<SaasBean> saaslist;
    /**
     * Has no default value, so getSaasBean returns null until it is set or a non-null bean has
     * been parcelled in.
     */
    private SaasBean saasBean;

    /**
     * eletransroles is declared second but read after toast, matching writeToParcel. Reordering a
     * read or write on one side only would make every later read pick up the wrong value.
     */
    protected EvUserBean(Parcel in) {
        eleroles = in.readString();
        isguanjia = in.readInt();
        ispianzhang = in.readInt();
        lfOAUserid = in.readString();
        lfPassWord = in.readString();
        lfToken = in.readString();
        lfUserIMCode = in.readString();
        lfUserName = in.readString();
        lfUserPhone1 = in.readString();
        lfUserPhone2 = in.readString();
        lfUserRoles = in.readString();
        lfUserid = in.readString();
        message = in.readString();
        qdPersonId = in.readString();
        qdUserId = in.readString();
        qdimcode = in.readString();
        toast = in.readString();
        eletransroles = in.readString();
        // Both typed lists come back null when null was written, so callers must allow for a null
        // saaslist and supplierlist.
        saaslist = in.createTypedArrayList(SaasBean.CREATOR);
        saasBean = in.readParcelable(SaasBean.class.getClassLoader());
        // Uses the nested class's CREATOR, so each element is rebuilt through the
        // SupplierlistEntity Parcel constructor.
        supplierlist = in.createTypedArrayList(EvUserBean.SupplierlistEntity.CREATOR);
    }

    /**
     * Factory that Parcel uses to rebuild beans. newArray only allocates an array of nulls.
     */
    public static final Creator<EvUserBean> CREATOR = new Creator<EvUserBean>() {
        @Override
        public EvUserBean createFromParcel(Parcel in) {
            return new EvUserBean(in);
        }

        @Override
        public EvUserBean[] newArray(int size) {
            return new EvUserBean[size];
        }
    };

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

    /**
     * Leaves every field at its Java default: null for references and 0 for the two ints.
     */
    public EvUserBean() {

    }


    public String getEletransroles() {
        return eletransroles;
    }

    public void setEletransroles(String eletransroles) {
        this.eletransroles = eletransroles;
    }

    public String getEleroles() {
        return eleroles;
    }

    public void setEleroles(String eleroles) {
        this.eleroles = eleroles;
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

    public String getLfOAUserid() {
        return lfOAUserid;
    }

    public void setLfOAUserid(String lfOAUserid) {
        this.lfOAUserid = lfOAUserid;
    }

    public String getLfPassWord() {
        return lfPassWord;
    }

    public void setLfPassWord(String lfPassWord) {
        this.lfPassWord = lfPassWord;
    }

    public String getLfToken() {
        return lfToken;
    }

    public void setLfToken(String lfToken) {
        this.lfToken = lfToken;
    }

    public String getLfUserIMCode() {
        return lfUserIMCode;
    }

    public void setLfUserIMCode(String lfUserIMCode) {
        this.lfUserIMCode = lfUserIMCode;
    }

    public String getLfUserName() {
        return lfUserName;
    }

    public void setLfUserName(String lfUserName) {
        this.lfUserName = lfUserName;
    }

    public String getLfUserPhone1() {
        return lfUserPhone1;
    }

    public void setLfUserPhone1(String lfUserPhone1) {
        this.lfUserPhone1 = lfUserPhone1;
    }

    public String getLfUserPhone2() {
        return lfUserPhone2;
    }

    public void setLfUserPhone2(String lfUserPhone2) {
        this.lfUserPhone2 = lfUserPhone2;
    }

    public String getLfUserRoles() {
        return lfUserRoles;
    }

    public void setLfUserRoles(String lfUserRoles) {
        this.lfUserRoles = lfUserRoles;
    }

    public String getLfUserid() {
        return lfUserid;
    }

    public void setLfUserid(String lfUserid) {
        this.lfUserid = lfUserid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getQdimcode() {
        return qdimcode;
    }

    public void setQdimcode(String qdimcode) {
        this.qdimcode = qdimcode;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller change this bean's
     * state.
     */
    public List<SupplierlistEntity> getSupplierlist() {
        return supplierlist;
    }

    public void setSupplierlist(List<SupplierlistEntity> supplierlist) {
        this.supplierlist = supplierlist;
    }

    /**
     * Returns 0 because neither this bean nor its nested entries hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable also records the class of saasBean, so the reader can rebuild it with
     * SaasBean's class loader. A null saasBean is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eleroles);
        dest.writeInt(isguanjia);
        dest.writeInt(ispianzhang);
        dest.writeString(lfOAUserid);
        dest.writeString(lfPassWord);
        dest.writeString(lfToken);
        dest.writeString(lfUserIMCode);
        dest.writeString(lfUserName);
        dest.writeString(lfUserPhone1);
        dest.writeString(lfUserPhone2);
        dest.writeString(lfUserRoles);
        dest.writeString(lfUserid);
        dest.writeString(message);
        dest.writeString(qdPersonId);
        dest.writeString(qdUserId);
        dest.writeString(qdimcode);
        dest.writeString(toast);
        dest.writeString(eletransroles);
        dest.writeTypedList(saaslist);
        dest.writeParcelable(saasBean, flags);
        dest.writeTypedList(supplierlist);
    }

    /**
     * One supplier entry pairing a community id with a supplier id. It parcels communityid first
     * and then supplierId, and its Parcel constructor must read them in that same order.
     */
    public static class SupplierlistEntity implements Parcelable {

        private String communityid;
        private String supplierId;

        public SupplierlistEntity() {
        }

        protected SupplierlistEntity(Parcel in) {
            communityid = in.readString();
            supplierId = in.readString();
        }

        /**
         * The outer bean's createTypedArrayList needs this CREATOR to rebuild the supplier list.
         */
        public static final Creator<SupplierlistEntity> CREATOR = new Creator<SupplierlistEntity>() {
            @Override
            public SupplierlistEntity createFromParcel(Parcel in) {
                return new SupplierlistEntity(in);
            }

            @Override
            public SupplierlistEntity[] newArray(int size) {
                return new SupplierlistEntity[size];
            }
        };

        public String getCommunityid() {
            return communityid;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each entry takes two string slots in the outer bean's typed list. A null string is
         * written as null and read back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(communityid);
            dest.writeString(supplierId);
        }

    }
}
