/*
 * Wraps the point list answer: data.lists holds TaskPointsBean entries. Both levels are null until
 * set.
 */
package com.calsalia.quality.newquality.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the point list query.
 */
public class QualityPointBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * Typed as ArrayList so the list can be handed to APIs that need that class, such as
         * Bundle list methods.
         */
        private ArrayList<TaskPointsBean> lists;

        public ArrayList<TaskPointsBean> getLists() {
            return lists;
        }

        public void setLists(ArrayList<TaskPointsBean> lists) {
            this.lists = lists;
        }
    }
}
