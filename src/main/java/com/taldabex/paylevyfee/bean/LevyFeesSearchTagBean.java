/*
 * Holds one saved search tag as its name and a saveTime long; both are plain get/set pairs, and
 * saveTime stays 0 when it is absent.
 */
package com.taldabex.paylevyfee.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for LevyFeesSearchTagBean (fields as the screens read them).
 */
public class LevyFeesSearchTagBean extends BaseBean {

    private String name;
    private long saveTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
