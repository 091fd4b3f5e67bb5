/*
 * Shows the detail screen for one repair work order. It reads the order and apply IDs from the
 * launching intent, asks RepairService for the order detail, and renders the parsed dispatch,
 * report, pay and progress data into the layout. The parsed beans sit in fields that updateView,
 * the click handler and the payment receiver all share. updateView is called from the load
 * callback after those fields are set, and from the receiver only once orderEntity is non-null.
 * Pull-to-refresh and a successful return from the add-progress screen both reload through
 * getData.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.GJRepairProgressListAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirEntityBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirJuckBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderDetailBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderEntityBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirPayBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirProgressBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.uicomp.widget.centerview.DrawCenterTextView;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairSucceedActivity extends GJTitleAbsBaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra keys read in getData, so callers must use these same strings; a true IsViewOnly
	 * value hides the add-progress button and the pay bar.
	 */
	public final static String IsViewOnly="isiewOnly";
	public final static String APPLY_ID = "applyId";
	public final static String ORDER_ID = "orderId";
	private Context mContext;
	private RepairService repairService;
	private RefreshableScrollView repairScrollView;
	private RelativeLayout detailLayout, bottomContainLl;
	private LinearLayout discardDetailLayout, startTimeLl, overReasonLl,orderDescLayout;
	private LinearLayout matterTotalCostLayout, costPayerLayout, processorInfoLayout;
	private TextView matterTypeTv, matterStatusTv, startTimeTv, shouldPayTemp;
	private TextView matterTotalCostTv, matterGuidePriceTv, costTypeTv, orderDescTv;
	private TextView shouldPayMoneyTv, gotoPayBtn, processorInfo,overReasonTv;
	
	private TextView discardTimeTv, discardReasonTv, discardPersonTv;
	private ImageView callDiscardPerson; 
	private MyListView dealMatterLv;
	private DrawCenterTextView addProgressBtn;
	private String applyId, orderId;
	private KProgressHUD loding;
	protected GJReapirEntityBean reapirEntity;
	private GJReapirOrderEntityBean orderEntity;
	private GJReapirPayBean payEntity;
	/**
	 * Parsed from the order's cost total in updateView; it falls back to 0 when the conversion
	 * throws, and 0 also hides the total cost row.
	 */
	private double totalFee;
	/**
	 * Copied from payEntity.getNeedPay() on each render; 0 hides the pay bar.
	 */
	private Integer payStatus;
	private List<GJReapirProgressBean> progressList;
	private boolean isViewOnly=false;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected String getTitleText() {
		return getString(R.string.repair_success_st);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.repair_activity_success;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// Kept for use inside the HTTP callbacks, toasts and dialogs, where this refers to an
		// anonymous class.
		mContext = this;
		repairService = new RepairService();
		// The receiver must be registered before a payment broadcast can patch the cached order;
		// onDestroy unregisters it, so the two calls stay paired.
		IntentFilter intentFilter = new IntentFilter(
				"repair_pay_success_action");
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	private void assignViews() {
		detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
		repairScrollView = (RefreshableScrollView) findViewById(R.id.repair_scroll_view);
		matterTypeTv = (TextView) findViewById(R.id.matter_type_tv);
		matterStatusTv = (TextView) findViewById(R.id.matter_status_tv);
		startTimeLl = (LinearLayout) findViewById(R.id.start_time_ll);
		startTimeTv = (TextView) findViewById(R.id.start_time_tv);
		orderDescLayout = (LinearLayout) findViewById(R.id.order_desc_layout);
		orderDescTv = (TextView) findViewById(R.id.order_desc_tv);
		matterGuidePriceTv = (TextView) findViewById(R.id.matter_guide_price_tv);
		matterTotalCostLayout = (LinearLayout) findViewById(R.id.matter_total_cost_layout);
		matterTotalCostTv = (TextView) findViewById(R.id.matter_total_cost_tv);
		overReasonLl = (LinearLayout) findViewById(R.id.over_reason_ll);
		overReasonTv = (TextView) findViewById(R.id.over_reason_tv);
		costPayerLayout = (LinearLayout) findViewById(R.id.cost_payer_layout);
		costTypeTv = (TextView) findViewById(R.id.cost_type_tv);
		processorInfoLayout = (LinearLayout) findViewById(R.id.processor_info_layout);
		processorInfo = (TextView) findViewById(R.id.processor_info);
		addProgressBtn = (DrawCenterTextView) findViewById(R.id.add_progress_btn);
		dealMatterLv = (MyListView) findViewById(R.id.deal_matter_lv);
		bottomContainLl = (RelativeLayout) findViewById(R.id.bottom_contain_ll);
		shouldPayTemp = (TextView) findViewById(R.id.should_pay_temp);
		shouldPayMoneyTv = (TextView) findViewById(R.id.should_pay_money_tv);
		gotoPayBtn = (TextView) findViewById(R.id.goto_pay_btn);

		discardDetailLayout = (LinearLayout) findViewById(R.id.discard_detail_layout);
		discardTimeTv = (TextView) findViewById(R.id.discard_time_tv);
		discardReasonTv = (TextView) findViewById(R.id.discard_reason_tv);
		discardPersonTv = (TextView) findViewById(R.id.discard_person_tv);
		callDiscardPerson = (ImageView) findViewById(R.id.call_discard_person);
	}

	@Override
	protected void initView() {
		assignViews();
	}

	@Override
	protected void setListener() {
		// The whole bottom pay bar is the click target, and onClick routes it by its id,
		// bottom_contain_ll.
		bottomContainLl.setOnClickListener(this);
		addProgressBtn.setOnClickListener(this);
		repairScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

						// Reloads through getData, the same path as the first load, so the extras
						// are read again.
						getData();
					}
				});
	}

	@Override
	protected void getData() {
		// Extras are re-read on every call, so each refresh queries the order the activity was
		// started for; a missing extra gives null IDs and isViewOnly false.
		applyId = getIntent().getStringExtra(APPLY_ID);
		orderId = getIntent().getStringExtra(ORDER_ID);
		isViewOnly=getIntent().getBooleanExtra(IsViewOnly, false);
		getDataByPage();
	}

	private void getDataByPage() {
		repairService.getRepairOrderDetail(
				orderId,applyId,new BaseHttpRequestCallBack() {

					@Override
					public void onStartCallBack() {
					}

					@Override
					public void onSuccessCallBack(String result) {

						// The refresh indicator is stopped first, so it also ends when parsing
						// fails or the server reports an error.
						repairScrollView.onRefreshComplete();
						GJBaseParser<GJReapirOrderDetailBean> baseParser = new GJBaseParser<GJReapirOrderDetailBean>(
								GJReapirOrderDetailBean.class) {
						};
						try {
							GJReapirOrderDetailBean orderDetailBean = baseParser
									.parseJsonObject(result);
							if (baseParser.isSuccess()) {
								// A successful response with no detail object leaves both the
								// cached beans and the screen unchanged.
								if (orderDetailBean != null) {
									orderEntity = orderDetailBean.getDispatchEntity();
									reapirEntity = orderDetailBean.getReportEntity();
									payEntity = orderDetailBean.getPayInfo();
									progressList=orderDetailBean.getProcessList();
									// All four fields are replaced before updateView, so it
									// renders a single response.
									updateView();
								}
							} else {
								Toast.makeText(mContext,
										baseParser.getErrMsg(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A body that fails to parse as JSON shows a generic network error
							// toast instead of crashing the callback.
							Toast.makeText(mContext, "网络错误",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error, String msg) {
						// On HTTP failure only the refresh indicator is reset; the earlier data
						// stays on screen and no message is shown.
						repairScrollView.onRefreshComplete();
					}
				});

	}

	@Override
    protected void updateView() {
		// Statuses 3 and 4 swap the detail panel for the discard panel and return early, so the
		// pay bar, status text, processor and progress views are not updated for them.
		if (orderEntity.getOrderStatus() == 3|| orderEntity.getOrderStatus() == 4) {
			detailLayout.setVisibility(View.GONE);
			discardDetailLayout.setVisibility(View.VISIBLE);
			if (orderEntity.getList() != null && orderEntity.getList().size() > 0) {
			 	// Only the first record in the order's list is shown in the discard panel.
			 	final GJReapirJuckBean juckBean=orderEntity.getList().get(0);
			 	discardTimeTv.setText(DateUtil.formatDatetime(juckBean.getOptTime()));
			 	discardPersonTv.setText(juckBean.getOptPuserName()+"   "+juckBean.getOptPuserMobile());
			 	discardReasonTv.setText(juckBean.getRemark());
			 	// no call button when the order was handled by the current user
			 	if(juckBean.getOptPuserId().equals(UserInfoUtil.getInstance().getPuserId())){
			 		callDiscardPerson.setVisibility(View.GONE);
			 	}else{
			 		callDiscardPerson.setVisibility(View.VISIBLE);
			 		// The listener captures juckBean, so the dialog dials the same number shown in
			 		// the panel, and the call starts only after the user confirms.
			 		callDiscardPerson.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtil.showConfirm(mContext, "确定拨打 "+juckBean.getOptPuserMobile()+" 吗？", new ColorDialog.OnPositiveListener() {
								@Override
								public void onClick(ColorDialog dialog) {
									PageManager.getInstance().start2CallbyPhone(mContext, juckBean.getOptPuserMobile());
								}
							});
						}
					});
			 	}
			}
			
			return;
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			discardDetailLayout.setVisibility(View.GONE);
		}
		payStatus = payEntity.getNeedPay();
		try{
		// Example: a cost total of 12.5 gives totalFee 12.5, shown as ¥12.5; if the conversion
		// throws, totalFee is 0 and the total cost row is hidden further down.
		totalFee = Double.valueOf(orderEntity.getCostTotal());}
		catch (Exception e) {
			totalFee=0;
		}
		if(isViewOnly){
			addProgressBtn.setVisibility(View.GONE);
		}else{
			addProgressBtn.setVisibility(View.VISIBLE);
		}
		// The pay bar shows only when needPay is not 0 and the screen is not view-only; for
		// example, needPay 1 with isViewOnly false shows ¥ followed by totalFee.
		if (payStatus == 0 ||isViewOnly) {
			bottomContainLl.setVisibility(View.GONE);
		} else {
			shouldPayMoneyTv.setText("¥" + totalFee);
			bottomContainLl.setVisibility(View.VISIBLE);
		}

		// A status from 0 to 8 indexes RepairOrderListActivity.OrderStatusStrs for the label, and
		// any other status hides it. Status 2 is coloured c11, statuses 3 to 6 use c5, and the
		// rest use c1.
		if (orderEntity.getOrderStatus() >= 0 && orderEntity.getOrderStatus() <= 8) {
			matterStatusTv.setVisibility(View.VISIBLE);
			matterStatusTv.setText(RepairOrderListActivity.OrderStatusStrs[orderEntity.getOrderStatus()]);
			Integer matterStatus = orderEntity.getOrderStatus();
			switch (matterStatus) {
			case 2:
				matterStatusTv.setTextColor(mContext.getResources().getColor(
						R.color.c11));
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				matterStatusTv.setTextColor(mContext.getResources().getColor(
						R.color.c5));
				break;
			default:
				matterStatusTv.setTextColor(mContext.getResources().getColor(
						R.color.c1));
				break;
			}
		} else {
			matterStatusTv.setVisibility(View.GONE);
		}
		// A named processor takes priority. Otherwise the role names are joined with slashes, so
		// roles A, B and C give 处理角色：A/B/C. With neither, the row is hidden.
		if (orderEntity.getProcessorId() != null
				&& orderEntity.getProcessorId().length() > 0) {
			processorInfoLayout.setVisibility(View.VISIBLE);
			processorInfo.setText("处 理 人："
					+ orderEntity.getProcessorName() + "   "
					+ orderEntity.getProcessorPhone());
		} else if (orderEntity.getRoles() != null
				&& orderEntity.getRoles().size() > 0) {
			processorInfoLayout.setVisibility(View.VISIBLE);
			StringBuffer sb = new StringBuffer();
			if (orderEntity.getRoles() != null) {
				for (int i = 0; i < orderEntity.getRoles().size(); i++) {
					if(i==0){
						sb.append(orderEntity.getRoles().get(i).getRoleName());
					}else
						sb.append("/").append(orderEntity.getRoles().get(i).getRoleName());
				}
			}
			processorInfo.setText("处理角色：" + sb.toString());
		}else{
			processorInfoLayout.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(orderEntity.getApplyText())){
			orderDescLayout.setVisibility(View.GONE);
		}else{
			orderDescLayout.setVisibility(View.VISIBLE);
			orderDescTv.setText(orderEntity.getApplyText());
		}
		String overReason=orderEntity.getCostOutReason();
		if(!TextUtils.isEmpty(overReason)){
			overReasonLl.setVisibility(View.VISIBLE);
			overReasonTv.setText(overReason);
		}else{
			overReasonLl.setVisibility(View.GONE);
		}
		matterTypeTv.setText(orderEntity.getMatterType());
		matterGuidePriceTv.setText("¥" + orderEntity.getGuidePrice());
		if (totalFee > 0) {
			matterTotalCostLayout.setVisibility(View.VISIBLE);
			matterTotalCostTv.setText("¥" + totalFee);
		} else {
			matterTotalCostLayout.setVisibility(View.GONE);
		}
		Integer hkIndentity = orderEntity
				.getCostPayer();
		// Null or 0 hides the payer row, while 1, 2 and 3 map to the owner, tenant and other
		// labels. Any other value shows the row with whatever text costTypeTv already holds.
		if (hkIndentity != null&&hkIndentity!=0) {
			costPayerLayout.setVisibility(View.VISIBLE);
			switch (hkIndentity) {
			case 1:
				costTypeTv.setText("业主");
				break;
			case 2:
				costTypeTv.setText("租客");
				break;
			case 3:
				costTypeTv.setText("其他");
				break;
			}
		} else {
			costPayerLayout.setVisibility(View.GONE);
		}

		// A begin time that is null, 0 or negative hides the start row; positive values are
		// formatted by DateUtil.formatDatetime.
		if (orderEntity.getBeginTime() != null && orderEntity.getBeginTime() > 0) {
		 	startTimeLl.setVisibility(View.VISIBLE);
			startTimeTv.setText(DateUtil.formatDatetime(orderEntity
					.getBeginTime()));
		} else {
		 	startTimeLl.setVisibility(View.GONE);
		}
		// With a null or empty list the adapter is not replaced, so a list set by an earlier load
		// stays visible.
		if (progressList != null
				&& progressList.size() > 0) {
			dealMatterLv.setAdapter(new GJRepairProgressListAdapter(mContext,
					progressList));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the payment URL from the last loaded pay info in a web page; after a payment
		// broadcast the receiver blanks it and the bar is hidden.
		case R.id.bottom_contain_ll:
			PageManager
					.getInstance()
					.start2WebActivity(
							mContext,
							payEntity.getPayUrl());
			break;
		case R.id.add_progress_btn:
			// Started for a result with AddProgressCode, so onActivityResult can reload once
			// progress is added.
			PageManager.getInstance().start2RepairAddProgressActivity(this, applyId, orderId,AddProgressCode);
			break;
			
		default:
			break;
		}

	}
	/**
	 * Request code shared by the add-progress launch and onActivityResult; both must use this
	 * value for the reload to fire.
	 */
	public static final int AddProgressCode=111;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with AddProgressCode triggers a reload; a cancelled return keeps the
		// current data.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case AddProgressCode://进度添加成功
				getData();
				break;

			default:
				break;
			}
		}
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() { // 维修付款成功时
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered for this action alone, and the check keeps other intents
			// from reaching the payment handling.
			if (intent.getAction().equals(
					"repair_pay_success_action")) {
				if (orderEntity == null) {
					return;
				}
				// The entity extra is JSON text carrying orderId. A missing key or bad JSON is
				// caught and logged, and updateView still runs with the unchanged data.
				String entity = intent.getStringExtra("entity");
				try {
					JSONObject jsonObject = new JSONObject(entity);
					String orderId = jsonObject.getString("orderId");
					// orderEntity is set only after the first successful detail load, so a
					// broadcast arriving before that returns above without touching the screen.
					if (orderEntity.getOrderId().equals(orderId)) {
						// Marks the cached order as status 5 and clears the need-pay flag and URL
						// locally, without a new request, so updateView hides the pay bar and
						// shows status 5 in colour c5.
						orderEntity
								.setOrderStatus(5);
						payEntity.setNeedPay(0);
						payEntity.setPayUrl("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				updateView();
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Releases the registration made in onQdCreated before the base class tears the activity
		// down.
		unregisterReceiver(receiver);
		super.onDestroy();

	}
}
