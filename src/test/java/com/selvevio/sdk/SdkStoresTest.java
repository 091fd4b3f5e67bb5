/*
 * Checks the SDK's local persistence. UserInfoUtils keeps the signed-in user and room ids in
 * preferences, DbManager hands out a greenDAO session per user id for the contacts table, and
 * CacheManager saves objects by key. A process restart is imitated by clearing the static instance
 * fields of UserInfoUtils and DefaultSpUtils through reflection, so the next getInstance rebuilds
 * them from storage rather than memory. ApplicationUtil is given the Robolectric application
 * before each test.
 */
package com.selvevio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.database.daoentity.ContactsInfoDao;
import com.selvevio.sdk.database.daoentity.DaoSession;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The SDK's local stores: signed-in user (prefs), contacts database (greenDAO), object cache. */
@RunWith(RobolectricTestRunner.class)
public class SdkStoresTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApplicationUtil.init(app);
        // Cleared in setUp as well, so no test sees a user held in memory by an earlier one.
        resetSingleton(UserInfoUtils.class);
        resetSingleton(DefaultSpUtils.class);
    }

    /** A process restart drops the in-memory singletons; only what was stored survives. */
    private static void resetSingleton(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        // A null target is used because the field is static; this relies on both classes keeping
        // their singleton in a field named instance.
        field.set(null, null);
    }

    @Test
    public void signedInUserIsKeptAcrossRestart() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setId("u-1001");
        user.setName("张三");
        user.setMobile("13800000000");
        user.setUserToken("token-abc");
        UserInfoUtils.getInstance().setUserInfo(user);
        List<String> rooms = new ArrayList<>();
        rooms.add("r1");
        UserInfoUtils.getInstance().setRoomIds(rooms);

        // Both are cleared, so neither the user helper nor the preference helper can answer from
        // memory.
        resetSingleton(UserInfoUtils.class);
        resetSingleton(DefaultSpUtils.class);

        UserInfoBean restored = UserInfoUtils.getInstance().getUserInfo();
        // A different object shows the user was rebuilt from stored data rather than returned from
        // the old singleton.
        assertNotSame(user, restored);
        assertEquals("u-1001", UserInfoUtils.getInstance().getId());
        assertEquals("张三", UserInfoUtils.getInstance().getUserName());
        assertTrue(UserInfoUtils.getInstance().isLogin());
        assertEquals(rooms, UserInfoUtils.getInstance().getRoomIds());
    }

    @Test
    public void signOutAndEmptyTokenCountAsLoggedOut() {
        UserInfoBean user = new UserInfoBean();
        user.setId("u-2");
        // The user is stored with an id but an empty token, and isLogin is false, so being logged
        // in depends on a non-empty token rather than on a user being present.
        user.setUserToken("");
        UserInfoUtils.getInstance().setUserInfo(user);
        assertFalse(UserInfoUtils.getInstance().isLogin());

        UserInfoUtils.getInstance().removeUserInfo();
        assertNull(UserInfoUtils.getInstance().getUserInfo());
        // After sign-out, the id getter gives an empty string rather than null, and the room ids
        // come back as an empty list.
        assertEquals("", UserInfoUtils.getInstance().getId());
        assertTrue(UserInfoUtils.getInstance().getRoomIds().isEmpty());
    }

    @Test
    public void contactRowIsSavedAndQueriedThroughDbManager() {
        // Closes out any database instance held for this user, so the session below is opened
        // fresh.
        DbManager.getInstance("u-1001").clearInstance();
        DaoSession session = DbManager.getDaoSession("u-1001");
        ContactsInfo contact = new ContactsInfo();
        contact.setUserId("staff-7");
        contact.setUserName("李四");
        contact.setUserMobile("13900000000");
        contact.setTime(1700000000000L);
        contact.setNumber(3);
        session.getContactsInfoDao().insert(contact);
        // Clearing the session's identity scope makes the query load a new entity from the
        // database instead of returning the inserted object, which assertNotSame then checks.
        session.clear();

        List<ContactsInfo> found = session.getContactsInfoDao().queryBuilder()
                .where(ContactsInfoDao.Properties.UserId.eq("staff-7")).list();
        assertEquals(1, found.size());
        assertNotSame(contact, found.get(0));
        assertEquals("李四", found.get(0).getUserName());
        assertEquals(Long.valueOf(1700000000000L), found.get(0).getTime());
        assertEquals(3, found.get(0).getNumber());
    }

    @Test
    public void cacheManagerKeepsAndReturnsObject() {
        // Sets up the cache location under the application before any CacheManager instance is
        // used.
        new CacheManager().initCacheSettings(app, "cache");
        ArrayList<String> value = new ArrayList<>();
        value.add("工单");
        CacheManager.getInstance(ArrayList.class).save("orders", value);

        assertEquals(value, CacheManager.getInstance(ArrayList.class).read("orders"));
        // remove returns true for a key that existed, and read gives null afterwards.
        assertTrue(CacheManager.getInstance(ArrayList.class).remove("orders"));
        assertNull(CacheManager.getInstance(ArrayList.class).read("orders"));
    }
}
