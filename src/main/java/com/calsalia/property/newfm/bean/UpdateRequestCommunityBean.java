/*
 * Serializable request data listing regions, each with its regionId and an updatatime string,
 * exposed through plain getters and setters.
 */
package com.calsalia.property.newfm.bean;

import java.util.List;
import java.io.Serializable;

public class UpdateRequestCommunityBean implements Serializable {
    private List<RegionlistBean> regionlist;

    public List<RegionlistBean> getRegionlist() {
        return regionlist;
    }

    public void setRegionlist(List<RegionlistBean> regionlist) {
        this.regionlist = regionlist;
    }

    public static class RegionlistBean implements Serializable {
        private String regionId;
        /**
         * Held as a plain string; this class neither parses nor checks its format.
         */
        private String updatatime;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getUpdatatime() {
            return updatatime;
        }

        public void setUpdatatime(String updatatime) {
            this.updatatime = updatatime;
        }
    }
}
