package com.taldabex.guanjia;

import static com.taldabex.guanjia.HostTestSupport.click;
import static com.taldabex.guanjia.HostTestSupport.next;
import static com.taldabex.guanjia.HostTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taldabex.guanjia.business.mine.home.activity.MineIdentityActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineSuggestActivity;
import com.taldabex.guanjia.business.mine.home.activity.SettingActivity;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardDetailActivity;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardMineActivity;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardQrcodeActivity;
import com.taldabex.guanjia.global.func.share.activity.GJSocialGroupListActivity;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.yalantis.ucrop.UCrop;

import io.rong.imkit.RongIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.BackendServer;

/**
 * The older generation's mine side: reward tasks, the mine
 * tab, settings, identities and feedback, each from the skip model the program follows after the newer login.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMineJobsTest {
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = HostTestSupport.start();
        main = HostTestSupport.logIn(HostTestSupport.USER_PHONE, HostTestSupport.USER_PASSWORD);
    }

    @After
    public void tearDown() throws Exception {
        HostTestSupport.stop();
        UserInfoUtil.getInstance().removeUserInfo(); // a cached older user (avatar change) would outlive the test
    }

    /** Reward task detail (1015) shows the served task and copies its introduction with its link (an unknown task shows the server's refusal); its QR code (1016) and my rewards (1017) show the served task and the user's accomplishments. */
    @Test
    public void rewardTaskDetailQrCodeAndMyRewards() throws Exception {
        Activity detail = HostTestSupport.followSkip(main, "{\"skno\":1015,\"id\":\"rt1\"}");
        assertTrue(detail instanceof RewardDetailActivity);
        HostTestSupport.settle();
        assertEquals("推荐业主开通缴费", text(detail, R.id.reword_title_tv));
        assertEquals("有效期：2026-12-01至2026-12-31", text(detail, R.id.reword_time_tv));
        click(detail, R.id.reword_copy_des);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("邀请业主扫码开通线上缴费https://share.example/rt1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        HostTestSupport.followSkip(main, "{\"skno\":1015,\"id\":\"rt9\"}");
        HostTestSupport.await(() -> "任务不存在".equals(HostTestSupport.lastToast()));

        Activity qrcode = HostTestSupport.followSkip(main, "{\"skno\":1016,\"id\":\"rt1\"}");
        assertTrue(qrcode instanceof RewardQrcodeActivity);
        HostTestSupport.settle();
        assertEquals("我是管家张管家,推荐您使用1", text(qrcode, R.id.qrcode_desc_tv));
        assertTrue(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) qrcode.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap() != null);

        Activity mine = HostTestSupport.followSkip(main, "{\"skno\":1017}");
        assertTrue(mine instanceof RewardMineActivity);
        HostTestSupport.settle();
        assertEquals("您累计推荐 3 单", text(mine, R.id.reward_recommend_all_tv));
        assertEquals("已成功 2 单，进行中 1 单", text(mine, R.id.reward_recommend_desc_tv));
    }

    /** A reward task's link (1015) shared to a community group: a group list left without sending is forgotten, so the share sent next reports its success once. */
    @Test
    public void rewardLinkSharedToACommunityGroupReportsOnce() throws Exception {
        HostTestSupport.runStartedServices(); // the IM connects
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity detail = HostTestSupport.followSkip(main, "{\"skno\":1015,\"id\":\"rt2\"}"); // a task shared by its link only
        HostTestSupport.settle();
        click(shareToCommunityGroups(detail), R.id.left_tv); // backs out without sending
        HostTestSupport.settle();

        Activity groups = shareToCommunityGroups(detail);
        HostTestSupport.tapRow(((RefreshableListView) groups.findViewById(R.id.lv_activity)).getRefreshableView(), "示例花园业主群");
        int toasts = ShadowToast.shownToastCount();
        HostTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)); // 发送
        HostTestSupport.settle();
        assertTrue(groups.isFinishing());
        assertEquals("分享成功", HostTestSupport.lastToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** The mine tab (5000) shows the user's figures; a new avatar is picked, cropped, uploaded and kept by the server. */
    @Test
    public void mineTabChangesTheAvatar() throws Exception {
        Activity older = HostTestSupport.followSkip(main, "{\"skno\":5000}");
        HostTestSupport.settle();
        assertEquals("¥12.50", text(older, R.id.today_profit));
        assertEquals("¥300.00", text(older, R.id.money_no_clear_bill));

        click(older, R.id.user_img);
        File photo = photo("avatar.jpg");
        pickPhotos(photo);
        Activity crop = HostTestSupport.nextOf(GalleryManagerActivity.class);
        Intent ucrop = startedForResult(crop, ".UCropActivity");
        File cropped = photo("avatar-cropped.jpg");
        shadowOf(crop).receiveResult(ucrop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, android.net.Uri.fromFile(cropped)));
        HostTestSupport.await(() -> !server.received("/api/json/user/updateUserInfo").isEmpty());
        HostTestSupport.settle();

        String avatar = server.store().find("hostUsers", "id", "u1001").getString("avatar");
        assertEquals(server.store().list("uploads").get(0).getString("url"), avatar);
        assertEquals(avatar, UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getHeadImg());
        // the chats the user sends from now on carry the new avatar
        assertEquals(avatar, RongIM.getInstance().getCurrentUserInfo().getPortraitUri().toString());
    }

    /** The older settings (5001) show the server's notification setting, and each switch is kept: the settings opened again show it off, then on. */
    @Test
    public void settingsNotificationSwitch() throws Exception {
        Activity settings = HostTestSupport.followSkip(main, "{\"skno\":5001}");
        assertTrue(settings instanceof SettingActivity);
        HostTestSupport.settle();
        CheckBox notify = settings.findViewById(R.id.notify_toggle_button);
        assertTrue(notify.isChecked());

        HostTestSupport.tap(notify);
        HostTestSupport.settle();
        CheckBox again = reopenedNotifySwitch();
        assertFalse(again.isChecked());
        HostTestSupport.tap(again);
        HostTestSupport.settle();
        assertTrue(reopenedNotifySwitch().isChecked());
    }

    /** The notification switch of the older settings (5001) opened again. */
    private CheckBox reopenedNotifySwitch() throws Exception {
        Activity settings = HostTestSupport.followSkip(main, "{\"skno\":5001}");
        HostTestSupport.settle();
        return settings.findViewById(R.id.notify_toggle_button);
    }

    /** Once the older service tab (1000) has refreshed the user's roles, identities (5003) lists them. */
    @Test
    public void identitiesListTheUsersRoles() throws Exception {
        HostTestSupport.followSkip(main, "{\"skno\":1000}");
        HostTestSupport.settle();
        Activity identities = HostTestSupport.followSkip(main, "{\"skno\":5003}");
        assertTrue(identities instanceof MineIdentityActivity);

        ListView list = identities.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("维修员", list.getAdapter().getItem(1));
    }

    /** Feedback (5004) with a picked photo: the photo is uploaded and the suggestion kept with its address; the screen closes with one toast. */
    @Test
    public void feedbackWithPhotos() throws Exception {
        Activity feedback = HostTestSupport.followSkip(main, "{\"skno\":5004}");
        assertTrue(feedback instanceof MineSuggestActivity);
        android.widget.GridView grid = feedback.findViewById(R.id.img_grid_view);
        HostTestSupport.tap(grid.getChildAt(0).findViewById(R.id.iv_image)); // the add-photo cell the grid shows
        pickPhotos(photo("leak.jpg"));

        type(feedback, R.id.suggest_content, "三号楼电梯异响");
        int toasts = ShadowToast.shownToastCount();
        click(feedback, R.id.confirm_btn);
        HostTestSupport.await(feedback::isFinishing);
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // one toast: the screen's 提交成功!
        JSONObject kept = server.store().list("oldSuggestions").get(0);
        assertEquals("三号楼电梯异响", kept.getString("suggest"));
        assertEquals(1, kept.getJSONArray("imageList").size());
        assertEquals(server.store().list("uploads").get(0).getString("url"), kept.getJSONArray("imageList").getString(0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A small JPEG in the app's files, as a photo on the device. */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.RGB_565)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The share button of the screen, then the share panel's 社区群组: the group list it opens. */
    private static Activity shareToCommunityGroups(Activity screen) throws Exception {
        click(screen, R.id.right_tv);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            View panel = root.findViewById(R.id.panel_content);
            if (panel != null && panel.isShown()) {
                HostTestSupport.tapRow(panel, "社区群组");
            }
        }
        Activity groups = HostTestSupport.nextOf(GJSocialGroupListActivity.class);
        HostTestSupport.settle();
        return groups;
    }

    /** The gallery the app opened (its picker sheet's "图库" if it asks): the user picks the photos. */
    private static void pickPhotos(File... photos) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity manager = HostTestSupport.nextOf(GalleryManagerActivity.class);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(manager.getWindowManager())).getViews()) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, "图库", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                HostTestSupport.tap(found.get(0));
            }
        }
        Intent gallery = startedForResult(manager, ".GalleryActivity");
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        shadowOf(manager).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", paths));
        HostTestSupport.idle();
    }

    /** The screen a screen started for its result, of the class named. */
    private static Intent startedForResult(Activity screen, String name) {
        Intent started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!started.getComponent().getClassName().endsWith(name));
        return started;
    }
}
