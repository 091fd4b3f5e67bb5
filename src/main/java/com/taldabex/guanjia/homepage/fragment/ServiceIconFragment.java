/*
 * Shows one page of at most eight service icons in a grid, taken from the service list of the
 * HomePageBean passed in the arguments or later through updateUIData. onQdCreated reads the bundle
 * and creates the adapter. setListener then uses that adapter and the grid found in initView, so
 * both must have run first. onProcess slices the list into the page that tabIndex selects. A tap
 * reports the click, launches the service entity and sends an analytics event whose optional
 * function code comes from the service name.
 */
package com.taldabex.guanjia.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.CommonUtils;
import com.taldabex.guanjia.homepage.ServiceClickReporter;
import com.taldabex.guanjia.homepage.adapter.ServiceAdapter;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.homepage.bean.ServiceBean;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.fragment.NewBaseFragment;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public class ServiceIconFragment extends NewBaseFragment implements CustomAdapt {
	private HomePageBean homeBean;
	/**
	 * Zero-based page number: page n holds list entries n*8 up to but not including (n+1)*8.
	 */
	private int tabIndex;

	private GridView gvServiceIcon;
	private ServiceAdapter serviceIconAdapter;
	private List<ServiceBean> iconList;

	@Override
	protected int getQdContentView() {
		return R.layout.fragment_home_service_icon;
	}

	@Override
	protected void onQdCreated(Bundle state) {
		// Created before the arguments are read, so the adapter exists even when the bundle or its
		// data is null.
		serviceIconAdapter = new ServiceAdapter(getActivity());

		Bundle bundle = getArguments();
		if (bundle != null) {
			tabIndex = bundle.getInt("tabIndex");
			homeBean = (HomePageBean) bundle.getSerializable("data");
			if (homeBean != null) {
				iconList = homeBean.getServiceVoList();
			}
		}
	}

	@Override
	protected void initView() {
		gvServiceIcon = (GridView) findViewById(R.id.gv_service_icon);
		gvServiceIcon.setFocusable(false);
	}

	@Override
	protected void setListener() {
		gvServiceIcon.setAdapter(serviceIconAdapter);
		gvServiceIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping an item runs the click report, the launch and the analytics event in
				// that order; a quick repeat tap skips all three.
				ServiceBean serviceBean = serviceIconAdapter.getItem(position);
				if (serviceBean != null) {
					if (CommonUtils.isFastDoubleClick()) {
						return;
					}
					ServiceClickReporter.reportCommonServiceClick(serviceBean.getEntity(), true);
					SkipPluginLauncher.launchServiceEntity(getActivity(), serviceBean.getEntity());

					eventIdClicked(serviceBean);
				}
			}
		});
	}

	private void eventIdClicked(ServiceBean serviceBean) {
		Map<String, String> map = new HashMap();
		// Stays empty for any name the switch does not list, which selects the event without
		// parameters below.
		String flag = "";
		switch (serviceBean.getServiceName()) {
		case "报事工单":
			flag = "0";
			break;
		case "电梯管理":
			flag = "1";
			break;
		case "设备管理":
			flag = "2";
			break;
		case "品质巡检":
			flag = "3";
			break;
		case "报事创建":
			flag = "4";
			break;
		case "智慧巡更":
			flag = "5";
			break;
		case "绑定申请":
			flag = "6";
			break;
		case "绑定房屋":
			flag = "7";
			break;
		case "缴费查询":
			flag = "8";
			break;
		case "抄表管理":
			flag = "9";
			break;
		case "社区简报":
			flag = "10";
			break;
		case "业主画像":
			flag = "11";
			break;
		case "基础数据":
			flag = "12";
			break;
		case "离线数据":
			flag = "13";
			break;
		case "设备数据":
			flag = "14";
			break;
		case "移动考勤":
			flag = "15";
			break;
		case "绑定NFC":
			flag = "16";
			break;
		default:
			break;
		}

		// A known service sends its code as the "function" parameter; an unknown one still sends
		// the same event id, only without the map.
		if (!TextUtils.isEmpty(flag)) {
			map.put("function", flag);
			QDAnalysisManager.getInstance().onEvent("event_HomePage_commonServiceClick", map);
		} else {
			QDAnalysisManager.getInstance().onEvent("event_HomePage_commonServiceClick");
		}
	}

	@Override
	protected void onProcess() {
		//根据数量不同，展示内容也不同（每页最多8个）
		if (!CollectionUtils.isEmpty(iconList) && serviceIconAdapter != null) {
			int size=iconList.size();
			// Rounds up to whole pages of eight, e.g. 19 icons give 19 / 8 + 1 = 3 pages, and 16
			// give exactly 2.
			int count = size % 8==0 ? size / 8 : (size / 8 + 1);
			if (count == 1) {
				serviceIconAdapter.setList(iconList);
			} else if (count > 1) {
				// The last page ends at the list size rather than a full eight: with 19 icons,
				// tabIndex 2 shows entries 16 to 18, while tabIndex 0 shows 0 to 7.
				if (tabIndex == count-1) {
					serviceIconAdapter.setList(iconList.subList(tabIndex * 8, iconList.size()));
				} else {
					serviceIconAdapter.setList(iconList.subList(tabIndex * 8, (tabIndex + 1) * 8));
				}
			}
		}
	}

	/**
	 * Unlike onQdCreated, this also re-slices at once; a null bean leaves the old icon list in
	 * place but still applies the new page index.
	 */
	public void updateUIData(HomePageBean bean, int index) {
		this.homeBean = bean;
		this.tabIndex = index;

		if (this.homeBean != null) {
			iconList = homeBean.getServiceVoList();
		}

		onProcess();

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
