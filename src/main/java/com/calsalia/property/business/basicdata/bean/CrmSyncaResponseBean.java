/*
 * Models a response with an integer code and a nested data object. That object carries its own
 * qdpCode and a list of per-community entries. Each entry keeps its community id and its isUpData
 * and isVipData flags as strings, not booleans, so readers compare text. No field has a default
 * beyond Java's own, so unset objects and strings are null and codes are 0.
 */
package com.calsalia.property.business.basicdata.bean;

import java.util.List;

public class CrmSyncaResponseBean {

    /**
     * Top-level code, kept apart from the qdpCode inside data, so the outer and inner results are
     * read separately.
     */
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private int qdpCode;
        /**
         * Stays null until set; nothing here turns a missing list into an empty one.
         */
        private List<CommunityListEntity> communityList;

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        public List<CommunityListEntity> getCommunityList() {
            return communityList;
        }

        public void setCommunityList(List<CommunityListEntity> communityList) {
            this.communityList = communityList;
        }

        /**
         * One entry per community; the flags are plain text whose accepted values are not checked
         * here.
         */
        public static class CommunityListEntity {
            private String communityId;
            private String isUpData;
            private String isVipData;

            public String getIsVipData() {
                return isVipData;
            }

            public void setIsVipData(String isVipData) {
                this.isVipData = isVipData;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getIsUpData() {
                return isUpData;
            }

            public void setIsUpData(String isUpData) {
                this.isUpData = isUpData;
            }
        }
    }
}
