/*
 * Models a role and user list response as a Parcelable tree. RoleListBean holds a code and an
 * RloeListData, which holds two lists of RoleDtos plus message and toast strings. Each level
 * writes its fields to the parcel, and its protected constructor reads them back in the same
 * order, rebuilding nested levels through their CREATOR fields. A field change therefore needs
 * matching edits to both writeToParcel and the parcel constructor of that level.
 */
package com.calsalia.property.business.createreport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoleListBean implements Parcelable {
    private int code;
    /**
     * Public as well as reachable through its getter and setter, so callers may set it either way.
     */
    public RloeListData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RloeListData getData() {
        return data;
    }

    public void setData(RloeListData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // The nested data is written by its own writeToParcel through writeParcelable. It is read
        // back with readParcelable using RloeListData's class loader, which is needed to locate
        // the nested class.
        dest.writeParcelable(this.data, flags);
    }

    public RoleListBean() {
    }

    protected RoleListBean(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(RloeListData.class.getClassLoader());
    }

    public static final Creator<RoleListBean> CREATOR = new Creator<RoleListBean>() {
        @Override
        public RoleListBean createFromParcel(Parcel source) {
            return new RoleListBean(source);
        }

        @Override
        public RoleListBean[] newArray(int size) {
            return new RoleListBean[size];
        }
    };

    /**
     * userResps and roleDtos share the RoleDtos element type; all four fields are public and also
     * have getters and setters.
     */
    public static class RloeListData implements Parcelable {
        public List<RoleDtos> userResps;
        public List<RoleDtos> roleDtos;
        public String message;
        public String toast;

        public List<RoleDtos> getRoleDtos() {
            return roleDtos;
        }

        public void setRoleDtos(List<RoleDtos> roleDtos) {
            this.roleDtos = roleDtos;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<RoleDtos> getUserResps() {
            return userResps;
        }

        public void setUserResps(List<RoleDtos> userResps) {
            this.userResps = userResps;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        public RloeListData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.message);
            dest.writeTypedList(this.userResps);
            dest.writeTypedList(this.roleDtos);
            dest.writeString(this.toast);
        }

        protected RloeListData(Parcel in) {
            this.message = in.readString();
            // createTypedArrayList returns null for a list written as null, and otherwise an
            // ArrayList whose items are built by RoleDtos.CREATOR.
            this.userResps = in.createTypedArrayList(RoleDtos.CREATOR);
            this.roleDtos = in.createTypedArrayList(RoleDtos.CREATOR);
            this.toast = in.readString();
        }

        public static final Parcelable.Creator<RloeListData> CREATOR = new Parcelable.Creator<RloeListData>() {
            @Override
            public RloeListData createFromParcel(Parcel source) {
                return new RloeListData(source);
            }

            @Override
            public RloeListData[] newArray(int size) {
                return new RloeListData[size];
            }
        };

        /**
         * One entry carrying both user fields (id, name, letter) and role fields (id, name).
         */
        public static class RoleDtos implements Parcelable {
            private String userId;
            private String userName;
            private String letter;
            private String roleId;
            private String roleName;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getRoleId() {
                return roleId;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public RoleDtos() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.roleId);
                dest.writeString(this.roleName);
                dest.writeString(this.userId);
                dest.writeString(this.userName);
                dest.writeString(this.letter);
            }

            protected RoleDtos(Parcel in) {
                this.roleId = in.readString();
                this.roleName = in.readString();
                this.userId = in.readString();
                this.userName = in.readString();
                this.letter = in.readString();
            }

            public static final Creator<RoleDtos> CREATOR = new Creator<RoleDtos>() {
                @Override
                public RoleDtos createFromParcel(Parcel source) {
                    return new RoleDtos(source);
                }

                @Override
                public RoleDtos[] newArray(int size) {
                    return new RoleDtos[size];
                }
            };
        }

    }
}
