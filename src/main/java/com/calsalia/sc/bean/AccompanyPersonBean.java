package com.calsalia.sc.bean;

import java.util.List;

/**
 * Answer of getAuxiliaryList: per region, the people who may accompany a patrol.
 */
public class AccompanyPersonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String regionId;
        private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> auxiliaryUserList;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> getAuxiliaryUserList() {
            return auxiliaryUserList;
        }

        public void setAuxiliaryUserList(List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> auxiliaryUserList) {
            this.auxiliaryUserList = auxiliaryUserList;
        }
    }
}
