/*
 * Shows the user's repair orders as a paged pull-to-refresh list, fetched through RepairService
 * for the user's project ids and puserId. getData reads the launch mode, updateView builds the
 * adapter and the mode-specific chrome, and then the first page is requested. getFirstPageData and
 * getMorePageData share getDataByPage, which tracks pageNo and mirrors every loaded row into
 * tempAllDataList so the click listeners can map positions back to orders. Child pages started
 * with REFRESH_CODE reload from page 1 when they return RESULT_OK, and two broadcasts update
 * single adapter rows while the activity is alive.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairOrderListAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderListBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairOrderListActivity extends GJTitleAbsBaseActivity implements View.OnClickListener{

	private RepairService repairService;
	private RefreshableListView repairListView;
	private RepairOrderListAdapter repairOrderListAdapter;

	private Context mContext;
	private LayoutInflater mInflater;
	private View emptyView;
	private RelativeLayout repairSelfLl;
	/**
	 * Next page to request; set back to 1 by getFirstPageData and advanced only after a successful
	 * page when more rows remain.
	 */
	private Integer pageNo = 1;
	private Integer pageSize = 10;
	/**
	 * Row total reported by the server on the last successful page, used with pageNo and pageSize
	 * to decide whether to keep loading.
	 */
	private Integer totalCount = 0;
	/**
	 * Every order loaded so far, in display order; the click listeners index into it, so it must
	 * stay aligned with the adapter rows.
	 */
	private List<GJReapirOrderListBean> tempAllDataList = new ArrayList();

	/**
	 * Intent extra key for the launch mode, FROM_DEFAULT or FROM_MONEY; the mode picks the header,
	 * empty view, search button, item-click offset and the intraday query flag.
	 */
	public static final String FROM_TYPE = "fromType";
	public static final String FROM_DEFAULT = "1";
	public static final String FROM_MONEY = "2";
	private String fromType = FROM_DEFAULT;
	/**
	 * Request code for child pages; a RESULT_OK reply carrying it reloads the list from page 1 in
	 * onActivityResult.
	 */
	public static final int REFRESH_CODE = 1088;

	public static final String[] OrderStatusStrs = {"待处理","已受理","已分派","已废弃","已退单","已完成","已评价","处理中","待收款"};
	private RepairOrderListAdapter.BottomClickListener bottomClickListener;

	//是否查询当日对应项目订单,true查询，false为默认值不查询
	private boolean intradayFlag = false;

	@Override
	protected String getTitleText() {
		return this.getString(R.string.accident_repair_order);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.repair_activity_list;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mContext = this;
		repairService = new RepairService();
		mInflater = LayoutInflater.from(mContext);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("repair_pay_success_action");
		intentFilter.addAction("repair_transfor_success_action");
		// Registered here and unregistered in onDestroy, so row updates from these broadcasts
		// reach this list only while the activity exists.
		registerReceiver(receiver,intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void assignViews() {
		repairListView = (RefreshableListView) findViewById(R.id.repair_list_view);
	}

	@Override
	protected void initView() {
		assignViews();

		// Inflated without a parent so it can be passed to setEmptyView in default mode;
		// repairSelfLl inside it gets its click handler in setListener, so initView must run
		// before that.
		emptyView = mInflater.inflate(R.layout.layout_repair_empty_view,null);
		repairSelfLl = (RelativeLayout) emptyView.findViewById(R.id.repair_self_ll);

		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page, as
		// wired in setListener.
		repairListView.setMode(PullToRefreshBase.Mode.BOTH);

	}

	private void addListHeaderView(){
			View headView = mInflater.inflate(R.layout.repair_list_header_view, null);
			headView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到“我的报事”
					PageManager.getInstance().start2RepairSelfListActivity(RepairOrderListActivity.this);
				}
			});
			// Added as a list header, which shifts item positions in default mode; the item-click
			// listener compensates for it.
			repairListView.getRefreshableView().addHeaderView(headView);
	}

	@Override
	protected void setListener() {

		setRightBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GJUmengAnalysis.getInstance().onEvent("event_repair_searchClick");
				//跳转到“报事搜索”页
				PageManager.getInstance().start2RepairSearchActivity(RepairOrderListActivity.this, REFRESH_CODE);
			}
		});

		repairListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFirstPageData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMorePageData();
			}
		});

		// Passed to the adapter in updateView, so it must be assigned before updateView runs. Here
		// position is an adapter row index used directly against tempAllDataList, unlike the
		// item-click listener, which subtracts header rows.
		bottomClickListener =  new RepairOrderListAdapter.BottomClickListener() {
			@Override
			public void bottomClick(int position, int bottomType) {

				String applyId = tempAllDataList.get(position).getApplyId();
				String orderId = tempAllDataList.get(position).getOrderId();
				String projectId = tempAllDataList.get(position).getProjectId();

				switch (bottomType){
					case 1:
						PageManager.getInstance().start2RepairSucceedActivity(mContext,applyId,orderId);
						break;
					case 2://重单
						PageManager.getInstance().start2GJRepairOrderRepeatActivity(RepairOrderListActivity.this, projectId, orderId);
						break;
					case 3://查看进度
						PageManager.getInstance().start2RepairProgressActivity(RepairOrderListActivity.this,applyId,orderId,REFRESH_CODE);
						break;
					case 4://退单或废弃
						PageManager.getInstance().start2GJRepairReturnAdnDiscardActivity(RepairOrderListActivity.this, applyId, orderId,REFRESH_CODE);
						break;
					case 5://查看详情
						PageManager.getInstance().start2RepairOrderDetailActivity(RepairOrderListActivity.this,applyId,orderId,REFRESH_CODE,fromType);
						break;
				}
			}
		};

		repairListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include header rows, and default mode has one more from
				// addListHeaderView, so it subtracts 2 where money mode subtracts 1; for example,
				// tapping position 2 in default mode opens tempAllDataList index 0, as does
				// position 1 in money mode.
				if(fromType.equals(FROM_MONEY)){
					String applyId = tempAllDataList.get(position - 1).getApplyId();
					String orderId = tempAllDataList.get(position - 1).getOrderId();
					PageManager.getInstance().start2RepairOrderDetailActivity(RepairOrderListActivity.this,applyId,orderId,REFRESH_CODE,fromType);
				}else{
					String applyId = tempAllDataList.get(position - 2).getApplyId();
					String orderId = tempAllDataList.get(position - 2).getOrderId();
					PageManager.getInstance().start2RepairOrderDetailActivity(RepairOrderListActivity.this,applyId,orderId,REFRESH_CODE,fromType);
				}
			}
		});
		// Link inside the default-mode empty view, leading to the same page as the list header.
		repairSelfLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PageManager.getInstance().start2RepairSelfListActivity(RepairOrderListActivity.this);
			}
		});
	}


	@Override
	protected void getData() {
		// fromType must be set before updateView, which chooses the layout from it, and before the
		// first request, which reads intradayFlag.
		fromType = getIntent().getStringExtra(FROM_TYPE);
		if(fromType.equals(FROM_MONEY)){
			intradayFlag = true;
		}
		updateView();
		getFirstPageData();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void getFirstPageData() {
		// The cache is cleared only when page 1 arrives, so a failed request keeps index lookups in
		// the click listeners in step with the rows still shown.
		pageNo = 1;
		getDataByPage();
	}

	@Override
	protected void getMorePageData() {
		getDataByPage();
	}

	/**
	 * Set when a request starts and cleared on success or failure; while it is set, refresh calls
	 * return without sending a request.
	 */
	private boolean isLoading = false;
	private void getDataByPage() {

		if(isLoading){
			return;
		}

		// The query scope comes from the logged-in user's project ids and puserId, read again for
		// each page.
		List<String> userProjectIdList = UserInfoUtil.getInstance().getUserProjectIdList();
		String puserId = UserInfoUtil.getInstance().getPuserId();
		String orderStatus=""; //订单状态，传空值
		repairService.getRepairOrderList(userProjectIdList,puserId,intradayFlag,orderStatus,pageNo,pageSize,new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {
				showLoading();
				isLoading = true;
			}
			@Override
			public void onSuccessCallBack(String resultDes) {
				clearDialogs();
				isLoading = false;
				GJBaseParser<GJReapirOrderListBean> baseParser = new GJBaseParser<GJReapirOrderListBean>(GJReapirOrderListBean.class){};
				try {
					List<GJReapirOrderListBean> accList = baseParser.parseJsonArray(resultDes);
					// A response the parser marks unsuccessful shows its error message and leaves
					// pageNo, the rows and tempAllDataList unchanged.
					if (baseParser.isSuccess()) {
						totalCount = baseParser.getTotal();
						repairListView.onRefreshComplete();
						// Page 1 replaces the adapter contents and tempAllDataList, later pages
						// append, so both stay aligned.
						if (pageNo == 1) {
							repairOrderListAdapter.setList(accList);
							tempAllDataList.clear();
						} else {
							repairOrderListAdapter.addMoreData(accList);
						}
						// On page 1 tempAllDataList has already been cleared, so a null page
						// leaves it empty; on later pages a null page appends nothing.
						if (accList != null) {
							tempAllDataList.addAll(accList);
						}
						// pageNo moves forward only when NumUtil.hasMoreData reports more for this
						// pageNo, pageSize and totalCount; otherwise setNoMore marks the end and
						// pageNo stays on the last page fetched.
						if(NumUtil.hasMoreData(pageNo, pageSize, totalCount)){
							pageNo ++;
						} else {
							repairListView.setNoMore();
						}
					} else {
						Toast.makeText(mContext,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				}catch (Exception e) {
				}
				// Also reached after parse exceptions, which both catch blocks drop, so the pull
				// indicator stops even when parsing throws.
				repairListView.onRefreshComplete();
			}

			@Override
			public void onFailureCallBack(HttpException exception, String errMsg) {
				super.onFailureCallBack(exception, errMsg);
				isLoading = false;
				repairListView.onRefreshComplete();
				clearDialogs();
			}
		});
	}

	@Override
	protected void updateView() {
		// Each call builds a new adapter with the current bottomClickListener and fromType.
		repairOrderListAdapter = new RepairOrderListAdapter(this,bottomClickListener,fromType);
		repairListView.setAdapter(repairOrderListAdapter);
		// Money mode hides the search button, adds no header and uses a generic empty view;
		// default mode shows search, adds the header and uses the inflated emptyView.
		if(fromType.equals(FROM_MONEY)){
			hideRightBtn();
			repairListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, R.drawable.blank_repair_list, "还没有报事报修记录~"));
		}else{
			setRightBtnDrawable(R.drawable.common_icon_repair_search_white);
			showRightBtn();
			addListHeaderView();
			repairListView.setEmptyView(emptyView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies with REFRESH_CODE reload; a cancelled child page leaves the list
		// and paging as they were.
		if(resultCode == RESULT_OK){
			switch (requestCode){
				case REFRESH_CODE:
					getFirstPageData();
					break;
			}
		}
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both cases change adapter rows by orderId only; tempAllDataList and pageNo are not
			// touched.
			switch (intent.getAction()){
				case "repair_pay_success_action":
					// The pay broadcast carries orderId inside a JSON string extra named entity; a
					// string that fails to parse is logged and the row is left unchanged.
					String entity = intent.getStringExtra("entity");
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(entity);
						String orderId = jsonObject.getString("orderId");
						repairOrderListAdapter.setFinishByOrderId(orderId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case "repair_transfor_success_action":
					// The transfer broadcast carries orderId as a plain extra, and that order's
					// row is removed from the adapter.
					String orderId = intent.getStringExtra("orderId");
					repairOrderListAdapter.deleteByOrderId(orderId);
					break;
			}
		}
	};

}
