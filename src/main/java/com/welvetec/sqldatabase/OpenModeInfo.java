/*
 * Holds one open-mode row as three text values, read and written only through getters and setters.
 */
package com.welvetec.sqldatabase;

/**
 * Openings of one mode kept in the open-mode table: how many (text), their times (joined text)
 * and how many succeeded (text).
 */
public class OpenModeInfo {
    private String count;
    private String time;
    private String opensuc;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOpensuc() {
        return opensuc;
    }

    public void setOpensuc(String opensuc) {
        this.opensuc = opensuc;
    }
}
