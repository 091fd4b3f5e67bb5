/*
 * A Serializable response envelope with a numeric code, a message and a data section. The data
 * section holds an update time and a list of communities, and each community holds its buildings
 * and its users with their role IDs. The types only store values, nested from envelope to data to
 * community to building or user. Every class in the tree implements Serializable, because Java
 * serialization needs that of each object reached through a field, including the runtime list
 * objects that are set.
 */
package com.calsalia.property.business.selectcommunity.bean;

import java.util.List;
import java.io.Serializable;

public class CrmCommunityDataBean implements Serializable {
    /**
     * code and message are stored as given; nothing here checks code before data is read.
     */
    private int code;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * The data section keeps updateTime as text, not a parsed time, and communitys is null until
     * set.
     */
    public static class DataEntity implements Serializable {
        private String updateTime;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        private List<CommunitysEntity> communitys;

        public List<CommunitysEntity> getCommunitys() {
            return communitys;
        }

        public void setCommunitys(List<CommunitysEntity> communitys) {
            this.communitys = communitys;
        }

        /**
         * One community: its ID and name plus its building list and user list, either of which
         * stays null unless set.
         */
        public static class CommunitysEntity implements Serializable {
            private String communityId;
            private String communityName;
            private List<BuildListEntity> buildList;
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

            public List<BuildListEntity> getBuildList() {
                return buildList;
            }

            public void setBuildList(List<BuildListEntity> buildList) {
                this.buildList = buildList;
            }

            public List<UserList> getUserList() {
                return userList;
            }

            public void setUserList(List<UserList> userList) {
                this.userList = userList;
            }

            /**
             * A building entry with an ID and a name; selscted is read through isSelscted and is
             * false for a new instance.
             */
            public static class BuildListEntity implements Serializable {
                private boolean selscted;

                public boolean isSelscted() {
                    return selscted;
                }

                private String buildId;
                private String buildName;

                public String getBuildId() {
                    return buildId;
                }

                public void setBuildId(String buildId) {
                    this.buildId = buildId;
                }

                public String getBuildName() {
                    return buildName;
                }

                public void setBuildName(String buildName) {
                    this.buildName = buildName;
                }
            }

            /**
             * A user entry with a user ID, a user name and the user's role ID strings; roleIds is
             * null until set.
             */
            public static class UserList implements Serializable {
                private String userId;
                private String userName;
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

                public List<String> getRoleIds() {
                    return roleIds;
                }

                public void setRoleIds(List<String> roleIds) {
                    this.roleIds = roleIds;
                }
            }
        }
    }
}
