/*
 * Holds eight strings and a list of role entries keyed by projectid, and carries them through an
 * Android Parcel. The list is written with writeTypedList and read with createTypedArrayList using
 * the nested entity's CREATOR, so no class name is stored for each element and the reader must
 * know the element type. This nested LfuserrolesEntity is a separate type from the one in
 * RbaUserBean, despite the same simple name, so lists of the two are not interchangeable.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairUserBean implements Parcelable {

    private String lfpassword;
    private String lftoken;
    private String lfuserid;
    private String lfusername;
    private String lfuserphone1;
    private String lfuserphone2;
    private String message;
    private String toast;
    private List<LfuserrolesEntity> lfuserroles;

    public  RepairUserBean(){

    }

    /**
     * Reads the strings in the order writeToParcel wrote them, then the typed list.
     */
    protected RepairUserBean(Parcel in) {
        lfpassword = in.readString();
        lftoken = in.readString();
        lfuserid = in.readString();
        lfusername = in.readString();
        lfuserphone1 = in.readString();
        lfuserphone2 = in.readString();
        message = in.readString();
        toast = in.readString();
        // A list written as null comes back null here. RbaUserBean's readList path gives an empty
        // list instead.
        lfuserroles = in.createTypedArrayList(LfuserrolesEntity.CREATOR);
    }

    public static final Creator<RepairUserBean> CREATOR = new Creator<RepairUserBean>() {
        @Override
        public RepairUserBean createFromParcel(Parcel in) {
            return new RepairUserBean(in);
        }

        @Override
        public RepairUserBean[] newArray(int size) {
            return new RepairUserBean[size];
        }
    };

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

    public List<LfuserrolesEntity> getLfuserroles() {
        return lfuserroles;
    }

    public void setLfuserroles(List<LfuserrolesEntity> lfuserroles) {
        this.lfuserroles = lfuserroles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lfpassword);
        dest.writeString(lftoken);
        dest.writeString(lfuserid);
        dest.writeString(lfusername);
        dest.writeString(lfuserphone1);
        dest.writeString(lfuserphone2);
        dest.writeString(message);
        dest.writeString(toast);
        // writeTypedList writes a count and then each element through its own writeToParcel. A
        // null list is written so that createTypedArrayList returns null.
        dest.writeTypedList(lfuserroles);
    }

    /**
     * Holds one role entry as two strings, projectid then userrole. createTypedArrayList in the
     * outer class rebuilds these entries through this CREATOR.
     */
    public static class LfuserrolesEntity implements Parcelable {
        /**
         * projectid : 39bc5f26fab74f519de5e55f979b7408
         * userrole : QdConstants.CUSTOMER
         */

        private String projectid;
        private String userrole;

        public  LfuserrolesEntity(){}

        /**
         * Reads projectid before userrole, matching writeToParcel below.
         */
        protected LfuserrolesEntity(Parcel in) {
            projectid = in.readString();
            userrole = in.readString();
        }

        public static final Creator<LfuserrolesEntity> CREATOR = new Creator<LfuserrolesEntity>() {
            @Override
            public LfuserrolesEntity createFromParcel(Parcel in) {
                return new LfuserrolesEntity(in);
            }

            @Override
            public LfuserrolesEntity[] newArray(int size) {
                return new LfuserrolesEntity[size];
            }
        };

        public String getProjectid() {
            return projectid;
        }

        public void setProjectid(String projectid) {
            this.projectid = projectid;
        }

        public String getUserrole() {
            return userrole;
        }

        public void setUserrole(String userrole) {
            this.userrole = userrole;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(projectid);
            dest.writeString(userrole);
        }
    }
}
