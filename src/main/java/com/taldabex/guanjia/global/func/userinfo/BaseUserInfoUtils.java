/*
 * Holds the logged-in user as a GJUserInfoBeanV24. The user is read from the user file cache; when
 * the cache has none and the newer login reports a user, it is built from that login's
 * UserInfoBean instead. newerSession records which newer-login session such a built user came
 * from, letting a subclass detect a later login and reload. Login state is judged only by a
 * non-null member id.
 */
package com.taldabex.guanjia.global.func.userinfo;

import android.text.TextUtils;

import com.selvevio.bean.guanjia.ProjectBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.baseinfo.login.bean.HkIdentityListEntity;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;

import java.util.ArrayList;
import java.util.List;

public class BaseUserInfoUtils {

    protected GJUserInfoBeanV24 userInfoBean;
    /** The newer login's session the user was taken from, if it was. */
    protected String newerSession;

    /**
     * A new object always starts with a null user, so every construction loads from the cache.
     */
    public BaseUserInfoUtils() {
        if (userInfoBean == null) {
            readLocalUserInfo();
        }
    }

    /**
     * With no older user cached, a user of the newer login (UserInfoUtils) is this holder's user:
     * its session id is the token the older requests send.
     */
    public void readLocalUserInfo() {
        userInfoBean = UserCacheManager.getInstance().readUserInfo();
        // Cleared first so a user read from the cache is never tied to a newer-login session.
        newerSession = null;
        if (userInfoBean == null && UserInfoUtils.getInstance().isLogin()) {
            UserInfoBean user = UserInfoUtils.getInstance().getUserInfo();
            newerSession = user.getSaas_sessionId_online();
            userInfoBean = new GJUserInfoBeanV24();
            GJUserInfoBeanV24.MemberEntity member = new GJUserInfoBeanV24.MemberEntity();
            // Member id falls back to the user's id when the member id is empty, so isLogin can
            // still succeed for newer-login users who have only an id.
            member.setMemberId(TextUtils.isEmpty(user.getMemberId()) ? user.getId() : user.getMemberId());
            member.setName(user.getName());
            member.setMobile(user.getMobile());
            member.setHeadImg(user.getAvatar());
            userInfoBean.setMemberEntity(member);
            GJUserInfoBeanV24.AccountEntity account = new GJUserInfoBeanV24.AccountEntity();
            account.setAccountId(user.getAccountId());
            account.setRongCloudToken(user.getRongCloudToken());
            userInfoBean.setAccountEntity(account);
            // The session id becomes the token, the same value kept in newerSession.
            userInfoBean.setUserToken(user.getSaas_sessionId_online());
            userInfoBean.setPropertyId(user.getTenementId()); // the property company the user works for
            userInfoBean.setProjectIdList(UserInfoUtils.getInstance().getProjectIdList());
            List<ProjectListEntity> projects = new ArrayList<>();
            // A null project list is treated as empty, giving an empty project list rather than
            // null.
            for (ProjectBean bean : user.getProjects() == null ? new ArrayList<ProjectBean>() : user.getProjects()) {
                ProjectListEntity project = new ProjectListEntity();
                project.setId(bean.getProjectId());
                project.setName(bean.getProjectName());
                projects.add(project);
            }
            userInfoBean.setProjectList(projects);
            // An empty identity list means getAreaManagerType reports 0 for such users.
            userInfoBean.setHkIdentityList(new ArrayList<HkIdentityListEntity>());
        }
    }

    /**
     * Replaces the user in memory only; nothing is written to the cache here.
     */
    public void updateUserInfo(GJUserInfoBeanV24 userInfoBean) {
        this.userInfoBean = userInfoBean;
    }


    /**
     * Clears both memory and the cache, so a later readLocalUserInfo falls back to the newer login
     * unless the cache is filled again.
     */
    public void removeUserInfo() {
        userInfoBean = null;
        UserCacheManager.getInstance().removeUserInfo();
    }

    /**
     * Calls exactly one listener method, synchronously, using the same test as isLogin().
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
