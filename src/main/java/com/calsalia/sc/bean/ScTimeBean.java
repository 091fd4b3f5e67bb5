/*
 * Pairs an hour's text with a selection flag. The flag is a primitive that starts false, so a new
 * entry is unselected until setChecked(true) is called.
 */
package com.calsalia.sc.bean;

/**
 * An hour ("HH:00") offered by the task-list filter.
 */
public class ScTimeBean {
    private String time;
    private boolean checked;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
