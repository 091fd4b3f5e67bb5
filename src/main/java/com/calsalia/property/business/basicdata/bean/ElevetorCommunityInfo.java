/*
 * Holds a response listing regions as plain id and name pairs under data.regionList, beside a
 * numeric code and message. Fields change only through the setters and start null or 0; nothing
 * checks them.
 */
package com.calsalia.property.business.basicdata.bean;

import java.util.List;
import java.io.Serializable;

public class ElevetorCommunityInfo implements Serializable {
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
        private List<RegionListBean> regionList;

        public List<RegionListBean> getRegionList() {
            return regionList;
        }

        public void setRegionList(List<RegionListBean> regionList) {
            this.regionList = regionList;
        }

        public static class RegionListBean implements Serializable {
            /**
             * id and name are both Strings, stored as given with no trimming or checks.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
