/*
 * Shows the detail of one repair report fetched from the server by its id, with status, time,
 * location, reporter, text, photos and an optional voice clip, and offers actions on it.
 * onQdCreated registers a receiver for two broadcast actions, assignViews binds the widgets,
 * setListener wires refresh, playback and button clicks, and getData reads the intent extras
 * before calling getServerData. A successful response is parsed into reportEntity and drawn by
 * updateView, which ends with setBottomUI choosing the action buttons from the status and isSelf.
 * Pull-to-refresh, the receiver and a successful discard result all reload the same report.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairGridViewImgAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirEntityBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.uicomp.widget.centerview.DrawCenterTextView;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 报修工单详情
 * 
 */
public class GJRepairDetailActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {
	private RepairService repairService;

	/**
	 * Non-null only while a clip is preparing or playing; completion and every error path release
	 * it and set it back to null so the next tap builds a fresh player.
	 */
	private MediaPlayer mp = null; // 定义多媒体对象

	/**
	 * Reloads the detail with the current applyId whenever either action registered in onQdCreated
	 * is broadcast; it does not re-read the intent.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getServerData();
		}
	};

	/**
	 * Intent extra key for the report id; getData reads it on every load.
	 */
	public static final String APPLY_ID = "applyId";

	/**
	 * Intent extra key; when true the whole bottom action bar is hidden. It defaults to false if
	 * absent.
	 */
	public static final String IS_SELF = "isSelf";

	/**
	 * Request code for the discard screen; onActivityResult reloads only when this code comes back
	 * with RESULT_OK.
	 */
	private static final int DiscardRequest = 105;
	private static final int AssginRequest = 106;


	private Activity mContext;

	private String applyId;
	private boolean isSelf;

	private RefreshableScrollView repairDetailScrollView;// 报修detail

	private TextView repairTimeTv;// 报修 时间
	private TextView repairStatusTv;// 报修 状态

	private LinearLayout layoutSound;// 录音布局
	private ImageView ivSound;// 录音图标
	private TextView tvRecord;  //显示录音秒数
	
	private TextView repairContentTv; // 报事内容

	private LinearLayout repairImgContainer;// 图片布局
	private MyGridView repairPicGridView; // 图片容器

	private TextView applyCodeTv;
	private TextView repairCommunityTv; // 报事 社区
	private TextView repairHouseTv; // 房间名称
	private TextView repairUserTv; // 报事人

	private LinearLayout repairContactLayout;
	private DrawCenterTextView repairImTv;// 和报修人IM沟通
	private DrawCenterTextView repairTelTv;// 和报修人电话沟通

	private View bottomLine;

	private LinearLayout orderBottomLl;
	private TextView discardBtn;
	private TextView assignBtn;
	private TextView orderDetailBtn;
	
	/** 报事bean */
	private GJReapirEntityBean reportEntity;
	
	/**
	 * 标题内容
	 */
	@Override
	protected String getTitleText() {
		return getString(R.string.repair_detail_st);
	}
	

	/**
	 * 获取视图
	 */
	@Override
	protected int getQdContentView() {
		return R.layout.repair_activity_assign_detail;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		// Kept as a field so the anonymous callbacks and listeners can pass this activity as a
		// Context.
		mContext = this;
		repairService = new RepairService();
		// Both actions reload via the receiver; the registration must be undone in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("matter_assign_success_action");
		intentFilter.addAction("matter_return_success_action");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onQdCreated; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 组件初始化
	 */
	private void assignViews(){
		// Each cast must match the widget type declared in the layout for that id.
		repairDetailScrollView =  (RefreshableScrollView) findViewById(R.id.repair_detail_scroll_view);
		// 状态时间
		repairTimeTv = (TextView) findViewById(R.id.repair_time_tv);// 报修 时间
		repairStatusTv = (TextView) findViewById(R.id.repair_status_tv);// 报修 状态

		// 录音
		layoutSound = (LinearLayout) findViewById(R.id.layout_sound);// 录音布局
		ivSound = (ImageView) findViewById(R.id.iv_sound);// 录音图标
		tvRecord = (TextView) findViewById(R.id.tv_record);  //显示录音秒数

		// 报事内容
		repairContentTv = (TextView) findViewById(R.id.repair_content_tv);

		// 照片
		repairImgContainer = (LinearLayout) findViewById(R.id.repair_img_container);
		repairPicGridView = (MyGridView) findViewById(R.id.repair_pic_grid_view); // 图片容器

		// 报修 信息
		applyCodeTv = (TextView) findViewById(R.id.apply_code_tv);
		repairCommunityTv = (TextView) findViewById(R.id.repair_community_tv); // 报事
																				// 社区
		repairHouseTv = (TextView) findViewById(R.id.repair_house_tv); // 房间名称
		repairUserTv = (TextView) findViewById(R.id.repair_user_tv); // 报事人

		repairContactLayout = (LinearLayout) findViewById(R.id.repair_contact_layout);
		repairImTv = (DrawCenterTextView) findViewById(R.id.repair_im_tv);// 和报修人IM沟通
		repairTelTv = (DrawCenterTextView) findViewById(R.id.repair_tel_tv);// 和报修人电话沟通

		bottomLine = findViewById(R.id.bottom_line);
		orderBottomLl = (LinearLayout) findViewById(R.id.order_bottom_ll);
		discardBtn = (TextView) findViewById(R.id.discard_btn);
		assignBtn = (TextView) findViewById(R.id.assign_btn);
		orderDetailBtn = (TextView) findViewById(R.id.order_detail_btn);
	}
	
	
	@Override
	protected void initView() {
		// 初始化页面
		assignViews();
	}

	/**
	 * 监听初始化
	 */
	@Override
	protected void setListener() {
		// A pull re-runs getData, so the intent extras are read again before fetching.
		repairDetailScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
		});
		layoutSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// While a clip plays mp is non-null, so further taps do nothing; taps before
					// the first load are ignored too.
					if (mp == null && reportEntity != null) { // 若没有播放过则重新实例化
						mp = new MediaPlayer();
						mp.setDataSource(reportEntity.getVoice()); // 设置音频路径，参数为字符串
						mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer player) {
								player.start(); // 播放
							}
						});
						// Preparation runs asynchronously and playback starts only in onPrepared,
						// so the UI thread is not blocked while the audio loads.
						mp.prepareAsync(); // 进入准备阶段
						// The icon's background must be an AnimationDrawable for this cast.
						final AnimationDrawable animationDrawable = (AnimationDrawable) ivSound.getBackground();
						if (!animationDrawable.isRunning()) {
							animationDrawable.start();
						}
						// On completion the player is freed and the animation reset to its first
						// frame, so the next tap replays from the start.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer player) {
								mp.release(); // 释放
								mp = null;
								if (animationDrawable.isRunning()) {
									animationDrawable.stop();
									animationDrawable.selectDrawable(0);
								}
							}
						});
					}

				} catch (IllegalArgumentException e) {
					// Each catch releases any half-built player so a later tap can retry.
					e.printStackTrace();
					if (mp != null) { mp.release(); mp = null; }
				} catch (IllegalStateException e) {
					e.printStackTrace();
					if (mp != null) { mp.release(); mp = null; }
				} catch (IOException e) {
					e.printStackTrace();
					if (mp != null) { mp.release(); mp = null; }
				}
			}
		});
		repairImTv.setOnClickListener(this);
		repairTelTv.setOnClickListener(this);
		discardBtn.setOnClickListener(this);
		assignBtn.setOnClickListener(this);
		orderDetailBtn.setOnClickListener(this);
	}

	/**
	 * Blocks overlapping requests: set true in onStartCallBack and cleared in both the success and
	 * failure callbacks.
	 */
	private boolean isLoading = false;

	/**
	 * 数据初始化
	 */
	@Override
	protected void getData() {
		applyId = this.getIntent().getStringExtra(APPLY_ID);
		isSelf = this.getIntent().getBooleanExtra(IS_SELF, false);
		// Called from pull-to-refresh and after a discard result as well as on first load.
		getServerData();
	}

	private void getServerData() {
		// A call made while a request is in flight is dropped, not queued.
		if (!isLoading) {
			repairService.getReportDetail(applyId, UserInfoUtil.getInstance().getPuserId(),
					new HttpRequestAbstractCallBack() {

						@Override
						public void onStartCallBack() {
							showLoading();
							isLoading = true;
						}

						@Override
						public void onSuccessCallBack(String responseInfo) {
							// Ends the pull-to-refresh indicator even when the load came from
							// elsewhere.
							repairDetailScrollView.onRefreshComplete();
							isLoading = false;
							clearDialogs();
							GJBaseParser<GJReapirEntityBean> baseParser = new GJBaseParser<GJReapirEntityBean>(GJReapirEntityBean.class) {
							};
							try {
								// The object under key "reportEntity" is parsed first, then
								// isSuccess decides whether to draw it or toast the server's error
								// text.
								reportEntity = baseParser.parseObjectForKey(responseInfo, "reportEntity");
								if (baseParser.isSuccess()) {
									updateView();
								} else {
									Toast.makeText(mContext, baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// Malformed JSON shows a generic network-error toast and leaves
								// the view unchanged.
								Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailureCallBack(HttpException error, String errorInfo) {
							// The base callback handles the failure first; the flag, dialogs and
							// refresh indicator are then reset as in the success path.
							super.onFailureCallBack(error, errorInfo);
							isLoading = false;
							clearDialogs();
							repairDetailScrollView.onRefreshComplete();
						}
					}
			);

		}

	}
	
	/**
	 * 刷新UI
	 */
	@Override
	protected void updateView() {
		// Nothing is redrawn when no report has been parsed.
		if(reportEntity != null){
			//状态
			Integer taskStatus = reportEntity.getApplyStatus();
			// Status codes: 0 pending, 1 in progress, 2 completed, 3 discarded; any other value
			// clears the label.
			switch (taskStatus) {
			/*待处理*/
			case 0:
				repairStatusTv.setText("待处理"); 
				break;
			/*处理中*/
			case 1:
				repairStatusTv.setText("处理中");
				break;
			/*已完成*/
			case 2:
				repairStatusTv.setText("已完成");
				break;
			/*废弃*/	
			case 3:
				repairStatusTv.setText("已废弃");
				break;
			default:  
				repairStatusTv.setText("");
				break;
			}
			
			// The report number line is hidden when the id is empty.
			if(TextUtils.isEmpty(reportEntity.getApplyId())){
				applyCodeTv.setVisibility(View.GONE);
			}else {
				applyCodeTv.setVisibility(View.VISIBLE);
				applyCodeTv.setText("报事编号: " + reportEntity.getApplyId()); 
			}
			
		
			//时间
			repairTimeTv.setText(DateUtil.formatDatetime(reportEntity.getCreateTime()));

			//报修社区名称
			repairCommunityTv.setText("报事社区: " + reportEntity.getProjectName());
			//房间
			repairHouseTv.setText("房屋名称: "+reportEntity.getBuilding());
			//报事人
			repairUserTv.setText("报  事  人: "+ reportEntity.getName()+" "+reportEntity.getMobile());
			
			//录音
			if(reportEntity.getVoice() != null && reportEntity.getVoice().length() > 0 && reportEntity.getVoiceNum() != null && reportEntity.getVoiceNum() > 0){
				// The voice row appears only when the voice path is non-empty and the duration is
				// above zero.
				layoutSound.setVisibility(View.VISIBLE);
				// The bubble width grows with duration, e.g. a 10-second clip gives 10*15+100 =
				// 250.
				tvRecord.setWidth(getVoiceWidth(reportEntity.getVoiceNum()));
				// Shows the seconds followed by a double quote, e.g. 10".
				tvRecord.setText(reportEntity.getVoiceNum() + "\"");
			}else{
				layoutSound.setVisibility(View.GONE);
			}

			//报事内容
			if (reportEntity.getContent() != null && reportEntity.getContent().length() > 0) {
				repairContentTv.setVisibility(View.VISIBLE);
				repairContentTv.setText(reportEntity.getContent());
			} else {
				repairContentTv.setVisibility(View.GONE);
			}

			//图片
			if (reportEntity.getPics() != null && reportEntity.getPics().size() != 0) {
				repairImgContainer.setVisibility(View.VISIBLE);
				List<String> urlList = reportEntity.getPics();
				repairPicGridView.setAdapter(new RepairGridViewImgAdapter(
						mContext, urlList));
			} else {
				repairImgContainer.setVisibility(View.GONE);
			}
			
			// Runs only inside the non-null check, which setBottomUI needs since it reads
			// reportEntity directly.
			setBottomUI();
		}
	
	}
	
	/**
	 * 确定底部UI控件
	 */
	private void setBottomUI() {
		// Hides the action bar and its divider entirely when the extra says so, whatever the
		// status.
		if (isSelf) {
			orderBottomLl.setVisibility(View.GONE);
			bottomLine.setVisibility(View.GONE);
		} else {
			orderBottomLl.setVisibility(View.VISIBLE);
			bottomLine.setVisibility(View.VISIBLE);
			Integer status = reportEntity.getApplyStatus();
			// Status 0 shows discard and assign, 1 and 2 show only the order list, and 3 or any
			// other value hides the bar.
			switch (status) {
			/*待处理*/
			case 0:
				discardBtn.setVisibility(View.VISIBLE);
				assignBtn.setVisibility(View.VISIBLE);
				orderDetailBtn.setVisibility(View.GONE);
				break;
			case 1:
			case 2:
				orderDetailBtn.setVisibility(View.VISIBLE);
				discardBtn.setVisibility(View.GONE);
				assignBtn.setVisibility(View.GONE);
				break;
			
			default:
				orderBottomLl.setVisibility(View.GONE);
				bottomLine.setVisibility(View.GONE);
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until a report has loaded.
		if (reportEntity == null) {
			return;
		}
		// Taken from the loaded report rather than the applyId field, which this local shadows.
		final String applyId = reportEntity.getApplyId();
		switch (v.getId()) {
		/*和报修人IM沟通*/
		case R.id.repair_im_tv:
			String toUserId = reportEntity.getUserId();
			String userName = reportEntity.getName();
			PageManager.getInstance().start2IMPrivateActivity(this, userName, toUserId);
			
			break;
			
		/*和报修人电话沟通*/	
		case R.id.repair_tel_tv:
			final String mobile = reportEntity.getMobile();
			// The call starts only after the user confirms the number in the dialog.
			DialogUtil.showConfirm(mContext, "确定拨打 " + mobile + " 吗？",
					new ColorDialog.OnPositiveListener() {
						@Override
						public void onClick(ColorDialog dialog) {
							PageManager.getInstance().start2CallbyPhone(mContext, mobile);
						}
					});
			break;
			
		/*报修废弃*/
		case R.id.discard_btn:
			// Opened with DiscardRequest so a successful result triggers a reload in
			// onActivityResult.
			PageManager.getInstance().start2GJRepairReturnAdnDiscardActivity(mContext,applyId, null, DiscardRequest);
			break;
		/*报修派发*/
		case R.id.assign_btn:
			// No request code is passed here, so no result returns to onActivityResult; a later
			// refresh comes from the receiver or pull-to-refresh.
			PageManager.getInstance().start2GJRepairAssignActivity(mContext, applyId);
			break;
		/*报修工单列表*/
		case R.id.order_detail_btn:
			PageManager.getInstance().start2GJRepairOrderListActivity(mContext, applyId);
			break;
		}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK paired with DiscardRequest reloads; every other combination is ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case DiscardRequest:
				getData();
				break;
			}
			break;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Width is 15 per second plus 100, capped at 400 beyond 20 seconds; 1 s gives 115 and 20 s
	 * gives exactly 400, so the cap joins the line without a jump.
	 */
	public static int getVoiceWidth(Integer time) {
		if (time != null && time > 20) { // 超过20秒时宽度固定为400
			return 400;
		}
		return time * 15 + 100;
	}
	
}
