/*
 * Binds each work order in the list to one row that shows its state label and colour, reporter and
 * phone line, report time, reasons, attached text, photos and recording, a time bar, and a set of
 * action buttons chosen by job state. getView reads the JobEntityEntity of the row, fills the
 * cached holder views, then attaches click listeners that capture that entity. Tapping a row posts
 * GET_ASSOCIATED_ORDER with the job id and code and closes the hosting activity. The buttons route
 * by state to reply, assign or forward, grab, execute, next, charge or finish, and evaluate flows.
 * Each route builds its payload with buildIntentBean, which also carries the photo value stored by
 * setFinishPhoto.
 */
package com.calsalia.property.business.createreport.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.AssociatedWorkOrderActivity;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.jobdetail.request.JobDetailApi;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.joblist.bean.JobList.DataEntity.JobListEntity;
import com.calsalia.property.business.joblist.bean.JobList.DataEntity.JobListEntity.JobEntityEntity;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.service.OwnerEvaluatePresenter;
import com.calsalia.property.framwork.base.FileDownloadPresenter;
import com.calsalia.property.framwork.manager.ImageGridHelper;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.widget.TimeBarView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修列表的自定义适配器
 */
public class JobListAdapter extends BaseAdapter<JobListEntity> {
	/**
	 * Kept as the concrete activity type so a row tap can finish it once the chosen order has been
	 * posted.
	 */
	private AssociatedWorkOrderActivity activity;

	public JobListAdapter(AssociatedWorkOrderActivity activity, List<JobListEntity> list) {
		super(activity, list);
		this.activity = activity;
	}

	/**
	 * Rows are recycled, so every view whose content or visibility depends on the job is set again
	 * on each call; an attribute left unset here keeps the value from whichever job last used the
	 * row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobListViewHolder holder = null;
		// The first use of a row inflates the layout once and caches its views in a holder stored
		// as the tag; later calls reuse that holder instead of calling findViewById again.
		if (convertView == null) {
			holder = new JobListViewHolder();
			convertView = mInflater.inflate(R.layout.item_crm_joblist, null);
			holder.stateView = (TextView) convertView.findViewById(R.id.item_workorder_state1);
			holder.jobCodeView = (TextView) convertView.findViewById(R.id.item_workorder_num1);
			holder.roomView = (TextView) convertView.findViewById(R.id.item_workorder_hoomNum2);
			holder.phoneView = (TextView) convertView.findViewById(R.id.item_workorder_phoneNum2);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_workorder_content2);
			holder.recordContainer = (RelativeLayout) convertView.findViewById(R.id.container_record_item);
			holder.radioTimeView = (TextView) convertView.findViewById(R.id.item_workorder_wenzi);
			holder.photoContainer = (LinearLayout) convertView.findViewById(R.id.container_photos_item);
			holder.reasonView = (TextView) convertView.findViewById(R.id.item_workorder_reason2);
			holder.timeBarContainer = (LinearLayout) convertView.findViewById(R.id.container_timeBar_item);
			holder.doneContainer = (LinearLayout) convertView.findViewById(R.id.ll_done_container);
			holder.firstButton = (TextView) convertView.findViewById(R.id.tv_btn_first);
			holder.assignButton = (TextView) convertView.findViewById(R.id.tv_fenpai);
			holder.grabButton = (TextView) convertView.findViewById(R.id.tv_qiangdan);
			holder.reportTimeView = (TextView) convertView.findViewById(R.id.tv_report_time);
			holder.personView = (TextView) convertView.findViewById(R.id.item_workorder_person1);
			holder.reminderView = (TextView) convertView.findViewById(R.id.tv_crm_job_order_reminder);
			convertView.setTag(holder);
		} else {
			holder = (JobListViewHolder) convertView.getTag();
		}
		// Clears thumbnails left from the job this recycled row showed before, so images from two
		// jobs never pile up in one row.
		if (holder.photoContainer != null) {
			holder.photoContainer.removeAllViews();
		}
		final JobEntityEntity jobEntity = mList.get(position).getJobEntity();
		int jobState = jobEntity.getJobState();
		// The reminder badge shows only when remindFlag is exactly 1.
		holder.reminderView.setVisibility(jobEntity.getRemindFlag() == 1 ? View.VISIBLE : View.GONE);
		// States 1 to 5 each get their own label and colour; any other value skips the switch, so
		// the row keeps the label and colour of its previous job.
		switch (jobState) {
		case 1:
			applyState("待分派", mContext.getResources().getColor(R.color.cFDA413), holder);
			break;
		case 2:
			applyState("已接单", mContext.getResources().getColor(R.color.c11), holder);
			break;
		case 3:
			applyState("处理中", mContext.getResources().getColor(R.color.c47BAC1), holder);
			break;
		case 4:
			applyState("已完成", mContext.getResources().getColor(R.color.cFDA413), holder);
			break;
		case 5:
			applyState("已评价", mContext.getResources().getColor(R.color.c_00bb44), holder);
			break;
		}

		holder.jobCodeView.setText(jobEntity.getJobCode());
		String roomCode = jobEntity.getRoomCode();
		String roomName = jobEntity.getRoomName();

		// Room code takes priority and room name is the fallback; when both are empty the text is
		// cleared so a recycled row shows no old room.
		if (roomCode != null && !TextUtils.isEmpty(roomCode)) {
			holder.roomView.setText(roomCode);
		} else if (roomName != null && !TextUtils.isEmpty(roomName)) {
			holder.roomView.setText(roomName);
		} else {
			holder.roomView.setText("");
		}
		String reportType = jobEntity.getReportType();
		// Report type "1" gets the owner label and any other non-empty value gets the staff label.
		if (!TextUtils.isEmpty(reportType)) {
			// 1:业主
			if (jobEntity.getReportType().equals("1")) {
				holder.personView.setText("报事业主:");
			} else {
				holder.personView.setText("报事员工:");
			}
		} else {
			holder.personView.setText("无法获取报事人类型");
		}

		// 第一个是电话，第二个是VIP
		ImageSpan imgSpan1 = new ImageSpan(mContext, R.drawable.icon_phone);
		ImageSpan imgSpan2 = new ImageSpan(mContext, R.drawable.crm_owner_vip);
		// The line is laid out as name, a space, a three-character "img" placeholder that the
		// phone icon replaces, then a space and the number. For name "Li" and phone "138":
		// startSpace is "Li " with length 3, so the phone icon covers indices 3 to 6 of "Li img
		// 138".
		String startSpace = jobEntity.getReportName() + " ";
		String endSpace = " " + jobEntity.getPhoneNumber();
		SpannableString spStr;
		if (jobEntity.getIsVip() == 1) {
			spStr = new SpannableString(startSpace + "img" + endSpace + "   img");
			spStr.setSpan(imgSpan1, startSpace.length(), startSpace.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The VIP placeholder comes after three more spaces, at startSpace + endSpace + 6.
			// With "Li " (3) and " 138" (4) that is indices 13 to 16 of "Li img 138   img".
			spStr.setSpan(imgSpan2, startSpace.length() + endSpace.length() + 6, startSpace.length() + endSpace.length() + 9,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spStr = new SpannableString(startSpace + "img" + endSpace);
			spStr.setSpan(imgSpan1, startSpace.length(), startSpace.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// 更改报事人名字的颜色
		spStr.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, startSpace.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod sends touches to the ClickableSpan added below. That span has an
		// empty onClick and only turns off the underline on the text from the space before the
		// phone icon to the end.
		holder.phoneView.setMovementMethod(LinkMovementMethod.getInstance());
		// 可点击区域不显示下划线
		spStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
			}
		}, startSpace.length() - 1, spStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		// 隐藏手机号
		if (jobEntity.getPhoneNumber() == null || mList.get(position).getJobEntity().getPhoneNumber().equals("") ||
				(UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1 && "1".equals(jobEntity.getReportType()))) {
			// Reached when the phone is missing, or when the user setting concealTel is 1 and an
			// owner (type "1") reported. The number and phone icon are then dropped, leaving only
			// the name, plus the VIP icon placed three characters after the name when isVip is 1.
			if (jobEntity.getIsVip() == 1) {
				SpannableString icon = new SpannableString(jobEntity.getReportName() + "   img");
				icon.setSpan(imgSpan2, jobEntity.getReportName().length() + 3, jobEntity.getReportName().length() + 6,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.phoneView.setTextColor(Util.getColor(R.color.c3));
				holder.phoneView.setText(icon);
			} else {
				holder.phoneView.setText(jobEntity.getReportName());
				holder.phoneView.setTextColor(Util.getColor(R.color.c3));
			}
		} else {
			// 更改电话号码的颜色
			spStr.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)), startSpace.length() + 3,
					startSpace.length() + endSpace.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			// When the number is shown, its colour span runs from just after the phone icon to the
			// end of endSpace; with "Li " and " 138" that is indices 6 to 10.
			holder.phoneView.setText(spStr);
		}

		// The creation time is turned into a string before formatting, because the formatter takes
		// the timestamp as text.
		holder.reportTimeView.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", mList.get(position).getJobEntity().getOrderCreateTime() + ""));

		// 如果第二个原因不为空就显示第二个原因
		if (!TextUtils.isEmpty(jobEntity.getReason2Name())) {
			// With a second-level reason the line reads "first (second)", for example "Leak
			// (Pipe)"; otherwise only the first reason is shown.
			holder.reasonView.setText(jobEntity.getReason1Name() + " (" + jobEntity.getReason2Name() + ")");
		} else {
			holder.reasonView.setText(jobEntity.getReason1Name());
		}

		// All three attachment areas start hidden, and the loop reveals each one only if the job
		// has an entry of that type.
		holder.contentView.setVisibility(View.GONE);
		holder.recordContainer.setVisibility(View.GONE);
		holder.photoContainer.setVisibility(View.GONE);

		List<AccessBean> list = mList.get(position).getReportDetail();
		StringBuilder contentAllBuilder = new StringBuilder();
		ArrayList<String> paths = new ArrayList<String>();
		// Type 1 entries are text, appended with no separator. Type 2 entries are photo paths
		// gathered for the grid. Type 3 entries are recordings. Entries of any other type are
		// ignored.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getType() == 1) {
				holder.contentView.setVisibility(View.VISIBLE);
				contentAllBuilder.append(list.get(i).getPath());
			} else if (list.get(i).getType() == 2) {
				holder.photoContainer.setVisibility(View.VISIBLE);
				paths.add(list.get(i).getPath());
			} else if (list.get(i).getType() == 3) {
				holder.recordContainer.setVisibility(View.VISIBLE);
				String radioTime = list.get(i).getRadioTime();
				if (!TextUtils.isEmpty(radioTime)) {
					// 如果播放的时间不为空就显示播放的时间
					holder.radioTimeView.setText(radioTime + "''");
				} else {
					// 为空就显示为空
					holder.radioTimeView.setText("");
				}
				/*
				 * 将播放的地址赋值给录音播放按钮的tag
				 */
				String path = list.get(i).getPath();
				// The recording path lives in the container tag. If a job has several recordings,
				// the last one wins both the tag and the duration label.
				holder.recordContainer.setTag(path);

			}
		}
		holder.contentView.setText(contentAllBuilder.toString());
		// Runs after the loop so every type 2 path is collected before the grid is built.
		loadPhotos(paths, holder);

		// 播放录音
		holder.recordContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The path is read from the tag at click time, so a recycled row plays the
				// recording of the job it currently shows.
				Object object = v.getTag();
				if (object != null) {
					String path = (String) object;
					if (!TextUtils.isEmpty(path)) {
						new FileDownloadPresenter(mContext).playAudio(path);
					}
				}
			}
		});

		holder.timeBarContainer.setVisibility(View.VISIBLE);
		final JobListEntity item = mList.get(position);
		if (item == null) {
			return null;
		}
		if (jobEntity == null) {
			return null;
		}

		// Planned begin and end times and the actual end time arrive as strings of epoch values,
		// and the server's current time arrives as a long; all four feed the time bar.
		String orderCreateTime = jobEntity.getPlanBeginTime();
		long serverSystemTime = jobEntity.getNowTime();
		// 服务规定完成时间
		String orderAcceptTime = jobEntity.getPlanEndTime();
		String orderFinishTime = jobEntity.getEndTime();

		// A time that is empty or fails to parse as a long stays 0. Parse errors are swallowed, so
		// one bad field does not stop the row from rendering.
		long l_orderCreateTime = 0;
		long l_orderAcceptTime = 0;
		long l_orderFinishTime = 0;
		if (!TextUtils.isEmpty(orderCreateTime)) {
			try {
				l_orderCreateTime = Long.parseLong(orderCreateTime);
			} catch (Exception e) {
			}
		}
		if (!TextUtils.isEmpty(orderAcceptTime)) {
			try {
				l_orderAcceptTime = Long.parseLong(orderAcceptTime);
			} catch (Exception e) {
			}
		}
		if (!TextUtils.isEmpty(orderFinishTime)) {
			try {
				l_orderFinishTime = Long.parseLong(orderFinishTime);
			} catch (Exception e) {
			}
		}

		// The old bar is removed first because each call builds and adds a new TimeBarView.
		holder.timeBarContainer.removeAllViews();
		TimeBarView timeBarView = new TimeBarView(mContext, serverSystemTime, l_orderCreateTime, l_orderAcceptTime, l_orderFinishTime);
		View timeView = timeBarView.createView();
		holder.timeBarContainer.addView(timeView);
		holder.doneContainer.setVisibility(View.VISIBLE);

		// A tap anywhere on the row picks this order for association. The id and code go out as
		// event data before the activity finishes.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关联工单
				EventAction eventAction = new EventAction<String>(EventType.GET_ASSOCIATED_ORDER);
				eventAction.data1 = jobEntity.getJobId();
				eventAction.data2 = jobEntity.getJobCode();
				EventBus.getDefault().post(eventAction);
				activity.finish();

			}
		});

		// 待分派的单子
		if (jobState == 1) {
			// Pending assignment shows only the assign and grab buttons. Each is enabled by its
			// own server flag.
			holder.firstButton.setVisibility(View.GONE);
			holder.assignButton.setVisibility(View.VISIBLE);
			holder.grabButton.setVisibility(View.VISIBLE);
			holder.assignButton.setEnabled(jobEntity.isBtnAssign());
			holder.grabButton.setEnabled(jobEntity.isBtnTaking());
			holder.assignButton.setText(Util.getString(R.string.report_fenpai));
			holder.grabButton.setText(Util.getString(R.string.report_qiangdan));
		} else if (jobState == 2) {
			// 已接单
			// 回复-转发-执行
			holder.firstButton.setVisibility(View.VISIBLE);
			// Accepted orders show reply, forward and execute, each enabled by its own server
			// flag.
			holder.assignButton.setVisibility(View.VISIBLE);
			holder.grabButton.setVisibility(View.VISIBLE);
			holder.firstButton.setText(Util.getString(R.string.reply));
			holder.assignButton.setText(Util.getString(R.string.order_transmit));
			holder.grabButton.setText(Util.getString(R.string.order_execute));
			holder.firstButton.setEnabled(jobEntity.isBtnReply());
			holder.assignButton.setEnabled(jobEntity.isBtnForward());
			holder.grabButton.setEnabled(jobEntity.isBtnExe());
		} else if (jobState == 3) {
			// 处理中
			// 回复-转发-下一个-完成
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.assignButton.setVisibility(View.VISIBLE);
			holder.grabButton.setVisibility(View.VISIBLE);
			holder.firstButton.setText(Util.getString(R.string.reply));
			holder.assignButton.setText(Util.getString(R.string.order_transmit));
			holder.firstButton.setEnabled(jobEntity.isBtnReply());
			holder.assignButton.setEnabled(jobEntity.isBtnForward());
			// While processing, the third button becomes "next" when isNext is 1 and "finish"
			// otherwise, and each is enabled by the flag that matches its label.
			if (jobEntity.getIsNext() == 1) {
				holder.grabButton.setText(Util.getString(R.string.repair_next));
				holder.grabButton.setEnabled(jobEntity.isBtnNext());
			} else {
				holder.grabButton.setText(Util.getString(R.string.over));
				holder.grabButton.setEnabled(jobEntity.isBtnFinish());
			}
		} else if (jobState == 4) {
			// 已完成
			// 评价
			holder.firstButton.setVisibility(View.GONE);
			// Completed orders show only the evaluate button. It is enabled by the owner flag for
			// report type "1" and by the staff flag for type "2".
			holder.assignButton.setVisibility(View.GONE);
			holder.grabButton.setText("评价");
			holder.grabButton.setVisibility(View.VISIBLE);
			if ("1".equals(jobEntity.getReportType())) {
				// 业主
				holder.grabButton.setEnabled(jobEntity.isBtnMaster());
			}
			if ("2".equals(jobEntity.getReportType())) {
				// 员工
				holder.grabButton.setEnabled(jobEntity.isBtnAssess());
			}
		} else if (jobState == 5) {
			// 隐藏按钮组
			holder.firstButton.setVisibility(View.GONE);
			holder.assignButton.setVisibility(View.GONE);
			holder.grabButton.setVisibility(View.GONE);
		}

		// The first button is visible only in states 2 and 3, and there it opens the reply page.
		holder.firstButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CrmPageNavigator.openReply(mContext, buildIntentBean(jobEntity));
			}
		});

		holder.assignButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// jobState is captured when the row is bound, so the listener always acts on the
				// state the row is showing.
				if (jobState == 1) {
					CrmJobIntentBean bean = buildIntentBean(jobEntity);
					bean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
					bean.setType(1);
					// Without a second-level reason, the assigner must first pick one: the shared
					// reason cache is cleared and the reason picker opens. With one, it is copied
					// into the bean and the worker picker opens directly.
					if (TextUtils.isEmpty(jobEntity.getReason2Id())) {
						ReasonCache.reasonList.clear();
						GetReason1Activity.startActivity(mContext, bean);
					} else {
						bean.setReason2Id(jobEntity.getReason2Id());
						bean.setReason2Name(jobEntity.getReason2Name());
						CrmPageNavigator.openGetWorker(mContext, bean, false);
					}
				} else if (jobState == 2) {
					CrmPageNavigator.openJobTransmit(mContext, buildIntentBean(jobEntity));
				} else if (jobState == 3) {
					CrmPageNavigator.openJobTransmit(mContext, buildIntentBean(jobEntity));
				}
			}
		});

		holder.grabButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Grabbing calls requestJobExtra for the job. Only on success does the list get a
				// refresh event and the job detail open with flag "1"; failure only runs the base
				// callback.
				if (jobState == 1) {
					// 抢单
					CrmRequests.requestJobExtra(jobEntity.getJobId(), new HttpRequestAbstractCallBack() {
						public void onSuccessCallBack(String result) {
							super.onSuccessCallBack(result);
							EventAction eventAction = new EventAction<String>(EventType.CRM_REFRESH_LIST);
							// The refresh event carries 3 here and 4 in the execute path, telling
							// the listener which source triggered the refresh.
							eventAction.data1 = 3;
							EventBus.getDefault().post(eventAction);
							CrmPageNavigator.openJobDetailWithFlag(mContext, "1", jobEntity.getJobId());
						}

						public void onFailureCallBack(HttpException exception, String errorMsg) {
							super.onFailureCallBack(exception, errorMsg);
						}
					});

				} else if (jobState == 2) {
					// 直接执行
					JobDetailApi.getInstance().requestJobDetail(jobEntity.getJobId(), new HttpRequestAbstractCallBack() {
						@Override
						public void onStartCallBack() {
							super.onStartCallBack();
						}

						@Override
						public void onFailureCallBack(HttpException exception, String errorMsg) {
							super.onFailureCallBack(exception, errorMsg);
						}

						@Override
						public void onCacheCallBack(String result) {
							super.onCacheCallBack(result);
						}

						@Override
						public void onSuccessCallBack(String result) {
							super.onSuccessCallBack(result);

							// The server reply is parsed as JSON and handed to handleQdpCode
							// first. The detail page opens only when "code" is 0, and a malformed
							// reply is silently ignored.
							try {
								JSONObject o = new JSONObject(result);
								new BeanUtils(mContext).handleQdpCode(o);
								int code = o.getInt("code");
								if (code == 0) {
									EventAction eventAction = new EventAction<String>(EventType.CRM_REFRESH_LIST);
									eventAction.data1 = 4;
									EventBus.getDefault().post(eventAction);
									CrmPageNavigator.openJobDetailWithFlag(mContext, "1", jobEntity.getJobId());
								}
							} catch (JSONException e) {
							}
						}
					});
				} else if (jobState == 3) {
					// The button acts only when exactly one of the next and finish flags is true.
					// If both or neither are set, a tap does nothing.
					if (jobEntity.isBtnNext() && !jobEntity.isBtnFinish()) {
						// 下一个
						CrmJobIntentBean bean = buildIntentBean(jobEntity);
						bean.setType(3);
						bean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
						CrmPageNavigator.openGetWorker(mContext, bean, false);
					} else if (!jobEntity.isBtnNext() && jobEntity.isBtnFinish()) {
						// 选择去收费或去完成
						String[] items = new String[] { "去收费", "去完成" };
						DialogUtil.showActionSheet(mContext, items, new ActionSheet.ItemClikListener() {

							@Override
							public void onItemClick(ActionSheet dialog, int which) {
								// Index 0 of the action sheet is charging and index 1 is
								// finishing; cancelling, or any other index, does nothing.
								switch (which) {
								case 0:
									// Public rooms cannot be charged, so a toast is shown instead
									// of opening the charge page.
									if (jobEntity.getRoomIsPublic() == 1) {
										ToastUtil.show(mContext, Util.getString(R.string.room_is_public_not_charge));
									} else {
										CrmPageNavigator.openJobChargeNew(mContext, buildIntentBean(jobEntity));
									}
									break;
								case 1:
									CrmPageNavigator.openOverJob(mContext, buildIntentBean(jobEntity));
									break;
								default:
									break;
								}
							}
						}, "取消", null);

					}
				} else if (jobState == 4) {
					// An owner-reported order logs an analytics event and asks the owner
					// evaluation presenter for tags. A staff-reported order opens the evaluation
					// page. Any other report type does nothing.
					if ("1".equals(jobEntity.getReportType())) {
						// 业主评价
						MobclickAgent.onEvent(mContext, "event_crm_matter_owner_evaluation_label");
						new OwnerEvaluatePresenter(mContext).requestOwnerTags(jobEntity.getJobId());
					} else if ("2".equals(jobEntity.getReportType())) {
						// 员工评价
						CrmPageNavigator.openEvaluation(mContext, jobEntity.getJobId());
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * 设置工单状态，显示不同的颜色
	 */
	private void applyState(String state, int color, JobListViewHolder holder) {
		// A null holder is ignored, leaving the row unchanged.
		if (holder != null) {
			holder.stateView.setText(state);
			holder.stateView.setTextColor(color);
		}
	}

	/**
	 * Passes the collected paths to the shared grid helper, which fills the row's photo container.
	 */
	private void loadPhotos(ArrayList<String> paths, JobListViewHolder holder) {
		ImageGridHelper.showImages(mContext, holder.photoContainer, paths);
	}

	/**
	 * Shared by all rows. It is read when a button is tapped, not when a row is bound, so a value
	 * set later still reaches beans built afterwards.
	 */
	private String finishPhoto;

	public void setFinishPhoto(String finishPhoto) {
		this.finishPhoto = finishPhoto;
	}

	/**
	 * 封装成一个基础对象
	 */
	private CrmJobIntentBean buildIntentBean(JobEntityEntity jobEntity) {
		// Builds a fresh bean on each call, copying the ids, names, flags and options that the
		// reply, assign, forward, charge and finish pages read. Callers may then change the type
		// or reason fields without touching other rows.
		CrmJobIntentBean bean = new CrmJobIntentBean();
		bean.setFinishPhoto(finishPhoto);
		bean.setJobId(jobEntity.getJobId());
		bean.setReason1Id(jobEntity.getReason1Id());
		bean.setReason1Name(jobEntity.getReason1Name());
		bean.setDoRoles(jobEntity.getDoRoles());
		bean.setBeCommunityId(jobEntity.getBeCommunityId());
		bean.setJobCode(jobEntity.getJobCode());
		bean.setReportName(jobEntity.getReportName());
		bean.setProcMode(jobEntity.getProcMode());
		bean.setReason2Id(jobEntity.getReason2Id());
		bean.setReason2Name(jobEntity.getReason2Name());
		bean.setChargeFlag(jobEntity.getChargeFlag());
		bean.setIsFinishPicture(jobEntity.getIsFinishPicture());
		bean.setIsInsurance(jobEntity.getIsInsurance());
		bean.setInsuranceNum(jobEntity.getInsuranceNum());
		bean.setRoomIsPublic(jobEntity.getRoomIsPublic());
		bean.setSourceSystem(jobEntity.getSourceSystem());
		return bean;
	}

	/**
	 * Holds the views of one inflated row so that recycled rows skip the view lookups.
	 */
	class JobListViewHolder {
		TextView stateView;
		TextView jobCodeView;
		TextView roomView;
		TextView reasonView;
		TextView phoneView;
		TextView contentView;
		TextView radioTimeView;
		LinearLayout photoContainer;
		RelativeLayout recordContainer;
		LinearLayout timeBarContainer;
		LinearLayout doneContainer;
		TextView firstButton;
		TextView assignButton;
		TextView grabButton;
		TextView reportTimeView;
		TextView personView;
		TextView reminderView;// 催单
	}

}
