/*
 * Central launcher for the app's screens, plus the phone dialler, SMS, web and WeChat mini-program
 * entry points. Each method builds an explicit Intent, puts the values the target screen needs
 * under fixed string keys, and starts it either plainly or with startActivityForResult so that the
 * caller gets the outcome back. Most methods are static; the rest are reached through the lazily
 * created instance from getInstance(). The camera and phone-call paths start their screen only
 * inside the grant callback of MaterialPermissions. The logout paths open the main screen first
 * and then reset ConversationManager.
 */
package com.taldabex.guanjia.global.func.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.contact_new.activity.ContactListActivity;
import com.taldabex.guanjia.contact_new.activity.MyProjectStaffActivity;
import com.taldabex.guanjia.contact_new.activity.PersonnelInfoActivity;
import com.taldabex.guanjia.contact_new.activity.SearchContactActivity;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.business.im.LocationSourceActivity;
import com.taldabex.guanjia.global.business.opendoor.NewShortcutOpenDoorActivity;
import com.taldabex.guanjia.global.business.scan.activity.ScanActivity;
import com.taldabex.guanjia.global.business.scan.activity.ScanQRCodeActivity;
import com.taldabex.guanjia.global.business.sign.SignActivity;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.taldabex.guanjia.global.func.nfc.GJNFCReadActivity;
import com.taldabex.guanjia.global.func.nfc.GJNFCWriteActivity;
import com.taldabex.guanjia.global.func.nfc.GJNFCWriteSuccessActivity;
import com.taldabex.guanjia.global.func.analytics.UmengEventTracker;
import com.taldabex.guanjia.home.activity.BuildingsPropertyManagerFeesListActivity;
import com.taldabex.guanjia.home.activity.CommonTaskListActivity;
import com.taldabex.guanjia.home.activity.CompletedTasksActivity;
import com.taldabex.guanjia.home.activity.CreatedTasksActivity;
import com.taldabex.guanjia.home.activity.GjMainActivity;
import com.taldabex.guanjia.home.activity.GoodReputationTasksActivity;
import com.taldabex.guanjia.home.activity.GuideActivity;
import com.taldabex.guanjia.home.activity.HistoricalTasksActivity;
import com.taldabex.guanjia.home.activity.ManagerProjectStatisticsDataActivity;
import com.taldabex.guanjia.home.activity.MaskActivity;
import com.taldabex.guanjia.home.activity.PosterActivity;
import com.taldabex.guanjia.home.activity.QualityRoleProjectStatisticsDataActivity;
import com.taldabex.guanjia.home.activity.RoomsPropertyManagerFeesListActivity;
import com.taldabex.guanjia.home.activity.SingleProjMembersStatActivity;
import com.taldabex.guanjia.home.activity.TodayToDoTasksActivity;
import com.taldabex.guanjia.home.activity.UnitsPropertyManagerFeesListActivity;
import com.taldabex.guanjia.home.bean.ResourceLocationBean;
import com.taldabex.guanjia.home.bean.StatisticsDataBean;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.taldabex.guanjia.homepage.activity.ProjectDetailActivity;
import com.taldabex.guanjia.homepage.activity.ProjectViewListActivity;
import com.taldabex.guanjia.login.activity.AvatarChooseActivity;
import com.taldabex.guanjia.login.activity.BirthdayChooseActivity;
import com.taldabex.guanjia.login.activity.FindPasswordActivity;
import com.taldabex.guanjia.login.activity.LoginActivity;
import com.taldabex.guanjia.login.activity.RoleChooseActivity;
import com.taldabex.guanjia.login.activity.SexChooseActivity;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.message.activity.ConversationGroupActivity;
import com.taldabex.guanjia.message.activity.ConversationPrivateActivity;
import com.taldabex.guanjia.message.activity.ConversationProprietorActivity;
import com.taldabex.guanjia.message.activity.GroupMembersListActivity;
import com.taldabex.guanjia.message.activity.GroupSettingActivity;
import com.taldabex.guanjia.message.activity.ModifyGroupNameActivity;
import com.taldabex.guanjia.message.activity.OrderMessageSettingActivity;
import com.taldabex.guanjia.message.activity.PrivateSettingActivity;
import com.taldabex.guanjia.message.activity.ProprietorMessageActivity;
import com.taldabex.guanjia.message.activity.SelectChatPersonActivity;
import com.taldabex.guanjia.message.activity.SelectContactBySearchActivity;
import com.taldabex.guanjia.message.activity.SelectGroupTransmitActivity;
import com.taldabex.guanjia.message.activity.SelectProjectActivity;
import com.taldabex.guanjia.message.activity.SelectProjectFromGroupChatActivity;
import com.taldabex.guanjia.message.activity.SelectProjectFromPrivateChatActivity;
import com.taldabex.guanjia.message.activity.SelectStaffActivity;
import com.taldabex.guanjia.message.activity.SelectStaffFromGroupChatActivity;
import com.taldabex.guanjia.message.activity.SelectStaffFromPrivateChatActivity;
import com.taldabex.guanjia.message.activity.SelectUsedContactFromCreateGroupActivity;
import com.taldabex.guanjia.message.activity.SelectUsedContactFromGroupChatActivity;
import com.taldabex.guanjia.message.activity.SelectUsedContactFromPrivateChatActivity;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.taldabex.guanjia.message.bean.GroupMemberBean;
import com.taldabex.guanjia.message.helper.ConversationManager;
import com.taldabex.guanjia.mine.activity.AboutGuanJiaActivity;
import com.taldabex.guanjia.mine.activity.FamilyPortraitBuildingsActivity;
import com.taldabex.guanjia.mine.activity.FamilyPortraitHousesActivity;
import com.taldabex.guanjia.mine.activity.FamilyPortraitProjectsActivity;
import com.taldabex.guanjia.mine.activity.FocusOnProjectActivity;
import com.taldabex.guanjia.mine.activity.HouseArchivesActivity;
import com.taldabex.guanjia.mine.activity.HouseModifyRemarkActivity;
import com.taldabex.guanjia.mine.activity.LevyFeesBillHistoryGuanJiaActivity;
import com.taldabex.guanjia.mine.activity.MineSelfInfoActivity;
import com.taldabex.guanjia.mine.activity.ProjectSelectActivity;
import com.taldabex.guanjia.mine.activity.ProprietorInfoActivity;
import com.taldabex.guanjia.mine.activity.ProprietorModifyRemarkActivity;
import com.taldabex.guanjia.mine.activity.ProprietorPaymentRecordsActivity;
import com.taldabex.guanjia.mine.activity.SearchProprietorActivity;
import com.taldabex.guanjia.mine.activity.SelectStewardActivity;
import com.taldabex.guanjia.mine.activity.ServiceProprietorAddActivity;
import com.taldabex.guanjia.mine.activity.ShowBuildingActivity;
import com.taldabex.guanjia.mine.activity.ShowRoomActivity;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordIntentBillBean;
import com.taldabex.guanjia.safecertificate.view.SafeCertificateActivity;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转类
 */

public class PageNavigator {

    /**
     * Holds the instance created lazily by getInstance(); the class declares no other fields, so
     * the instance has no state of its own.
     */
    private static PageNavigator instance;

    /**
     * Creates the navigator on the first call, inside a lock on the class, and returns the stored
     * object on later calls; every instance method in this class reads no fields, so any instance
     * behaves the same.
     */
    public static PageNavigator getInstance() {
        if (instance == null) {
            synchronized (PageNavigator.class) {
                instance = new PageNavigator();
            }
        }
        return instance;
    }

    /**
     * Entry point when the user taps a push notification. The click is tracked first. If no
     * process with the app's package name is running, the package's launch intent is started. The
     * routing below then runs whether or not that launch happened, so one tap can open both the
     * launcher screen and the login or main screen.
     */
    public void onPushNotificationClick(Context context, String skipJson) {
        UmengEventTracker.getInstance().trackEvent("event_push_notificationClick");
        // The package name doubles as the process name, because the main process of an Android app
        // is named after its package.
        String pageName = PackageUtil.getPackageName(context);
        if (!AppUtils2.isProcessRunning(context, pageName)) {
            LogUtil.i("GJUMPushManager  app is not run ");
            try {
                // Any exception from getting or starting the launch intent is printed and
                // swallowed, so the login-or-main routing that follows still runs.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pageName);
                context.startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A logged-out user always goes to login with isLogout false, and skipJson is dropped. A
        // logged-in user is routed to skipJson only when user info exists and its profile is
        // complete (info input status 1, UserInfoStepUtils). In every other case nothing more is opened.
        if (!UserInfoUtils.getInstance().isLogin()) {
            getInstance().openLogin(context, false);
        } else {
            if (UserInfoUtils.getInstance().getUserInfo() != null && UserInfoUtils.getInstance().getUserInfo().getInfoInputStatus() == 1) {
                getInstance().openMainWithSkip(context,skipJson);
            }
        }
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public void openMainAfterLogout(Context context) {
        // Sends the main screen the isLogout flag set to true so that it can treat this start as a
        // logout; no task flags are added, so the context passed in should be an Activity.
        Intent intent = new Intent();
        intent.setClass(context, GjMainActivity.class);
        intent.putExtra("isLogout", true);
        context.startActivity(intent);
        // The conversation manager is reset only after the main screen has been asked to start, so
        // nothing opened before the logout keeps using the old conversation state.
        ConversationManager.resetInstance();
    }


    /**
     * 跳转到首页 并提示
     *
     * @param context
     */
    public void openMainWithError(Context context, String errorMsg) {
        // Identical to openMainAfterLogout except for the extra errorMsg, which carries the text
        // the main screen is to show; a null errorMsg is stored as a null extra.
        Intent intent = new Intent();
        intent.setClass(context, GjMainActivity.class);
        intent.putExtra("isLogout", true);
        intent.putExtra("errorMsg", errorMsg);
        context.startActivity(intent);
        ConversationManager.resetInstance();
    }

    /**
     * Logout variant for callers without an Activity: it starts from the application context
     * returned by GJApplicationUtils.
     */
    public void restartMainAfterLogout() {
        Intent intent = new Intent();
        intent.setClass(GJApplicationUtils.getContext(), GjMainActivity.class);
        intent.putExtra("isLogout", true);
        // Needed because the start comes from an application context rather than an Activity;
        // without FLAG_ACTIVITY_NEW_TASK Android throws when an Activity is started from a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GJApplicationUtils.getContext().startActivity(intent);
        ConversationManager.resetInstance();
    }

    /**
     * Opens the scanner only after the CAMERA permission is granted, so the calling Activity
     * receives its result under requestCode. If the permission is refused, this method starts
     * nothing.
     */
    public void openScanWithCameraPermission(final Activity activity, final Boolean isGetReturnData, final int requestCode) {
        MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                // isGetReturnData is a boxed Boolean, so it is stored as a Serializable extra. A
                // null value gives a null extra, and Bundle.getBoolean on the receiving side then
                // returns its default.
                Intent intent = new Intent(activity, ScanActivity.class);
                intent.putExtra("isGetReturnData", isGetReturnData);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * The result of the signing screen comes back to the caller's onActivityResult under
     * requestCode.
     */
    public void openSign(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SignActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * context must really be an Activity, because it is cast before the permission check; any
     * other Context type throws ClassCastException here.
     */
    public void dialNumber(Context context, String number) {
        // Prefixes the number with the tel: scheme, for example "123" becomes "tel:123", which is
        // the URI form ACTION_CALL expects.
        String phoneNumber = WebView.SCHEME_TEL + number;
        callWithPermission((Activity) context, phoneNumber);
    }

    /**
     * ACTION_CALL dials at once without showing the dialler, which needs the CALL_PHONE runtime
     * permission; the call is placed only from the success callback.
     */
    public static void callWithPermission(final Activity activity, final String number) {
        MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                PageNavigator.startDialIntent(activity, number);
            }
        });
    }

    /**
     * Expects phoneNumber to carry its scheme already (dialNumber adds tel:). Calling this
     * directly without the CALL_PHONE permission granted makes startActivity throw a
     * SecurityException.
     */
    public static void startDialIntent(Activity context, String phoneNumber) {
        Intent intent = new Intent();
        // ACTION_CALL rather than ACTION_DIAL places the call directly instead of only filling in
        // the dialler.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse(phoneNumber));
        context.startActivity(intent);
    }

    /**
     * @param body 发送内容
     * @param num  收件人
     */
    public void sendSms(Context context, String body, String num) {
        // The smsto: scheme with ACTION_SENDTO limits the chooser to messaging apps; for example
        // num "123" gives the URI "smsto:123".
        Uri uri = Uri.parse("smsto:" + num);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // sms_body is the extra that messaging apps read to prefill the message text.
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    /**
     * Opens a URL in the in-app WebActivity; the URL is passed on without a check, so null or
     * empty values reach the web screen as they are.
     */
    public void openWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, for example an
        // application context or a service; an Activity caller keeps the web page in its own task
        // so that back returns to it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * isLogout is handed to the login screen under the same key the main screen uses for its
     * logout starts.
     */
    public void openLogin(Context context, boolean isLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isLogout", isLogout);
        // FLAG_ACTIVITY_NEW_TASK is always set, so this works from any Context, including the
        // push-click path that may run outside an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * After login, when the stored user has no session any more: back to the login screen.
     */
    public void goLogin(Context context) {
        openLogin(context, false);
    }

    /**
     * Profile step 1 after the first login: choose a role, then sex, birthday and avatar.
     */
    public static void goUserInfoInput(Context context) {
        openRoleChoose(context, RoleChooseActivity.SOURCE_FROM_LOGIN);
    }

    /**
     * Profile step 2, for users whose role is already given: the label goes on to the sex,
     * birthday and avatar steps.
     */
    public static void goHkAccountLabel(Context context, HkAccountLabelBean labelBean) {
        openSexChoose(context, labelBean);
    }

    /**
     * The main screen once the profile is complete, as a new task so that back leaves the app
     * instead of returning to login. from: 1 after login.
     */
    public static void goHome(Context context, int from) {
        // The from argument is not read; every caller gets the same intent.
        Intent intent = new Intent(context, GjMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK;
        // together they drop every activity already in the task before the main screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void openFindPassword(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain start of the main screen with no extras and no flags, so the context should be an
     * Activity.
     */
    public void openMain(Context context) {
        Intent intent = new Intent(context, GjMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used by the push path: the main screen gets tab 0 and the raw skipJson string, whose content
     * it must interpret itself; a null skipJson is stored as a null extra.
     */
    public void openMainWithSkip(Context context, String skipJson) {
        Intent intent = new Intent(context, GjMainActivity.class);
        intent.putExtra("tab", 0);
        intent.putExtra("skipJson", skipJson);
        // FLAG_ACTIVITY_NEW_TASK lets the push path call this with whatever Context it was given.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The member list travels as a Serializable extra under "data"; it has to stay small enough
     * for the Binder transaction limit on Intent extras.
     */
    public static void openGroupMembers(Context context, String groupId, ArrayList<GroupMemberBean> membersList) {
        Intent intent = new Intent(context,GroupMembersListActivity.class);
        intent.putExtra("data",membersList);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    /**
     * flag serves as the request code, so the setting screen's result reaches the caller's
     * onActivityResult under that value.
     */
    public static void openGroupSetting(Activity activity, String groupId, String groupName, int flag) {
        Intent intent = new Intent(activity,GroupSettingActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupName",groupName);
        activity.startActivityForResult(intent, flag);
    }

    /**
     * The mobile number goes under the key "id"; flag is the request code for the result.
     */
    public static void openPrivateSetting(Activity activity, String mobile, int flag) {
        Intent intent = new Intent(activity,PrivateSettingActivity.class);
        intent.putExtra("id",mobile);
        activity.startActivityForResult(intent, flag);
    }

    /**
     * groupId and groupName are both passed so that the rename screen can show the current name;
     * flag is the request code.
     */
    public static void openModifyGroupName(Activity activity, String groupId, String groupName, int flag) {
        Intent intent = new Intent(activity,ModifyGroupNameActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupName",groupName);
        activity.startActivityForResult(intent, flag);
    }

    public static void openGroupConversation(Context context, String title, String targetId) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent();
        intent.setClass(context, ConversationGroupActivity.class);
        intent.setData(uri);
        intent.putExtra("title", title);
        // setFlags replaces every flag on the intent with FLAG_ACTIVITY_NEW_TASK, so the method
        // can be called from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the location screen with no location, while openLocationSourceWithMessage below passes
     * one; both add FLAG_ACTIVITY_NEW_TASK so that any Context works.
     */
    public static void openLocationSource(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LocationSourceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The LocationMessage is stored under "location" through the Parcelable overload of putExtra.
     */
    public static void openLocationSourceWithMessage(Context context,  LocationMessage message) {
        Intent intent = new Intent();
        intent.setClass(context, LocationSourceActivity.class);
        intent.putExtra("location",message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same URI scheme as openGroupConversation but with the PRIVATE conversation type, and no
     * title extra is added.
     */
    public static void openPrivateConversation(Context context, String title, String targetId) {
        // A null or empty targetId opens nothing. In debug builds (BusinessConstant.DEBUG) a toast
        // is shown instead; in release builds the call does nothing at all.
        if (!TextUtils.isEmpty(targetId)) {
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId)
                    .appendQueryParameter("title", title)
                    .build();
            Intent intent = new Intent(context, ConversationPrivateActivity.class);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else if (BusinessConstant.DEBUG){
            ToastUtil.show(context,"对方账号id为空");
        }
    }

    /**
     * Builds the same PRIVATE conversation URI as openPrivateConversation but opens the proprietor
     * conversation screen; the empty-targetId handling is the same.
     */
    public static void openProprietorConversation(Context context, String title, String targetId) {
        if (!TextUtils.isEmpty(targetId)) {
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId)
                    .appendQueryParameter("title", title)
                    .build();
            Intent intent = new Intent(context, ConversationProprietorActivity.class);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else if (BusinessConstant.DEBUG){
            ToastUtil.show(context,"对方账号id为空");
        }
    }

    /**
     * Plain start without flags, so the context should be an Activity.
     */
    public static void openShortcutOpenDoor(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewShortcutOpenDoorActivity.class);
        context.startActivity(intent);
    }

    /**
     * The poster URL goes under "poster_url"; it is not checked for empty or null here.
     */
    public void openPoster(Context context, String url) {
        Intent intent = new Intent(context, PosterActivity.class);
        intent.putExtra("poster_url", url);
        context.startActivity(intent);
    }

    /**
     * The text to write to the tag goes under the key declared by GJNFCWriteActivity itself, which
     * keeps the sender and the receiver in step; setFlags replaces all other flags.
     */
    public static void openNfcWrite(Context context, String title) {
        Intent intent = new Intent(context, GJNFCWriteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(GJNFCWriteActivity.TRANSFER_TEXT,title);
        context.startActivity(intent);
    }

    /**
     * fromPage is stored under the key that GJNFCReadActivity declares, so the reader screen can
     * tell where it was opened from.
     */
    public static void openNfcRead(Context context, String fromPage) {
        Intent intent = new Intent(context, GJNFCReadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(GJNFCReadActivity.PLUGIN_FROM_PAGE, fromPage);
        context.startActivity(intent);
    }

    public void openNfcWriteSuccess(Context context) {
        Intent intent = new Intent(context, GJNFCWriteSuccessActivity.class);
        context.startActivity(intent);
    }

    public void openGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * The messages to forward go under "data" and the mode under "flag"; the picked person is
     * returned through requestCode.
     */
    public static void openSelectChatPerson(Activity activity, ArrayList<MessageContent> data, int requestCode, int flag) {
        Intent intent = new Intent(activity, SelectChatPersonActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("flag",flag);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The messages to forward are stored as "messageTransmit", the same key the other forwarding
     * pickers use.
     */
    public static void openSearchContact(Activity activity, ArrayList<MessageContent> contents, int requestCode) {
        Intent intent = new Intent(activity, SearchContactActivity.class);
        intent.putExtra("messageTransmit",contents);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * unClickIdList goes under "selectData" and disableList under "unClickableUserInfoData"; the
     * search screen reads both lists and the search key, then returns the selection under
     * requestCode.
     */
    public static void openSelectContactBySearch(Activity activity, String key, ArrayList<ContactsInfo> unClickIdList, ArrayList<ContactsInfo> disableList, int requestCode) {
        Intent intent = new Intent(activity, SelectContactBySearchActivity.class);
        intent.putExtra("searchKey",key);
        intent.putExtra("selectData",unClickIdList);
        intent.putExtra("unClickableUserInfoData",disableList);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The request code is fixed at 1, so the caller's onActivityResult has to check for 1.
     */
    public static void openSelectGroupTransmit(Activity activity, ArrayList<MessageContent> messageContents) {
        Intent intent = new Intent(activity,SelectGroupTransmitActivity.class);
        intent.putExtra("messageTransmit",messageContents);
        activity.startActivityForResult(intent,1);
    }

    /**
     * Generic start of any Activity class with no extras and no flags.
     */
    public static void startPage(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }


    //我的项目员工
    public void openMyProjectStaff(Activity activity, String projectId, String projectName, String projectCount) {
        // projectCount is passed on as a String, not a number.
        Intent intent =new Intent(activity, MyProjectStaffActivity.class);
        intent.putExtra("project_id",projectId);
        intent.putExtra("project_name",projectName);
        intent.putExtra("project_count",projectCount);
        activity.startActivity(intent);
    }


    //员工信息
    public static void openPersonnelInfo(Context context,String uuid) {
        Intent intent =new Intent(context, PersonnelInfoActivity.class);
        intent.putExtra("contact_userId",uuid);
        context.startActivity(intent);
    }

    /**
     * selectData is stored under "selectData" whatever time dimension is given.
     */
    public static void openCommonTaskList(Context context, TimeDimension timeDimension, StatisticsDataBean selectData) {
        Intent intent =new Intent(context, CommonTaskListActivity.class);
        intent.putExtra("selectData",selectData);
        //根据时间维度，判断年和月接口
        if (timeDimension == TimeDimension.year) {
            intent.putExtra("flag","year");
        }else {
            intent.putExtra("flag","month");
        }

        context.startActivity(intent);
    }

    /**
     * flag goes in as an extra, not as the request code; the result comes back under requestCode.
     */
    public static void openSelectProject(Activity activity, ArrayList<ContactsInfo> unClickIdList, ArrayList<MessageContent> messageContents, ArrayList<ContactsInfo> unClickableUserInfoData, int flag,int requestCode) {
        Intent intent = new Intent(activity, SelectProjectActivity.class);
        intent.putExtra("selectData",unClickIdList);
        intent.putExtra("messageTransmit",messageContents);
        intent.putExtra("unClickableUserInfoData",unClickableUserInfoData);
        intent.putExtra("flag",flag);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The project goes under "data" and is joined by the same selection, forwarding and disabled
     * lists and the flag that openSelectProject sends.
     */
    public static void openSelectStaff(Activity activity, ContactResponseBean.ProjectInfo projectInfo, ArrayList<ContactsInfo> unClickIdList, ArrayList<MessageContent> data, ArrayList<ContactsInfo> unClickableUserInfoData,int flag,int requestCode) {
        Intent intent = new Intent(activity, SelectStaffActivity.class);
        intent.putExtra("data",projectInfo);
        intent.putExtra("selectData",unClickIdList);
        intent.putExtra("messageTransmit",data);
        intent.putExtra("unClickableUserInfoData",unClickableUserInfoData);
        intent.putExtra("flag",flag);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 有两个入口
     *
     * @param context
     */
    public static void openUsedContactForNewGroup(Context context) {
        // Shares its screen with openUsedContactForGroupTransmit: flag 0 is the new-group entry,
        // started without waiting for a result.
        Intent intent = new Intent(context, SelectUsedContactFromCreateGroupActivity.class);
        intent.putExtra("flag",0);
        context.startActivity(intent);
    }

    public static void openUsedContactForGroupTransmit(Activity activity, ArrayList<MessageContent> data, int requestCode) {
        // flag 1 is the forwarding entry of the same screen; it carries the messages and is
        // started for a result under requestCode.
        Intent intent = new Intent(activity, SelectUsedContactFromCreateGroupActivity.class);
        intent.putExtra("flag",1);
        intent.putExtra("messageTransmit",data);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The chat's current members go under "selectData".
     */
    public static void openUsedContactFromPrivateChat(Activity activity,ArrayList<ContactsInfo> unClickIdList, int requestCode) {
        Intent intent = new Intent(activity, SelectUsedContactFromPrivateChatActivity.class);
        intent.putExtra("selectData",unClickIdList);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Private-chat variant of the project picker, with no forwarding messages and no flag extra.
     */
    public static void openSelectProjectFromPrivateChat(Activity activity,ArrayList<ContactsInfo> unClickIdList, ArrayList<ContactsInfo> unClickableUserInfoData,int requestCode) {
        Intent intent = new Intent(activity, SelectProjectFromPrivateChatActivity.class);
        intent.putExtra("selectData",unClickIdList);
        intent.putExtra("unClickableUserInfoData",unClickableUserInfoData);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Private-chat variant of openSelectStaff, with no forwarding messages and no flag extra.
     */
    public static void openSelectStaffFromPrivateChat(Activity activity, ContactResponseBean.ProjectInfo projectInfo, ArrayList<ContactsInfo> unClickIdList, ArrayList<ContactsInfo> unClickableUserInfoData,int requestCode) {
        Intent intent = new Intent(activity, SelectStaffFromPrivateChatActivity.class);
        intent.putExtra("data",projectInfo);
        intent.putExtra("selectData",unClickIdList);
        intent.putExtra("unClickableUserInfoData",unClickableUserInfoData);
        activity.startActivityForResult(intent,requestCode);
    }


    /**
     * Here "selectData" carries the whole GroupInfoWithMembersBean rather than a list of contacts.
     */
    public static void openUsedContactFromGroupChat(Activity activity, GroupInfoWithMembersBean selectData, int requestCode) {
        Intent intent = new Intent(activity, SelectUsedContactFromGroupChatActivity.class);
        intent.putExtra("selectData",selectData);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Here "selectData" is the contact list and the group bean goes under "data", the reverse of
     * the key use in openUsedContactFromGroupChat.
     */
    public static void openSelectProjectFromGroupChat(Activity activity, ArrayList<ContactsInfo> unClickIdList, ArrayList<ContactsInfo> unClickableUserInfoData, GroupInfoWithMembersBean selectData, int requestCode) {
        Intent intent = new Intent(activity, SelectProjectFromGroupChatActivity.class);
        intent.putExtra("selectData",unClickIdList);
        intent.putExtra("unClickableUserInfoData",unClickableUserInfoData);
        intent.putExtra("data",selectData);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * The project goes under "data" and the group bean under "joinGroupParams", so a receiver
     * written for the other group-chat pickers cannot read these keys unchanged.
     */
    public static void openSelectStaffFromGroupChat(Activity activity, ContactResponseBean.ProjectInfo projectInfo, ArrayList<ContactsInfo> unClickIdList, ArrayList<ContactsInfo> unClickableUserInfoData, GroupInfoWithMembersBean selectData, int requestCode) {
        Intent intent = new Intent(activity, SelectStaffFromGroupChatActivity.class);
        intent.putExtra("data",projectInfo);
        intent.putExtra("selectData",unClickIdList);
        intent.putExtra("unClickableUserInfoData",unClickableUserInfoData);
        intent.putExtra("joinGroupParams",selectData);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * title is the only extra; plain start from the calling Activity.
     */
    public static void openProjectViewList(Activity activity, String title) {
        Intent intent = new Intent(activity, ProjectViewListActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * No project id is passed here.
     */
    public static void openProjectDetail(Context context) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as openRoleChoose with source_from fixed at 0.
     */
    public static void openRoleChooseDefault(Context context) {
        Intent intent = new Intent(context, RoleChooseActivity.class);
        intent.putExtra("source_from",0);
        context.startActivity(intent);
    }

    /**
     * sourceFrom is passed as it is, for example RoleChooseActivity.SOURCE_FROM_LOGIN from
     * goUserInfoInput.
     */
    public static void openRoleChoose(Context context,int sourceFrom) {
        Intent intent = new Intent(context, RoleChooseActivity.class);
        intent.putExtra("source_from",sourceFrom);
        context.startActivity(intent);
    }
    /**
     * The sex, birthday and avatar screens all use the key "hk_account_label", so the same bean
     * can be passed from one step to the next.
     */
    public static void openSexChoose(Context context, HkAccountLabelBean labelBean) {
        Intent intent = new Intent(context, SexChooseActivity.class);
        intent.putExtra("hk_account_label",labelBean);
        context.startActivity(intent);
    }

    public static void openBirthdayChoose(Context context, HkAccountLabelBean labelBean) {
        Intent intent = new Intent(context, BirthdayChooseActivity.class);
        intent.putExtra("hk_account_label",labelBean);
        context.startActivity(intent);
    }

    public static void openAvatarChoose(Context context, HkAccountLabelBean labelBean) {
        Intent intent = new Intent(context, AvatarChooseActivity.class);
        intent.putExtra("hk_account_label",labelBean);
        context.startActivity(intent);
    }

    /**
     * Basic variant: only sourceFromType is stored, and the two boolean extras of the variants
     * below are absent.
     */
    public static void openProjectSelect(Context context, int sourceFromType) {
        Intent intent = new Intent(context, ProjectSelectActivity.class);
        intent.putExtra("sourceFromType",sourceFromType);
        context.startActivity(intent);
    }

    /**
     * Adds showMineProject; a receiver reading it with a default gets that default when this
     * variant was not used.
     */
    public static void openProjectSelectWithMine(Context context,boolean data,int sourceFromType) {
        Intent intent = new Intent(context, ProjectSelectActivity.class);
        intent.putExtra("sourceFromType",sourceFromType);
        intent.putExtra("showMineProject",data);
        context.startActivity(intent);
    }

    /**
     * Adds firstAndBuilding instead of showMineProject; the two are never sent together by these
     * methods.
     */
    public static void openProjectSelectWithBuilding(Context context,int sourceFromType,boolean firstAndBuilding) {
        Intent intent = new Intent(context, ProjectSelectActivity.class);
        intent.putExtra("sourceFromType",sourceFromType);
        intent.putExtra("firstAndBuilding",firstAndBuilding);
        context.startActivity(intent);
    }

    /**
     * data is stored as showConfirmDialog.
     */
    public static void openServiceProprietorAdd(Context context, String regionId,String projectName,boolean data) {
        Intent intent = new Intent(context, ServiceProprietorAddActivity.class);
        intent.putExtra("regionId",regionId);
        intent.putExtra("projectName",projectName);
        intent.putExtra("showConfirmDialog",data);
        context.startActivity(intent);
    }

    public static void openFocusOnProject(Context context) {
        Intent intent = new Intent(context, FocusOnProjectActivity.class);
        context.startActivity(intent);
    }

    //单项目人员统计
    public static void openSingleProjMembersStat(Context context,String title ,TimeDimension timeDimension ,StatisticsType statisticsType ,String regionId ,String regionName) {
        // timeDimension and statisticsType must be non-null, because getValue() is called on both;
        // only their values travel, under snake_case keys.
        Intent intent = new Intent(context, SingleProjMembersStatActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("intent_time_dimension_type",timeDimension.getValue());
        intent.putExtra("intent_statistics_type",statisticsType.getValue());
        intent.putExtra("region_id",regionId);
        intent.putExtra("region_name",regionName);
        context.startActivity(intent);
    }

    public static void openContactList(Context context) {
        Intent intent = new Intent(context, ContactListActivity.class);
        context.startActivity(intent);
    }

    public static void openSearchProprietor(Context context) {
        Intent intent = new Intent(context, SearchProprietorActivity.class);
        context.startActivity(intent);
    }

    /**
     * Without a person id; openProprietorInfoWithPerson adds "person_id" to the same screen.
     */
    public static void openProprietorInfo(Context context, String memberId, String memberMobile) {
        Intent intent = new Intent(context, ProprietorInfoActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_mobile", memberMobile);
        context.startActivity(intent);
    }

    public static void openProprietorInfoWithPerson(Context context, String memberId, String personId,String memberMobile) {
        Intent intent = new Intent(context, ProprietorInfoActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("person_id", personId);
        intent.putExtra("member_mobile", memberMobile);
        context.startActivity(intent);
    }

    /**
     * roomId is stored under "sky_line_id".
     */
    public static void openHouseArchives(Context context, String roomId, String bossRoomId, String roomSign) {
        Intent intent = new Intent(context, HouseArchivesActivity.class);
        intent.putExtra("sky_line_id", roomId);
        intent.putExtra("boss_room_id", bossRoomId);
        intent.putExtra("room_sign", roomSign);
        context.startActivity(intent);
    }

    //创建的任务
    public static void openCreatedTasks(Context mContext) {
        Intent intent = new Intent(mContext, CreatedTasksActivity.class);
        mContext.startActivity(intent);
    }


    //历史任务
    public static void openHistoricalTasks(Context mContext) {
        Intent intent = new Intent(mContext, HistoricalTasksActivity.class);
        mContext.startActivity(intent);
    }

    //日常任务
    public static void openTodayToDoTasks(Context mContext) {
        Intent intent = new Intent(mContext, TodayToDoTasksActivity.class);
        mContext.startActivity(intent);
    }



    //我的个人信息
    public static void openMineSelfInfo(Context mContext) {
        Intent intent = new Intent(mContext, MineSelfInfoActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the main screen with enterTabIndex 1 and enterSecondTabIndex 0; no flags are added.
     */
    public static void openMainOnTab(Context mContext) {
        Intent intent = new Intent(mContext, GjMainActivity.class);
        intent.putExtra("enterTabIndex", 1);
        intent.putExtra("enterSecondTabIndex", 0);
        mContext.startActivity(intent);
    }


    //好评的任务
    public static void openGoodReputationTasks(Context mContext) {
        Intent intent = new Intent(mContext, GoodReputationTasksActivity.class);
        mContext.startActivity(intent);
    }
    //完成的任务
    public static void openCompletedTasks(Context mContext) {
        Intent intent = new Intent(mContext, CompletedTasksActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * spKey and top go under INTENT_SP_KEY and INTENT_TOP.
     */
    public static void openMask(Context mContext,String spKey,int top) {
        Intent intent = new Intent(mContext, MaskActivity.class);
        intent.putExtra("INTENT_SP_KEY", spKey);
        intent.putExtra("INTENT_TOP", top);
        mContext.startActivity(intent);
    }

    /**
     * The agreement model string is passed without a check.
     */
    public static void openAboutGuanJia(Context mContext, String agreementSkipModel) {
        Intent intent = new Intent(mContext, AboutGuanJiaActivity.class);
        intent.putExtra("agreement_skip_model", agreementSkipModel);
        mContext.startActivity(intent);
    }

    /**
     * The whole bill bean goes under "intent_data".
     */
    public static void openProprietorPaymentRecords(Context context, ProprietorPaymentRecordIntentBillBean dataBean) {
        Intent intent = new Intent(context, ProprietorPaymentRecordsActivity.class);
        intent.putExtra("intent_data", dataBean);
        context.startActivity(intent);
    }

    /**
     * Stores the mobile number and the current remark so that the edit screen can prefill it.
     */
    public static void openProprietorModifyRemark(Context context, String mobile, String remark) {
        Intent intent = new Intent(context, ProprietorModifyRemarkActivity.class);
        intent.putExtra("INTENT_MOBILE", mobile);
        intent.putExtra("INTENT_REMARK", remark);
        context.startActivity(intent);
    }

    /**
     * Room-level counterpart of openProprietorModifyRemark; the remark is keyed the same and the
     * room id goes under INTENT_SKYLINE_ROOM_ID.
     */
    public static void openHouseModifyRemark(Context context, String skylineRoomId, String remark) {
        Intent intent = new Intent(context, HouseModifyRemarkActivity.class);
        intent.putExtra("INTENT_SKYLINE_ROOM_ID", skylineRoomId);
        intent.putExtra("INTENT_REMARK", remark);
        context.startActivity(intent);
    }

    /**
     * Both values go under upper-case keys, BUILDING_NAME and BUILDING_ID.
     */
    public static void openShowRoom(Context context, String buildingName, String buildingId) {
        Intent intent = new Intent(context, ShowRoomActivity.class);
        intent.putExtra("BUILDING_NAME", buildingName);
        intent.putExtra("BUILDING_ID", buildingId);
        context.startActivity(intent);
    }

    /**
     * projectId is stored under the key "PROJECT_NAME".
     */
    public static void openShowBuilding(Context context, String projectId, List<BuildingInfoBean> houseInfos) {
        Intent intent = new Intent(context, ShowBuildingActivity.class);
        intent.putExtra("PROJECT_NAME", projectId);
        // The raw cast means houseInfos must really be an ArrayList, or a ClassCastException
        // follows; its elements must be Parcelable for putParcelableArrayListExtra.
        intent.putParcelableArrayListExtra("BUILDING_LIST", (ArrayList) houseInfos);
        context.startActivity(intent);
    }

    public static void openOrderMessageSetting(Context context) {
        Intent intent = new Intent(context, OrderMessageSettingActivity.class);
        context.startActivity(intent);
    }

    public static void openFormattedWeb(Context context,String staffId, String projectId, String workTypeId) {
        String url = String.format(((ApiUrls.UrlTemplate) null).url, staffId, projectId, workTypeId);
        // Unlike openWeb, no FLAG_ACTIVITY_NEW_TASK is added, so the context should be an
        // Activity.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    // 收费账单历史
    public static void openLevyFeesBillHistory(Context context, IntentBillBean levyBillInfo) {
        // The bill bean goes under "levyData".
        Intent intent = new Intent(context, LevyFeesBillHistoryGuanJiaActivity.class);
        intent.putExtra("levyData",levyBillInfo);
        context.startActivity(intent);
    }

    //扫码
    public static void openScanQRCode(Context context, String type) {
        // type is stored under QR_CODE_TYPE for the scanner screen to read.
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        intent.putExtra("QR_CODE_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * data is a single string under INTENT_DATA.
     */
    public static void openSafeCertificate(Context context, String data) {
        Intent intent = new Intent(context, SafeCertificateActivity.class);
        intent.putExtra("INTENT_DATA", data);
        context.startActivity(intent);
    }

    /**
     * The buildings, units and rooms fee screens below all take the same StatisticsDataRequest
     * under "data".
     */
    public static void openBuildingsPropertyManagerFees(Context context, StatisticsDataRequest data) {
        Intent intent = new Intent(context, BuildingsPropertyManagerFeesListActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    public static void openUnitsPropertyManagerFees(Context context, StatisticsDataRequest data) {
        Intent intent = new Intent(context, UnitsPropertyManagerFeesListActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    public static void openRoomsPropertyManagerFees(Context context, StatisticsDataRequest data) {
        Intent intent = new Intent(context, RoomsPropertyManagerFeesListActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }


    /**
     * 功能Id跳转
     */
    public static void openResourceLocation(Context context,ResourceLocationBean item) {
        // A null item does nothing; jump models other than 1, 2 and 3 also fall through the switch
        // and do nothing.
        if (item != null) {
            // The jump model picks the target: 1 a WeChat mini program, 2 the in-app web page, 3 a
            // plugin launched by skip id.
            switch (item.getJumpModel()){
                case 1:
                    // If the package com.tencent.mm is absent, only the install hint is shown and
                    // no request is sent.
                    if (!AppUtils.isAppAvilible(context, "com.tencent.mm")){//没有安装微信
                        ToastUtil.show(context, AppContextUtils.getString(R.string.wechat_install_tip));
                    }else {
                        // The mini program is launched only when both the path (jumpUrl) and the
                        // program id (jumpId) are non-empty; otherwise nothing happens.
                        if (!TextUtils.isEmpty(item.getJumpUrl()) && !TextUtils.isEmpty(item.getJumpId())) {
                            final String KwxappId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                            // The API object is created on every call and is not registered or
                            // kept.
                            final IWXAPI api = WXAPIFactory.createWXAPI(context, KwxappId);

                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = item.getJumpId(); // 填小程序原始id
                            req.path = item.getJumpUrl();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }
                    }
                    break;
                case 2:
                    // jumpUrl is passed to openWeb without an empty check, unlike models 1 and 3.
                    getInstance().openWeb(context,item.getJumpUrl());
                    break;
                case 3:
                    // In model 3 jumpUrl holds the skip id handed to SkipPluginLauncher, and an
                    // empty value does nothing.
                    if (!TextUtils.isEmpty(item.getJumpUrl())) {
                        SkipPluginLauncher.launchBySkipId(context, item.getJumpUrl());
                    }
                    break;
            }
        }
    }

    /**
     * Like openSingleProjMembersStat, this calls getValue() on timeDimension and statisticsType,
     * so both must be non-null, but it uses camelCase keys and adds totalValue.
     */
    public static void openManagerProjectStatistics(Context context, String title, TimeDimension timeDimension, StatisticsType statisticsType, String regionId, String regionName, String value) {
        Intent intent = new Intent(context, ManagerProjectStatisticsDataActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("timeDimensionType", timeDimension.getValue());
        intent.putExtra("statisticsType", statisticsType.getValue());
        intent.putExtra("regionId", regionId);
        intent.putExtra("regionName", regionName);
        intent.putExtra("totalValue", value);
        context.startActivity(intent);
    }

    /**
     * The request object is stored as "data".
     */
    public static void openQualityRoleProjectStatistics(Context context, StatisticsDataRequest params) {
        Intent intent = new Intent(context, QualityRoleProjectStatisticsDataActivity.class);
        intent.putExtra("data", params);
        context.startActivity(intent);
    }

    /**
     * 业主消息列表页
     */
    public void openProprietorMessage(Context context) {
        Intent intent = new Intent(context, ProprietorMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 选择管家
     */
    public void openSelectSteward(Context context, String regionId,String buildId,String customerId, ArrayList<String> roomIdList) {
        // customerId is stored under "intent_unit", and the room ids are sent as a string list
        // under "intent_room_list".
        Intent intent = new Intent(context, SelectStewardActivity.class);
        intent.putExtra("intent_region_id", regionId);
        intent.putExtra("intent_building_id", buildId);
        intent.putExtra("intent_unit", customerId);
        intent.putStringArrayListExtra("intent_room_list", roomIdList);
        context.startActivity(intent);
    }

    /**
     * 家庭画像 -> 项目列表
     */
    public void openFamilyPortraitProjects(Context context) {
        // Starts the project list with no extras.
        Intent intent = new Intent(context, FamilyPortraitProjectsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 家庭画像 -> 楼栋列表
     */
    public void openFamilyPortraitBuildings(Context context, String projectName,String projectId) {
        // The project name and id go under the region keys intent_region_name and
        // intent_region_id.
        Intent intent = new Intent(context, FamilyPortraitBuildingsActivity.class);
        intent.putExtra("intent_region_name", projectName);
        intent.putExtra("intent_region_id", projectId);
        context.startActivity(intent);
    }

    /**
     * 家庭画像 -> 房屋列表
     */
    public void openFamilyPortraitHouses(Context context, String buildingName,String projectId) {
        // The projectId argument is stored under "intent_building_id", next to the building name.
        Intent intent = new Intent(context, FamilyPortraitHousesActivity.class);
        intent.putExtra("intent_building_name", buildingName);
        intent.putExtra("intent_building_id", projectId);
        context.startActivity(intent);
    }
}
