/*
 * Holds the list of fix companies, each entry pairing a display name with an id as Strings.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmFixCompanyBean {
    private List<FmCompanyVoList> fmCompanyVoList;

    public List<FmCompanyVoList> getFmCompanyVoList() {
        return fmCompanyVoList;
    }

    /**
     * Stores the given list without copying, so the caller and this bean share one list.
     */
    public void setFmCompanyVoList(List<FmCompanyVoList> fmCompanyVoList) {
        this.fmCompanyVoList = fmCompanyVoList;
    }

    /**
     * Name and id are independent Strings; either stays null if never set.
     */
    public static class FmCompanyVoList {
        private String fixCompanyName;
        private String fixCompanyId;

        public String getFixCompanyName() {
            return fixCompanyName;
        }

        public void setFixCompanyName(String fixCompanyName) {
            this.fixCompanyName = fixCompanyName;
        }

        public String getFixCompanyId() {
            return fixCompanyId;
        }

        public void setFixCompanyId(String fixCompanyId) {
            this.fixCompanyId = fixCompanyId;
        }
    }
}
