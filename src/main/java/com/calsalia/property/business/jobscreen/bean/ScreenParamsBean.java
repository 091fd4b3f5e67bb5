/*
 * Holds a list of filter parameter entries for the job screen. Each nested ParamsBean is a plain
 * mutable record with a type index, a filter flag, a job state string, a list position, and
 * several string identifiers and a name. The constant gives one job state value that callers can
 * compare against the jobstate field.
 */
package com.calsalia.property.business.jobscreen.bean;

import java.io.Serializable;
import java.util.List;

public class ScreenParamsBean {
    /**
     * Only declared here; nothing in this class compares it with jobstate, so any check against it
     * is up to the caller.
     */
    public static final String JOB_STATE_ALL = "1";
    private List<ParamsBean> paramsBeanList;

    public List<ParamsBean> getParamsBeanList() {
        return paramsBeanList;
    }

    public void setParamsBeanList(List<ParamsBean> paramsBeanList) {
        this.paramsBeanList = paramsBeanList;
    }

    /**
     * Only the nested entry type implements Serializable; the outer holder does not, so entries
     * can be serialized individually but the holder cannot.
     */
    public static class ParamsBean implements Serializable {
        private int typeIndex;
        private boolean isFilter;
        private String jobstate;
        private int position;
        private String roomid;
        private String buildid;
        private String community;
        private String reasoneid;
        private String name;

        public int getTypeIndex() {
            return typeIndex;
        }

        public void setTypeIndex(int typeIndex) {
            this.typeIndex = typeIndex;
        }

        /**
         * Uses the boolean bean naming pattern, isFilter with setFilter, so bean tools see this
         * property as filter rather than isFilter.
         */
        public boolean isFilter() {
            return isFilter;
        }

        public void setFilter(boolean filter) {
            isFilter = filter;
        }

        public String getJobstate() {
            return jobstate;
        }

        public void setJobstate(String jobstate) {
            this.jobstate = jobstate;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getBuildid() {
            return buildid;
        }

        public void setBuildid(String buildid) {
            this.buildid = buildid;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getReasoneid() {
            return reasoneid;
        }

        public void setReasoneid(String reasoneid) {
            this.reasoneid = reasoneid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
