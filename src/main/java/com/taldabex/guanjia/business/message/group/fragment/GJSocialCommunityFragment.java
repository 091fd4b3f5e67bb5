/*
 * Shows the user's community IM groups in a pull-to-refresh list. The list is loaded through
 * GJSocialService with the user's project id list and handed to GJSocialCommunityImAdapter. Setup
 * is split across the base-fragment hooks: onQdCreated creates the service and registers a
 * broadcast receiver, initView builds the list and the adapter callbacks, and setListener wires
 * pull-down refresh. Data is reloaded from getData, on resume, when the fragment is shown again,
 * after a successful join request and on pull-down. The receiver only redraws the adapter's
 * current rows, and it is unregistered in onDestroy.
 */
package com.taldabex.guanjia.business.message.group.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.adapter.GJSocialCommunityImAdapter;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupBean;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupListBean;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.BaseUserInfoUtils;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.lang.reflect.Field;

import org.json.JSONException;

/**
 * 社区tag
 * 
 */

public class GJSocialCommunityFragment extends GJBaseFragment implements View.OnClickListener {
	// 成员变量
	private RefreshableListView lvActivity;// 活动列表
	private GJSocialCommunityImAdapter mAdapter;
	private GJSocialService socialService;

	LayoutInflater mInflater;

	@Override
	protected int getQdContentView() {
		return R.layout.fragment_social_community;
	}

	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		mInflater = LayoutInflater.from(mContext);
		// The service must exist before any load, because getFirstData and the join callback both
		// call it. The receiver is registered on the activity, so onDestroy has to unregister it
		// there.
		socialService = new GJSocialService(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.taldabex.guanjia.im.group.read");
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void initView() {
		// 活动列表
		lvActivity = (RefreshableListView) findViewById(R.id.lv_activity);
		lvActivity.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// Tapping apply opens the join-list page, and tapping a row opens the group chat with its
		// name and room id. A join tap checks login before any request is sent.
		mAdapter = new GJSocialCommunityImAdapter(getActivity(), new GJSocialCommunityImAdapter.GroupItemListener() {
			public void onApplyGroupClick() {
				PageManager.getInstance().start2GroupJoinListActivity(mContext);

			}

			public void onGroupItemClick(GJSocialIMGroupListBean groupListBean, int position) {
				PageManager.getInstance().start2IMGroupActivity(getActivity(), groupListBean.getName(),
						groupListBean.getGcRoomId());
			}

			public void onGroupItemApplyClick(final GJSocialIMGroupListBean groupListBean, int position) {
				UserInfoUtil.getInstance().isLogin(new BaseUserInfoUtils.ILoginListener() {
					@Override
					public void onSuccess() {
						// A successful parse triggers a full reload so the list shows the new
						// membership state; otherwise the server's error message is shown. A
						// transport failure shows a fixed retry message.
						socialService.JoinIMGroup(groupListBean.getGcRoomId(), new BaseHttpRequestCallBack() {
							@Override
							public void onStartCallBack() {
							}

							@Override
							public void onSuccessCallBack(String result) {
								GJBaseParser<BaseBean> baseParser = new GJBaseParser<BaseBean>(BaseBean.class) {
								};
								try {
									baseParser.parseJson(result);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (baseParser.isSuccess()) {
									refreshData();
								} else {
									Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailureCallBack(HttpException error, String msg) {
								Toast.makeText(mContext, "申请失败，请重试", Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void onFail() {
						Toast.makeText(mContext, "您还没有登录，请先登录", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		lvActivity.setAdapter(mAdapter);
		// The adapter shows this view whenever it has no rows, for example before the first load
		// finishes or when the server returns no groups.
		View emptyView = GJCommonViewUtils.createSingleEmptyView(getActivity(), "还没有加入社区群");
		lvActivity.setEmptyView(emptyView);
	}

	@Override
	protected void setListener() {
		// The list was set to pull-down mode only, so onPullUpToRefresh stays empty.
		lvActivity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFirstData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	protected void getData() {
		updateView();
		// The first load passes true, so the refresh indicator is forced on while the request
		// runs.
		getFirstData(true);
	}

	@Override
	protected void updateView() {

	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passing false reloads without forcing the indicator on; a refresh that is already
		// spinning is still closed by the callbacks.
		getFirstData(false);
	}

	/**
	 * 获取第一页数据
	 * 
	 */
	private void getFirstData(final boolean isRefreshActivityTag) {
		// isRefreshActivityTag only decides whether onStartCallBack forces the indicator on. Both
		// success and failure close the indicator if it is spinning, so it never stays stuck.
		socialService.getHotcycleHomePageForIMGroup(UserInfoUtil.getInstance().getProjectIdList(),
				new BaseHttpRequestCallBack() {

					@Override
					public void onStartCallBack() {
						// Checking isRefreshing first avoids restarting the indicator when a
						// pull-down gesture has already started it.
						if (!lvActivity.isRefreshing() && isRefreshActivityTag) {
							lvActivity.setRefreshing();
						}
					}

					@Override
					public void onSuccessCallBack(String result) {

						// The indicator is closed before parsing, so it stops even when the JSON
						// turns out to be unparsable.
						if (lvActivity.isRefreshing()) {
							lvActivity.onRefreshComplete();
						}
						GJBaseParser<GJSocialIMGroupBean> baseParser = new GJBaseParser<GJSocialIMGroupBean>(
								GJSocialIMGroupBean.class) {
						};
						GJSocialIMGroupBean mResult;
						try {
							mResult = baseParser.parseJsonObject(result);
							// The adapter keeps its previous data when the server reports failure
							// or parsing throws.
							if (baseParser.isSuccess()) {
								mAdapter.setData(mResult);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailureCallBack(com.selvevio.sdk.framework.http.exception.HttpException error,
							String msg) {
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						if (lvActivity.isRefreshing()) {
							lvActivity.onRefreshComplete();
						}

					}
				});
		// Runs right after the request is issued, not when it completes, so on an explicit refresh
		// pageNo is already 1 before any response arrives.
		if (isRefreshActivityTag) {
			pageNo = 1;
		}
	}

	@Override
	public void onDetach() {
		// Sets the support Fragment's private mChildFragmentManager field to null by reflection
		// after detaching. If the field is absent or inaccessible, the failure is rethrown as a
		// RuntimeException rather than ignored.
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void refreshData() {
		getFirstData(true);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads with the indicator each time a show/hide transaction makes the fragment visible
		// again.
		if(!hidden){
			refreshData();
		}
	}

	/**
	 * The adapter null check covers a broadcast that arrives before initView has created it. Only
	 * a redraw happens here; no new data is fetched.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.taldabex.guanjia.im.group.read")) {
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};
}
