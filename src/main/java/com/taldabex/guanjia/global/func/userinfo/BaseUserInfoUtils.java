package com.taldabex.guanjia.global.func.userinfo;

import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;

/**
 * Holds the logged-in user in memory, loaded at construction from UserCacheManager's file cache.
 */
public class BaseUserInfoUtils {

    protected GJUserInfoBeanV24 userInfoBean;

    public BaseUserInfoUtils() {
        // userInfoBean is always null at this point, so the cache is always read. It stays null if
        // nothing is cached.
        if (userInfoBean == null) {
            readLocalUserInfo();
        }
    }

    public void readLocalUserInfo() {
        userInfoBean = UserCacheManager.getInstance().readUserInfo();
    }

    /**
     * Changes only memory. The cache is not written, so a new instance reads the old data.
     */
    public void updateUserInfo(GJUserInfoBeanV24 userInfoBean) {
        this.userInfoBean = userInfoBean;
    }


    public void removeUserInfo() {
        userInfoBean = null;
        UserCacheManager.getInstance().removeUserInfo();
    }

    /**
     * Logged in means a member entity with a non-null memberId.
     */
    public void isLogin(ILoginListener iLoginListener) {
        if(userInfoBean!=null&&userInfoBean.getMemberEntity()!=null&&userInfoBean.getMemberEntity().getMemberId()!=null)
        {
            iLoginListener.onSuccess();
        }else
        {
            iLoginListener.onFail();
        }

    }
    public boolean isLogin() {
        if(userInfoBean!=null&&userInfoBean.getMemberEntity()!=null&&userInfoBean.getMemberEntity().getMemberId()!=null)
        {
           return true;
        }else
        {
           return false;
        }

    }
    public interface ILoginListener {
        void onSuccess();
        void onFail();
    }
}
