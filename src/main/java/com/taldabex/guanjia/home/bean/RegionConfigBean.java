/*
 * Holds a region's configuration reply: a message, a toast and a money-feature block with a status
 * code, icon, image and URL.
 */
package com.taldabex.guanjia.home.bean;

public class RegionConfigBean {
    
    /**
     * True only when moneyStatus is exactly 1. 0, which an unset field holds, and any other code
     * mean no permission, whether or not the icon, image or URL fields are filled.
     */
    public boolean hasMakingMoneyPermission(){
        return 1==moneyStatus;
    }
    
    private String message;
    private String toast;
    private int moneyStatus;
    private String moneyIcon;
    private String moneyImg;
    private String moneyUrl;
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public String getToast() {
        return toast;
    }
    
    public void setToast(String toast) {
        this.toast = toast;
    }
    
    public int getMoneyStatus() {
        return moneyStatus;
    }
    
    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }
    
    public String getMoneyIcon() {
        return moneyIcon;
    }
    
    public void setMoneyIcon(String moneyIcon) {
        this.moneyIcon = moneyIcon;
    }
    
    public String getMoneyImg() {
        return moneyImg;
    }
    
    public void setMoneyImg(String moneyImg) {
        this.moneyImg = moneyImg;
    }
    
    public String getMoneyUrl() {
        return moneyUrl;
    }
    
    public void setMoneyUrl(String moneyUrl) {
        this.moneyUrl = moneyUrl;
    }
}
