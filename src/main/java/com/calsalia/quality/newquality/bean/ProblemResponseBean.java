/*
 * Wraps the problem list answer: data holds the list of ProblemItemBean entries. Both data and the
 * list stay null until they are set.
 */
package com.calsalia.quality.newquality.bean;

import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import java.util.List;

/**
 * Answer of the problem list query.
 */
public class ProblemResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

        public static class DataBean {
        /**
         * The element type comes from the offline library, so list entries can be shared with the
         * offline problem code without conversion.
         */
        private List<ProblemItemBean> taskItemFocusOrderRespDataList;

        public List<ProblemItemBean> getTaskItemFocusOrderRespDataList() {
            return taskItemFocusOrderRespDataList;
        }

        public void setTaskItemFocusOrderRespDataList(List<ProblemItemBean> taskItemFocusOrderRespDataList) {
            this.taskItemFocusOrderRespDataList = taskItemFocusOrderRespDataList;
        }
    }
}
