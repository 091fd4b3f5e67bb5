/*
 * Wraps a region entry in the nested RegionlistBean; the outer class has no members.
 */
package com.calsalia.fm.bean.fmbean;

public class UpdateRequestCommunityBean {

    public static class RegionlistBean {
        /**
         * A String with no format check; the accessors keep the field's spelling as getUpdatatime
         * and setUpdatatime.
         */
        private String updatatime;
        private String regionId;

        public String getUpdatatime() {
            return updatatime;
        }

        public void setUpdatatime(String updatatime) {
            this.updatatime = updatatime;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }
    }
}
