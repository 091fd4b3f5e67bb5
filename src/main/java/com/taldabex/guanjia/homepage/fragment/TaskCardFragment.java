/*
 * Renders one home-page task card whose kind is chosen by taskType: unfinished tasks (0), finished
 * tasks (1) or tasks the user created (2). Each kind has its own count, sample TaskBean and "read
 * all" target from HomePageBean. onProcess picks the sample and the labels, then toggles between
 * the content, empty and create-report layouts. setTaskCardContent fills the rows from the task's
 * type and status, and setTaskStatusIcon sets the badge. Clicks open the task, the full list or
 * the create-report entry, and each sends an analytics event for its card kind.
 */
package com.taldabex.guanjia.homepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.skipmodel.bean.SkipBean;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.bean.SkipToDoTasksBean;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.homepage.bean.TenementProductInfoBean;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.guanjia.wiget.NumberShowTextView;
import com.selvevio.sdk.framework.fragment.NewBaseFragment;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import me.jessyan.autosize.internal.CustomAdapt;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCardFragment extends NewBaseFragment implements View.OnClickListener, CustomAdapt {
	private HomePageBean homeBean;
	/**
	 * Selects the card kind; the same 0, 1 and 2 cases drive onProcess and both click branches of
	 * onClick.
	 */
	private int taskType;
	private String mSkipModule;

	private CardView cvTask;
	private TextView tvTaskTypeName;
	private NumberShowTextView tvTaskCount;
	private TextView tvReadAll;
	private RelativeLayout rlCreateReport;
	private RelativeLayout rlCardContent;
	private TextView tvEmptyTip;
	private TextView tvSystemName, tvPositionName, tvPositionValue, tvContentName, tvContentValue, tvTaskStatus,
			tvRemindTime;
	private ImageView ivUrged;


	/**
	 * The task last shown, kept so a card click can open it; it is reassigned only when homeBean
	 * is non-null.
	 */
	private TaskBean taskBean;

	@Override
	protected int getQdContentView() {
		return R.layout.fragment_task_card;
	}

	@Override
	protected void onQdCreated(Bundle state) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeBean = (HomePageBean) bundle.getSerializable("data");
			taskType = bundle.getInt("tabIndex");
		}
		// Read once at creation; when empty, tapping the create-report area does nothing.
		mSkipModule = UserInfoUtils.getInstance().getCrmCreateReportPermission();

	}

	@Override
	protected void initView() {
		cvTask = (CardView) findViewById(R.id.cv_task);
		tvTaskTypeName = (TextView) findViewById(R.id.tv_task_type_name);
		tvTaskCount = (NumberShowTextView) findViewById(R.id.tv_task_count);
		tvReadAll = (TextView) findViewById(R.id.tv_read_all);
		rlCreateReport = (RelativeLayout) findViewById(R.id.rl_create_report);
		rlCardContent = (RelativeLayout) findViewById(R.id.rl_card_content);
		tvEmptyTip = (TextView) findViewById(R.id.tv_empty_tip);
		tvSystemName = (TextView) findViewById(R.id.tv_system_name);
		tvPositionName = (TextView) findViewById(R.id.tv_position_name);
		tvPositionValue = (TextView) findViewById(R.id.tv_position_value);
		tvContentName = (TextView) findViewById(R.id.tv_content_name);
		tvContentValue = (TextView) findViewById(R.id.tv_content_value);
		tvTaskStatus = (TextView) findViewById(R.id.tv_task_status);
		tvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
		ivUrged = (ImageView) findViewById(R.id.iv_urged);
	}

	@Override
	protected void setListener() {
		cvTask.setOnClickListener(this);
		rlCreateReport.setOnClickListener(this);
		tvReadAll.setOnClickListener(this);
	}

	@Override
	protected void onProcess() {
		String typeName = "";
		int count = 0;
		String emptyTip = "";
		// Any other taskType leaves the title and empty tip blank and the count at 0.
		switch (taskType) {
		case 0:
			typeName = getString(R.string.home_page_undo_task);
			if (null !=homeBean){
				count = homeBean.getUnDoTaskListCount();
				if (count == 0) {
					tvReadAll.setVisibility(View.GONE);
				} else {
					tvReadAll.setVisibility(View.VISIBLE);
				}
				taskBean = homeBean.getUnDoTaskInfoVo();
				if (taskBean != null && !TextUtils.isEmpty(taskBean.getId())) {
					showContentView();
					setTaskCardContent(taskBean);
				} else {
					showEmptyView();
					emptyTip = getString(R.string.home_page_no_undo_task);
				}

			}

			break;
		case 1:
			// Only the finished-task card hides the count, and nothing here shows it again.
			tvTaskCount.setVisibility(View.GONE);
			typeName = getString(R.string.home_page_history_finish_task);
			if (null !=homeBean){
				count = homeBean.getFinishTaskListCount();
				if (count == 0) {
					tvReadAll.setVisibility(View.GONE);
				} else {
					tvReadAll.setVisibility(View.VISIBLE);
				}
				taskBean = homeBean.getFinishTaskInfoVo();
				if (taskBean != null && !TextUtils.isEmpty(taskBean.getId())) {
					showContentView();
					setTaskCardContent(taskBean);
				} else {
					showEmptyView();
					emptyTip = getString(R.string.home_page_no_finish_task);
				}
			}


			break;
		// The created-task kind never uses the empty tip; without a task it swaps the whole
		// content area for the create-report entry, and it leaves the read-all link as it was.
		case 2:
			typeName = getString(R.string.home_page_today_created_task);
			if (null != homeBean){
				count = homeBean.getMyCreateTaskListCount();
				taskBean = homeBean.getMyCreateTaskInfoVo();
				if (taskBean != null && !TextUtils.isEmpty(taskBean.getId())) {
					rlCreateReport.setVisibility(View.GONE);
					rlCardContent.setVisibility(View.VISIBLE);
					setTaskCardContent(taskBean);
				} else {
					rlCreateReport.setVisibility(View.VISIBLE);
					rlCardContent.setVisibility(View.GONE);
				}
			}


			break;
		}

		// These run even when homeBean is null, which shows blank labels and a count of 0.
		tvTaskTypeName.setText(typeName);
		tvTaskCount.setShowNumber(count);
		tvEmptyTip.setText(emptyTip);

		//设置任务状态图标
		setTaskStatusIcon(taskBean);
	}

	/**
	 * Also hides the status badge, which showContentView leaves for setTaskStatusIcon to decide.
	 */
	private void showEmptyView() {
		tvEmptyTip.setVisibility(View.VISIBLE);
		ivUrged.setVisibility(View.GONE);
		tvSystemName.setVisibility(View.GONE);
		tvPositionName.setVisibility(View.GONE);
		tvPositionValue.setVisibility(View.GONE);
		tvContentName.setVisibility(View.GONE);
		tvContentValue.setVisibility(View.GONE);
		tvTaskStatus.setVisibility(View.GONE);
		tvRemindTime.setVisibility(View.GONE);
	}

	private void showContentView() {
		tvEmptyTip.setVisibility(View.GONE);
		tvSystemName.setVisibility(View.VISIBLE);
		tvPositionName.setVisibility(View.VISIBLE);
		tvPositionValue.setVisibility(View.VISIBLE);
		tvContentName.setVisibility(View.VISIBLE);
		tvContentValue.setVisibility(View.VISIBLE);
		tvTaskStatus.setVisibility(View.VISIBLE);
		tvRemindTime.setVisibility(View.VISIBLE);
	}


	/**
	 * Skips rendering while the activity is gone or finishing, but still stores the bean and index
	 * for the next onProcess.
	 */
	public void updateUIData(HomePageBean bean, int tabIndex) {
		this.homeBean = bean;
		this.taskType = tabIndex;
		if (getActivity() != null && !getActivity().isFinishing()) {
			onProcess();
		}
	}

	/**
	 * Status 1, 2 and 3 pick a different drawable; any other value hides the badge.
	 */
	private void setTaskStatusIcon(TaskBean taskBean) {
		if (taskBean != null) {
			switch (taskBean.getTaskIconStatus()) {
			case 1:
				ivUrged.setVisibility(View.VISIBLE);
				ivUrged.setImageResource(R.drawable.icon_urge);
				break;
			case 2:
				ivUrged.setVisibility(View.VISIBLE);
				ivUrged.setImageResource(R.drawable.icon_overdue);

				break;
			case 3:
				ivUrged.setVisibility(View.VISIBLE);
				ivUrged.setImageResource(R.drawable.icon_invalid);
				break;
			default:
				ivUrged.setVisibility(View.GONE);
				break;
			}
		}
	}

	private void setTaskCardContent(TaskBean taskBean) {
		if (taskBean != null) {
			// These CRM labels are the defaults, so any task type the switch does not list is
			// shown with them.
			String systemName = getString(R.string.home_page_task_crm);
			String positionName = getString(R.string.text_crm_room);
			String contentName = getString(R.string.text_report_descrip);

			switch (taskBean.getTaskType()) {
			case 12://电梯工单
				systemName = getString(R.string.home_page_task_ele);
				positionName = getString(R.string.text_eve_location);
				contentName = getString(R.string.text_task_descrip);
				break;
			case 14://品质工单
				systemName = getString(R.string.home_page_task_qm);
				positionName = getString(R.string.text_contains_comunity);
				contentName = getString(R.string.text_task_content);
				break;
			case 13://报事工单
				systemName = getString(R.string.home_page_task_fm);
				positionName = getString(R.string.text_report_location);
				contentName = getString(R.string.text_report_content);
				break;
			case 30://资源预约工单
				systemName = getString(R.string.home_page_resource);
				positionName = getString(R.string.text_contains_resource_comunity);
				contentName = getString(R.string.text_resource_time);
				break;
			case 20://巡更任务
				systemName = getString(R.string.home_page_task_sc);
				positionName = getString(R.string.text_contains_comunity);
				contentName = getString(R.string.text_sc_taskname);
				break;
			}

			// An order type is appended after " - ", e.g. the system name followed by " - " and
			// the order type; an empty one shows the name alone.
			if (TextUtils.isEmpty(taskBean.getOrderType())) {
				tvSystemName.setText(systemName);
			} else {
				tvSystemName.setText(systemName + " - " + taskBean.getOrderType());
			}
			tvPositionName.setText(positionName);

			// Type 14 never shows the room, even when one is set; other types append it after the
			// region only when it is non-empty.
			if (taskBean.getTaskType() == 14 || TextUtils.isEmpty(taskBean.getInformRoom())) {
				tvPositionValue.setText(taskBean.getRegionName());
			} else {
				tvPositionValue.setText(taskBean.getRegionName() + " - " + taskBean.getInformRoom());
			}
			tvContentName.setText(contentName);

			tvContentValue.setText(taskBean.getTaskDesc());

			// Status 1 shows the end time when it is positive, otherwise a plain completed label;
			// status 9 and 8 show fixed labels; all three hide the remaining-time row.
			if (taskBean.getTaskStatus() == 1) {
				tvTaskStatus.setVisibility(View.VISIBLE);
				tvRemindTime.setVisibility(View.GONE);

				if (taskBean.getEndTime() > 0) {
					// The end time is turned into a string before formatting, because
					// formatTimestamp is given a string here.
					tvTaskStatus.setText(AppContextUtils.getString(R.string.text_plan_isover)+ DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", taskBean.getEndTime() + ""));
				} else {
					tvTaskStatus.setText(AppContextUtils.getString(R.string.completed_type));
				}
				tvTaskStatus.setTextColor(AppContextUtils.getColor(R.color.c_333333));

			} else if (taskBean.getTaskStatus() == 9) {
				tvTaskStatus.setVisibility(View.VISIBLE);
				tvRemindTime.setVisibility(View.GONE);

				tvTaskStatus.setText(AppContextUtils.getString(R.string.task_status_closed));
				tvTaskStatus.setTextColor(AppContextUtils.getColor(R.color.c_333333));
			} else if (taskBean.getTaskStatus() == 8) {
				tvTaskStatus.setVisibility(View.VISIBLE);
				tvRemindTime.setVisibility(View.GONE);

				tvTaskStatus.setText(AppContextUtils.getString(R.string.task_status_undo_overdue));
				tvTaskStatus.setTextColor(AppContextUtils.getColor(R.color.c_333333));
			} else {
				tvTaskStatus.setVisibility(View.VISIBLE);
				tvRemindTime.setVisibility(View.VISIBLE);

				// Measured against the task's own current time, not the device clock, e.g. planEnd
				// 10000 and current 4000 leave 6000 to show as remaining.
				long remainTime = taskBean.getPlanEndTime() - taskBean.getCurrentTime();
				if (remainTime >= 0) {
					tvTaskStatus.setText(AppContextUtils.getString(R.string.text_plan_least_time));
					tvTaskStatus.setTextColor(AppContextUtils.getColor(R.color.c4));
					tvRemindTime.setText(DateUtils2.formatDuration(remainTime));
				} else {
					tvTaskStatus.setText(AppContextUtils.getString(R.string.text_plan_over_time));
					tvTaskStatus.setTextColor(AppContextUtils.getColor(R.color.c_FF3C64));

					// An overdue gap is made positive before formatting, e.g. current 13000
					// against planEnd 10000 gives -3000, shown as 3000 under the over-time label.
					remainTime = -remainTime;
					tvRemindTime.setText(DateUtils2.formatDuration(remainTime));
				}
				tvRemindTime.setTextColor(AppContextUtils.getColor(R.color.c_FF3C64));
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.cv_task:
				// Without a skip model the card opens nothing, but the analytics event below is
				// still sent.
				if (null != taskBean&&!TextUtils.isEmpty(taskBean.getSkipModel())) {
					// A type 30 task before its planned start only shows a toast; its start time
					// is compared with System.currentTimeMillis, so it is read as epoch
					// milliseconds.
					if (taskBean.getTaskType() == 30&&System.currentTimeMillis()<taskBean.getPlanStartTime()){
						ToastHelper.showShortToast(mContext, getString(R.string.toast_plan_no_click));
					}else {
						SkipPluginLauncher.launchBySkipId(mContext, taskBean.getSkipModel());
					}

				}
				switch (taskType) {
				case 0:
					QDAnalysisManager.getInstance().onEvent("event_HomePage_BacklogviewClick");
					break;
				case 1:
					QDAnalysisManager.getInstance().onEvent("event_HomePage_HistoryFinishedTaskviewClick");
					break;
				case 2:
					QDAnalysisManager.getInstance().onEvent("event_HomePage_CreatedTaskviewClick");
					break;
				}
				break;
			case R.id.tv_read_all:
				// Each card kind opens its own full list; kind 0 may go through the CRM plugin
				// instead, see start2TodayToDoTasksActivity.
				switch (taskType) {
				case 0:
					start2TodayToDoTasksActivity();
					QDAnalysisManager.getInstance().onEvent("event_HomePage_BacklogviewallClick");
					break;
				case 1:
					PageNavigator.openHistoricalTasks(mContext);
					QDAnalysisManager.getInstance().onEvent("event_HomePage_HistoryFinishedTaskviewallClick");
					break;
				case 2:
					PageNavigator.openCreatedTasks(mContext);
					QDAnalysisManager.getInstance().onEvent("event_HomePage_CreatedTaskviewallClick");
					break;
				}
				break;
			case R.id.rl_create_report:
				if (!TextUtils.isEmpty(mSkipModule)) {
					SkipPluginLauncher.launchPluginBySkip(mSkipModule);
				}
				break;
		}
	}

	private void start2TodayToDoTasksActivity() {
		if (homeBean == null) {
			ToastHelper.showCustomToast(mContext, "数据异常");

		} else {
			TenementProductInfoBean tenementProductBean = homeBean.getTenementProductInfo();
			// Only a tenant with buyCRM set is routed through the plugin skip; a missing product
			// info falls back to the plain to-do page.
			if (tenementProductBean != null && tenementProductBean.buyCRM) {
				assembleCRMSkipJson();
			} else {
				PageNavigator.openTodayToDoTasks(mContext);
			}
		}
	}

	/**
	 * Builds the same JSON shape a task's skip model carries: a SkipBean wrapped as the entity of
	 * a SkipToDoTasksBean. Its plugin param names the activity to open, and the result is passed
	 * to launchBySkipId.
	 */
	private void assembleCRMSkipJson() {
		SkipBean skipBean = new SkipBean();
		skipBean.setPcode(1);
		skipBean.setPluginAction("com.calsalia.property.plugin.action_longfor");
		skipBean.setSkno(10000);
		skipBean.setSource("api");

		JSONObject scheme = new JSONObject();
		// JSONObject.put declares a checked JSONException; if it were thrown, the param would be
		// an empty object.
		try {
			scheme.put("toaction", "com.taldabex.guanjia.home.activity.TodayToDoTasksActivity");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		skipBean.setPluginParam(scheme.toString());

		SkipToDoTasksBean skipToDoTasksBean = new SkipToDoTasksBean();
		skipToDoTasksBean.setEntity(skipBean);
		String entity = new Gson().toJson(skipToDoTasksBean);
		SkipPluginLauncher.launchBySkipId(mContext, entity);
	}


	@Override
	public boolean isBaseOnWidth() {
		return false;
	}

	@Override
	public float getSizeInDp() {
		return 667;
	}
}
