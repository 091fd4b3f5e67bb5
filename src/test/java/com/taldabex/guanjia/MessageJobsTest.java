package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.API;
import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static org.junit.Assert.assertEquals;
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
import com.taldabex.guanjia.message.activity.ConversationGroupActivity;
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
        GjMainActivity main = mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        ListView list = main.findViewById(R.id.lv_message);
        tapRow(list, "示例物业全员群", R.id.ll_message_layout);
        Activity chat = next();
        assertTrue(chat instanceof ConversationGroupActivity);

        send(chat, "今天下午三点开会");

        HostTestSupport.await(() -> rowText(list, "今天下午三点开会") != null);
    }

    /** The tab's system messages page: its work-order box opens the tab's work-order page, whose list shows the user's work-order messages. */
    @Test
    public void systemMessagesLeadToTheWorkOrderMessages() throws Exception {
        GjMainActivity main = mainScreen();
        click(main, R.id.tv_main_tab_message);
        ((ViewPager) main.findViewById(R.id.vp_message)).setCurrentItem(2);
        HostTestSupport.settle();
        SystemMessageFragment system = page(main, SystemMessageFragment.class);
        ListView boxes = system.getView().findViewById(R.id.lv_message);
        assertTrue(rowText(boxes, "本周六上午停水检修") != null);

        tapRow(boxes, "工单消息", R.id.root);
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
        GjMainActivity main = mainScreen();
        click(main, R.id.tv_main_tab_message);
        click(main, R.id.tv_order_message_setting);
        Activity setting = next();
        HostTestSupport.settle();

        click(setting, R.id.iv_robbed_msg);
        HostTestSupport.settle();

        assertEquals("0", last("/user/saveusersetting").param("showRobbedTaskStatus"));
        assertEquals(0, server.store().find("imUserSettings", "userId", "u1001").getIntValue("showRobbedTaskStatus"));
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

    /** Logs in as the seeded staff user; the main screen connects IM (its started service runs as the system would). */
    private GjMainActivity mainScreen() throws Exception {
        PageNavigator.getInstance().openLogin(app, false);
        Activity login = next();
        HostTestSupport.type(login, R.id.et_phone_number, HostTestSupport.USER_PHONE);
        HostTestSupport.type(login, R.id.et_password, HostTestSupport.USER_PASSWORD);
        click(login, R.id.tv_login);
        GjMainActivity main = (GjMainActivity) next();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        HostTestSupport.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        HostTestSupport.dismissGuides();
        return main;
    }

    /** Types a text in the chat's conversation and sends it. */
    private static void send(Activity chat, String text) {
        View conversation = conversation(chat).getView();
        EditText input = find(conversation, EditText.class);
        input.setText(text);
        find(conversation, Button.class).performClick();
        HostTestSupport.idle();
    }

    private static ConversationFragment conversation(Activity chat) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) {
                return (ConversationFragment) f;
            }
        }
        throw new AssertionError("no conversation in " + chat);
    }

    /** Taps the view (by id) of the list's row that shows the text. */
    static void tapRow(ListView list, String text, int id) {
        View row = rowText(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.findViewById(id).performClick();
        HostTestSupport.idle();
    }

    /** The list's row that shows the text, or null. */
    static View rowText(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
