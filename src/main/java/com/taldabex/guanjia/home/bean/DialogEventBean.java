/*
 * Carries one flag, set at construction and changeable later, telling a receiver whether a mask
 * may be shown.
 */
package com.taldabex.guanjia.home.bean;

public class DialogEventBean {
    
    private boolean canShowMask;
    
    public DialogEventBean(boolean canShowMask){
        this.canShowMask=canShowMask;
    }
    
    public boolean isCanShowMask() {
        return canShowMask;
    }
    
    public void setCanShowMask(boolean canShowMask) {
        this.canShowMask = canShowMask;
    }
}
