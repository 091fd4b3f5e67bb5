/*
 * Carries a user record of strings, two int flags, a list of SaasBean, one SaasBean and a list of
 * SupplierlistEntity, exposed through getters and setters and flattened for Android Parcel
 * transport. writeToParcel writes every field in one fixed order, and the protected Parcel
 * constructor reads them back in exactly that order, so CREATOR can rebuild an equal object on the
 * receiving side. The nested SupplierlistEntity uses the same write/read pairing for its two
 * strings and travels inside the outer object as a typed list.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmJobUserBean implements Parcelable {
    private String eleroles;
    /**
     * isguanjia and ispianzhang have no range check here; they travel through writeInt/readInt, so
     * any int value round-trips unchanged.
     */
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
    /**
     * Either list may be null: writeTypedList records a null list as length -1, and
     * createTypedArrayList turns that back into null, not into an empty list.
     */
    private List<SaasBean> saaslist;
    /**
     * Unlike saaslist, this single SaasBean goes through writeParcelable, which also stores the
     * class name, so the reader needs a class loader rather than a CREATOR.
     */
    private SaasBean saasBean;
    private List<SupplierlistEntity> supplierlist;

    /**
     * Leaves every string and list null and both ints 0; setters fill it in afterwards.
     */
    public FmJobUserBean() {
    }

    /**
     * Returns the stored list reference itself, so a caller that edits it changes this bean.
     */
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

    public List<SupplierlistEntity> getSupplierlist() {
        return supplierlist;
    }

    public void setSupplierlist(List<SupplierlistEntity> supplierlist) {
        this.supplierlist = supplierlist;
    }

    /**
     * Two-string entry parceled with its own CREATOR; the outer writeToParcel and constructor use
     * that CREATOR for the whole supplierlist.
     */
    public static class SupplierlistEntity implements Parcelable {
        private String communityid;
        private String supplierId;

        public SupplierlistEntity() {
        }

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
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // communityid is written first and supplierId second; the Parcel constructor must read
            // them in the same order, and since both are strings a swap would pass silently with
            // the values exchanged.
            dest.writeString(this.communityid);
            dest.writeString(this.supplierId);
        }

        protected SupplierlistEntity(Parcel in) {
            this.communityid = in.readString();
            this.supplierId = in.readString();
        }

        public static final Creator<SupplierlistEntity> CREATOR = new Creator<SupplierlistEntity>() {
            @Override
            public SupplierlistEntity createFromParcel(Parcel source) {
                return new SupplierlistEntity(source);
            }

            @Override
            public SupplierlistEntity[] newArray(int size) {
                // Only allocates an array of nulls of the requested size.
                return new SupplierlistEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: each write must match the read at the same position in
        // the Parcel constructor, so a new field has to be added at the same spot in both methods.
        dest.writeString(this.eleroles);
        dest.writeInt(this.isguanjia);
        dest.writeInt(this.ispianzhang);
        dest.writeString(this.lfOAUserid);
        dest.writeString(this.lfPassWord);
        dest.writeString(this.lfToken);
        dest.writeString(this.lfUserIMCode);
        dest.writeString(this.lfUserName);
        dest.writeString(this.lfUserPhone1);
        dest.writeString(this.lfUserPhone2);
        dest.writeString(this.lfUserRoles);
        dest.writeString(this.lfUserid);
        dest.writeString(this.message);
        dest.writeString(this.qdPersonId);
        dest.writeString(this.qdUserId);
        dest.writeString(this.qdimcode);
        dest.writeString(this.toast);
        dest.writeTypedList(this.saaslist);
        // flags are passed on so the nested SaasBean sees the same write flags as this object.
        dest.writeParcelable(this.saasBean, flags);
        dest.writeTypedList(this.supplierlist);
    }

    /**
     * Reads strictly in writeToParcel's order; reading one value out of place shifts every later
     * read, for example reading an int where a string was written.
     */
    protected FmJobUserBean(Parcel in) {
        this.eleroles = in.readString();
        this.isguanjia = in.readInt();
        this.ispianzhang = in.readInt();
        this.lfOAUserid = in.readString();
        this.lfPassWord = in.readString();
        this.lfToken = in.readString();
        this.lfUserIMCode = in.readString();
        this.lfUserName = in.readString();
        this.lfUserPhone1 = in.readString();
        this.lfUserPhone2 = in.readString();
        this.lfUserRoles = in.readString();
        this.lfUserid = in.readString();
        this.message = in.readString();
        this.qdPersonId = in.readString();
        this.qdUserId = in.readString();
        this.qdimcode = in.readString();
        this.toast = in.readString();
        this.saaslist = in.createTypedArrayList(SaasBean.CREATOR);
        // readParcelable uses SaasBean's class loader to resolve the class name stored by
        // writeParcelable; it yields null when null was written.
        this.saasBean = in.readParcelable(SaasBean.class.getClassLoader());
        this.supplierlist = in.createTypedArrayList(SupplierlistEntity.CREATOR);
    }

    /**
     * Entry point used by the Parcel framework; createFromParcel delegates to the protected
     * constructor above.
     */
    public static final Creator<FmJobUserBean> CREATOR = new Creator<FmJobUserBean>() {
        @Override
        public FmJobUserBean createFromParcel(Parcel source) {
            return new FmJobUserBean(source);
        }

        @Override
        public FmJobUserBean[] newArray(int size) {
            return new FmJobUserBean[size];
        }
    };
}
