/*
 * A BaseBean gathering what one reply carries about a user: nested account and member beans, lists
 * of identities, partner entries and projects, a list of project ids, a propertyId and a
 * userToken. Every field is a plain reference set by its setter and is null until set, so readers
 * check each one before use.
 */
package com.taldabex.guanjia.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJUserInfoBeanV24 (fields as the screens read them).
 */
public class GJUserInfoBeanV24 extends BaseBean {

    private AccountEntity accountEntity;
    /**
     * Lists are stored and returned as the same object, so a change a caller makes to a returned
     * list shows up in this bean.
     */
    private List<HkIdentityListEntity> hkIdentityList;
    private MemberEntity memberEntity;
    private List<PartnerUserInfoListEntity> partnerUserInfoList;
    /**
     * projectIdList and projectList are set separately; nothing keeps the ids here equal to the
     * ids inside projectList.
     */
    private List<String> projectIdList;
    private List<ProjectListEntity> projectList;
    /**
     * propertyId is a single string, not a list like the project ids.
     */
    private String propertyId;
    /**
     * Kept as a plain string; this class neither reads nor checks it.
     */
    private String userToken;

    public AccountEntity getAccountEntity() {
        return accountEntity;
    }

    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public List<HkIdentityListEntity> getHkIdentityList() {
        return hkIdentityList;
    }

    public void setHkIdentityList(List<HkIdentityListEntity> hkIdentityList) {
        this.hkIdentityList = hkIdentityList;
    }

    public MemberEntity getMemberEntity() {
        return memberEntity;
    }

    public void setMemberEntity(MemberEntity memberEntity) {
        this.memberEntity = memberEntity;
    }

    public List<PartnerUserInfoListEntity> getPartnerUserInfoList() {
        return partnerUserInfoList;
    }

    public void setPartnerUserInfoList(List<PartnerUserInfoListEntity> partnerUserInfoList) {
        this.partnerUserInfoList = partnerUserInfoList;
    }

    public List<String> getProjectIdList() {
        return projectIdList;
    }

    public void setProjectIdList(List<String> projectIdList) {
        this.projectIdList = projectIdList;
    }

    public List<ProjectListEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectListEntity> projectList) {
        this.projectList = projectList;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Static, so an AccountEntity can be created without an enclosing GJUserInfoBeanV24; it holds
     * an accountId and a rongCloudToken string.
     */
    public static class AccountEntity extends BaseBean {

        private String accountId;
        private String rongCloudToken;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getRongCloudToken() {
            return rongCloudToken;
        }

        public void setRongCloudToken(String rongCloudToken) {
            this.rongCloudToken = rongCloudToken;
        }
    }

    /**
     * Also static; holds headImg, memberId, mobile and name as strings, each null until set.
     */
    public static class MemberEntity extends BaseBean {

        private String headImg;
        private String memberId;
        private String mobile;
        private String name;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
