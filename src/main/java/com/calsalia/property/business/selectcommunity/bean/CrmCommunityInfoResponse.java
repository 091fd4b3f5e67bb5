/*
 * A Serializable envelope of the same shape, with code, message and data. Here the data list holds
 * CrmCommunityBeanNew items rather than nested entity classes. The classes only store values, and
 * every object their fields reach must stay Serializable too.
 */
package com.calsalia.property.business.selectcommunity.bean;

import java.util.List;
import java.io.Serializable;

public class CrmCommunityInfoResponse implements Serializable {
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

    /**
     * updateTime is kept as raw text, and communitys is null until set, so callers must check it
     * before iterating.
     */
    public static class DataBean implements Serializable {
        private String updateTime;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        private List<CrmCommunityBeanNew> communitys;

        public List<CrmCommunityBeanNew> getCommunitys() {
            return communitys;
        }

        public void setCommunitys(List<CrmCommunityBeanNew> communitys) {
            this.communitys = communitys;
        }
    }
}
