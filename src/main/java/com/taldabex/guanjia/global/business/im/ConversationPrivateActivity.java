/*
 * Hosts a one-to-one chat: initView attaches a ConversationFragment to rong_content, reusing one
 * the fragment manager restored, and hands it the launch URI unchanged. getData then reads title
 * and targetId from the same URI. A title like user<...> that contains the target id is replaced
 * by the cached user name when one exists. The newest task for the current member and target is
 * fetched. When one comes back, its name, time and description fill the top bar and the right
 * button starts toggling that bar; a failed request hides the bar. The application's current IM
 * target follows this chat while resumed and is cleared on pause.
 */
package com.taldabex.guanjia.global.business.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.bean.TaskBean;
import com.taldabex.guanjia.business.task.webrequest.TaskService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.im.httpservice.IMService;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONException;

/**
 * 私聊界面
 *
 */
public class ConversationPrivateActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {
	private String titleName;
	private String targetId;
	/**
	 * Static and shared across instances; reset to false on every create and never set true here.
	 */
	public static boolean isBlack = false;
	private IMService imService;
	/**
	 * Broadcast action sent when a private chat opens, with the peer id in the "targetId" extra.
	 */
	public static final String PRIVATE_READ = "com.taldabex.guanjia.im.private.read";

	private TextView taskType;
	private TextView taskTime;
	private TextView taskDesc;
	private LinearLayout topLl;
	private FrameLayout rongContent;
	/**
	 * Tracks the top bar's toggle state; it starts true, matching the selected icon set in
	 * initView.
	 */
	private boolean istopLayoutShow = true;

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected int getQdContentView() {
		return R.layout.conversation;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		imService = new IMService(mContext);
		isBlack = false;
	}

	@Override
	protected void initView() {
		// The icon is set up front but the button stays hidden until getTaskList finds a task.
		setRightBtnDrawable(R.drawable.common_icon_task_selected);
		hideRightBtn();
		setRightBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag, icon and bar visibility flip together; if the flag were not updated,
				// the next tap would repeat the same action.
				if (istopLayoutShow) {
					hideTopLayout();
					setRightBtnDrawable(R.drawable.common_icon_task_select);
					istopLayoutShow = false;
				} else {
					showTopLayout();
					setRightBtnDrawable(R.drawable.common_icon_task_selected);
					istopLayoutShow = true;
				}
			}
		});

		topLl = (LinearLayout) findViewById(R.id.topLl);
		rongContent = (FrameLayout) findViewById(R.id.rong_content);

		taskType = (TextView) findViewById(R.id.task_type);
		taskTime = (TextView) findViewById(R.id.task_time);
		taskDesc = (TextView) findViewById(R.id.task_desc);

		// A recreated activity keeps the fragment restored by the fragment manager in rong_content.
		ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.rong_content);
		if (fragment == null) {
			fragment = new ConversationFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.rong_content, fragment);
			transaction.commit();
		}
		// The URI is applied to both a new and a restored fragment, so a recreated screen shows
		// the same conversation.
		fragment.setUri(getIntent().getData());
	}

	@Override
	protected void setListener() {
		setLeftBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!GJApplication.isMainActivityStarted) {
					PageManager.getInstance().start2SplashActivity(mContext);
				}
				finish();
			}
		});
		topLl.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		titleName = getIntent().getData().getQueryParameter("title");
		targetId = getIntent().getData().getQueryParameter("targetId");

		// A missing title falls back to "示例用户", which also keeps getPrivateTitle from receiving
		// null.
		if (TextUtils.isEmpty(titleName)) {
			titleName = "示例用户";
		}
		updateTitleTxt(getPrivateTitle(targetId, titleName));
		// An empty or missing target id closes the screen; otherwise it is registered as current,
		// marked read and used for the task query.
		if (!TextUtils.isEmpty(targetId)) {
			GJApplication.getInstance().setEnterImTargetId(targetId);
			sendReadPrivateBroadCast(targetId);
			getTaskList();
		} else {
			finish();
		}
	}

	/**
	 * Swaps a placeholder title for a cached name. For example, title "user<42>" with targetId
	 * "42" returns the cached user's name if it is non-empty, and otherwise "user<42>" unchanged.
	 * titleName must not be null.
	 */
	public static String getPrivateTitle(String targetId, String titleName) {
		String result = titleName;
		if (titleName.startsWith("user<") && titleName.contains(targetId)) {
			UserInfo u = RongCloudEvent.getInstance(GJApplication.getContext()).getUserInfoFromCache(targetId);
			if (u != null && !TextUtils.isEmpty(u.getName())) {
				result = u.getName();
			}
		}
		return result;
	}

	private void sendReadPrivateBroadCast(String targetId) {
		Intent intent = new Intent();
		intent.setAction(PRIVATE_READ);
		intent.putExtra("targetId", targetId);
		sendBroadcast(intent);
	}

	private void getTaskList() {
		// Asks for page 1 with one item, so at most the first task is shown.
		new TaskService().getTaskListByAccountId(UserInfoUtil.getInstance().getUserMemberId(), targetId, 1, 1,
				new BaseHttpRequestCallBack() {

					@Override
					public void onStartCallBack() {

					}

					@Override
					public void onSuccessCallBack(String result) {
						GJBaseParser<TaskBean> parser = new GJBaseParser<TaskBean>(TaskBean.class) {
						};
						try {
							List<TaskBean> taskBeans = parser.parseJsonArray(result);
							if (parser.isSuccess()) {
								// With no tasks, only the toggle button is hidden; the top bar
								// keeps whatever visibility it had.
								if (taskBeans.size() > 0) {
									topLl.setVisibility(View.VISIBLE);
									taskType.setText(taskBeans.get(0).getTaskName());
									taskTime.setText(taskBeans.get(0).getTaskTime());
									taskDesc.setText(taskBeans.get(0).getTaskDesc());
									showRightBtn();
								} else {
									hideRightBtn();
								}
							} else {
								hideTopLayout();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							hideTopLayout();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						hideTopLayout();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLl:
			if (!TextUtils.isEmpty(targetId)) {
				PageManager.getInstance().start2CustomerTasksActivity(mContext, targetId);
			}
			break;
		}
	}

	public void showTopLayout() {
		topLl.setVisibility(View.VISIBLE);
	}

	public void hideTopLayout() {
		topLl.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// targetId is filled only by getData, which registers it there as well; this re-registers
		// it on later resumes after onPause cleared it.
		if (!TextUtils.isEmpty(targetId)) {
			GJApplication.getInstance().setEnterImTargetId(targetId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		GJApplication.getInstance().setEnterImTargetId("");
	}
}
