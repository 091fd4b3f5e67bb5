/*
 * Carries a single order count; if it was never set, getTotalCount returns 0.
 */
package com.calsalia.fm.bean.fmbean;

public class FmManagerOrderBean {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
