/*
 * Hosts a group chat screen: it reads title, targetId and comefrom from the launch URI, points the
 * layout's ConversationFragment at a rong conversation URI for that group, and broadcasts
 * GROUP_READ for it. getData then fires three requests back to back, each with its own callback.
 * The first notice fills the notice bar, the caller's role is stored in roleType, and an offline
 * group closes the screen after an alert. roleType starts at 0, and only a positive value unlocks
 * the more, notice and group-control navigation, so taps before the role response arrives do
 * nothing. While resumed, the application's current IM target is this group; it is cleared on
 * pause.
 */
package com.taldabex.guanjia.global.business.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.bean.GJSocialGroupRoleBean;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupListBean;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.business.message.notice.bean.GJGroupNoticeBean;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.im.httpservice.IMService;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;

public class ConversationGroupActivity extends GJBaseActivity implements View.OnClickListener {

	private TextView titleTv;
	private TextView leftTv;
	private TextView rightMoreTv;
	private TextView rightShareTv;
	private TextView nameTv;
	private TextView noticTv;
	private RoundedImageView iconIv;
	private String titleName;
	private RelativeLayout noticeRl;
	private String targetId;

	/**
	 * Only page 1 with a page size of 10 is ever requested, and getServerData displays just the
	 * entry at index 0 of that page.
	 */
	private final int pageNum = 1;
	private final int pageSize = 10;
	/**
	 * Static, so shared by every instance; it is reset to false on each create and nothing in this
	 * class sets it true.
	 */
	public static boolean isBlack = false;
	/**
	 * Broadcast action sent whenever a group chat opens, carrying the group id in the "targetId"
	 * extra.
	 */
	public static final String GROUP_READ = "com.taldabex.guanjia.im.group.read";
	/**
	 * Stays 0 until getGroupUserRole succeeds; every role-gated click checks for a value above 0.
	 */
	private int roleType = 0;
	
	private GJSocialService socialService;
	private IMService imService;
	/**
	 * Request code for the group control screen; onActivityResult finishes this screen only for
	 * this code with RESULT_OK.
	 */
	public static int QUIT_GROUP_REQUEST_CODE = 88;

	/**
	 * Replaced by the "comefrom" query parameter when a URI is present, which can make it null,
	 * hence the null check before comparing.
	 */
	private String comeFrom = "default";
	public static String COME_FRME_SHARE = "share";

	/**
	 * Created only on the share path, right before showShareSuccessDialog, which is its only user.
	 */
	private LayoutInflater mInflater;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.conversation_group);
		// Without a data URI, targetId stays null and getData finishes the activity.
		if (getIntent().getData() != null) {
			titleName = getIntent().getData().getQueryParameter("title");
			targetId = getIntent().getData().getQueryParameter("targetId");
			comeFrom = getIntent().getData().getQueryParameter("comefrom");
		}
		socialService = new GJSocialService(mContext);
		imService = new IMService(mContext);
		isBlack = false;
		// The inflater must be set before the dialog is built, because showShareSuccessDialog
		// inflates its content view with it.
		if (comeFrom != null && COME_FRME_SHARE.equals(comeFrom)) {
			mInflater = LayoutInflater.from(mContext);
			showShareSuccessDialog();
		}
	}

	@Override
	protected void initView() {
		titleTv = (TextView) this.findViewById(R.id.titleTv);
		noticeRl = (RelativeLayout) this.findViewById(R.id.noticeRl);
		leftTv = (TextView) this.findViewById(R.id.leftTv);
		nameTv = (TextView) this.findViewById(R.id.name_tv);
		rightMoreTv = (TextView) this.findViewById(R.id.rightMoreTv);
		rightShareTv = (TextView) this.findViewById(R.id.rightShareTv);

		noticTv = (TextView) this.findViewById(R.id.noticTv);
		iconIv = (RoundedImageView) this.findViewById(R.id.icon_iv);
	}

	@Override
	protected void setListener() {
		leftTv.setOnClickListener(this);
		rightMoreTv.setOnClickListener(this);
		rightShareTv.setOnClickListener(this);
		noticeRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftTv:
			// When the main activity has not been started, the splash screen is opened first so
			// some screen follows once this one finishes.
			if (!GJApplication.isMainActivityStarted) {
				PageManager.getInstance().start2SplashActivity(mContext);
			}
			this.finish();
			break;
		case R.id.rightMoreTv:
			// A role of 0 means the role request has not succeeded, so the tap is ignored.
			if (roleType > 0) {
				PageManager.getInstance().start2SocialGroupControlActivityForResult(mContext, targetId, roleType,
						QUIT_GROUP_REQUEST_CODE);
			}
			break;
		case R.id.rightShareTv:

			if (roleType > 0) {
			}
			break;
		case R.id.noticeRl:
			// 跳到公告页
			if (roleType > 0) {
				PageManager.getInstance().start2SocialGroupNoticeListActivity(mContext, targetId, roleType);
			}
			break;
		}
	}

	@Override
	protected void getData() {
		titleTv.setText(titleName);

		// Remote data is requested before the fragment is bound and the read broadcast sent; a
		// missing id closes the screen instead.
		if (targetId != null) {
			getServerData();
			enterFragment(Conversation.ConversationType.GROUP, targetId);
			sendReadGroupBroadCast(targetId);
		} else {
			this.finish();
		}

	}

	private void sendReadGroupBroadCast(String targetId) {
		Intent intent = new Intent();
		intent.setAction(GROUP_READ);
		intent.putExtra("targetId", targetId);
		sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records this group as the one being viewed; onPause clears it with an empty string
		// rather than null.
		GJApplication.getInstance().setEnterImTargetId(targetId);
	};

	@Override
	protected void onPause() {
		super.onPause();
		GJApplication.getInstance().setEnterImTargetId("");
	}

	/**
	 * Requests the notice list for this group and the current account, then immediately starts the
	 * role and group info requests without waiting for the notice response.
	 */
	public void getServerData() {
		socialService.getGroupNoticeList(targetId, UserInfoUtil.getInstance().getUserAccountID(), pageNum, pageSize,
				new HttpRequestAbstractCallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						GJBaseParser<GJGroupNoticeBean> baseParser = new GJBaseParser<GJGroupNoticeBean>(GJGroupNoticeBean.class) {
						};
						try {
							GJGroupNoticeBean socialGroupNoticeBean = baseParser.parseJsonObject(result);
							if (baseParser.isSuccess()) {
								// With at least one notice, the bar shows the first one: the icon
								// hides when it has no image, the name hides when empty, and the
								// text becomes the content plus a tap prompt, e.g. content
								// "Meeting" gives "Meeting 点击查看".
								if (socialGroupNoticeBean.getList() != null && socialGroupNoticeBean.getList().size() > 0) {
									noticeRl.setVisibility(View.VISIBLE);
									noticTv.setVisibility(View.VISIBLE);
									if (socialGroupNoticeBean.getList().get(0).getImgs() != null
											&& !socialGroupNoticeBean.getList().get(0).getImgs().isEmpty()) {
										ImageManager.displayImage(mContext, socialGroupNoticeBean.getList().get(0).getImgs().get(0), iconIv);
									} else {
										iconIv.setVisibility(View.GONE);
									}

									if (!TextUtils.isEmpty(socialGroupNoticeBean.getList().get(0).getName())) {
										nameTv.setText(socialGroupNoticeBean.getList().get(0).getName());
									} else {
										nameTv.setVisibility(View.GONE);
									}

									noticTv.setText(socialGroupNoticeBean.getList().get(0).getContent() + " 点击查看");
								} else {
									nameTv.setText("暂时没有公告");
									noticTv.setVisibility(View.GONE);
									iconIv.setVisibility(View.GONE);
									noticeRl.setVisibility(View.GONE);
								}
							} else {
								nameTv.setText("暂时没有公告");
								noticTv.setVisibility(View.GONE);
								iconIv.setVisibility(View.GONE);
							}

						} catch (JSONException je) {
							je.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						super.onFailureCallBack(error, msg);
						nameTv.setText("暂时没有公告");
						noticTv.setVisibility(View.GONE);
						iconIv.setVisibility(View.GONE);
					}
				});
		getGroupUserRole();
		getGroupInfo();
	}

	private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

		// No transaction adds this fragment here, so it is expected to already exist under
		// R.id.conversation.
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
				.appendPath(mConversationType.getName().toLowerCase()).appendQueryParameter("targetId", mTargetId).build();

		fragment.setUri(uri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 退群后finish界面
		if (resultCode == RESULT_OK && requestCode == QUIT_GROUP_REQUEST_CODE) {
			this.finish();
		}
	}

	/**
	 * Stores the caller's role on a successful parse; any failure keeps roleType at 0, which keeps
	 * the role-gated navigation disabled.
	 */
	private void getGroupUserRole() {
		socialService.getGroupUserRole(targetId, new BaseHttpRequestCallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				GJBaseParser<GJSocialGroupRoleBean> parser = new GJBaseParser<GJSocialGroupRoleBean>(GJSocialGroupRoleBean.class) {
				};
				try {
					GJSocialGroupRoleBean roleInfo = parser.parseJsonObject(result);
					if (parser.isSuccess()) {
						roleType = roleInfo.getRoleType();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStartCallBack() {

			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {

			}
		});
	}

	/**
	 * Parses the response in the parser's constructor; when the group reports offline, an alert is
	 * shown whose confirm button removes the local group conversation and closes the screen.
	 */
	private void getGroupInfo() {
		socialService.getGroupInfo(targetId, new BaseHttpRequestCallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				GJBaseParser<GJSocialIMGroupListBean> parser = new GJBaseParser<GJSocialIMGroupListBean>(
						GJSocialIMGroupListBean.class, result, GJBaseParser.ParseType.TypeParseJsonEntity) {
				};
				if (parser.isSuccess()) {
					GJSocialIMGroupListBean groupInfo = parser.getResult();
					if (groupInfo != null) {
						if (!groupInfo.isOnline()) {// 群已下架时提示并退出当前界面
							DialogUtil.showAlert(mContext, "#ffffff", "温馨提示", "非常抱歉，该群已下架", "我知道了", new ColorDialog.OnPositiveListener() {
								@Override
								public void onClick(ColorDialog dialog) {
									// 删除融云对话列表消息
									RongCloudEvent.getInstance(mContext)
											.removeConversation(Conversation.ConversationType.GROUP, targetId);
									finish();
								}
							});
						}
					}
				}
			}

			@Override
			public void onStartCallBack() {

			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 分享成功弹框
	 */
	private void showShareSuccessDialog() {
		// Inflated with no parent, so the dialog receives a detached view.
		View successView = mInflater.inflate(R.layout.social_share_group_success_view, null);
		// Confirming ("留在群组") only dismisses the dialog; the negative choice ("返回活动页面") finishes
		// this screen.
		DialogUtil.showConfirmWithView(mContext, successView, "#FFFFFF", " ", "留在群组", new ColorDialog.OnPositiveListener() {
			@Override
			public void onClick(ColorDialog dialog) {
			}
		}, "返回活动页面", new ColorDialog.OnNegativeListener() {
			@Override
			public void onClick(ColorDialog dialog) {
				finish();
			}
		});
	}

}
