/*
 * Declares three callbacks: loadNetList, onCheckLoginOk and onNotLogin, each taking nothing and
 * returning nothing.
 */
package com.taldabex.guanjia.home.activity;

public interface HomeLoginListener {
	
	public void loadNetList();
	
	public void onCheckLoginOk();
	
	public void onNotLogin();

}
