package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.guanjia.contact_new.activity.AllProjectActivity;
import com.taldabex.guanjia.contact_new.activity.MyProjectStaffActivity;
import com.taldabex.guanjia.contact_new.activity.PersonnelInfoActivity;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.message.activity.ConversationPrivateActivity;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.BackendServer;

/**
 * The contact tab's jobs: projects and their staff, groups, search, a colleague's
 * profile and what it leads to (call, chat) — from the main screen after login.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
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

    /** My projects → a project's staff → a colleague's profile: call him, then chat with him; his avatar in the chat leads back to his profile. */
    @Test
    public void colleagueFromProjectStaffCalledAndMessaged() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_contact);
        HostTestSupport.settle();
        HostTestSupport.tapRow(main.findViewById(R.id.lv_activity_contact_new_topContacts), "我的项目");
        Activity projects = next();
        assertTrue(projects instanceof AllProjectActivity);
        HostTestSupport.settle();
        HostTestSupport.tapRow(list(projects, R.id.rv_contact_all_project), "示例花园");
        Activity staff = next();
        assertTrue(staff instanceof MyProjectStaffActivity);
        HostTestSupport.settle();
        HostTestSupport.tapRow(list(staff, R.id.rv_contact_my_project_staff), "李新");
        Activity profile = next();
        assertTrue(profile instanceof PersonnelInfoActivity);
        HostTestSupport.settle();
        assertEquals("13800000002", ((TextView) profile.findViewById(R.id.tv_contact_personal_info_phoneNum)).getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(profile, R.id.acib_contact_personal_info_phoneIcon);
        Intent call = HostTestSupport.nextIntent();
        assertEquals("tel:13800000002", call.getDataString());

        click(profile, R.id.btn_contact_activity_personal_info);
        Activity chat = next();
        assertTrue(chat instanceof ConversationPrivateActivity);
        HostTestSupport.send(chat, "李新你好");
        List<Message> sent = HostTestSupport.history(Conversation.ConversationType.PRIVATE, "u1002");
        assertEquals("李新你好", ((TextMessage) sent.get(0).getContent()).getContent());

        View avatar = HostTestSupport.row(HostTestSupport.find(HostTestSupport.conversation(chat).getView(), android.widget.ListView.class), "李新你好");
        HostTestSupport.tap(((android.view.ViewGroup) avatar).getChildAt(0));
        Activity again = next();
        assertTrue(again instanceof PersonnelInfoActivity);
        assertEquals("u1001", again.getIntent().getStringExtra("contact_userId"));
    }

    /** Search from the message tab: a colleague by name and a group by name, each shown on its page; a colleague found opens his profile. */
    @Test
    public void searchColleaguesAndGroups() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();   // the tab's loading dialog goes once its groups come
        click(main, R.id.ll_search_layout);
        Activity search = next();
        EditText input = search.findViewById(R.id.et_contact_search_edittext_layout);
        HostTestSupport.typeInto(input, "李");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HostTestSupport.settle();
        RefreshableListView people = search.findViewById(R.id.lv_fragment_contact);
        assertTrue(HostTestSupport.row(people.getRefreshableView(), "李新") != null);

        HostTestSupport.typeInto(input, "客服");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HostTestSupport.settle();
        RefreshableListView groups = search.findViewById(R.id.rv_contact_activity_search_groups);
        assertTrue(HostTestSupport.row(groups.getRefreshableView(), "客服同事群") != null);
        assertEquals("客服", server.received(HostTestSupport.API + "/im/contacts/groupSearch").get(1).param("groupName"));

        HostTestSupport.typeInto(input, "李");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HostTestSupport.settle();
        HostTestSupport.tapRow(people.getRefreshableView(), "李新");
        Activity profile = next();
        assertEquals("u1002", profile.getIntent().getStringExtra("contact_userId"));
    }

    /** Colleagues found by a search load page after page: each pull up the list asks for the next page. */
    @Test
    public void searchedColleaguesLoadPageAfterPage() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_message);
        HostTestSupport.settle();
        click(main, R.id.ll_search_layout);
        Activity search = next();
        EditText input = search.findViewById(R.id.et_contact_search_edittext_layout);
        HostTestSupport.typeInto(input, "李");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HostTestSupport.settle();
        RefreshableListView people = search.findViewById(R.id.lv_fragment_contact);
        HostTestSupport.swipe(people, 0, -450);
        HostTestSupport.settle();
        HostTestSupport.swipe(people, 0, -450);
        HostTestSupport.settle();
        List<server.Request> asked = server.received(HostTestSupport.API + "/im/contacts/searchProjectUser");
        assertEquals(3, asked.size());
        assertEquals("3", asked.get(2).param("pageNo"));
    }

    /** With no projects yet, a pull up on my projects asks for no page and stops spinning. */
    @Test
    public void pullUpOnNoProjectsStopsSpinning() throws Exception {
        server.store().seed().getJSONArray("hostuiProjects").clear();
        RefreshableListView list = myProjects();
        HostTestSupport.swipe(list, 0, -450);
        HostTestSupport.settle();
        assertFalse(list.isRefreshing());
        assertEquals(1, server.received(HostTestSupport.API + "/im/contacts/getProjectList").size());
    }

    /** My projects over three pages: a pull down refused while the server is busy leaves the pages shown, and the next pull up asks for the third. */
    @Test
    public void projectsNextPageComesAfterAFailedPullDown() throws Exception {
        for (int i = 3; i <= 45; i++) {
            server.store().add("hostuiProjects", com.alibaba.fastjson.JSON.parseObject("{\"projectId\":\"p" + i + "\",\"projectName\":\"项目" + i + "\"}"));
        }
        RefreshableListView list = myProjects();
        swipeUntilAsked(list, -450, 2);
        HostTestSupport.failOnce(HostTestSupport.API + "/im/contacts/getProjectList", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        swipeUntilAsked(list, 450, 3);
        swipeUntilAsked(list, -450, 4);
        assertEquals("3", server.received(HostTestSupport.API + "/im/contacts/getProjectList").get(3).param("pageNo"));
    }

    /** The contacts tab's 我的项目, opened by a tap: its list. */
    private RefreshableListView myProjects() throws Exception {
        GjMainActivity main = HostTestSupport.mainScreen();
        click(main, R.id.tv_main_tab_contact);
        HostTestSupport.settle();
        HostTestSupport.tapRow(main.findViewById(R.id.lv_activity_contact_new_topContacts), "我的项目");
        Activity projects = next();
        HostTestSupport.settle();
        return projects.findViewById(R.id.rv_contact_all_project);
    }

    /** Swipes the list as a user does (dy < 0 pulls up, dy > 0 pulls down) until the stand-in has had the given number of project requests. */
    private void swipeUntilAsked(RefreshableListView list, int dy, int requests) throws Exception {
        for (int swipes = 0; swipes < 8 && server.received(HostTestSupport.API + "/im/contacts/getProjectList").size() < requests; swipes++) {
            HostTestSupport.swipe(list, 0, dy);
            HostTestSupport.settle();
        }
        assertEquals(requests, server.received(HostTestSupport.API + "/im/contacts/getProjectList").size());
    }

    private static View list(Activity screen, int id) {
        return ((RefreshableListView) screen.findViewById(id)).getRefreshableView();
    }
}
