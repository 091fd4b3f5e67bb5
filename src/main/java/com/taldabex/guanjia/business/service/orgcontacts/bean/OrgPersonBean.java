/*
 * One person in the organisation listing: account id, name, head image and a list of strings kept
 * under queryString.
 */
package com.taldabex.guanjia.business.service.orgcontacts.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for OrgPersonBean (fields as the screens read them).
 */
public class OrgPersonBean extends BaseBean {

    private String accountId;
    private String headImage;
    private String name;
    /**
     * Null until set; the setter keeps the list it is given rather than a copy, so changes by the
     * holder of that list show here.
     */
    private List<String> queryString;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getQueryString() {
        return queryString;
    }

    public void setQueryString(List<String> queryString) {
        this.queryString = queryString;
    }
}
