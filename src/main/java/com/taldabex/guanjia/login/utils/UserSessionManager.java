/*
 * Ends a user session on logout. It overwrites the user data kept by several modules' stores,
 * clears the user's database, signs out of RongIM and resets the conversation manager. It also
 * clears the cached system messages, resets the order-message filter and reports sign-off to
 * statistics. A single instance is reached through getInstance.
 */
package com.taldabex.guanjia.login.utils;

import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.sc.cache.UserSession;
import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.global.func.cache.PageDataCache;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.guanjia.message.helper.ConversationManager;
import com.taldabex.paylevyfee.session.PayLevyFeeUtils;
import com.selvevio.plugin.common.library.user.ScUserInfo;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class UserSessionManager {

    private  UserSessionManager(){

    }

    public static UserSessionManager getInstance(){
        return SingletonHolder.INSTANCE;
    }


    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * once, so every caller gets the same instance.
     */
    private static final class SingletonHolder {
        private static final UserSessionManager INSTANCE = new UserSessionManager();
    }

    public void logout2() {
        clearUserData();
        // The database instance is looked up by the user id read here, before removeUserInfo runs
        // further down.
        DbManager.getInstance(UserInfoUtils.getInstance().getId()).clearInstance();//清空数据库
        RongIM.getInstance().logout();//融云退出登录
        GJApplicationUtils.setIsHasLoginOut(true);
        ConversationManager.resetInstance();//重置会话管理器
        UserInfoUtils.getInstance().removeUserInfo();//清空用户数据
        UserInfoUtil.getInstance().removeUserInfo();// and the older generation's holder of the same user
        PageDataCache.getInstance().clearSystemMessage();//清空系统消息
        // Written on every logout, so the next login starts with 3 no matter what the last user
        // chose.
        DefaultSpUtils.getInstance().putInt("order_message_filter_key", 3);//重置订单消息筛选
        QdStatistics.INSTANCE.onUserSignOff();
        // The id is read after removeUserInfo, so statistics gets whatever UserInfoUtils returns
        // at that point, with null for the other two fields.
        QdStatistics.INSTANCE.uploadAndUpdateBaseInfoTable(UserInfoUtils.getInstance().getId(),null,null);
    }

    private void clearUserData(){
        // The same user details are kept by several module stores. Each one is overwritten with
        // empty strings, null, empty lists or a new ScUserInfo, rather than left in place.
        UserUtils.getInstance().saveUserBean("");
        UserPrefs.setSecretLoginPhone("");
        UserPrefs.setEncryptPhone("");
        UserPrefs.setQdUserId("");
        UserPrefs.setCrmOrganId("");
        UserPrefs.saveCommonContacts(null);
        UserPrefs.setAppUserToken("");

        //清除UserReportUtils相关信息
        UserReportUtils.saveBusinessType("");
        UserReportUtils.saveEncrypPhone("");
        UserReportUtils.savePluginVersionName("");
        UserReportUtils.saveCrmOrganId("");
        UserReportUtils.saveFmOrganId("");
        UserReportUtils.saveQmOrganId("");

        //清除FmUserUtils相关信息
        FmUserUtils.saveUserInfo("");
        FmUserUtils.saveQdUserId("");
        FmUserUtils.saveOrganId("");
        FmUserUtils.saveSecretLoginPhone("");
        FmUserUtils.saveCommonContacts(null);

        //清除物业基础服务依赖
        UserSession.getInstance().setCrmConfigEnabled(false);
        // Fresh empty lists are written instead of null, so readers of these lists get empty
        // results after logout.
        UserSession.getInstance().savePointList(new ArrayList<>());
        UserSession.getInstance().saveAuxiliaryList(new ArrayList<>());
        UserSession.getInstance().saveUserInfo(new ScUserInfo());

        //清除品质管理依赖
        QualityLoginStore.setCrmState(false);
        QualityLoginStore.saveOrganId("");

        //清除缴纳物业费list
        PayLevyFeeUtils.clearPayLevyData();
    }

}
