package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.settle;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.guanjia.business.home.activity.MainActivity;
import com.taldabex.guanjia.business.message.notice.activity.GJNoticeActivity;
import com.taldabex.guanjia.business.message.notice.fragment.GroupNoticeFragment;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.global.business.im.ConversationPrivateActivity;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.GJWebjsDelGroupNoticeModule;
import com.taldabex.guanjia.login.utils.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The older generation's message jobs: reached from the skip models the program follows
 * after the newer login, against the stand-in's older endpoints (OldMessageHandlers).
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMessageJobsTest {
    private static final String OLD_API = "/api/json";
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
        main = HostTestSupport.mainScreen();
    }

    @After
    public void tearDown() throws Exception {
        UserSessionManager.getInstance().logout2();
        // what a new process starts without: the older IM connection and its conversation list
        RongCloudEvent.getInstance(RuntimeEnvironment.getApplication()).setIsConnected(false);
        GJConversationManager.outLoginData();
        HostTestSupport.stop();
    }

    /** skno 6000: the older main screen's message tab lists the assistant entries and the chats; an entry and a chat open, a chat is deleted. */
    @Test
    public void messageTabListsAssistantsAndChats() throws Exception {
        Activity home = messageTabAfterChat("明天值班表发你了");
        assertEquals(MainActivity.class, home.getClass());
        assertEquals(List.of("群助手 查看社区群/企业群", "公告助手", "企业通讯录"), rows((ListView) home.findViewById(R.id.helper_list_view), R.id.itemTitleTv, R.id.itemContentTv));
        ListView chats = (ListView) home.findViewById(R.id.message_list_view);
        // the colleague's name, fetched after IM connected, titles the chat
        assertEquals("李新 明天值班表发你了", rows(chats, R.id.itemTitleTv, R.id.itemContentTv).get(0));

        ListView assistants = (ListView) home.findViewById(R.id.helper_list_view);
        HostTestSupport.tapItem(assistants, 1);
        Activity notices = next();
        assertEquals(GJNoticeActivity.class, notices.getClass());
        notices.onBackPressed(); // back to the message tab, as the user goes
        HostTestSupport.idle();
        HostTestSupport.tapItem(chats, 0);
        Activity chat = next();
        assertEquals("u1002", chat.getIntent().getData().getQueryParameter("targetId"));

        chat.onBackPressed();
        HostTestSupport.longPress(shownRow(chats, 0));
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        assertFalse(rows(chats, R.id.itemContentTv).contains("明天值班表发你了"));
    }

    /** The message tab's search: chats by their title and colleagues of the organisation by name; a colleague found opens a chat. */
    @Test
    public void searchFindsChatsAndColleagues() throws Exception {
        Activity home = messageTabAfterChat("收到");
        String chatTitle = rows((ListView) home.findViewById(R.id.message_list_view), R.id.itemTitleTv).get(0);
        Activity search = open(home, R.id.left_btn);
        ListView results = (ListView) search.findViewById(R.id.search_home_listview);
        type(search, R.id.search_home_edittext, chatTitle);
        assertTrue(rows(results, R.id.search_desc, R.id.search_adapter_result_name).contains("聊天 " + chatTitle));

        type(search, R.id.search_home_edittext, "zjl");
        assertEquals(List.of("联系人 周经理"), rows(results, R.id.search_desc, R.id.search_adapter_result_name));
        HostTestSupport.tap(shownRow(results, 0).findViewById(R.id.search_item_layout));
        assertEquals("u1005", next().getIntent().getData().getQueryParameter("targetId"));
    }

    /** skno 2000: the community notices of the user's project, then the notices of the user's groups. */
    @Test
    public void noticeSkipShowsCommunityAndGroupNotices() throws Exception {
        GJNoticeActivity notices = (GJNoticeActivity) follow(main, 2000);
        settle();
        assertEquals(List.of("通知 示例花园消防演练", "停水停电 示例花园五月停水通知"), rows(list(notices, R.id.list), R.id.notice_type_tv, R.id.title_tv));

        click(notices, R.id.group_notice_tab);
        settle();
        Fragment groupTab = fragment(notices, GroupNoticeFragment.class);
        assertEquals(List.of("张管家 请文明交流"), rows(list(groupTab.getView(), R.id.list), R.id.name_tv, R.id.content_tv));
        assertEquals("u1001", sent("/group/getGroupNotice").getString("accountId"));
    }

    /** skno 3000: the community groups of the user's project; applying to one leaves it waiting for review. */
    @Test
    public void groupSkipListsCommunityGroupsAndAppliesToJoin() throws Exception {
        Activity groups = follow(main, 3000);
        settle();
        ListView list = list(groups, R.id.lv_activity);
        assertEquals(List.of("群申请 您有2个加群申请", "示例花园业主群 示例花园的邻里交流", "示例花园宠物群 养宠邻居"),
                rows(list, R.id.itemTitleTv, R.id.itemContentTv));
        assertEquals("申请加入", ((TextView) rowViews(list).get(2).findViewById(R.id.applyGroupBt)).getText().toString());

        HostTestSupport.tap(shownRow(list, 2).findViewById(R.id.applyGroupBt));
        settle();

        assertEquals("审核中", ((TextView) rowViews(list).get(2).findViewById(R.id.applyGroupBt)).getText().toString());
        assertEquals("u1001", sent("/group/joinGroupApply").getString("userId"));
    }

    /** The join applications to the user's groups (from the group list): passing one makes the applicant a member. */
    @Test
    public void joinApplicationsArePassedOrIgnored() throws Exception {
        Activity groups = follow(main, 3000);
        settle();
        HostTestSupport.tap(shownRow(list(groups, R.id.lv_activity), 0).findViewById(R.id.item));
        Activity applications = next();
        settle();
        ListView list = list(applications, R.id.listLv);
        assertEquals(List.of("示例花园业主群 钱业主", "孙业主"), rows(list, R.id.titleTv, R.id.name_tv));

        HostTestSupport.tap(shownRow(list, 0).findViewById(R.id.pass_tv));
        settle();
        HostTestSupport.tap(shownRow(list(applications, R.id.listLv), 0).findViewById(R.id.ignore_tv));
        settle();

        assertTrue(rowViews(list(applications, R.id.listLv)).isEmpty());
        JSONObject group = server.store().find("oldGroups", "gcRoomId", "g1");
        assertTrue(group.getJSONArray("members").toJSONString().contains("钱业主"));
        assertFalse(group.getJSONArray("members").toJSONString().contains("孙业主"));
    }

    /** skno 1013: the organisation's top level, a department's colleagues, a search, and a chat with a colleague. */
    @Test
    public void orgSkipBrowsesTheTreeAndChatsWithAColleague() throws Exception {
        Activity contacts = follow(main, 1013);
        settle();
        ListView top = (ListView) contacts.findViewById(R.id.department_lv);
        assertEquals(List.of("张管家", "客服部 2", "工程部 1"), rows(top, R.id.person_name, R.id.depart_name, R.id.depart_person_count));

        HostTestSupport.tap(shownRow(top, 1).findViewById(R.id.depart_layout));
        Activity department = next();
        settle();
        ListView persons = (ListView) department.findViewById(R.id.department_lv);
        assertEquals(List.of("李新", "陈管家"), rows(persons, R.id.person_name));

        type(contacts, R.id.select_search, "zjl");
        assertEquals(List.of("周经理"), rows((ListView) contacts.findViewById(R.id.filter_person_list), R.id.person_name));

        HostTestSupport.tap(shownRow(persons, 0).findViewById(R.id.person_layout));
        Activity chat = next();
        assertEquals(ConversationPrivateActivity.class, chat.getClass());
        assertEquals("u1002", chat.getIntent().getData().getQueryParameter("targetId"));
    }

    /** After a logout, a steward of a property with no organisation set up logs in: skno 1013 shows none of the first user's colleagues. */
    @Test
    public void orgOfTheLastUserIsNotShownToTheNext() throws Exception {
        follow(main, 1013).onBackPressed(); // back to the main screen, as the user goes
        settle();
        server.store().find("hostUsers", "mobile", "13800000004").put("tenementId", "t2");
        click(main, R.id.tv_main_tab_mine);
        HostTestSupport.dismissGuides();
        click(main, R.id.iv_settings);
        Activity settings = next();
        settle();
        click(settings, R.id.rl_activity_setting_layout_quite);
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        next(); // the main screen the logout reopens
        Activity login = next();
        type(login, R.id.et_phone_number, "13800000004");
        type(login, R.id.et_password, "Passw0rd4");
        click(login, R.id.tv_login);
        Activity steward = next();
        HostTestSupport.dismissGuides();

        Activity contacts = follow(steward, 1013);
        settle();
        assertFalse(HostTestSupport.shows(contacts.findViewById(R.id.department_lv), "客服部"));
    }

    /** A group's owner (group chat's "more"): passes and ignores applications, removes a member, mutes the group, reports it and quits. */
    @Test
    public void groupOwnerManagesTheGroup() throws Exception {
        Activity chat = groupChat();
        click(chat, R.id.rightMoreTv);
        Activity control = next();
        settle();
        ListView applies = (ListView) control.findViewById(R.id.apply_lv);
        ListView members = (ListView) control.findViewById(R.id.member_lv);
        assertEquals(List.of("钱业主", "孙业主"), rows(applies, R.id.name_tv));
        assertEquals(List.of("张管家[管理员]", "王业主", "赵业主"), rows(members, R.id.name_tv));

        HostTestSupport.tap(shownRow(applies, 0).findViewById(R.id.pass_tv));
        settle();
        HostTestSupport.tap(shownRow(applies, 0).findViewById(R.id.ignore_tv));
        settle();
        HostTestSupport.longPress(shownRow(members, 1));
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        settle();
        assertEquals(View.GONE, applies.getVisibility());
        assertEquals(List.of("张管家[管理员]", "赵业主", "钱业主"), rows(members, R.id.name_tv));

        groupMenu(control, 0);
        settle();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, notificationStatus("g1"));
        assertEquals(2, sent("/group/groupMessageSetting").getIntValue("receiveType"));

        groupMenu(control, 2);
        Activity report = next();
        ListView reasons = (ListView) report.findViewById(R.id.report_content_lv);
        HostTestSupport.tapItem(reasons, 1);
        settle();
        assertEquals(2, sent("/group/reportGroup").getIntValue("reportType"));

        groupMenu(control, 1);
        settle();
        assertTrue(control.isFinishing());
        assertFalse(server.store().find("oldGroups", "gcRoomId", "g1").getJSONArray("members").toJSONString().contains("u1001"));
    }

    /** A group's notices (group chat's notice bar): listed, a new one posted by the owner, one deleted from its page. */
    @Test
    public void groupNoticesAreListedAddedAndDeleted() throws Exception {
        Activity chat = groupChat();
        assertEquals("请文明交流 点击查看", ((TextView) chat.findViewById(R.id.noticTv)).getText().toString());
        click(chat, R.id.noticeRl);
        Activity notices = next();
        settle();
        ListView list = list(notices, R.id.group_notice_list_view);
        assertEquals(List.of("业主群群规 张管家 请文明交流"), rows(list, R.id.title_tv, R.id.name_tv, R.id.content_tv));

        click(notices, R.id.right_tv);
        Activity add = next();
        type(add, R.id.group_notice_tit_et, "六月停车位调整通知");
        type(add, R.id.group_notice_content_et, "地库B区重新划线");
        click(add, R.id.submit_btn);
        settle();
        assertTrue(add.isFinishing());
        shadowOf(notices).receiveResult(shadowOf(notices).getNextStartedActivityForResult().intent, shadowOf(add).getResultCode(), null);
        settle();
        assertEquals(List.of("六月停车位调整通知 张管家 地库B区重新划线", "业主群群规 张管家 请文明交流"),
                rows(list, R.id.title_tv, R.id.name_tv, R.id.content_tv));

        HostTestSupport.tapItem(list, 2);
        Activity page = next();
        new GJWebjsDelGroupNoticeModule().doAction(page, null, "{\"entity\":{\"billboardId\":\"gn1\"}}", null);
        HostTestSupport.idle();
        assertEquals(List.of("六月停车位调整通知 张管家 地库B区重新划线"), rows(list, R.id.title_tv, R.id.name_tv, R.id.content_tv));
    }

    /** A group's notices over two pages: the second page, refused once while the server is busy, comes on the next pull-up. */
    @Test
    public void groupNoticesNextPageComesAfterAFailedPullUp() throws Exception {
        for (int i = 1; i <= 10; i++) {
            JSONObject notice = new JSONObject();
            notice.put("billboardId", "gnp" + i);
            notice.put("gcRoomId", "g1");
            notice.put("name", "第" + i + "期通知");
            notice.put("content", "内容" + i);
            notice.put("createAt", "张管家");
            notice.put("createTime", 1779062400000L + i);
            notice.put("imgs", new ArrayList<>());
            server.store().add("oldGroupNotices", notice);
        }
        Activity chat = groupChat();
        click(chat, R.id.noticeRl);
        Activity notices = next();
        settle();
        ListView list = list(notices, R.id.group_notice_list_view);
        assertEquals(10, rows(list, R.id.title_tv).size());

        // the chat's notice bar and the list's first page have asked already
        int asked = server.received(OLD_API + "/group/getGroupNotice").size();
        HostTestSupport.failOnce(OLD_API + "/group/getGroupNotice", "{\"code\":\"500\",\"msg\":\"服务繁忙\"}");
        pullUpUntilAsked(notices, asked + 1);
        pullUpUntilAsked(notices, asked + 2);

        assertEquals(2, sent("/group/getGroupNotice").getIntValue("pageNo"));
        List<String> shown = rows(list, R.id.title_tv);
        assertEquals(11, shown.size());
        assertEquals("业主群群规", shown.get(10));
    }

    /** The organisation's discussion groups (skno 1013, group tab): create one with a department, rename it, add and remove members, quit. */
    @Test
    public void discussionGroupIsCreatedRenamedChangedAndQuit() throws Exception {
        Activity contacts = follow(main, 1013);
        settle();
        click(contacts, R.id.tab_discussion);
        settle();
        HostTestSupport.tap(contacts.findViewById(R.id.forward_btn));
        Activity choose = next();
        settle();
        ListView choices = (ListView) choose.findViewById(R.id.department_lv);
        assertEquals(List.of("客服部 2", "工程部 1"), rows(choices, R.id.person_name, R.id.depart_name, R.id.depart_person_count));
        HostTestSupport.tap(shownRow(choices, 0).findViewById(R.id.depart_checkbox));
        click(choose, R.id.add_group_next_btn);
        click(next(), R.id.confirm_btn);
        Activity chat = next();
        String discussionId = chat.getIntent().getData().getQueryParameter("targetId");
        assertEquals(List.of("u1001", "u1002", "u1004"), discussion(discussionId).getMemberIdList());

        click(chat, R.id.right_tv);
        Activity settings = next();
        assertEquals("3人", ((TextView) settings.findViewById(R.id.group_member_count_tv)).getText().toString());
        click(settings, R.id.group_title_layout);
        Activity rename = next();
        type(rename, R.id.title_et, "客服讨论组");
        click(rename, R.id.confirm_btn);
        assertEquals("客服讨论组", discussion(discussionId).getName());

        GridView grid = (GridView) settings.findViewById(R.id.group_member_gv);
        assertEquals(List.of("张管家", "李新", "陈管家", "邀请", "删除"), rows(grid, R.id.member_name));
        HostTestSupport.tap(shownRow(grid, 3));
        Activity invite = next();
        settle();
        HostTestSupport.tap(shownRow((ListView) invite.findViewById(R.id.department_lv), 1).findViewById(R.id.depart_checkbox));
        click(invite, R.id.add_group_next_btn);
        click(next(), R.id.confirm_btn);
        assertEquals(List.of("u1001", "u1002", "u1004", "u1005"), discussion(discussionId).getMemberIdList());

        settings = open(chat, R.id.right_tv);
        HostTestSupport.tap(shownRow((GridView) settings.findViewById(R.id.group_member_gv), 5));
        Activity remove = next();
        View member = shownRow((ListView) remove.findViewById(R.id.member_lv), 1);
        HostTestSupport.tap(member.findViewById(R.id.member_del_btn));
        HostTestSupport.tap(member.findViewById(R.id.member_del_confirm_btn));
        assertEquals(List.of("u1001", "u1004", "u1005"), discussion(discussionId).getMemberIdList());

        remove.onBackPressed(); // back to the group's settings, as the user goes
        click(settings, R.id.quit_discuss_btn);
        assertTrue(chat.isFinishing());
        assertEquals(null, discussion(discussionId));
    }

    /** The older main screen's message tab (skno 6000) once the user has sent a colleague a text; its IM service run. */
    private Activity messageTabAfterChat(String text) throws Exception {
        chatWithColleague(text);
        Activity home = follow(main, 6000);
        settle();
        runServices();
        return home;
    }

    /** Opens the organisation (skno 1013), a colleague of the customer service department, and sends the colleague a text. */
    private void chatWithColleague(String text) throws Exception {
        Activity contacts = follow(main, 1013);
        settle();
        HostTestSupport.tap(shownRow((ListView) contacts.findViewById(R.id.department_lv), 1).findViewById(R.id.depart_layout));
        Activity department = next();
        settle();
        HostTestSupport.tap(shownRow((ListView) department.findViewById(R.id.department_lv), 0).findViewById(R.id.person_layout));
        HostTestSupport.send(next(), text);
    }

    /** Runs the services the app started, as the system does (an action names the service that declares it). */
    private static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent() != null ? started.getComponent().getClassName()
                    : app.getPackageManager().resolveService(started, 0).serviceInfo.name;
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1);
        }
        settle();
    }

    /** Taps a view and opens the screen the tap starts. */
    private static Activity open(Activity screen, int id) throws Exception {
        click(screen, id);
        return next();
    }

    private static Discussion discussion(String id) {
        final Discussion[] found = new Discussion[1];
        RongIM.getInstance().getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                found[0] = discussion;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return found[0];
    }

    /** The chat of the user's own community group, opened from its row in the group list (skno 3000). */
    private Activity groupChat() throws Exception {
        Activity groups = follow(main, 3000);
        settle();
        HostTestSupport.tap(shownRow(list(groups, R.id.lv_activity), 1).findViewById(R.id.item));
        Activity chat = next();
        settle();
        return chat;
    }

    /** Picks an entry of the group management's "more" menu. */
    private static void groupMenu(Activity control, int position) {
        click(control, R.id.right_tv);
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.content_lv);
        HostTestSupport.tapItem(menu, position);
    }

    private static Conversation.ConversationNotificationStatus notificationStatus(String groupId) {
        final Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status[0] = s;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return status[0];
    }

    /** Follows a skip model as the program does (SkipManager), and opens the screen it starts. */
    private static Activity follow(Activity from, int skno) throws Exception {
        SkipManager.getInstance().toSkipPage(from, "{\"entity\":{\"skno\":" + skno + "}}");
        return next();
    }

    /** Pulls the notice list up as a user does until the stand-in has had the given number of notice requests. */
    private void pullUpUntilAsked(Activity notices, int requests) throws Exception {
        for (int swipes = 0; swipes < 4 && server.received(OLD_API + "/group/getGroupNotice").size() < requests; swipes++) {
            HostTestSupport.swipe(notices.findViewById(R.id.group_notice_list_view), 0, -450);
            settle();
        }
        assertEquals(requests, server.received(OLD_API + "/group/getGroupNotice").size());
    }


    /** The body (JSON) of the last request that reached an older endpoint. */
    private JSONObject sent(String path) {
        List<server.Request> received = server.received(OLD_API + path);
        return JSON.parseObject(received.get(received.size() - 1).param("body"));
    }

    private static ListView list(Activity screen, int id) {
        return list(screen.getWindow().getDecorView(), id);
    }

    private static ListView list(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof RefreshableListView ? ((RefreshableListView) view).getRefreshableView() : (ListView) view;
    }

    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Whether a view of a row is on show: it and each parent up to the row are visible. */
    private static boolean shown(View view, View row) {
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return row.getVisibility() == View.VISIBLE;
    }

    /** The list's n-th row (header rows not counted) where the list shows it, scrolled to it as a swipe would. */
    private static View shownRow(AdapterView<?> list, int n) {
        HostTestSupport.idle();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0, row = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0 && row++ == n) {
                list.setSelection(i);
                HostTestSupport.idle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row " + n);
    }

    /** The views of a list's data rows (header rows left out). */
    private static List<View> rowViews(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0) {
                views.add(adapter.getView(i, null, (ViewGroup) list));
            }
        }
        return views;
    }

    /** What each row of a list shows: the given text views' texts (those on show and not empty), joined by a space. */
    private static List<String> rows(AdapterView<?> list, int... ids) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) < 0) {
                continue;
            }
            View row = adapter.getView(i, null, (ViewGroup) list);
            StringBuilder text = new StringBuilder();
            for (int id : ids) {
                TextView view = row.findViewById(id);
                if (view != null && shown(view, row) && view.getText().toString().trim().length() > 0) {
                    text.append(text.length() == 0 ? "" : " ").append(view.getText().toString().trim());
                }
            }
            rows.add(text.toString());
        }
        return rows;
    }
}
