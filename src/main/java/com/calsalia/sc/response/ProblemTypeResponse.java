/*
 * Holds the answer's list of problem types as parsed. The list is returned as the stored reference
 * and stays null until set.
 */
package com.calsalia.sc.response;

import com.calsalia.sc.bean.ProblemTypeBean;

import java.util.List;

/**
 * Answer of getProblemLabelList: problem types with their labels.
 */
public class ProblemTypeResponse {
    private List<ProblemTypeBean> data;

    public List<ProblemTypeBean> getData() {
        return data;
    }

    public void setData(List<ProblemTypeBean> data) {
        this.data = data;
    }
}
