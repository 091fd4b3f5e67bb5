/*
 * Holds three int counters named good, medium and poor; each accessor reads or writes one field,
 * unset counters read as 0, and the class stores no total.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MemberTaskCountBean extends BaseBean {
    private int good;
    private int medium;
    private int poor;

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getMedium() {
        return medium;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public int getPoor() {
        return poor;
    }

    public void setPoor(int poor) {
        this.poor = poor;
    }
}
