/*
 * Pairs one offered time string with a selection flag.
 */
package com.calsalia.quality.newquality.bean;

/**
 * A time the record-time popup offers.
 */
public class QualityRecordTimeBean {
    private String time;
    /**
     * select starts false. Nothing here clears the flags of other entries when one of them is set.
     */
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
