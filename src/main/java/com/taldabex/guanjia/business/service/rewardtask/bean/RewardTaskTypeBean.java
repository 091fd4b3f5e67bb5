/*
 * Holds one task type as a code and a display name with plain getters and setters.
 */
package com.taldabex.guanjia.business.service.rewardtask.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for RewardTaskTypeBean (fields as the screens read them).
 */
public class RewardTaskTypeBean extends BaseBean {

    /**
     * The code is a String, so any filtering by type compares text.
     */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
