package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.API;
import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.selvevio.sdk.database.DbManager;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.message.helper.ConversationManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.taldabex.guanjia.global.func.nfc.GJNFCWriteActivity;
import com.taldabex.guanjia.login.activity.LoginActivity;
import com.taldabex.guanjia.message.activity.ConversationGroupActivity;
import com.taldabex.guanjia.message.activity.ConversationPrivateActivity;
import com.taldabex.guanjia.message.fragment.OrderMessageLisFragment;
import com.taldabex.guanjia.message.fragment.SystemMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import server.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The message tab's jobs (issue 19): chats, the conversation list, groups and their settings,
 * forwarding, the tab's pages, plug-in requests — from the main screen after login.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process each test: the app's database session and IM connection from the last one are dropped. */
    @Before
    public void setUp() throws Exception {
        for (String field : new String[]{"mDbManager", "mDaoMaster", "mDaoSession", "mDevOpenHelper"}) {
            java.lang.reflect.Field f = DbManager.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        ConversationManager.resetInstance();
        RongIM.getInstance().logout();
        server = HostTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
    }

    /** The all-staff group from the message tab: a message typed in its chat is sent and the list shows it. */
    @Test
    public void groupChatFromTheMessageTab() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        ListView list = main.findViewById(R.id.lv_message);
        HostTestSupport.tapRow(list, "示例物业全员群");
        Activity chat = next();
        assertTrue(chat instanceof ConversationGroupActivity);

        HostTestSupport.send(chat, "今天下午三点开会");

        HostTestSupport.await(() -> HostTestSupport.row(list, "今天下午三点开会") != null);
    }

    /** The tab's system messages page: its work-order box opens the tab's work-order page, whose list shows the user's work-order messages. */
    @Test
    public void systemMessagesLeadToTheWorkOrderMessages() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        ((ViewPager) main.findViewById(R.id.vp_message)).setCurrentItem(2);
        HostTestSupport.settle();
        SystemMessageFragment system = page(main, SystemMessageFragment.class);
        ListView boxes = system.getView().findViewById(R.id.lv_message);
        assertTrue(HostTestSupport.row(boxes, "本周六上午停水检修") != null);

        HostTestSupport.tapRow(boxes, "工单消息");
        GjMainActivity again = (GjMainActivity) next();
        HostTestSupport.settle();

        assertEquals(GjMainActivity.TAB_MESSAGE, again.getCurrentTab());
        assertEquals(0, ((ViewPager) again.findViewById(R.id.vp_message)).getCurrentItem());
        RecyclerView orders = page(again, OrderMessageLisFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(orders.getAdapter().getItemCount() > 1);
        assertEquals("3", last("/im/msgBox/taskMessageList").param("messageType"));
    }

    /** The work-order message setting: the switch for grab-order messages is saved. */
    @Test
    public void workOrderMessageSetting() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        click(main, R.id.tv_order_message_setting);
        Activity setting = next();
        HostTestSupport.settle();

        click(setting, R.id.iv_robbed_msg);
        HostTestSupport.settle();

        assertEquals("0", last("/user/saveusersetting").param("showRobbedTaskStatus"));
        assertEquals(0, server.store().find("mineUserSettings", "userId", "u1001").getIntValue("showRobbedTaskStatus"));
    }

    /** A plug-in's order card to a colleague: the private chat opens with the card sent; to the order's people: the work-order group is created with the card. */
    @Test
    public void pluginSendsAnOrderCardPrivatelyAndToAWorkOrderGroup() throws Exception {
        HostTestSupport.mainScreen();
        MessageOrderBean order = new MessageOrderBean();
        order.setOrderId("job1001");
        order.setOrderTitle("电梯异响报修");
        order.setOrderName("BX20260101001");
        order.setUserNameList(new ArrayList<>(Arrays.asList("李新")));
        order.setUserImCodeList(new ArrayList<>(Arrays.asList("u1002")));

        CrmPageNavigator.sendOrderPrivateChat(app, order);
        Activity chat = next();
        assertTrue(chat instanceof ConversationPrivateActivity);
        HostTestSupport.settle();
        assertTrue(HostTestSupport.shows(HostTestSupport.conversation(chat).getView(), "电梯异响报修"));

        // the broadcast CrmPageNavigator.sendDiscussion sends (it sends only for a host of version 4.5.0 or later)
        app.sendBroadcast(new Intent("com.taldabex.guanjia.PluginAction").putExtra("action", "imDiscussion")
                .putExtra("messageOrderBeanJson", JSON.toJSONString(order)));
        Activity group = next();
        assertTrue(group instanceof ConversationGroupActivity);
        HostTestSupport.settle();
        JSONObject created = server.store().find("hostuiGroups", "taskCode", "job1001");
        assertEquals(Arrays.asList("u1001", "u1002"), created.getJSONArray("members"));
        assertEquals(5, created.getIntValue("groupType"));
        assertTrue(HostTestSupport.shows(HostTestSupport.conversation(group).getView(), "电梯异响报修"));
    }

    /** A plug-in asks the host to write an NFC tag and to open a web page: each screen starts from the receiver with what was asked. */
    @Test
    public void pluginOpensNfcWritingAndAWebPage() throws Exception {
        HostTestSupport.mainScreen();
        ApplicationProxy.getSingleInstance().writeNFC(app, "point-0012");
        Intent nfc = HostTestSupport.nextIntent();
        assertEquals(GJNFCWriteActivity.class.getName(), nfc.getComponent().getClassName());
        assertEquals("point-0012", nfc.getStringExtra(GJNFCWriteActivity.TRANSFER_TEXT));

        CrmPageNavigator.openWorkDangerTaskH5(app, "job1001");
        Intent web = HostTestSupport.nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("orderId=job1001"));
    }

    /** A plug-in logs out: the session ends and login opens. */
    @Test
    public void pluginLogoutEndsTheSession() throws Exception {
        HostTestSupport.mainScreen();
        ApplicationProxy.getSingleInstance().logOut(app);
        Activity main = next();
        assertTrue(main.getIntent().getBooleanExtra("isLogout", false));
        assertTrue(next() instanceof LoginActivity);
        assertFalse(UserInfoUtils.getInstance().isLogin());
    }

    /** A page of the message tab on show. */
    private static <T extends Fragment> T page(GjMainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private server.Request last(String path) {
        java.util.List<server.Request> received = server.received(API + path);
        return received.get(received.size() - 1);
    }
}
