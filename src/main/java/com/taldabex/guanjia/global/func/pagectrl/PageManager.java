/*
 * Gathers the app's screen and service navigation in one class. Most methods build an Intent for a
 * fixed target activity or service, put their arguments in as extras under string keys, and start
 * it in one of three ways: plainly, for a result, or as a service. The extra keys are the contract
 * with each target, so a key renamed on one side breaks the hand-off without any compile error.
 * Instance methods are reached through getInstance(), and the static ones are called on the class.
 * The lazily created singleton is the only mutable state. Some launches are gated by a permission
 * callback, a debug flag or an empty-id check, and launches from contexts that may not be an
 * Activity add FLAG_ACTIVITY_NEW_TASK.
 */
package com.taldabex.guanjia.global.func.pagectrl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.brick.activity.BrickSelectBindingRoomActivity;
import com.taldabex.guanjia.business.baseinfo.brick.activity.BrickSelectProjectListActivity;
import com.taldabex.guanjia.business.baseinfo.login.activity.GJForgetPasswordActivity;
import com.taldabex.guanjia.business.baseinfo.login.activity.GJLoginAcitivty;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;
import com.taldabex.guanjia.business.home.activity.GuideActivity;
import com.taldabex.guanjia.business.home.activity.MainActivity;
import com.taldabex.guanjia.business.home.activity.PosterActivity;
import com.taldabex.guanjia.business.home.activity.SearchActivity;
import com.taldabex.guanjia.business.home.activity.SplashActivity;
import com.taldabex.guanjia.business.message.group.activity.GJSocialAddGroupNoticeActivity;
import com.taldabex.guanjia.business.message.group.activity.GJSocialGroupControlActivity;
import com.taldabex.guanjia.business.message.group.activity.GJSocialGroupNoticeListActivity;
import com.taldabex.guanjia.business.message.group.activity.GJSocialJoinGroupApplyActivity;
import com.taldabex.guanjia.business.message.group.activity.GJSocialReportGroupActivity;
import com.taldabex.guanjia.business.message.home.activity.RongImGroupListActivity;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.business.message.notice.activity.GJNoticeActivity;
import com.taldabex.guanjia.business.mine.account.activity.CashDrawActivity;
import com.taldabex.guanjia.business.mine.account.activity.CashDrawSuccessActivity;
import com.taldabex.guanjia.business.mine.account.activity.CashDrawnDetailActivity;
import com.taldabex.guanjia.business.mine.account.activity.CashDrawnListActivity;
import com.taldabex.guanjia.business.mine.account.activity.MineAddAccountActivity;
import com.taldabex.guanjia.business.mine.account.activity.MineMoneyAccountActivity;
import com.taldabex.guanjia.business.mine.account.activity.MineSelectBankActivity;
import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.home.activity.GJMineTestPageActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineIdentityActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineIncomeActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineIncomeDetailActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineIncomeListActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineProjectActivity;
import com.taldabex.guanjia.business.mine.home.activity.MineSuggestActivity;
import com.taldabex.guanjia.business.mine.home.activity.SettingActivity;
import com.taldabex.guanjia.business.mine.home.bean.MineIncomeListBean;
import com.taldabex.guanjia.business.mine.money.activity.GJMineYesterdayOrderDialog;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyBillDetailActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyBillHistoryActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyClearBillActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyHelpActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyHomeActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyScoreProfitActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneySuccessActivity;
import com.taldabex.guanjia.business.mine.money.activity.GJMoneyWillClearBillActivity;
import com.taldabex.guanjia.business.mine.money.bean.MineYesterdayOrderBean;
import com.taldabex.guanjia.business.react.ReactNativeMainActivity;
import com.taldabex.guanjia.business.service.home.activity.GJFasterEntranceActivity;
import com.taldabex.guanjia.business.service.home.activity.GJServiceLibraryActivity;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgContactsHomeActivity;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgDepartmentActivity;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgGroupMemberConfirmActivity;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgGroupSettingActivity;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgGroupSettingMemberListActivity;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgGroupSettingModifyTitleActivity;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairAddorEditOrderActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairAssignActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairDetailActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairOrderRepeatActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairReturnAdnDiscardActivity;
import com.taldabex.guanjia.business.service.repair.activity.GJRepairSearchActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairAddActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairAddProgressActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairOrderDetailActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairOrderListActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairProgressActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairSelectMatterPersonActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairSelectMatterRoleActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairSelectMatterTypeActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairSelfListActivity;
import com.taldabex.guanjia.business.service.repair.activity.RepairSucceedActivity;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterRoleBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderEntityBean;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardDetailActivity;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardMineActivity;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardQrcodeActivity;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardTaskActivity;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardTaskHistoryActivity;
import com.taldabex.guanjia.business.task.activity.CustomerTasksActivity;
import com.taldabex.guanjia.business.task.activity.TaskAssignActivity;
import com.taldabex.guanjia.business.task.activity.TaskAssignSearchActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.business.im.ConversationDiscussActivity;
import com.taldabex.guanjia.global.business.im.ConversationGroupActivity;
import com.taldabex.guanjia.global.business.im.ConversationPrivateActivity;
import com.taldabex.guanjia.global.business.im.ImMoreActivity;
import com.taldabex.guanjia.global.business.im.LocationSourceActivity;
import com.taldabex.guanjia.global.business.opendoor.GJShortcutOpenDoorActivity;
import com.taldabex.guanjia.global.business.pay.GJCheckStandActivity;
import com.taldabex.guanjia.global.business.push.DeviceUtil;
import com.taldabex.guanjia.global.business.push.PushRegistService;
import com.taldabex.guanjia.global.business.scan.activity.ScanActivity;
import com.taldabex.guanjia.global.business.sign.SignActivity;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.autopolling.AutoPollingService;
import com.taldabex.guanjia.global.func.nfc.GJNFCReadActivity;
import com.taldabex.guanjia.global.func.nfc.GJNFCWriteActivity;
import com.taldabex.guanjia.global.func.nfc.GJNFCWriteSuccessActivity;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.taldabex.image.widget.preview.ImagePreviewActivity;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理Activity跳转、Service启停等功能的类
 * 
 */
public class PageManager {

	/**
	 * The single shared instance, created on the first getInstance() call and kept for the life of
	 * the process. No other instance field exists, so every instance method behaves the same
	 * whichever instance runs it.
	 */
	private static PageManager pageManager = null;
	
	/**
	 * Public request and response codes that callers can share. The two values differ by one, so a
	 * receiver that compares codes can tell them apart.
	 */
	public static final int REQUEST = 0x2712;
	public static final int RESPONSE = 0x2713;

	/**
	 * Creates the shared instance the first time it is called and returns that same object on
	 * later calls. The static methods in this class don't need it.
	 */
	public static PageManager getInstance() {
		if (pageManager == null) {
			synchronized (PageManager.class) {
				pageManager = new PageManager();
			}
		}
		return pageManager;
	}
	
	/**
	 * 退出登陆功能
	 * 
	 * @param mContext
	 */
	public void logout(Context mContext) {
		// Opens MainActivity with the "isLogout" flag set to true. What logging out actually does
		// there is left to MainActivity, which reads the flag.
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		intent.putExtra("isLogout", true);
		mContext.startActivity(intent);
		// Runs right after startActivity. That call only hands the request to the system, so this
		// cleanup runs before MainActivity is created.
		GJConversationManager.outLoginData();
	}

	/**
	 * Context-free variant for callers with no Activity at hand, such as services or callbacks. It
	 * uses the application context and does not call GJConversationManager.outLoginData(), unlike
	 * logout(Context).
	 */
	public void logout() {
		Intent intent = new Intent();
		intent.setClass(GJApplication.getContext(), MainActivity.class);
		intent.putExtra("isLogout", true);
		// The launch comes from the application context, which is not an Activity, so Android
		// requires FLAG_ACTIVITY_NEW_TASK here. Without it, startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		GJApplication.getContext().startActivity(intent);
	}

	/**
	 * Asks for the camera permission first and opens the scanner only once the check reports
	 * success. isGetReturnData is passed through so ScanActivity can decide whether to hand the
	 * scan back through the result.
	 */
	public void start2ScanActivity(final Activity activity,final Boolean isGetReturnData, final int requestCode) {
		// The launch happens only inside onPermissionResultSuccess. If the permission check never
		// reports success, no scanner opens and the caller gets no result for requestCode.
		MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
			@Override
			public void onPermissionResultSuccess() {
				Intent intent = new Intent(activity, ScanActivity.class);
				intent.putExtra("isGetReturnData", isGetReturnData);
				// Uses startActivityForResult, so the scan result comes back to this Activity's
				// onActivityResult under the caller's requestCode.
				activity.startActivityForResult(intent, requestCode);
			}
		});
	}

	/**
	 * Opens the signature screen and expects its result back in the caller's onActivityResult
	 * under requestCode.
	 */
	public void start2SignActivity(final Activity activity, final int requestCode){
		Intent intent = new Intent(activity, SignActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 拨打电话功能
	 * 
	 * @param mContext
	 * @param phone
	 */
	public void start2CallbyPhone(Context mContext, String phone) {
		// Builds a tel: URI from the raw number. For example, "10086" becomes "tel:10086". A null
		// phone becomes "tel:null" through string concatenation.
		final String url = "tel:" + phone;
		// Casts the Context to Activity, so callers must pass an Activity. Any other Context, such
		// as the application context, throws ClassCastException here.
		start2CallbyUrl((Activity)mContext,url);
	}

    /**
     * Static entry for a ready-made tel: URL. It runs the CALL_PHONE permission check and calls
     * start2CallbyUrlPermissionOK only on success.
     */
    public static void start2CallbyUrl(final Activity activity,final String url){
		// ACTION_CALL needs the CALL_PHONE runtime permission, so the check comes before the call
		// intent is built.
		MaterialPermissions.checkDangerousPermissions(activity, Manifest.permission.CALL_PHONE, new IMaterialPermissionsResult() {
			@Override
			public void onPermissionResultSuccess() {
				start2CallbyUrlPermissionOK(activity,url);
			}
		});
	}

	/**
	 * Places the call without any permission check. Only call it directly when CALL_PHONE is known
	 * to be granted; otherwise go through start2CallbyUrl.
	 */
	public static void start2CallbyUrlPermissionOK(Activity activity,String url){
		Intent intent = new Intent();
		// ACTION_CALL dials the number straight away instead of opening the dialer with the number
		// filled in.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	/**
	 * 发送短信功能
	 * 
	 * @param mContext
	 * @param message
	 * @param phones
	 */
	public void Send2SMSActivity(Context mContext, String message,
			String phones) {
		// ACTION_SENDTO with an smsto: URI routes to an SMS app addressed to phones. For example,
		// phones "123" gives "smsto:123".
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
				+ phones));
		// "sms_body" is the extra SMS apps read to pre-fill the message text.
		intent.putExtra("sms_body", message);
		mContext.startActivity(intent);
	}

	/**
	 * 搜索界面
	 * 
	 * @param mContext
	 */
	public void start2SearchActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, SearchActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 打开推送注册服务
	 * 
	 * @param mContext
	 */
	public void start2PushService(Context mContext) {
		// Starts PushRegistService by explicit component. Calling it again while the service runs
		// delivers another start command rather than a second service.
		Intent intent = new Intent();
		intent.setClass(mContext, PushRegistService.class);
		mContext.startService(intent);
	}

	/**
	 * 开启轮询服务
	 * 
	 * @param mContext
	 */
	public void startAutoPollingService(Context mContext) {
		// Started here and stopped by stopAutoPollingService, which builds an intent with the same
		// component so stopService matches this service.
		Intent intent = new Intent();
		intent.setClass(mContext, AutoPollingService.class);
		mContext.startService(intent);
	}

	/**
	 * 关闭轮询服务
	 * 
	 * @param mContext
	 */
	public void stopAutoPollingService(Context mContext) {
		// stopService matches by component, so this fresh intent names AutoPollingService exactly
		// as the start call did. Stopping a service that isn't running is a no-op.
		Intent intent = new Intent();
		intent.setClass(mContext, AutoPollingService.class);
		mContext.stopService(intent);
	}

	//启动图库
	public void start2GalleryLibrary(Fragment fragment,int requestCode){
		// fragment.getActivity() must be non-null, which means the fragment must be attached.
		// Otherwise the Intent has no Context to resolve GalleryManagerActivity against.
		Intent intent = new Intent(fragment.getActivity(),GalleryManagerActivity.class);
		// Started through the Fragment, so the gallery result comes back to the fragment's own
		// onActivityResult, not only to its host Activity's.
		fragment.startActivityForResult(intent,requestCode);
	}
	
	public void start2SplashActivity(Context mContext) {
		Intent intent = new Intent(mContext, SplashActivity.class);
		mContext.startActivity(intent);
	}

	//打开WebView 
	public void start2WebActivity(Context mContext,String url){
		// The page to load is passed as the "url" extra and read by WebActivity. No check is made
		// here, so a null or empty url is passed on as is.
		Intent intent = new Intent(mContext, WebActivity.class);
		intent.putExtra("url", url);
		mContext.startActivity(intent);
	}

	// 登录页面
	public void start2LoginActivity(Context mContext){
		Intent intent = new Intent(mContext, GJLoginAcitivty.class);
		// FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, for example from
		// a service or after a session expires in the background.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	// 忘记密码
	public void start2ForgetPasswordActivity(Context mContext){
		Intent intent = new Intent(mContext, GJForgetPasswordActivity.class);
		mContext.startActivity(intent);
	}

	//启动主要功能Activity
	public void start2MainActivity(Context mContext) {
		// Plain launch with no tab extra, so MainActivity opens on whatever tab it chooses by
		// default.
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
	}

	//启动主要功能Activity用于推送
	public void start2MainActivityForPush(Context mContext, String skipJson) {
		// Push entry point. The tab extra selects the page inside MainActivity, and "skipJson" carries
		// the push payload for MainActivity to act on.
		Intent intent = new Intent();
		intent.setClass(mContext, MainActivity.class);
		// This method uses the MainActivity.EnterTab constant as the key, while the four tab
		// methods below write the literal key "Tab".
		intent.putExtra(MainActivity.EnterTab, 1);
		intent.putExtra("skipJson", skipJson);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		// Called with the same context right after the start request, once the push intent has
		// been handed to the system.
		DeviceUtil.moveToFront(mContext);
	}

	// 启动消息首页
	public void start2MessageHome(Context mContext) {
		Intent intent = new Intent(mContext, MainActivity.class);
		// The four tab methods differ only in the value stored under "Tab": 1, 2, 3 and 4 in the
		// order they appear here.
		intent.putExtra("Tab", 1);
		mContext.startActivity(intent);
	}

	//启动任务首页
	public void start2TaskHome(Context mContext) {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("Tab", 2);
		mContext.startActivity(intent);
	}

	//启动服务首页
	public void start2ServiceHome(Context mContext) {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("Tab", 3);
		mContext.startActivity(intent);
	}

	// 启动我的首页
	public void start2MineHome(Context mContext) {
		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("Tab", 4);
		mContext.startActivity(intent);
	}

	/************************************************************************************************
	 * 管家钱包
	 *************************************************************************************************/

	/**
	 * 钱包首页
	 * @param mContext
	 */
	public void start2MoneyHome(Context mContext) {
		Intent intent = new Intent(mContext, GJMoneyHomeActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 历史账单列表
	 * @param mContext
	 */
	public void start2MoneyHistoryBill(Context mContext){
		Intent intent = new Intent(mContext, GJMoneyBillHistoryActivity.class);
		mContext.startActivity(intent);
	}

	//start GJMoneyHelpActivity
	public void start2MoneyHelp(Context mContext){
		Intent intent = new Intent(mContext, GJMoneyHelpActivity.class);
		mContext.startActivity(intent);
	}

	//跳转清账 clear bill
	public void start2MoneyClearBillActivity(Context mContext){
		Intent intent = new Intent(mContext, GJMoneyClearBillActivity.class);
		mContext.startActivity(intent);
	}

	//跳转当日账单详情 detail bill 
	public void start2MoneyBillDeatilActivity(Context mContext, String date){
		Intent intent = new Intent(mContext, GJMoneyBillDetailActivity.class);
		// "dayDate" carries the day to show as the caller's string, and GJMoneyBillDetailActivity
		// parses it itself.
		intent.putExtra("dayDate", date);
		mContext.startActivity(intent);
	}

	//跳转到积分 收益详情页 
	public void start2MoneyScoreProfitActivity(Context mContext){
		Intent intent = new Intent(mContext, GJMoneyScoreProfitActivity.class);
		mContext.startActivity(intent);
	}

	//跳转清账成功页
	public void start2MoneySuccessActivity(Context mContext, String money, String orderId, boolean isOnline){
		// The three success_ extras carry the amount, the order id and the online flag, so the
		// success page can show them without another request.
		Intent intent = new Intent(mContext, GJMoneySuccessActivity.class);
		intent.putExtra("success_money", money);
		intent.putExtra("success_orderId", orderId);
		intent.putExtra("success_isOnline", isOnline);
		mContext.startActivity(intent);
	}



	/************************************************************************************************
	 * 任务
	 *************************************************************************************************/

	/**
	 * 客户任务页面
	 */
	public void start2CustomerTasksActivity(Context mContext, String accountId) {
		// "accountId" selects whose tasks CustomerTasksActivity shows.
		Intent intent = new Intent(mContext, CustomerTasksActivity.class);
		intent.putExtra("accountId", accountId);
		mContext.startActivity(intent);
	}

	/**
	 * 任务分配页面
	 * @param mContext
	 */
	public void start2TaskAssignActivity(Context mContext) {
		Intent intent = new Intent(mContext, TaskAssignActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到任务搜索页
	 * @param mContext
	 */
	public void start2TaskAssignSearchActivity(Context mContext) {
		Intent intent = new Intent(mContext, TaskAssignSearchActivity.class);
		mContext.startActivity(intent);
	}

	/************************************************************************************************
	 * 我的
	 *************************************************************************************************/

	/**
	 * 设置页面
	 */
	public void start2SettingActivity(Context mContext) {
		Intent intent = new Intent(mContext, SettingActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 切换项目
	 */
	public void start2MineProjectActivity(Context mContext){
		Intent intent = new Intent(mContext, MineProjectActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到身份认证
	 */
	public void start2MineIdentityActivity(Context mContext) {
		Intent intent = new Intent(mContext, MineIdentityActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 维修进度页
	 * @param mContext
	 */

	public void start2RepairProgressActivity(Activity mContext, String applyId, String orderId, int requestCode) {
		// Needs an Activity because the progress page reports back through onActivityResult with
		// requestCode. applyId and orderId together identify the repair record.
		Intent intent = new Intent(mContext, RepairProgressActivity.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("orderId", orderId);
		mContext.startActivityForResult(intent, requestCode);
	}
	/**
	 * Same extras and result flow as start2RepairProgressActivity, but opens the screen for adding
	 * a progress entry.
	 */
	public void start2RepairAddProgressActivity(Activity mContext, String applyId , String orderId, int requestCode) {
		Intent intent = new Intent(mContext, RepairAddProgressActivity.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("orderId", orderId);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 维修工单列表页
	 * @param mContext
	 */
	public void start2RepairListActivity(Context mContext, String fromType) {
		// "fromType" is passed through unchanged, and RepairOrderListActivity decides from it
		// which list to load.
		Intent intent = new Intent(mContext, RepairOrderListActivity.class);
		intent.putExtra("fromType",fromType);
		mContext.startActivity(intent);
	}

	/**
	 * 维修跳转到申请列表页
	 * @param mContext
	 */
	public void start2RepairSelfListActivity(Context mContext) {
		Intent intent = new Intent(mContext, RepairSelfListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 维修申请详情页
	 * @param mContext
	 */

	public void start2RepairDetailActivity(Activity mContext, String applyId, boolean isSelf,int reuqestCode) {
		Intent intent = new Intent(mContext, GJRepairDetailActivity.class);
		intent.putExtra("applyId", applyId);
		// "isSelf" tells the detail page whether the request belongs to the current user; its
		// handling is up to GJRepairDetailActivity.
		intent.putExtra("isSelf",isSelf);
		mContext.startActivityForResult(intent,reuqestCode);
	}


	/**
	 * 维修详情页
	 * @param mContext
	 */
	public void start2RepairOrderDetailActivity(Activity mContext, String applyId,String orderId,int requestCode,String fromType) {
		// Result-returning variant of the order detail. Compare
		// start2GJRepairOrderTaskDetailActivity, which opens the same activity with a taskId and
		// no result.
		Intent intent = new Intent(mContext, RepairOrderDetailActivity.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("fromType",fromType);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * 维修完成页面
	 * @param mContext
	 */
	public void start2RepairSucceedActivity(Context mContext,String applyId,String orderId) {
		// Operating variant of the finished-repair page. start2RepairSucceedActivityOnlyView opens
		// the same activity with one extra flag added.
		Intent intent = new Intent(mContext, RepairSucceedActivity.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("orderId", orderId);
		mContext.startActivity(intent);
	}

	/**
	 * 维修完成页面(仅仅是查看，而不是操作)
	 * @param mContext
	 */
	public void start2RepairSucceedActivityOnlyView(Context mContext,String applyId,String orderId){
		Intent intent = new Intent(mContext, RepairSucceedActivity.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("orderId",orderId);
		// The "isiewOnly" key must match, character for character, the key RepairSucceedActivity
		// reads. It is the only difference from start2RepairSucceedActivity.
		intent.putExtra("isiewOnly", true);
		mContext.startActivity(intent);
	}

	/**
	 * 维修添加跳转Activity
	 * @param mContext
	 */
	public void start2RepairAddActivity(Context mContext) {
		Intent intent = new Intent(mContext, RepairAddActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 退单跳转Activity
	 * @param activity
	 */
	public void start2GJRepairReturnAdnDiscardActivity(Activity activity, String applyId,String orderId, int requestCode) {
		// Result-returning launch: the caller learns through onActivityResult with requestCode
		// whether the return or discard went through, and can then refresh.
		Intent intent = new Intent(activity, GJRepairReturnAdnDiscardActivity.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("orderId", orderId);
		activity.startActivityForResult(intent,requestCode);
	}


	/**
	 * Passes "projectId" rather than "applyId", unlike the other repair launches, together with
	 * the order id.
	 */
	public void start2GJRepairOrderRepeatActivity(Context mContext,String projectId,String orderId){
		Intent intent = new Intent(mContext, GJRepairOrderRepeatActivity.class);
		intent.putExtra("projectId",projectId);
		intent.putExtra("orderId",orderId);
		mContext.startActivity(intent);
	}

	public void start2GJRepairAssignActivity(Context mContext, String applyId) {
		Intent intent = new Intent(mContext, GJRepairAssignActivity.class);
		intent.putExtra("applyId", applyId);
		// "actionType" is the only thing separating this from start2GJRepairOrderListActivity.
		// Both open GJRepairAssignActivity, this one with "assign".
		intent.putExtra("actionType", "assign");
		mContext.startActivity(intent);
	}

	public void start2GJRepairOrderListActivity(Context mContext, String applyId) {
		Intent intent = new Intent(mContext, GJRepairAssignActivity.class);
		intent.putExtra("applyId", applyId);
		// Opens the same GJRepairAssignActivity as start2GJRepairAssignActivity, but with
		// actionType "detail".
		intent.putExtra("actionType", "detail");
		mContext.startActivity(intent);
	}

	/**
	 * Shared by add and edit. The caller passes the order bean and its position index, and the
	 * edited order comes back through onActivityResult with requestCode. Editing versus adding is
	 * decided inside GJRepairAddorEditOrderActivity.
	 */
	public void start2GJRepairAddorEditOrderActivity(Activity mContext ,String projectId, GJReapirOrderEntityBean  orderSubmitBean,int index , int requestCode){
		Intent intent = new Intent(mContext, GJRepairAddorEditOrderActivity.class);
		intent.putExtra("projectId",projectId);
		// GJReapirOrderEntityBean must match one of Intent.putExtra's Serializable or Parcelable
		// overloads for this line to compile. The bean is written into the intent's extras, not
		// shared by reference with the caller.
		intent.putExtra("order",orderSubmitBean);
		intent.putExtra("orderIndex",index);
		mContext.startActivityForResult(intent,requestCode);
	}

	public void start2RepairSelectMatterTypeActivity(Activity mContext, String projectId, int requestCode){
		Intent intent = new Intent(mContext, RepairSelectMatterTypeActivity.class);
		intent.putExtra("projectId",projectId);
		mContext.startActivityForResult(intent,requestCode);
	}

	public void start2RepairSelectMatterRoleActivity(Activity mContext, List<GJMatterRoleBean> list, String projectId, int requestCode){
		Intent intent = new Intent(mContext, RepairSelectMatterRoleActivity.class);
		intent.putExtra("projectId",projectId);
		// List is not itself Serializable, so the cast is needed to pick that putExtra overload.
		// At run time the list must really be Serializable, as ArrayList is, or the cast throws
		// ClassCastException.
		intent.putExtra("matterRole", (Serializable) list);
		mContext.startActivityForResult(intent, requestCode);
	}

	public void start2RepairSelectMatterPersonActivity(Activity mContext,String projectId, int requestCode){
		Intent intent = new Intent(mContext, RepairSelectMatterPersonActivity.class);
		intent.putExtra("projectId",projectId);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * "reportType" is passed through to BrickSelectProjectListActivity, and the chosen project
	 * comes back through onActivityResult with requestCode.
	 */
	public void start2GJBrickSelectProjectListActivity(Activity activity, int reportType, int requestCode){
		Intent intent = new Intent(activity, BrickSelectProjectListActivity.class);
		intent.putExtra("reportType",reportType);
		activity.startActivityForResult(intent,requestCode);
	}

	/**
	 * 选择楼盘关联房间
	 */
	public static void start2BrickSelectBindingRoomActivityForResult(Activity mContext,ProjectListEntity projectListEntity,int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext,BrickSelectBindingRoomActivity.class);
		// ProjectListEntity goes in under the lower-case key "projectlistentity", so the receiver
		// must read exactly that key.
		intent.putExtra("projectlistentity",projectListEntity);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * 跳转支付界面
	 * @param mContext
	 * @param orderCode 订单号
	 * @param total  总价
	 */
	public static void start2CheckStandActivityForResult(Activity mContext, String orderCode, String total,String payBusinessType, int requestCode){
		// Builds the same intent as start2CheckStand below. Both put total, orderCode and the
		// caller's businessType, and both return the payment outcome through requestCode.
		Intent intent = new Intent();
		intent.setClass(mContext,GJCheckStandActivity.class);
		intent.putExtra("total",total);
		intent.putExtra("orderCode",orderCode);
		intent.putExtra("businessType",payBusinessType);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * 跳转支付界面
	 * @param mContext
	 * @param orderCode 订单号
	 * @param total  总价
	 */
	public void start2ClearBillCheckStand(Activity mContext, String orderCode, String total,int requestCode){
		// Checkout for bill clearing. It matches start2CheckStandActivityForResult except that
		// businessType is fixed instead of taken from the caller.
		Intent intent = new Intent();
		intent.setClass(mContext,GJCheckStandActivity.class);
		intent.putExtra("total",total);
		intent.putExtra("orderCode",orderCode);
		// Fixed business type for this flow, so callers don't pass it.
		intent.putExtra("businessType", "GJQZ");
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * Search screen opened for a result, so the chosen item comes back in onActivityResult with
	 * requestCode.
	 */
	public void start2RepairSearchActivity(Activity mContext,int requestCode){
		Intent intent = new Intent();
		intent.setClass(mContext,GJRepairSearchActivity.class);
		mContext.startActivityForResult(intent,requestCode);
	}

	//图片浏览
	public void start2ImagePreviewActivity(Activity mContext,ArrayList<String> images,int selectItem){
		Intent intent = new Intent();
		intent.setClass(mContext, ImagePreviewActivity.class);
		// images is sent as a string list under "image_urls", and "image_index" is the position
		// shown first. For example, index 2 with three URLs opens on the third image.
		intent.putStringArrayListExtra("image_urls", images);
		intent.putExtra("image_index", selectItem);
		mContext.startActivity(intent);
		// Must follow startActivity directly so the fade animations apply to this transition
		// instead of the default one.
		mContext.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void start2IMService(Context context){
		Intent intent = new Intent();
		// Starts the IM service by action string rather than by class, so whichever service in
		// this package declares that action receives it.
		intent.setAction("android.intent.qdim.init");
		// Setting the package makes the intent resolve only inside the app. Newer platform
		// releases reject implicit service intents that lack this.
		intent.setPackage("com.taldabex.guanjia");
		context.startService(intent);
	}

	/**
	 * 聊天更多设置页面
	 */
	public static void start2ImMore(Activity mContext, String targetId, boolean isBlack) {
		Intent intent = new Intent();
		intent.putExtra("targetId", targetId);
		intent.putExtra("isBlack", isBlack);
		intent.setClass(mContext, ImMoreActivity.class);
		// Request code fixed at 11, so the caller's onActivityResult must check for 11 to catch
		// the reply. "isBlack" is passed through unchanged.
		mContext.startActivityForResult(intent, 11);
	}

	/**
	 * 跳转到群组控制界面
	 *
	 * @param context
	 */
	public static void start2SocialGroupControlActivityForResult(Activity context, String gcRoomId, Integer userState, int requestCode) {
		Intent intent = new Intent(context, GJSocialGroupControlActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		// userState is a boxed Integer, so the Serializable overload of putExtra is used and a
		// null value is allowed through.
		intent.putExtra("userState", userState);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Plain launch with the same room id and user state extras as the group control screen, but it
	 * returns no result.
	 */
	public static void start2SocialGroupNoticeListActivity(Context context, String gcRoomId, Integer userState) {
		Intent intent = new Intent(context, GJSocialGroupNoticeListActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		intent.putExtra("userState", userState);
		context.startActivity(intent);
	}

	public static void start2SocialReportGroupActivity(Context context, String gcRoomId) {
		Intent intent = new Intent(context, GJSocialReportGroupActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		context.startActivity(intent);
	}

	/**
	 * 跳转到添加群组通知界面
	 *
	 * @param mContext
	 */
	public static void start2GJSocialAddGroupNoticeActivity(Activity mContext, String gcRoomId, int requestCode) {
		// The notice is added for the room in gcRoomId, and onActivityResult with requestCode
		// tells the caller it can refresh.
		Intent intent = new Intent();
		intent.setClass(mContext, GJSocialAddGroupNoticeActivity.class);
		intent.putExtra("gcRoomId", gcRoomId);
		mContext.startActivityForResult(intent, requestCode);
	}

	public static void start2IMGroupActivity(Context mContext, String title,String targetId) {
		Uri uri = Uri
				.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent();
		intent.setClass(mContext, ConversationGroupActivity.class);
		intent.setData(uri);
		// The title is sent both in the URI query and as a plain "title" extra, so the receiver
		// can read it from either place.
		intent.putExtra("title", title);
		// setFlags replaces any flags with NEW_TASK alone, which allows this launch from a
		// non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Same URI and launch as the three-argument overload, plus a "comefrom" query parameter
	 * recording where the chat was opened from.
	 */
	public static void start2IMGroupActivity(Context mContext, String title,String targetId,String comeFrom) {
		Uri uri = Uri
				.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title)
				.appendQueryParameter("comefrom", comeFrom).build();
		Intent intent = new Intent();
		intent.setClass(mContext, ConversationGroupActivity.class);
		intent.setData(uri);
		intent.putExtra("title", title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Takes a ready-made conversation Uri, for example one carried by a push, instead of building
	 * it from the target id and title.
	 */
	public static void start2IMGroupActivityForPush(Context mContext, String title, Uri mUri) {
		Intent intent = new Intent();
		intent.setClass(mContext, ConversationGroupActivity.class);
		intent.setData(mUri);
		intent.putExtra("title", title);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Static twin of start2CheckStandActivityForResult, with the same three extras and the same
	 * result flow.
	 */
	public static void start2CheckStand(Activity mContext,String orderCode, String total,String payBusinessType,int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext,GJCheckStandActivity.class);
		intent.putExtra("total", total);
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("businessType", payBusinessType);
		mContext.startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转群组加群
	 * @param mContext
	 */
	public static void start2GroupJoinListActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, GJSocialJoinGroupApplyActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转测试页
	 * @param mContext
	 */
	public static void start2TestPageActivity(Context mContext) {
		// Runs only when GJApplication.isDebug() is true. In any other build the call does nothing
		// and shows no message.
		if(GJApplication.isDebug()){
			// The toast appears before the test page opens and tells the user that environment
			// switching is available.
			Toast.makeText(mContext, "debug模式，可以切换环境！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(mContext, GJMineTestPageActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Opens LocationSourceActivity with no location extra; the overload below passes one.
	 */
	public static void start2LocationActivity(Context mContext){
		Intent intent = new Intent();
		intent.setClass(mContext, LocationSourceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	public static void start2LocationActivity(Context mContext,LocationMessage locationMessage){
		Intent intent = new Intent();
		intent.setClass(mContext, LocationSourceActivity.class);
		// The received LocationMessage is passed whole under "location" so LocationSourceActivity
		// can show it.
		intent.putExtra("location",locationMessage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	public static void start2GJNoticeActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, GJNoticeActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * @param activity
	 * @param requestCode
	 */
	public static void start2GJFasterEntranceActivity(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, GJFasterEntranceActivity.class);
		activity.startActivityForResult(intent, requestCode);
		// Fade in and out replace the default transition, so this call must stay directly after
		// the start call.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * @param activity
	 * @param mineYesterdayOrderBean
	 */
	public static void start2GJMineYesterdayOrderDialog(Activity activity, MineYesterdayOrderBean mineYesterdayOrderBean ) {
		Intent intent = new Intent();
		// The yesterday-order data goes in whole under "yesterday_order_data", so the dialog
		// activity needs no extra request to show it.
		intent.putExtra("yesterday_order_data", mineYesterdayOrderBean);
		intent.setClass(activity, GJMineYesterdayOrderDialog.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}


	/**
	 * Opens the service library and returns the user's selection to the caller through
	 * onActivityResult with requestCode.
	 */
	public static void start2GJServiceLibraryActivity(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, GJServiceLibraryActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void start2IMPrivateActivity(Context mContext, String title,String targetId) {
		// A null or empty targetId stops the launch, because the conversation URI needs a target.
		// In that case the only feedback is a debug toast.
		if(!TextUtils.isEmpty(targetId)){
			Uri uri = Uri
					.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
					.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
					.appendQueryParameter("targetId", targetId)
					.appendQueryParameter("title", title).build();
			// Unlike the group launch, no "title" extra is added here; the title reaches the chat
			// only through the URI query.
			Intent intent = new Intent(mContext, ConversationPrivateActivity.class);
			intent.setData(uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else {
			// The message is shown only when GlobalConstant.DEBUG is set, so release users see no
			// reaction when the target id is empty.
			if(GlobalConstant.DEBUG) {
				Toast.makeText(mContext, "对方账号id为空", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Builds the conversation URI the same way as the group and private launches, but with the
	 * DISCUSSION type. There is no empty-targetId check here.
	 */
	public static void start2IMDiscussionActivity(Context mContext, String title,String targetId) {
		Uri uri = Uri
				.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.DISCUSSION.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(mContext, ConversationDiscussActivity.class);
		intent.setData(uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Opens the door shortcut screen with a plain launch and no extras.
	 */
	public static void start2OpenDoorActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, GJShortcutOpenDoorActivity.class);
		mContext.startActivity(intent);
	}

	public static void start2GroupListActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, RongImGroupListActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转到工单的详情页面
	 */
	public void start2GJRepairOrderTaskDetailActivity(Context mContext, String taskId, String applyId, String orderId){
		// Opens the same RepairOrderDetailActivity as start2RepairOrderDetailActivity, but adds
		// "taskId", sends no fromType, and expects no result.
		Intent intent = new Intent(mContext, RepairOrderDetailActivity.class);
		intent.putExtra("taskId",taskId);
		intent.putExtra("applyId",applyId);
		intent.putExtra("orderId",orderId);
		mContext.startActivity(intent);
	}

	/**
	 * Defaults to tab 1, which is the same as calling start2OrgContactsHome(mContext, 1).
	 */
	public void start2OrgContactsHome(Context mContext){
		Intent intent = new Intent(mContext,OrgContactsHomeActivity.class);
		intent.putExtra("totab",1);
		mContext.startActivity(intent);
	}

	public void start2OrgContactsHome(Context mContext,int toTab) {
		Intent intent = new Intent(mContext, OrgContactsHomeActivity.class);
		intent.putExtra("totab", toTab);
		mContext.startActivity(intent);
	}

	/**
	 * "deep" is the department's depth in the tree, passed on so that stepping into a
	 * sub-department can push the next level.
	 */
	public void start2OrgDepartActivity(Context mContext, String id, String name,int deep){
		Intent intent = new Intent(mContext, OrgDepartmentActivity.class);
		intent.putExtra("departmentId", id);
		intent.putExtra("departmentName", name);
		intent.putExtra("deep", deep);
		mContext.startActivity(intent);
	}

	public void start2CreateGroupActivity(Context mContext){
		// Top-level entry into group creation. The department id and name are null, the depth is 0
		// and nothing is pre-selected.
		start2CreateGroupActivity(mContext,null,null,0,false);
	}

	public void start2CreateGroupActivity(Context mContext,String id, String name,int deep,boolean isAllSelected){
		Intent intent = new Intent(mContext, OrgDepartmentActivity.class);
		intent.putExtra("departmentId", id);
		intent.putExtra("departmentName", name);
		intent.putExtra("deep", deep);
		// The Mode enum is Serializable, so putExtra stores it as is. OrgDepartmentActivity reads
		// "orgMode" to choose between creating a group and adding members.
		intent.putExtra("orgMode", OrgDepartmentActivity.Mode.CreateGroup);
		intent.putExtra("isAllSelected",isAllSelected);
		mContext.startActivity(intent);
	}

	public void start2CreateGroupConfirmActivity(Context mContext){
		Intent intent = new Intent(mContext,OrgGroupMemberConfirmActivity.class);
		// The confirm screen gets the same CreateGroup mode as the picker so it ends the flow the
		// same way.
		intent.putExtra("orgMode", OrgDepartmentActivity.Mode.CreateGroup);
		mContext.startActivity(intent);
	}

	public void start2AddMemberActivity(Context mContext,String targetId,List<OrgPersonBean> memberList){
		// Starts member adding at the tree root, with the same defaults start2CreateGroupActivity
		// uses, while keeping the target group and its existing members.
		start2AddMemberActivity(mContext, targetId,memberList, null, null, 0, false);
	}

	public void start2AddMemberActivity(Context mContext,String targetId,List<OrgPersonBean> memberList,String departId, String name,int deep,boolean isAllSelected){
		Intent intent = new Intent(mContext, OrgDepartmentActivity.class);
		intent.putExtra("targetId", targetId);
		// The existing members go in as "originalPersons" so the picker knows who is already in
		// the group. The cast needs a Serializable list, such as an ArrayList.
		intent.putExtra("originalPersons",(Serializable)memberList);
		intent.putExtra("departmentId", departId);
		intent.putExtra("departmentName", name);
		intent.putExtra("deep", deep);
		intent.putExtra("orgMode", OrgDepartmentActivity.Mode.AddMember);
		intent.putExtra("isAllSelected",isAllSelected);
		mContext.startActivity(intent);
	}

	public void start2AddMemberConfirmActivity(Context mContext,String targetId,List<OrgPersonBean> memberList){
		Intent intent = new Intent(mContext,OrgGroupMemberConfirmActivity.class);
		intent.putExtra("targetId", targetId);
		intent.putExtra("originalPersons",(Serializable)memberList);
		// The confirm step gets the target group, the existing members and the AddMember mode, so
		// it can add to that group instead of creating a new one.
		intent.putExtra("orgMode", OrgDepartmentActivity.Mode.AddMember);
		mContext.startActivity(intent);
	}

	public void start2OrgGroupSettingActivity(Context mContext,String targetId){
		Intent intent = new Intent(mContext,OrgGroupSettingActivity.class);
		intent.putExtra("targetId",targetId);
		mContext.startActivity(intent);
	}

	/**
	 * The new title comes back to the caller through onActivityResult with requestCode.
	 */
	public void start2OrgGroupSettingModifyTitleActivity(Activity mContext,String targetId,String title,int requestCode){
		Intent intent = new Intent(mContext, OrgGroupSettingModifyTitleActivity.class);
		intent.putExtra("targetId", targetId);
		intent.putExtra("title",title);
		mContext.startActivityForResult(intent,requestCode);
	}

	public void start2OrgGroupSettingMemberListActivity(Context mContext,List<OrgPersonBean> list){
		Intent intent = new Intent(mContext,OrgGroupSettingMemberListActivity.class);
		intent.putExtra("memberList",(Serializable)list);
		// Read-only member list. The delete variant below sets the flag to true and also passes
		// the group and creator ids.
		intent.putExtra("isDelMode",false);
		mContext.startActivity(intent);
	}

	public void start2OrgGroupSettingDelMemberListActivity(Context mContext,List<OrgPersonBean> list,String targetId,String creatorId){
		Intent intent = new Intent(mContext,OrgGroupSettingMemberListActivity.class);
		intent.putExtra("memberList",(Serializable)list);
		// In delete mode the target group id and the creator id go along too; the receiving
		// activity uses them for the deletion.
		intent.putExtra("isDelMode",true);
		intent.putExtra("targetId",targetId);
		intent.putExtra("creatorId",creatorId);
		mContext.startActivity(intent);
	}

	public void start2GJMineSuggestActivity(Context mContext) {
		Intent intent = new Intent(mContext, MineSuggestActivity.class);
		mContext.startActivity(intent);
	}
	//进入收益主页
	public void start2MineIncomeActivity(Context mContext) {
		Intent intent = new Intent(mContext, MineIncomeActivity.class);
		mContext.startActivity(intent);
	}
	//进入收益列表
	public void start2MineIncomeListActivity(Context mContext) {
		Intent intent = new Intent(mContext, MineIncomeListActivity.class);
		mContext.startActivity(intent);
	}
	//进入收益详情
	public void start2MineIncomeDetailActivity(Context mContext,MineIncomeListBean incomeBean){
		Intent intent = new Intent(mContext, MineIncomeDetailActivity.class);
		// The key is the receiver's own INCOME_DETIAL_KEY constant, so both sides always agree on
		// it.
		intent.putExtra(MineIncomeDetailActivity.INCOME_DETIAL_KEY, incomeBean);
		mContext.startActivity(intent);
	}

	//悬赏任务主页
	public static void start2RewardTaskHome(Context mContext){
		Intent intent = new Intent(mContext, RewardTaskActivity.class);
		mContext.startActivity(intent);
	}

	//悬赏任务历史
	public static void start2RewardTaskHistoryHome(Context mContext){
		Intent intent = new Intent(mContext, RewardTaskHistoryActivity.class);
		mContext.startActivity(intent);
	}
	//悬赏任务二维码
	public static void start2RewardQrcodeActivity(Context mContext,String rewardTaskId){
		// The reward task id goes under the capitalised key "TaskId", the same key the detail
		// launches use.
		Intent intent = new Intent(mContext, RewardQrcodeActivity.class);
		intent.putExtra("TaskId",rewardTaskId);
		mContext.startActivity(intent);
	}
	//悬赏任务详情
	public static void start2RewardDetailActivity(Context mContext,String rewardTaskId){
		Intent intent = new Intent(mContext, RewardDetailActivity.class);
		intent.putExtra("TaskId",rewardTaskId);
		mContext.startActivity(intent);
	}

	//悬赏任务详情
	public static void start2RewardDetailActivity(Context mContext,String rewardTaskId,boolean isFromHistory){
		// Overload that also passes "isFromHistory" and adds NEW_TASK so it can be started from a
		// non-Activity context. The two-argument version sets neither.
		Intent intent = new Intent(mContext, RewardDetailActivity.class);
		intent.putExtra("TaskId",rewardTaskId);
		intent.putExtra("isFromHistory",isFromHistory);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	@Deprecated
	public static void start2RewardMineActivity(Context mContext){
		Intent intent = new Intent(mContext, RewardMineActivity.class);
		mContext.startActivity(intent);
	}
	//进入待清账单
	public void start2GJMoneyWillClearBillActivity(Context mContext){
		Intent intent = new Intent(mContext, GJMoneyWillClearBillActivity.class);
		mContext.startActivity(intent);
	}
	//进入管家钱包账户管理页面
	public void start2MineMoneyAccountActivity(Context mContext){
		Intent intent = new Intent(mContext, MineMoneyAccountActivity.class);
		mContext.startActivity(intent);
	}
	//进入管家钱包账户添加页面
	public void start2MineAddAccountActivity(Context mContext){
		Intent intent = new Intent(mContext, MineAddAccountActivity.class);
		mContext.startActivity(intent);
	}
	//进入管家钱包提现记录页面
	public void start2CashDrawnList(Context mContext){
		Intent intent = new Intent(mContext, CashDrawnListActivity.class);
		mContext.startActivity(intent);
	}
	//进入提现详情页面
	public void start2CashDrawnDetail(Context mContext,String id){
		Intent intent = new Intent(mContext, CashDrawnDetailActivity.class);
		intent.putExtra("cashId",id);
		mContext.startActivity(intent);
	}
	//进入提现页面
	public void start2CashDrawActivity(Context mContext){
		Intent intent = new Intent(mContext, CashDrawActivity.class);
		mContext.startActivity(intent);
	}
	//提现申请成功
	public void start2CashDrawSuccessActivity(Context mContext, MineAccountBean accountBean,String money,String time){
		Intent intent = new Intent(mContext, CashDrawSuccessActivity.class);
		// The account bean goes in whole as "accountInfo", while the amount and time are passed as
		// the caller's display strings.
		intent.putExtra("accountInfo",accountBean);
		intent.putExtra("money", money);
		intent.putExtra("time", time);
		mContext.startActivity(intent);
	}
	/**
	 * The chosen bank comes back through onActivityResult with requestCode.
	 */
	public void start2MineSelectBankActivityForResult(Activity mContext,int requestCode){
		Intent intent = new Intent(mContext, MineSelectBankActivity.class);
		mContext.startActivityForResult(intent,requestCode);
	}

	/**
	 * "poster_url" carries the poster to show.
	 */
	public void start2PosterActivity(Context mContext,String url){
		Intent intent = new Intent(mContext, PosterActivity.class);
		intent.putExtra("poster_url", url);
		mContext.startActivity(intent);
	}
	public void start2ReactNativeMainActivity(Context mContext){
		Intent intent = new Intent(mContext, ReactNativeMainActivity.class);
		// Both React Native launches open the same activity, and only the "entrance" value
		// differs: 1 here and 2 in start2ReactNativeAwardActivity.
		intent.putExtra("entrance",1);
		mContext.startActivity(intent);
	}
	public void start2ReactNativeAwardActivity(Context mContext){
		Intent intent = new Intent(mContext, ReactNativeMainActivity.class);
		// "entrance" 2 is the only thing separating this from start2ReactNativeMainActivity.
		intent.putExtra("entrance",2);
		mContext.startActivity(intent);
	}

	public void start2GJNFCWriteActivity(Context mContext,String text){
		Intent intent = new Intent(mContext, GJNFCWriteActivity.class);
		// setFlags clears any other flags and sets NEW_TASK, so this launch works from any
		// Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The text to write goes under GJNFCWriteActivity's own TRANSFER_TEXT key, keeping both
		// sides in step.
		intent.putExtra(GJNFCWriteActivity.TRANSFER_TEXT,text);
		mContext.startActivity(intent);
	}

	public void start2GJNFCReadActivity(Context mContext,String pluginFromPage){
		Intent intent = new Intent(mContext, GJNFCReadActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The calling page's name goes under GJNFCReadActivity.PLUGIN_FROM_PAGE, so the reader
		// knows which page asked for the read.
		intent.putExtra(GJNFCReadActivity.PLUGIN_FROM_PAGE,pluginFromPage);
		mContext.startActivity(intent);
	}

	public void start2GJNFCWriteSuccessActivity(Context mContext){
		Intent intent = new Intent(mContext, GJNFCWriteSuccessActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * Opens GuideActivity with a plain launch and no extras.
	 */
	public void start2GuideActivity(Context mContext){
		Intent intent = new Intent(mContext, GuideActivity.class);
		mContext.startActivity(intent);
	}

}
