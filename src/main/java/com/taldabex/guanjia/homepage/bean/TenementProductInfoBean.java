/*
 * Holds a tenement id and four purchase flags, each exposed through an is/set pair.
 */
package com.taldabex.guanjia.homepage.bean;

import java.io.Serializable;

public class TenementProductInfoBean implements Serializable {
    private String tenementId;
    /**
     * buyOasis, buyCRM and buyFM are public, so they can be written directly as well as through
     * their setters. buyQM can be reached only through isBuyQM and setBuyQM. All four default to
     * false.
     */
    public boolean buyOasis;
    public boolean buyCRM;
    public boolean buyFM;
    private boolean buyQM;

    public String getTenementId() {
        return tenementId;
    }

    public void setTenementId(String tenementId) {
        this.tenementId = tenementId;
    }

    public boolean isBuyQM() {
        return buyQM;
    }

    public void setBuyQM(boolean buyQM) {
        this.buyQM = buyQM;
    }

    public boolean isBuyFM() {
        return buyFM;
    }

    public void setBuyFM(boolean buyFM) {
        this.buyFM = buyFM;
    }

    public boolean isBuyCRM() {
        return buyCRM;
    }

    public void setBuyCRM(boolean buyCRM) {
        this.buyCRM = buyCRM;
    }

    public boolean isBuyOasis() {
        return buyOasis;
    }

    public void setBuyOasis(boolean buyOasis) {
        this.buyOasis = buyOasis;
    }

}
