/*
 * Holds a list of keyword entries, each a name with a savetime long. Nothing here orders, limits
 * or removes duplicates from them.
 */
package com.calsalia.property.business.joblist.bean;

import java.util.List;
import java.io.Serializable;

public class HistorySearchKeywordBean implements Serializable {
    private List<KeywordBean> keywordList;

    public List<KeywordBean> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<KeywordBean> keywordList) {
        this.keywordList = keywordList;
    }

    public static class KeywordBean implements Serializable {
        private String name;
        /**
         * A long set by the caller; no unit or clock is fixed in this class.
         */
        private long savetime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getSavetime() {
            return savetime;
        }

        public void setSavetime(long savetime) {
            this.savetime = savetime;
        }
    }
}
