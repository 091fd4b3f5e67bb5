/*
 * Immutable carrier of one action string, set in the constructor and only read afterwards.
 */
package com.taldabex.guanjia.home.bean;

public class MaskEventBean {
    
    private String action;
    
    public MaskEventBean(String action){
        this.action=action;
    }
    
    public String getAction() {
        return action;
    }
}
