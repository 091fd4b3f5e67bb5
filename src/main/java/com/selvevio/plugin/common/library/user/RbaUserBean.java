/*
 * Holds eight strings and a list of role entries, each a pair of strings, and carries them through
 * an Android Parcel. The role list is written with writeList and read with readList. Those calls
 * store and resolve each element's class name for every item, so the reader needs no CREATOR
 * argument. For this reason the Parcel constructor first creates an empty ArrayList for readList
 * to fill. The field order in writeToParcel and the Parcel constructor must stay identical.
 */
package com.selvevio.plugin.common.library.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RbaUserBean implements Parcelable {
    /**
     * lfpassword :
     * lftoken :
     * lfuserid :
     * lfusername :
     * lfuserphone1 :
     * lfuserphone2 :
     * lfuserroles : [{"communityid":"39bc5f26fab74f519de5e55f979b7408","userrole":"QdConstants.CUSTOMER"},{"communityid":"39bc5f26fab74f519de5e55f979b7408","userrole":"QdConstants.WORK_ENGINEER"},{"communityid":"ed88c3ea1e2347eaa3ff89a6c14c7310","userrole":"QdConstants.ADMINISTRATORS"},{"communityid":"ed88c3ea1e2347eaa3ff89a6c14c7310","userrole":"QdConstants.CUSTOMER"},{"communityid":"ed88c3ea1e2347eaa3ff89a6c14c7310","userrole":"QdConstants.PROPERTY"},{"communityid":"ed88c3ea1e2347eaa3ff89a6c14c7310","userrole":"QdConstants.ENGINEER"},{"communityid":"ed88c3ea1e2347eaa3ff89a6c14c7310","userrole":"QdConstants.DIRECTOR"}]
     * message :
     * toast :
     */

    private String lfpassword;
    private String lftoken;
    private String lfuserid;
    private String lfusername;
    private String lfuserphone1;
    private String lfuserphone2;
    private String message;
    private String toast;
    private List<LfuserrolesEntity> lfuserroles;

    public RbaUserBean(){

    }

    /**
     * Reads the eight strings in the order writeToParcel wrote them, then the role list. Changing
     * the order on only one side misaligns every later value.
     */
    protected RbaUserBean(Parcel in) {
        lfpassword = in.readString();
        lftoken = in.readString();
        lfuserid = in.readString();
        lfusername = in.readString();
        lfuserphone1 = in.readString();
        lfuserphone2 = in.readString();
        message = in.readString();
        toast = in.readString();
        // readList appends into a list that already exists, so the list must be created first.
        // After unparceling, lfuserroles is never null: a list written as null is read back as an
        // empty list.
        lfuserroles = new ArrayList<>();
        // readList resolves each element by the class name that writeList stored, using
        // LfuserrolesEntity's class loader.
        in.readList(lfuserroles,LfuserrolesEntity.class.getClassLoader());
    }

    public static final Creator<RbaUserBean> CREATOR = new Creator<RbaUserBean>() {
        @Override
        public RbaUserBean createFromParcel(Parcel in) {
            return new RbaUserBean(in);
        }

        @Override
        public RbaUserBean[] newArray(int size) {
            return new RbaUserBean[size];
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
        // writeList sends each element through writeValue, which adds a type tag and the
        // Parcelable class name before the element's own writeToParcel output. This uses more
        // bytes than writeTypedList, but readList can then rebuild the elements without being
        // given a CREATOR.
        dest.writeList(lfuserroles);
    }

    /**
     * Holds one role entry as two strings, communityid then userrole. Its CREATOR is what the
     * parcel code finds by class name when readList rebuilds the outer list.
     */
    public static class LfuserrolesEntity implements Parcelable{
        /**
         * communityid : 39bc5f26fab74f519de5e55f979b7408
         * userrole : QdConstants.CUSTOMER
         */

        private String communityid;
        private String userrole;

        /**
         * Leaves both strings null until the setters run.
         */
        public LfuserrolesEntity(){

        }
        /**
         * Reads communityid before userrole, matching writeToParcel in this nested class.
         */
        protected LfuserrolesEntity(Parcel in) {
            communityid = in.readString();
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
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(communityid);
            dest.writeString(userrole);
        }
    }

}
