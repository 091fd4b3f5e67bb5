/*
 * Lets the user drill down a tree of equipment categories for one region, limited to categories
 * that lead to equipment in the given group. Data comes from the region's offline JSON file or,
 * when that is empty, from a network request. initResponse parses it, screeningData prunes
 * equipment and categories for the group, and filterData picks one category's children for
 * display. Tapping a category opens this screen again one level down, or the device list when it
 * has no children. A text search skips the tree and opens the device list directly, and the screen
 * finishes when a facility or device callback event arrives.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.EquipmentCategoryAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmDeviceClassifyActivity extends QdBaseActivity implements View.OnClickListener{

	public static final String INTENT_SUPERIORID = "superiorId";
	/**
	 * Its value is the same key string as FmDeviceActivity.INTENT_REGIONID.
	 */
	public static final String INTENT_ID = "regionId";
	public static final String INTENT_GROUPID = "groupId";

	/**
	 * Category whose children are listed; when empty, initResponse starts below the first root
	 * category.
	 */
	private String mSuperiorId;
	private String mRegionId;
	private String mGroupId;

	private EquipmentCategoryAdapter mAdapter;
	private List<FmEquipFacilityBean.EquipmentCategoryListBean> mList;
	private ListView mListView;
	private TextView mTextRemind;

	/**
	 * Replaced in screeningData by the equipment of the current group only.
	 */
	private List<FmEquipFacilityBean.EquipmentListBean> equipmentList;//持有数据
	/**
	 * Replaced in screeningData by the pruned category tree; filterData reads this field.
	 */
	private List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryList;
	private ImageView mImageClear;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_device_classify);
    }

    @Override
	protected void initView() {
		initTitleView(getResources().getString(R.string.select_device_classify));
		mLayoutSearch.setVisibility(View.VISIBLE);

		mTextRemind = (TextView) findViewById(R.id.remind_fm_device_classify);
		mListView = (ListView) findViewById(R.id.listView);
		mList = new ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>();
		mAdapter = new EquipmentCategoryAdapter(this, mList);
		mListView.setAdapter(mAdapter);

		mListView.setEmptyView(findViewById(R.id.emptyView));

		mTextRemind.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void setListener() {
		mBtnBack.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Hides the keyboard before search may open the device list.
					KeyBoardUtil.hideKeyBoard(mContext, mEditSearch);
					search();
				}
				return true;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FmEquipFacilityBean.EquipmentCategoryListBean equipmentCategoryListBean = mList.get(position);
				// Taps do nothing without a region or a bean at that position.
				if(TextUtils.isEmpty(mRegionId) || equipmentCategoryListBean == null){
					return;
				}
				List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryListBeans = filterData(equipmentCategoryListBean.getEquipmentCategoryId());
				// A category with no children left after pruning is a leaf, so its equipment list
				// opens; otherwise the next level opens with it as superior.
				if(equipmentCategoryListBeans.isEmpty()){
					FmActivityLauncher.openDevice(mContext,mRegionId,equipmentCategoryListBean.getEquipmentCategoryId(),mGroupId,null);
				}else{
					FmActivityLauncher.openDeviceClassify(mContext,mRegionId,mGroupId,equipmentCategoryListBean.getEquipmentCategoryId());
				}
			}
		});

		mImageClear = (ImageView) findViewById(R.id.iv_search_clear);
		if (mImageClear != null) {
			mEditSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (!TextUtils.isEmpty(mEditSearch.getText().toString().trim())) {
						mImageClear.setVisibility(View.VISIBLE);
					} else {
						mImageClear.setVisibility(View.GONE);
					}
				}
			});
			mImageClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEditSearch.setText("");
				}
			});
		}
	}

	@Override
	protected void onEventBusListener(EventAction event) {
		if (event == null)
			return;
		switch (event.getType()) {
			case FMJOB_FACILITY_CALLBACK:
				finish();
				break;
			case FMJOB_DEVICE_CALLBACK:
				finish();
				break;
		}
	}

	@Override
	protected void getData() {
		Intent intent = getIntent();
		if (intent != null){
			mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
			mRegionId = intent.getStringExtra(INTENT_ID);
			mGroupId = intent.getStringExtra(INTENT_GROUPID);
		}
		// Without a region nothing is requested and the list stays empty.
		if(TextUtils.isEmpty(mRegionId)){
			return;
		}

		String offlineEquipment = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
		if (TextUtils.isEmpty(offlineEquipment)) {
			// Records a report for this request before it is sent; the request is made only when
			// no offline data exists.
			LuacUtils.ins().doBuryPointRequest(ApiUrls.equipFacilityUrl,
					"\u83b7\u53d6\u8bbe\u65bd\u8bbe\u5907\u5206\u7c7b&\u8bbe\u65bd\u8bbe\u5907\u6570\u636e",
					ReportBusinessType.NewFM.name());

			FmRequestApi.queryRegionDetail(mRegionId, new HttpRequestAbstractCallBack() {
				@Override
				public void onStartCallBack() {
					// The progress dialog is shown while the request runs and dismissed on both
					// success and failure.
					dialogOn();
				}

				@Override
				public void onSuccessCallBack(String result) {
					initResponse(result);
					dialogOff();
				}

				@Override
				public void onFailureCallBack(HttpException error, String msg) {
					dialogOff();
					showToast(msg);
				}
			});
		} else {
			// Offline data takes the same parsing path as a network response.
			initResponse(offlineEquipment);
		}
	}

	private void initResponse(String json) {
		FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(json, FmEquipFacilityBean.class);
		if(fmEquipFacilityBean == null){
			// A null parse result only shows the failure toast; the list stays empty.
			showToast(R.string.http_failure);
		}else{
			equipmentCategoryList = fmEquipFacilityBean.getEquipmentCategoryList();
			equipmentList = fmEquipFacilityBean.getEquipmentList();
			//如果有属于该groupId的设施，需要过滤出那些分类
			screeningData();
			// Root categories have superiorId "-1". With no superior given, only the children of
			// the first root, in list order, are shown; if there is no root, nothing is shown.
			if(TextUtils.isEmpty(mSuperiorId)){
				List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryListBeans = filterData("-1");
				if(!CollectionUtils.isEmpty(equipmentCategoryListBeans)){
					mList.addAll(filterData(equipmentCategoryListBeans.get(0).getEquipmentCategoryId()));
				}
			}else{
				mList.addAll(filterData(mSuperiorId));
			}

			// mList is only added to here, so the adapter is told after all entries are in.
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 如果该组下有设备运维，需要过滤出那些分类
	 */
	private void screeningData() {
		// Groups categories by classificationLevel so each level can be pruned against the level
		// below it.
		Map<String, List<FmEquipFacilityBean.EquipmentCategoryListBean>> mMap = new HashMap<String, List<FmEquipFacilityBean.EquipmentCategoryListBean>>();
		List<FmEquipFacilityBean.EquipmentListBean> equipmentListBeans = new ArrayList<FmEquipFacilityBean.EquipmentListBean>();
		List<String> equipmentCategoryIds = new ArrayList<String>();

		// Distinct level values in first-seen order; sorted below.
		List<String> string = new ArrayList<String>();
		List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryListBeans = new ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>();
		// Copies are pruned and then assigned to the fields, so the parsed lists are not modified
		// here.
		equipmentCategoryListBeans.addAll(equipmentCategoryList);
		equipmentListBeans.addAll(equipmentList);

		for (FmEquipFacilityBean.EquipmentCategoryListBean equipmentCategoryListBean1 : equipmentCategoryList) {
			String classificationLevel = equipmentCategoryListBean1.getClassificationLevel();
			if (!string.contains(classificationLevel)) {
				string.add(classificationLevel);
			}
			List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryListBean = mMap.get(classificationLevel);
			// Creates the level's list the first time that level is seen; later categories of the
			// same level are appended to it.
			if (equipmentCategoryListBean == null || equipmentCategoryListBean.isEmpty()) {
				equipmentCategoryListBean = new ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>();
				mMap.put(classificationLevel, equipmentCategoryListBean);
			}
			equipmentCategoryListBean.add(equipmentCategoryListBean1);
		}

		List<FmEquipFacilityBean.EquipmentListBean> listBeans = new ArrayList<FmEquipFacilityBean.EquipmentListBean>();
		for (FmEquipFacilityBean.EquipmentListBean equipmentListBean : equipmentListBeans) {
			String groupId = equipmentListBean.getGroupId();
			String equipmentCategoryId = equipmentListBean.getEquipmentCategoryId();
			// Equipment outside the group is collected for removal, and the categories holding
			// group equipment are recorded. With a null mGroupId no item matches, so all equipment
			// is removed and no category id is recorded.
			if (!groupId.equals(mGroupId)) {
				listBeans.add(equipmentListBean);
			} else {
				if (!equipmentCategoryIds.contains(equipmentCategoryId)) {
					equipmentCategoryIds.add(equipmentCategoryId);
				}
			}
		}
		// Sorts levels in descending string order so deeper levels come first, e.g. "3", "2", "1".
		// Being string order, "9" would come before "10".
		Collections.sort(string, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return rhs.compareTo(lhs);
			}
		});

		// Categories at level "-1" are never pruned because that level is taken out of the loop.
		string.remove("-1");
		List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryRemoveList = new ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>();
		// Example: X (level "1", id "x") has children Y and Z (level "2", superior "x"), W is
		// level "1" with no children, and group equipment exists only in Y. Levels are ["2", "1"].
		// At "2", Y stays and Z is removed. At "1", X stays because its surviving child Y points
		// to it, and W is removed. The result is X and Y.
		for (int i = 0; i < string.size(); i++) {
			List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryListBeans1 = mMap.get(string.get(i));
			List<FmEquipFacilityBean.EquipmentCategoryListBean> listBeans1 = new ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>();
			for (FmEquipFacilityBean.EquipmentCategoryListBean equipmentCategoryListBean : equipmentCategoryListBeans1) {
				String equipmentCategoryId = equipmentCategoryListBean.getEquipmentCategoryId();
				if (!equipmentCategoryIds.contains(equipmentCategoryId)) {
					// On the deepest level no child can keep a category, so each one without group
					// equipment is removed.
					if (i == 0) {
						listBeans1.add(equipmentCategoryListBean);
					} else {
						// Only the next deeper level is checked, and its map list has already been
						// pruned on the previous pass, so only surviving children keep a parent.
						List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryListBeans2 = mMap.get(string.get(i - 1));
						boolean flag = false;
						for (FmEquipFacilityBean.EquipmentCategoryListBean categoryListBean : equipmentCategoryListBeans2) {
							String superiorId = categoryListBean.getSuperiorId();
							// Each child's superiorId is read without a null check.
							if (superiorId.equals(equipmentCategoryId)) {
								flag = true;
								break;
							}
						}

						if(!flag){
							listBeans1.add(equipmentCategoryListBean);
						}
					}
				}
			}

			// Removing from the map list is what lets the next, shallower pass see only surviving
			// children.
			equipmentCategoryListBeans1.removeAll(listBeans1);
			equipmentCategoryRemoveList.addAll(listBeans1);
		}

		equipmentListBeans.removeAll(listBeans);
		// Pruned categories are removed from the copy across all levels at once.
		equipmentCategoryListBeans.removeAll(equipmentCategoryRemoveList);

		this.equipmentList = equipmentListBeans;
		this.equipmentCategoryList = equipmentCategoryListBeans;
	}

	/**
	 * 查询上级id为superiorId的分类
	 */
	private List<FmEquipFacilityBean.EquipmentCategoryListBean> filterData(String superiorId) {
		// superiorId must be non-null. The result is a new list in equipmentCategoryList order,
		// and it is empty when no category has that superior.
		List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryListBeans = new ArrayList<FmEquipFacilityBean.EquipmentCategoryListBean>();
		for (int i = 0; i < equipmentCategoryList.size(); i++) {
			FmEquipFacilityBean.EquipmentCategoryListBean equipmentCategoryListBean = equipmentCategoryList.get(i);
			if (superiorId.equals(equipmentCategoryListBean.getSuperiorId())) {
				equipmentCategoryListBeans.add(equipmentCategoryListBean);
			}
		}
		return equipmentCategoryListBeans;
	}

	@Override
	public void onClick(View view) {
		if (view == mBtnBack) {
			finish();
		} else if (view == mBtnSearch) {
			search();
		}
	}

	private void search() {
		// The key is trimmed only for the emptiness check; the untrimmed text is passed on.
		String searchKey = mEditSearch.getText().toString();
		if(TextUtils.isEmpty(searchKey.trim())){
			showToast(StringUtils.getString(R.string.search_key_is_empty_toast));
		}else{
			// Opens the device list with the region, group and key and with no category id.
			FmActivityLauncher.openDevice(mContext, mRegionId, null, mGroupId, searchKey);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Counts this analytics event on every resume, not only on first display.
		MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGetEquipmentCategory);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);

		MobclickAgent.onPause(this);
	}

}
