/*
 * Has the same two string fields as CrmSyncParamBean but is a separate, unrelated type. An
 * instance of one cannot be passed where the other is expected.
 */
package com.calsalia.property.business.basicdata.bean;

public class CrmSyncaParamBean {
    private String communityId;
    private String updateTime;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
