/*
 * Holds a user record of eight strings and a list of LfuserrolesEntity pairs, each linking a
 * community id to a role string. Values are set through setters or rebuilt from an Android Parcel,
 * where writeToParcel and the protected constructor must keep the same field order. The nested
 * LfuserrolesEntity is parceled by its own CREATOR and carried inside the outer object as a typed
 * list.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Describe: 物业登录用户信息
 */

public class FmUserBean implements Parcelable {

    private String lfpassword;
    private String lftoken;
    private String lfuserid;
    private String lfusername;
    private String lfuserphone1;
    private String lfuserphone2;
    private String message;
    private String toast;
    /**
     * May be null; writeTypedList stores null as length -1 and createTypedArrayList returns null
     * for it, so null survives a round trip instead of becoming an empty list.
     */
    private List<LfuserrolesEntity> lfuserroles;

    public FmUserBean() {
    }

    public String getLfpassword() {
        return lfpassword;
    }

    public void setLfpassword(String lfpassword) {
        this.lfpassword = lfpassword;
    }

    public String getLftoken() {
        return lftoken;
    }

    public void setLftoken(String lftoken) {
        this.lftoken = lftoken;
    }

    public String getLfuserid() {
        return lfuserid;
    }

    public void setLfuserid(String lfuserid) {
        this.lfuserid = lfuserid;
    }

    public String getLfusername() {
        return lfusername;
    }

    public void setLfusername(String lfusername) {
        this.lfusername = lfusername;
    }

    public String getLfuserphone1() {
        return lfuserphone1;
    }

    public void setLfuserphone1(String lfuserphone1) {
        this.lfuserphone1 = lfuserphone1;
    }

    public String getLfuserphone2() {
        return lfuserphone2;
    }

    public void setLfuserphone2(String lfuserphone2) {
        this.lfuserphone2 = lfuserphone2;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * Returns the stored list reference, so a caller that edits it changes this bean.
     */
    public List<LfuserrolesEntity> getLfuserroles() {
        return lfuserroles;
    }

    public void setLfuserroles(List<LfuserrolesEntity> lfuserroles) {
        this.lfuserroles = lfuserroles;
    }

    /**
     * Pair of strings, communityid and userrole, parceled in that order by its own writeToParcel
     * and Parcel constructor.
     */
    public static class LfuserrolesEntity implements Parcelable {

        private String communityid;
        private String userrole;

        public LfuserrolesEntity() {
        }

        public String getCommunityid() {
            return communityid;
        }

        public void setCommunityid(String communityid) {
            this.communityid = communityid;
        }

        public String getUserrole() {
            return userrole;
        }

        public void setUserrole(String userrole) {
            this.userrole = userrole;
        }

        @Override
        public int describeContents() {
            // Returns 0 because neither string is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.communityid);
            dest.writeString(this.userrole);
        }

        /**
         * Reads communityid then userrole; since both are strings, reversing the order would swap
         * their values without any error.
         */
        protected LfuserrolesEntity(Parcel in) {
            this.communityid = in.readString();
            this.userrole = in.readString();
        }

        public static final Creator<LfuserrolesEntity> CREATOR = new Creator<LfuserrolesEntity>() {
            @Override
            public LfuserrolesEntity createFromParcel(Parcel source) {
                return new LfuserrolesEntity(source);
            }

            @Override
            public LfuserrolesEntity[] newArray(int size) {
                return new LfuserrolesEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the Parcel constructor follows; new fields must be added
        // at the same position in both methods.
        dest.writeString(this.lfpassword);
        dest.writeString(this.lftoken);
        dest.writeString(this.lfuserid);
        dest.writeString(this.lfusername);
        dest.writeString(this.lfuserphone1);
        dest.writeString(this.lfuserphone2);
        dest.writeString(this.message);
        dest.writeString(this.toast);
        // The role list is written last, so it must also be read last.
        dest.writeTypedList(this.lfuserroles);
    }

    /**
     * Mirrors writeToParcel: eight strings in order, then the typed role list.
     */
    protected FmUserBean(Parcel in) {
        this.lfpassword = in.readString();
        this.lftoken = in.readString();
        this.lfuserid = in.readString();
        this.lfusername = in.readString();
        this.lfuserphone1 = in.readString();
        this.lfuserphone2 = in.readString();
        this.message = in.readString();
        this.toast = in.readString();
        // Rebuilds each entry through LfuserrolesEntity.CREATOR.
        this.lfuserroles = in.createTypedArrayList(LfuserrolesEntity.CREATOR);
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<FmUserBean> CREATOR = new Creator<FmUserBean>() {
        @Override
        public FmUserBean createFromParcel(Parcel source) {
            return new FmUserBean(source);
        }

        @Override
        public FmUserBean[] newArray(int size) {
            return new FmUserBean[size];
        }
    };
}
