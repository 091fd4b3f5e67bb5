/*
 * Holds basic configuration data in three layers: the top bean wraps a DataBean, which lists
 * DataConfigureVoListBean entries, each carrying a management granularity and type as Strings plus
 * a list of DataConfigureDtoListBean from the offline library. Every layer is null until set, so a
 * reader walking from data down to dataConfigureDtoList must check each level.
 */
package com.calsalia.fm.bean.fmbean;

import com.selvevio.plugin.common.library.offline.bean.DataConfigureDtoListBean;
import java.util.List;

public class FmBasicDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DataConfigureVoListBean> dataConfigureVoList;

        public List<DataConfigureVoListBean> getDataConfigureVoList() {
            return dataConfigureVoList;
        }

        public void setDataConfigureVoList(List<DataConfigureVoListBean> dataConfigureVoList) {
            this.dataConfigureVoList = dataConfigureVoList;
        }
    }

    /**
     * Declared as a static nested class beside DataBean rather than inside it, so it is referred
     * to as FmBasicDataBean.DataConfigureVoListBean.
     */
    public static class DataConfigureVoListBean {
        private String managementGranularity;
        private String type;
        private List<DataConfigureDtoListBean> dataConfigureDtoList;

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<DataConfigureDtoListBean> getDataConfigureDtoList() {
            return dataConfigureDtoList;
        }

        public void setDataConfigureDtoList(List<DataConfigureDtoListBean> dataConfigureDtoList) {
            this.dataConfigureDtoList = dataConfigureDtoList;
        }
    }
}
