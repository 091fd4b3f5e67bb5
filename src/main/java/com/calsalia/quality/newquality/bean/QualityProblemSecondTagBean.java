/*
 * Wraps the second-level label answer: data.list holds ProblemTagBean entries. Both levels are
 * null until set.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * Answer of the second-level problem label query.
 */
public class QualityProblemSecondTagBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * The entries are ProblemTagBean, so they keep the select flag and can be parcelled.
         */
        private List<ProblemTagBean> list;

        public List<ProblemTagBean> getList() {
            return list;
        }

        public void setList(List<ProblemTagBean> list) {
            this.list = list;
        }
    }
}
