/*
 * Callbacks from the splash presenter: four login-check outcomes plus whether a poster URL exists.
 */
package com.taldabex.guanjia.business.home.activity;

public interface SplashActivityListener {
    
    void onCheckLoginOk();
    
    void onNotLogin();
    
    void onCheckLoginNo();
    
    void onCheckLoginFail();
    
    void showPoster(String posterUrl);
    
    void noPoster();
}
