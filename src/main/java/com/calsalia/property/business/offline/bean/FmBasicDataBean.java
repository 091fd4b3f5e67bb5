/*
 * Shapes a response that carries data-configuration groups: an integer code, a message, and a data
 * payload holding only a list of groups. Each group has a management granularity string, a type
 * string and a list of DataConfigureDtoListBean entries from the shared library. Every class here
 * is Serializable and holds only fields with getters and setters. Java serialization of the whole
 * tree therefore also needs DataConfigureDtoListBean to be Serializable.
 */
package com.calsalia.property.business.offline.bean;

import com.selvevio.plugin.common.library.offline.bean.DataConfigureDtoListBean;

import java.util.List;
import java.io.Serializable;

public class FmBasicDataBean implements Serializable {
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
     * Wrapper whose only content is the group list; the list is null until it is set.
     */
    public static class DataBean implements Serializable {
        private List<DataConfigureVoListBean> dataConfigureVoList;

        public List<DataConfigureVoListBean> getDataConfigureVoList() {
            return dataConfigureVoList;
        }

        public void setDataConfigureVoList(List<DataConfigureVoListBean> dataConfigureVoList) {
            this.dataConfigureVoList = dataConfigureVoList;
        }
    }

    /**
     * Declared directly inside FmBasicDataBean rather than inside DataBean, so it is referenced as
     * FmBasicDataBean.DataConfigureVoListBean.
     */
    public static class DataConfigureVoListBean implements Serializable {
        private String managementGranularity;
        /**
         * Holds type as a String; FmMasterDataEntryBean keeps its type as an int.
         */
        private String type;
        /**
         * Entries use the shared library's bean type, not a class from this package.
         */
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
