/*
 * Holds the account's authentication status code and turns it into a support check, an alert
 * decision and a display label.
 */
package com.taldabex.guanjia.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 个人认证状态
 */
public class HomeAppreciationBean extends BaseBean {
    public static int STATUS_NOSUPPORT = -1;//物业不支持认证
    public static int STATUS_UNAUTHEN = 0;//未认证
    public static int STATUS_AUTHENED = 1;//已认证
    public static int STATUS_WAIT = 2;//审核中
    /**
     * Defaults to -1, so a bean with no status set reads as not supporting authentication.
     */
    private Integer authenticateStatus = -1;//认证状态
    private int statusStr;
    private String skipModel;//跳转类型


    public Integer getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(Integer authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    /**
     * 物业是否支持认证
     * <p>
     * return true 物业支持认证
     * return false 物业不支持认证
     */
    public boolean isSupportSingIn() {

        return authenticateStatus != STATUS_NOSUPPORT;
    }

    /**
     * 是否显示未认证弹窗
     */
    public boolean isShowSingInAlert() {
        // True for 0 (not authenticated) and for any code outside -1, 1 and 2, such as 3; false
        // for those three codes.
        if (authenticateStatus != STATUS_NOSUPPORT && authenticateStatus != STATUS_AUTHENED && authenticateStatus != STATUS_WAIT) {
            return true;
        }
        return false;
    }

    public String getStatusStr() {
        String statusDesc;
        // Maps 0, 1 and 2 to labels; -1 and any other code give an empty string.
        switch (authenticateStatus) {
            case 0:
                statusDesc = "未认证";
                break;
            case 1:
                statusDesc = "已认证";
                break;
            case 2:
                statusDesc = "审核中";
                break;
            default:
                statusDesc = "";
        }
        return statusDesc;
    }
}
