/*
 * Carries one position as a latitude and longitude pair, with plain accessors.
 */
package com.taldabex.guanjia.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for LocationBean (fields as the screens read them).
 */
public class LocationBean extends BaseBean {

    /**
     * Both coordinates stay strings here, so callers must parse them and check their ranges
     * themselves.
     */
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
