package com.calsalia.sc.bean;

import com.selvevio.plugin.common.library.bean.ScRegionBean;

import java.util.List;

/**
 * Answer of loginPatrol: the patrol account of the host user, with the regions it covers.
 */
public class ScUserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String loginId;
        private String name;
        private String organId;
        private String telphone;
        private String userId;
        private List<ScRegionBean> regionVoList;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrganId() {
            return organId;
        }

        public void setOrganId(String organId) {
            this.organId = organId;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<ScRegionBean> getRegionVoList() {
            return regionVoList;
        }

        public void setRegionVoList(List<ScRegionBean> regionVoList) {
            this.regionVoList = regionVoList;
        }
    }
}
