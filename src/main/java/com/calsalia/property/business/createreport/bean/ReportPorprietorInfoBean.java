/*
 * Holds a response whose data describes one person tied to a room. The data gives building,
 * community, person and room ids, the room sign, a name, a phone and an integer link type. Nothing
 * derives or validates any value, so absent fields stay null, or 0 for code and linkType.
 */
package com.calsalia.property.business.createreport.bean;

import java.io.Serializable;

public class ReportPorprietorInfoBean implements Serializable {
    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The building id here is spelled buildId, unlike buildingId in the room bean, so mapping
         * code must use this exact name.
         */
        private String buildId;
        private String communityId;
        private String masterId;
        /**
         * A plain int with no named values in this class. 0 is also what an unset field reads as,
         * so an absent value cannot be told apart from 0.
         */
        private int linkType;
        /**
         * Kept as a String, so leading zeros and symbols stay as given.
         */
        private String phone;
        private String masterName;
        private String roomId;
        private String roomSign;

        public String getBuildId() {
            return buildId;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomSign() {
            return roomSign;
        }

        public void setRoomSign(String roomSign) {
            this.roomSign = roomSign;
        }
    }
}
