/*
 * Four login-check outcomes that the poster presenter reports back to the poster screen.
 */
package com.taldabex.guanjia.business.home.activity;

public interface PosterActivityListener {
    
    void onCheckLoginOk();
    
    void onNotLogin();
    
    void onCheckLoginNo();
    
    void onCheckLoginFail();
    
}
