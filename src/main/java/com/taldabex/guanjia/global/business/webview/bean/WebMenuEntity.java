/*
 * Holds what the jsShowMenuList module passes on to onShowMenu: a list of menu entries and an int
 * icon value.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class WebMenuEntity extends BaseBean {

    private List<WebMenuBean> menuList;

    /**
     * A plain int, so it is 0 when never set.
     */
    private int menuIcon;   //菜单icon


    public List<WebMenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<WebMenuBean> menuList) {
        this.menuList = menuList;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }
}
