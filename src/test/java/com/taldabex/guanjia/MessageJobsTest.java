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
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ListView;

import com.selvevio.sdk.database.bean.MessageEntity;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.image.widget.refreshable.RefreshableListView;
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
import com.taldabex.guanjia.message.activity.ConversationProprietorActivity;
import com.taldabex.guanjia.message.fragment.ColleagueMessageFragment;
import com.taldabex.guanjia.message.fragment.OrderMessageLisFragment;
import com.taldabex.guanjia.message.fragment.SystemMessageFragment;
import com.taldabex.guanjia.mine.activity.ProprietorInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message tab's jobs: chats, the conversation list, groups and their settings,
 * forwarding, the tab's pages, plug-in requests — from the main screen after login.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process each test: the app's database session and IM connection from the last one are dropped. */
    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.startWithoutChats();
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
        showPage(main, 1);
        ListView list = main.findViewById(R.id.lv_message);
        HostTestSupport.tapRow(list, "示例物业全员群");
        Activity chat = next();
        assertTrue(chat instanceof ConversationGroupActivity);

        HostTestSupport.send(chat, "今天下午三点开会");

        HostTestSupport.await(() -> HostTestSupport.row(list, "今天下午三点开会") != null);
    }

    /** A colleague's message arrives over IM: the message tab's list and its colleague messages page gain his conversation with the text, and, the app owning no top task here, a notification is posted. */
    @Test
    public void aReceivedMessageRefreshesTheListAndNotifies() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        Message message = Message.obtain("u1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("电梯已修好"));
        message.setSenderUserId("u1002");

        RongIMClient.getInstance().receiveMessage(message, 0);
        ListView list = main.findViewById(R.id.lv_message);
        HostTestSupport.await(() -> HostTestSupport.row(list, "电梯已修好") != null);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        showPage(main, 1);
        HostTestSupport.settle();
        ListView colleagues = page(main, ColleagueMessageFragment.class).getView().findViewById(R.id.lv_message);
        assertTrue(HostTestSupport.row(colleagues, "电梯已修好") != null);
    }

    /** The phone loses its network with the message tab on show: the tab's no-network bar appears with its Chinese text, not the view's id. */
    @Test
    public void theNoNetworkBarShowsItsText() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        TextView bar = main.findViewById(R.id.tv_net_none);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HostTestSupport.await(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("当前无网络", bar.getText().toString());
    }

    /** The tab's system messages page: its work-order box opens the tab's work-order page, whose list shows the user's work-order messages. */
    @Test
    public void systemMessagesLeadToTheWorkOrderMessages() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        showPage(main, 2);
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

    /** The tab's work-order page draws its filter bar and messages; a tapped message is reported read and loses its dot, and the list still shows after another page and back. */
    @Test
    public void workOrderMessagesAreReadAndStayAfterPaging() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        RecyclerView orders = page(main, OrderMessageLisFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, HostTestSupport.row(orders, "工单即将超时").findViewById(R.id.view_red_dot).getVisibility());

        HostTestSupport.tapRow(orders, "工单即将超时");
        HostTestSupport.settle();
        assertEquals("job1001", last("/im/msgBox/recordReadTime").param("businessId"));
        assertEquals(View.GONE, HostTestSupport.row(orders, "工单即将超时").findViewById(R.id.view_red_dot).getVisibility());

        ViewPager pager = main.findViewById(R.id.vp_message);
        showPage(main, 2);
        HostTestSupport.settle();
        showPage(main, 0);
        HostTestSupport.settle();
        RecyclerView again = page(main, OrderMessageLisFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(HostTestSupport.row(again, "工单即将超时") != null);
        int messages = 0; // message rows (view type 5), each once
        for (int i = 0; i < again.getAdapter().getItemCount(); i++) {
            messages += again.getAdapter().getItemViewType(i) == 5 ? 1 : 0;
        }
        assertEquals(1, messages);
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

    /** A chat group's settings from the contact tab's groups: mute, pin, rename, then quit. */
    @Test
    public void groupChatSettings() throws Exception {
        Activity settings = groupSettings(HostTestSupport.mainScreen(), "客服同事群");
        assertTrue(HostTestSupport.row(settings.findViewById(R.id.gv_group_member), "李新") != null);

        click(settings, R.id.cb_no_bother);
        click(settings, R.id.cb_make_topped);
        Conversation conversation = conversation(Conversation.ConversationType.GROUP, "g3");
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation.getNotificationStatus());
        assertTrue(conversation.isTop());

        click(settings, R.id.rl_group_name);
        Activity rename = next();
        HostTestSupport.type(rename, R.id.et_group_name, "客服一组");
        click(rename, R.id.tv_right);
        HostTestSupport.settle();
        assertEquals("客服一组", server.store().find("hostuiGroups", "groupId", "g3").getString("groupName"));

        click(settings, R.id.tv_quit_group);
        HostTestSupport.settle();
        assertFalse(server.store().find("hostuiGroups", "groupId", "g3").getJSONArray("members").contains("u1001"));
    }

    /** The message tab's "+" → create a group chat → my projects → a project → two colleagues picked: the group is created and its chat opens. */
    @Test
    public void createAGroupByPickingColleagues() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        click(main, R.id.iv_add);
        HostTestSupport.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create_group_chat));
        pickColleagues(next(), "李新", "陈管家");
        Activity chat = next();
        HostTestSupport.settle();

        assertTrue(chat instanceof ConversationGroupActivity);
        JSONObject created = createdGroup();
        assertEquals(Arrays.asList("u1001", "u1002", "u1004"), created.getJSONArray("members"));
        assertEquals(3, created.getIntValue("groupType"));
    }

    /** A private chat's settings → add → a colleague picked from a project: a group of the three is created and its chat opens. */
    @Test
    public void turnAPrivateChatIntoAGroup() throws Exception {
        privateChatColleagueAdded("陈管家");
        Activity group = next();
        HostTestSupport.settle();

        assertTrue(group instanceof ConversationGroupActivity);
        JSONObject created = createdGroup();
        assertEquals(Arrays.asList("u1001", "u1002", "u1004"), created.getJSONArray("members"));
        // the user once among the members the app sent, and in the name
        JSONObject sent = JSON.parseObject(last("/im/group/createClusterGroup").param("body"));
        assertEquals(Arrays.asList("u1001", "u1002", "u1004"), memberIds(sent));
        assertEquals("张管家、李新、陈管家", created.getString("groupName"));
    }

    /** A private chat turned into a group while the server is busy: the finish tapped again sends each member once. */
    @Test
    public void aGroupRetriedAfterAFailureHasEachMemberOnce() throws Exception {
        HostTestSupport.failOnce(API + "/im/group/createClusterGroup", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        Activity staff = privateChatColleagueAdded("陈管家");
        HostTestSupport.settle();
        assertFalse(staff.isFinishing());

        click(staff, R.id.tv_right);
        Activity group = next();
        HostTestSupport.settle();

        assertTrue(group instanceof ConversationGroupActivity);
        JSONObject sent = JSON.parseObject(last("/im/group/createClusterGroup").param("body"));
        assertEquals(Arrays.asList("u1001", "u1002", "u1004"), memberIds(sent));
        assertEquals("张管家、李新、陈管家", sent.getString("groupName"));
    }

    /** A chat group's settings → the add cell → my projects → a project → a colleague picked: he joins the group. */
    @Test
    public void addMembersToAGroup() throws Exception {
        Activity settings = groupSettings(HostTestSupport.mainScreen(), "客服同事群");
        GridView members = settings.findViewById(R.id.gv_group_member);
        HostTestSupport.tapItem(members, members.getAdapter().getCount() - 1);
        pickColleagues(next(), "陈管家");
        HostTestSupport.settle();

        assertEquals(Arrays.asList("u1001", "u1002", "u1004"), server.store().find("hostuiGroups", "groupId", "g3").getJSONArray("members"));
    }

    /** Creating a group, the project's staff list pulled up for more: the app asks for page 2 (SelectStaffActivity), not page 1 again, whose answer would replace the list. */
    @Test
    public void theStaffListOfANewGroupLoadsItsNextPage() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        click(main, R.id.iv_add);
        HostTestSupport.tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_create_group_chat));
        Activity used = next();
        click(used, R.id.rl_my_projects);
        Activity projects = next();
        HostTestSupport.settle();
        HostTestSupport.tapRefreshableItem(projects.findViewById(R.id.rlv_select_project), "示例花园");
        Activity staff = next();
        HostTestSupport.settle();

        // to the list's end, then past it
        List<server.Request> asked = server.received(API + "/im/contacts/getProjectUserList");
        for (int swipes = 0; swipes < 4 && asked.size() < 2; swipes++) {
            HostTestSupport.swipe(staff.findViewById(R.id.rlv_select_contact), 0, -450);
            HostTestSupport.settle();
            asked = server.received(API + "/im/contacts/getProjectUserList");
        }

        assertEquals(2, asked.size());
        assertEquals("2", asked.get(1).param("pageNo"));
        assertTrue(HostTestSupport.row(((RefreshableListView) staff.findViewById(R.id.rlv_select_contact)).getRefreshableView(), "李新") != null);
    }

    /** A group renamed with a pasted name past the limit (40, a Chinese character counting 2): it is cut to its first 20 characters with one toast (ModifyGroupNameActivity), and that name is saved. */
    @Test
    public void aTooLongGroupNameIsCutOnce() throws Exception {
        Activity settings = groupSettings(HostTestSupport.mainScreen(), "客服同事群");
        click(settings, R.id.rl_group_name);
        Activity rename = next();
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();

        HostTestSupport.type(rename, R.id.et_group_name, "示例花园物业客服中心一组二组三组四组五组六组七组");

        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount() - toasts);
        click(rename, R.id.tv_right);
        HostTestSupport.settle();
        assertEquals("示例花园物业客服中心一组二组三组四组五组", server.store().find("hostuiGroups", "groupId", "g3").getString("groupName"));
    }

    /** From a picker's used contacts: my projects → the seeded project → the colleagues named, then done; returns the staff screen. */
    /** A colleague's message opens his private chat from the message tab; its settings → add → the colleague picked: the picker. */
    private static Activity privateChatColleagueAdded(String colleague) throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        Message message = Message.obtain("u1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗"));
        message.setSenderUserId("u1002");
        RongIMClient.getInstance().receiveMessage(message, 0);
        showPage(main, 1);
        ListView list = main.findViewById(R.id.lv_message);
        HostTestSupport.await(() -> HostTestSupport.row(list, "在吗") != null);
        HostTestSupport.tapRow(list, "在吗");
        Activity chat = next();
        assertTrue(chat instanceof ConversationPrivateActivity);
        click(chat, R.id.iv_right);
        Activity settings = next();
        HostTestSupport.settle();
        click(settings, R.id.iv_add_member);
        return pickColleagues(next(), colleague);
    }

    /** The user ids of a group creation's members, in the order sent. */
    private static List<String> memberIds(JSONObject sent) {
        List<String> members = new ArrayList<>();
        for (int i = 0; i < sent.getJSONArray("groupUserList").size(); i++) {
            members.add(sent.getJSONArray("groupUserList").getJSONObject(i).getString("userId"));
        }
        return members;
    }

    private static Activity pickColleagues(Activity used, String... names) throws Exception {
        assertTrue(used.findViewById(R.id.rl_my_projects).isShown() && HostTestSupport.shows(used.findViewById(R.id.rl_my_projects), "我的项目"));
        click(used, R.id.rl_my_projects);
        Activity projects = next();
        HostTestSupport.settle();
        HostTestSupport.tapRefreshableItem(projects.findViewById(R.id.rlv_select_project), "示例花园");
        Activity staff = next();
        HostTestSupport.settle();
        for (String name : names) {
            HostTestSupport.tapRow(((RefreshableListView) staff.findViewById(R.id.rlv_select_contact)).getRefreshableView(), name);
        }
        click(staff, R.id.tv_right);
        return staff;
    }

    /** Contact tab → my groups → the group's chat → its settings. */
    private static Activity groupSettings(GjMainActivity main, String group) throws Exception {
        click(main, R.id.tv_main_tab_contact);
        HostTestSupport.settle();
        HostTestSupport.tapRow(main.findViewById(R.id.lv_activity_contact_new_topContacts), "我的群组");
        Activity groups = next();
        HostTestSupport.settle();
        HostTestSupport.tapRow(groups.findViewById(R.id.rv_contact_all_group), group);
        Activity chat = next();
        assertTrue(chat instanceof ConversationGroupActivity);
        click(chat, R.id.iv_right);
        Activity settings = next();
        HostTestSupport.settle();
        return settings;
    }

    private static Conversation conversation(Conversation.ConversationType type, String targetId) {
        final List<Conversation> found = new ArrayList<>();
        RongIM.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found.add(conversation);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return found.get(0);
    }

    /** A steward opens the chat with a favourite owner who wrote (mine tab → favourite rooms → the owner's profile → message) and forwards the owner's words to a colleague's chat. */
    @Test
    public void chatWithAnOwnerAndForwardAMessage() throws Exception {
        Activity pick = forwardTheOwnersWords();
        ListView recent = pick.findViewById(R.id.lv_recent_chat);
        // the private chats are titled with the owner's and the colleague's names, not the placeholder
        assertTrue(HostTestSupport.row(recent, "赵业主") != null && HostTestSupport.row(recent, "李新") != null);
        for (int i = 0; i < recent.getCount(); i++) {
            if ("u1002".equals(((MessageEntity) recent.getAdapter().getItem(i)).getTargetId())) {
                HostTestSupport.tapItem(recent, i);
            }
        }
        HostTestSupport.tap(((PopupWindow) shadowOf(app).getLatestPopupWindow()).getContentView().findViewById(R.id.btn_send));
        HostTestSupport.await(pick::isFinishing);

        assertEquals("楼上漏水了", ((TextMessage) HostTestSupport.history(Conversation.ConversationType.PRIVATE, "u1002").get(0).getContent()).getContent());
    }

    /** In the chat with an owner, the owner's avatar tapped: his profile opens (ConversationProprietorFragment). */
    @Test
    public void theOwnersAvatarInHisChatOpensHisProfile() throws Exception {
        Activity chat = ownersChat();
        ListView messages = HostTestSupport.find(HostTestSupport.conversation(chat).getView(), ListView.class);
        HostTestSupport.tap(((ViewGroup) HostTestSupport.row(messages, "楼上漏水了")).getChildAt(0));
        HostTestSupport.settle();

        Activity profile = next();
        assertTrue(profile instanceof ProprietorInfoActivity);
        assertEquals("om1", profile.getIntent().getStringExtra("member_id"));
    }

    /** The owner's words forwarded to a new group (new chat → my projects → two colleagues picked → send): the group is created with them and the words stand in its chat. */
    @Test
    public void forwardAMessageToANewGroup() throws Exception {
        Activity pick = forwardTheOwnersWords();
        click(pick, R.id.rl_create_new_chat);
        Activity staff = pickColleagues(next(), "李新", "吴管家");
        HostTestSupport.settle();
        HostTestSupport.tap(((PopupWindow) shadowOf(app).getLatestPopupWindow()).getContentView().findViewById(R.id.btn_send));

        JSONObject created = createdGroup();
        assertEquals(Arrays.asList("u1004", "u1002", "u1006"), created.getJSONArray("members"));
        HostTestSupport.await(staff::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(staff).getResultCode());
        assertEquals("楼上漏水了", ((TextMessage) HostTestSupport.history(Conversation.ConversationType.GROUP, created.getString("groupId")).get(0).getContent()).getContent());
    }

    /** The owner's words forwarded to one of the user's groups (new chat → select a group chat → the group → send): the words stand in its chat and the pickers close with OK. */
    @Test
    public void forwardAMessageToAnExistingGroup() throws Exception {
        Activity pick = forwardTheOwnersWords();
        click(pick, R.id.rl_create_new_chat);
        Activity used = next();
        assertTrue(used.findViewById(R.id.rl_select_group_chat).isShown() && HostTestSupport.shows(used.findViewById(R.id.rl_select_group_chat), "选择群聊"));
        click(used, R.id.rl_select_group_chat);
        Activity groups = next();
        HostTestSupport.settle();
        HostTestSupport.tapRefreshableItem(groups.findViewById(R.id.rlv_select_group), "示例花园管家群");
        HostTestSupport.tap(((PopupWindow) shadowOf(app).getLatestPopupWindow()).getContentView().findViewById(R.id.btn_send));

        HostTestSupport.await(groups::isFinishing);
        // each screen's result handed to the one that opened it, as the system does
        shadowOf(used).receiveResult(groups.getIntent(), shadowOf(groups).getResultCode(), null);
        shadowOf(pick).receiveResult(used.getIntent(), shadowOf(used).getResultCode(), null);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("楼上漏水了", ((TextMessage) HostTestSupport.history(Conversation.ConversationType.GROUP, "g1").get(0).getContent()).getContent());
    }

    /** The owner's words forwarded to two recent chats at once (multi-select → the owner and a colleague ticked → complete → send): both chats hold them. */
    @Test
    public void forwardAMessageToSeveralChatsAtOnce() throws Exception {
        Activity pick = forwardTheOwnersWords();
        click(pick, R.id.tv_title_right);
        ListView recent = pick.findViewById(R.id.lv_recent_chat);
        for (int i = 0; i < recent.getCount(); i++) {
            if (Arrays.asList("op1", "u1002").contains(((MessageEntity) recent.getAdapter().getItem(i)).getTargetId())) {
                HostTestSupport.tapItem(recent, i);
            }
        }
        assertEquals(pick.getString(R.string.complete_count, 2), ((TextView) pick.findViewById(R.id.tv_title_right)).getText().toString());
        click(pick, R.id.tv_title_right);
        HostTestSupport.tap(((PopupWindow) shadowOf(app).getLatestPopupWindow()).getContentView().findViewById(R.id.btn_send));

        // the newest in each chat was "早" to u1002 and the owner's own words from op1; now the user's forward of them
        for (String chat : Arrays.asList("op1", "u1002")) {
            HostTestSupport.await(() -> {
                Message newest = HostTestSupport.history(Conversation.ConversationType.PRIVATE, chat).get(0);
                return "u1004".equals(newest.getSenderUserId()) && "楼上漏水了".equals(((TextMessage) newest.getContent()).getContent());
            });
        }
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
    }

    /** The owner's chat as chatWithAnOwnerAndForwardAMessage opens it (mine tab → favourite rooms → the owner's profile → message), his words "楼上漏水了" received. */
    private Activity ownersChat() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen("13800000004", "Passw0rd4");
        RongIMClient.getInstance().sendMessage(Message.obtain("u1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("早")), null, null, null);
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.rl_focus_proprietor);
        Activity favourites = next();
        HostTestSupport.settle();
        HostTestSupport.tap(firstRow(favourites.findViewById(R.id.rv_show_room)).findViewById(R.id.rl_item));
        Activity archive = next();
        HostTestSupport.settle();
        HostTestSupport.tap(firstRow(archive.findViewById(R.id.proprietor_house_list)));
        Activity owner = next();
        HostTestSupport.settle();
        Message words = Message.obtain("op1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("楼上漏水了"));
        words.setSenderUserId("op1");
        RongIMClient.getInstance().receiveMessage(words, 0);
        click(owner, R.id.proprietor_info_message);
        Activity chat = next();
        assertTrue(chat instanceof ConversationProprietorActivity);
        HostTestSupport.settle();
        return chat;
    }

    /** The owner's chat as chatWithAnOwnerAndForwardAMessage opens it: his words long-pressed → forward; returns the chat picker. */
    private Activity forwardTheOwnersWords() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen("13800000004", "Passw0rd4");
        RongIMClient.getInstance().sendMessage(Message.obtain("u1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("早")), null, null, null);
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.rl_focus_proprietor);
        Activity favourites = next();
        HostTestSupport.settle();
        HostTestSupport.tap(firstRow(favourites.findViewById(R.id.rv_show_room)).findViewById(R.id.rl_item));
        Activity archive = next();
        HostTestSupport.settle();
        HostTestSupport.tap(firstRow(archive.findViewById(R.id.proprietor_house_list)));
        Activity owner = next();
        HostTestSupport.settle();
        Message words = Message.obtain("op1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("楼上漏水了"));
        words.setSenderUserId("op1");
        RongIMClient.getInstance().receiveMessage(words, 0);
        click(owner, R.id.proprietor_info_message);
        Activity chat = next();
        assertTrue(chat instanceof ConversationProprietorActivity);
        HostTestSupport.settle();

        ListView messages = HostTestSupport.find(HostTestSupport.conversation(chat).getView(), ListView.class);
        HostTestSupport.longPress(HostTestSupport.row(messages, "楼上漏水了"));
        HostTestSupport.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), chat.getString(R.string.transmit));
        HostTestSupport.idle();
        Activity pick = next();
        HostTestSupport.settle();
        return pick;
    }

    /** The group the last createClusterGroup made, as the stand-in keeps it. */
    private JSONObject createdGroup() {
        JSONObject body = JSON.parseObject(last("/im/group/createClusterGroup").param("body"));
        return server.store().find("hostuiGroups", "groupName", body.getString("groupName"));
    }

    /** The first row of a list, as the list shows it in its window once scrolled to it. */
    private static View firstRow(RecyclerView list) {
        HostTestSupport.idle();
        list.scrollToPosition(0);
        HostTestSupport.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        if (holder == null) {
            throw new AssertionError("the list shows no first row");
        }
        return holder.itemView;
    }

    /** Swipes the message tab's pager to the page at the index, as a user does. */
    private static void showPage(GjMainActivity main, int index) throws Exception {
        ViewPager pager = main.findViewById(R.id.vp_message);
        for (int swipes = 0; swipes < 5 && pager.getCurrentItem() != index; swipes++) {
            HostTestSupport.swipe(pager, pager.getCurrentItem() < index ? -pager.getWidth() * 2 / 3 : pager.getWidth() * 2 / 3, 0);
        }
        assertEquals("the message tab's page", index, pager.getCurrentItem());
        HostTestSupport.settle();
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
