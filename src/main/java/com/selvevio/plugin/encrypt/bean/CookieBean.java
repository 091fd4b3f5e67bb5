/*
 * Plain mutable holder of three strings with no validation or logic; every field starts as null
 * and keeps whatever its setter is given.
 */
package com.selvevio.plugin.encrypt.bean;


/** The H5 login cookie payload: app id, member id and the encoded phone. */
public class CookieBean {
    private String aid;
    private String mid;
    private String mp;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }
}
