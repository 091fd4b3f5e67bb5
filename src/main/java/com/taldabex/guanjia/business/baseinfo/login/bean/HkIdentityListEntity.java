/*
 * A BaseBean for one entry of the identity list, holding an identityId and an identityName as
 * strings; both are stored as given and may be null.
 */
package com.taldabex.guanjia.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for HkIdentityListEntity (fields as the screens read them).
 */
public class HkIdentityListEntity extends BaseBean {

    private String identityId;
    private String identityName;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }
}
