/*
 * Plain data holder for one IM account: id, nickname, avatar, two type codes and the RongCloud
 * token, each set and read through matching accessors.
 */
package com.taldabex.guanjia.global.business.im.bean;

public class AccountBean {
    private String accountId;
    private String accountNickName;
    /**
     * Stored as Integer but set and read as int, so getAccountType throws NullPointerException if
     * it runs before setAccountType.
     */
    private Integer accountType;
    private String accountAvatar;
    private String rongCloudToken;
    /**
     * The same rule applies here: getAccountSourceType needs setAccountSourceType to have run
     * first.
     */
    private Integer accountSourceType;

    public void setAccountAvatar(String accountAvatar) {
        this.accountAvatar = accountAvatar;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public void setAccountSourceType(int accountSourceType) {
        this.accountSourceType = accountSourceType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public String getAccountAvatar() {
        return accountAvatar;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public int getAccountSourceType() {
        return accountSourceType;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }
}
