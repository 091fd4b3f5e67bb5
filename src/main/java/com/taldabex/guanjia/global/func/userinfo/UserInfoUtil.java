/*
 * Process-wide user holder that exposes fields of the held GJUserInfoBeanV24, mostly returning
 * null (the token returns an empty string) when no user or sub-entity is present. getInstance
 * reloads the user before returning it when none is held or the newer login's session has changed,
 * so callers see users who log in later. setUserToken is the only method here that writes the
 * cache.
 */
package com.taldabex.guanjia.global.func.userinfo;

import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.baseinfo.login.bean.HkIdentityListEntity;
import com.taldabex.guanjia.business.baseinfo.login.bean.PartnerUserInfoListEntity;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.List;

public class UserInfoUtil extends BaseUserInfoUtils {

    private static UserInfoUtil instance;

    /**
     * The reload test reads as userInfoBean == null || (newerSession != null && session differs),
     * since && binds tighter. For example, a user built under session A reloads once the newer
     * login returns B, while a cache-read user (newerSession null) reloads only when absent.
     */
    public static UserInfoUtil getInstance() {
        if (instance == null) {
            synchronized (UserInfoUtil.class) {
                // The first call constructs, which loads the user in the BaseUserInfoUtils
                // constructor.
                instance = new UserInfoUtil();
            }
        } else if (instance.userInfoBean == null || instance.newerSession != null
                && !instance.newerSession.equals(UserInfoUtils.getInstance().getSaasIdOnline())) {
            // a user who logged in since through the newer login is seen
            instance.readLocalUserInfo();
        }
        return instance;
    }

    public String getUserMemberId() {
        String memberId = null;
        if (userInfoBean != null && userInfoBean.getMemberEntity() != null)
            memberId = userInfoBean.getMemberEntity().getMemberId();
        return memberId;
    }

    public List<String> getProjectIdList() {
        return userInfoBean == null ? null : userInfoBean.getProjectIdList();
    }

    /**
     * Returns an empty string rather than null when no user is held.
     */
    public String getUserToken() {
        return userInfoBean == null ? "" : userInfoBean.getUserToken();
    }

    public void setUserToken(String token) {
        // With no user held the token is dropped silently; otherwise the whole bean, new token
        // included, is saved to the cache.
        if (userInfoBean != null) {
            userInfoBean.setUserToken(token);
            UserCacheManager.getInstance().saveUserInfo(userInfoBean);
        }
    }

    public List<ProjectListEntity> getProjectList() {
        return userInfoBean == null ? null : userInfoBean.getProjectList();
    }

    public GJUserInfoBeanV24 getUserInfo() {
        // Never null: with no user, a new empty bean is returned but not kept, so changes to it
        // are lost.
        return userInfoBean == null ? new GJUserInfoBeanV24() : userInfoBean;
    }

    public String getRongImToken() {
        String rongImToken = null;
        if (userInfoBean != null && userInfoBean.getAccountEntity() != null)
            rongImToken = userInfoBean.getAccountEntity().getRongCloudToken();
        return rongImToken;
    }

    public String getWyPersonId() {
        return getPartnerId("wy");
    }

    public List<String> getUserProjectIdList() {
        return userInfoBean == null ? null : userInfoBean.getProjectIdList();
    }

    public String getUserAccountID() {
        String accountId = null;
        if (userInfoBean != null && userInfoBean.getAccountEntity() != null)
            accountId = userInfoBean.getAccountEntity().getAccountId();
        return accountId;
    }

    public String getUserName() {
        return userInfoBean == null || userInfoBean.getMemberEntity() == null ? null : userInfoBean.getMemberEntity().getName();
    }

    public String getMobile() {
        String mobile = null;
        if (userInfoBean != null && userInfoBean.getMemberEntity() != null)
            mobile = userInfoBean.getMemberEntity().getMobile();
        return mobile;
    }

    public String getPuserId() {
        return getPartnerId("bs");
    }

    /**
     * Returns the id of the first entry whose type equals partnerType, or null when none matches;
     * getWyPersonId and getPuserId use types wy and bs.
     */
    public String getPartnerId(String partnerType) {
        if (userInfoBean == null || userInfoBean.getPartnerUserInfoList() == null)
            return null;
        List<PartnerUserInfoListEntity> infoList = userInfoBean.getPartnerUserInfoList();
        for (int i = 0; i < infoList.size(); i++) {
            PartnerUserInfoListEntity entity = infoList.get(i);
            if (entity.getPartnerType().equals(partnerType))
                return entity.getPartnerId();
        }
        return null;
    }

    public List<PartnerUserInfoListEntity> getPartnerUserInfoList() {
        return userInfoBean == null ? null : userInfoBean.getPartnerUserInfoList();
    }

    public String getPropertyId() {
        return userInfoBean == null ? null : userInfoBean.getPropertyId();
    }

    public static String AREA_MANAGER_ID = "ff8080815e99a5ac015e99d358180000";

    /**
     * 判断用户是否是区长
     *
     * @return 1：是 0：不是
     */
    public int getAreaManagerType() {
        // Scans the identity list for AREA_MANAGER_ID and stops at the first match; users built
        // from the newer login have an empty list and always get 0.
        int isAreaManager = 0;//不是
        if (userInfoBean != null && userInfoBean.getHkIdentityList() != null) {
            if (userInfoBean.getHkIdentityList().size() > 0) {
                for (int i = 0; i < userInfoBean.getHkIdentityList().size(); i++) {
                    if (((HkIdentityListEntity) userInfoBean.getHkIdentityList().get(i)).getIdentityId().equals(AREA_MANAGER_ID)) {
                        isAreaManager = 1;
                        break;
                    }
                }
            }
        }
        return isAreaManager;
    }
}
