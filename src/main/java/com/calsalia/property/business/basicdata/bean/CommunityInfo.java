/*
 * Holds a response of communities: a numeric code and message beside a data object whose
 * regionList carries one entry per community. Each entry holds an id and name, a region type,
 * update and status values, a selection flag and a list of users. Every member is a plain getter
 * or setter with no checks, so any field left unset stays null, 0 or false. Every nested type is
 * Serializable so the whole tree can pass through Java serialization. Each region entry also
 * answers a view type, which lets it sit in lists that pick a layout per item.
 */
package com.calsalia.property.business.basicdata.bean;

import com.selvevio.plugin.common.library.bean.TypeBean;
import com.calsalia.property.crm.constant.CrmConstants;
import java.util.List;
import java.io.Serializable;

public class CommunityInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set. The getter returns the stored list itself, so changes made through it
         * show in this bean.
         */
        private List<RegionlistBean> regionList;

        public List<RegionlistBean> getRegionList() {
            return regionList;
        }

        public void setRegionList(List<RegionlistBean> regionList) {
            this.regionList = regionList;
        }

        public static class RegionlistBean implements Serializable, TypeBean {
            /**
             * communityId/communityName and communityid/communityname are four separate fields
             * with nothing linking them. Setting one spelling leaves the other unchanged, so
             * readers must use the pair that was filled.
             */
            private String communityId;
            private String communityName;
            private String communityid;
            private String communityname;
            private int regiontype;
            private String isupdata;
            private String isVipData;
            private String updatatime;
            private int status;
            /**
             * Starts false. Its setter is named setIsSelected while its getter is isSelected, so
             * code that matches accessors by name must use these exact names.
             */
            private boolean isSelected;
            private List<UserList> userList;

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public String getCommunityid() {
                return communityid;
            }

            public void setCommunityid(String communityid) {
                this.communityid = communityid;
            }

            public String getCommunityname() {
                return communityname;
            }

            public void setCommunityname(String communityname) {
                this.communityname = communityname;
            }

            public int getRegiontype() {
                return regiontype;
            }

            public void setRegiontype(int regiontype) {
                this.regiontype = regiontype;
            }

            public String getIsupdata() {
                return isupdata;
            }

            public void setIsupdata(String isupdata) {
                this.isupdata = isupdata;
            }

            public String getIsVipData() {
                return isVipData;
            }

            public void setIsVipData(String isVipData) {
                this.isVipData = isVipData;
            }

            public String getUpdatatime() {
                return updatatime;
            }

            public void setUpdatatime(String updatatime) {
                this.updatatime = updatatime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public List<UserList> getUserList() {
                return userList;
            }

            public void setUserList(List<UserList> userList) {
                this.userList = userList;
            }

            /**
             * Users attached to a region entry. letter is its own String field with no link to
             * userName in this code, and roleIds may hold several ids or be null.
             */
            public static class UserList implements Serializable {
                private String userId;
                private String userName;
                private String letter;
                private List<String> roleIds;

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

                public List<String> getRoleIds() {
                    return roleIds;
                }

                public void setRoleIds(List<String> roleIds) {
                    this.roleIds = roleIds;
                }
            }

            @Override
            public int getViewType() {
                // Always the same constant, so every region entry maps to one view type in a list
                // that branches on TypeBean.
                return CrmConstants.CrmViewType.TYPE_COMMUNITY;
            }
        }
    }
}
