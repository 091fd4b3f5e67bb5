/*
 * Holds a response that gives, for each region id under data.list, a boolean update flag, beside a
 * code and message. Nothing in these types reads or combines the values.
 */
package com.calsalia.property.business.basicdata.bean;

import java.util.List;
import java.io.Serializable;

public class ElevetorUpdateInfo implements Serializable {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String regionId;
            /**
             * Defaults to false, so an entry whose flag was never set reads as not updated.
             */
            private boolean update;

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public boolean isUpdate() {
                return update;
            }

            public void setUpdate(boolean update) {
                this.update = update;
            }
        }
    }
}
