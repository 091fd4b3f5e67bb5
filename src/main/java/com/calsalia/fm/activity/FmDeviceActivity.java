/*
 * Shows a searchable list of equipment for one region, read from an offline JSON file and narrowed
 * to one category and, when given, one group. getData loads and filters the list once into
 * mOriginalEquipmentList. search then narrows the working copy mSearchEquipmentList in place and
 * copies what is left into mList, which backs the adapter. Each search started from the button or
 * the keyboard first restores the working copy from the original, so searches never compound.
 * Tapping a row posts the chosen equipment as an FMJOB_DEVICE_CALLBACK event, and the screen
 * closes when that event or the facility one reaches it.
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
import com.calsalia.fm.adapter.ElevatorAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FmDeviceActivity extends QdBaseActivity implements View.OnClickListener{

	public static final String INTENT_EQUIPMENT_CATEGORY_ID = "equipmentCategoryId";//设施分类ID
	public static final String INTENT_GROUPID = "groupId";//设施类型ID
	public static final String INTENT_SEARCH_KEY = "searchKey";//搜索key
	/**
	 * Key of the region whose offline equipment file is read; without it getData loads nothing.
	 */
	public static final String INTENT_REGIONID = "regionId";

	private ListView mListView;
	private ElevatorAdapter mAdapter;
	private List<FmEquipFacilityBean.EquipmentListBean> mList;
	private TextView mTextRemind;
	private ImageView mImageClear;

	private String mEquipmentCategoryId;
	private String mGroupId;
	private String mSearchKey;
	private String mRegionId;

	/**
	 * Working list that search narrows in place; resetData refills it from mOriginalEquipmentList
	 * before each user search.
	 */
	private ArrayList<FmEquipFacilityBean.EquipmentListBean> mSearchEquipmentList;
	/**
	 * Filtered snapshot taken once in getData; search never changes it, so it is the base every
	 * later search starts from.
	 */
	private ArrayList<FmEquipFacilityBean.EquipmentListBean> mOriginalEquipmentList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_device);
    }

    @Override
	protected void initView() {
		initTitleView(null);
		mLayoutSearch.setVisibility(View.VISIBLE);

		mTextRemind = (TextView) findViewById(R.id.remind_fm_device);
		mListView = (ListView) findViewById(R.id.listView);
		mList = new ArrayList<FmEquipFacilityBean.EquipmentListBean>();
		mAdapter = new ElevatorAdapter(this, mList);
		mListView.setAdapter(mAdapter);

		// The empty view covers the case of no rows; the separate remind label is toggled in
		// notifyView.
		mListView.setEmptyView(findViewById(R.id.emptyView));
	}
	
	@Override
	protected void setListener() {
		mBtnBack.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					resetData();
				}
				// Returns true for every editor action, so the keyboard's default handling is
				// consumed even when the action is not a search.
				return true;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClick(position);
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
					// The clear icon shows only for text that is non-empty after trimming, so
					// whitespace alone keeps it hidden.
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
					// Clearing the text only fires the watcher above; the list keeps its last
					// search result until the next search.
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
			// Both callbacks close this picker, so choosing an item unwinds the screen once the
			// event arrives here.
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
		if (intent != null) {
			mEquipmentCategoryId = intent.getStringExtra(INTENT_EQUIPMENT_CATEGORY_ID);
			mGroupId = intent.getStringExtra(INTENT_GROUPID);
			mSearchKey = intent.getStringExtra(INTENT_SEARCH_KEY);
			mRegionId = intent.getStringExtra(INTENT_REGIONID);
		}

		// With no region both lists stay null, nothing is shown, and resetData returns early on
		// every later search.
		if (!TextUtils.isEmpty(mRegionId)) {
			String offlineEquipment = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
			FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(offlineEquipment, FmEquipFacilityBean.class);
			// If the file is missing or unparseable, the method stops here with an empty list.
			if(fmEquipFacilityBean == null){
				return;
			}
			//所有设备
			mSearchEquipmentList = fmEquipFacilityBean.getEquipmentList();
		}

		if (!CollectionUtils.isEmpty(mSearchEquipmentList)) {

			mOriginalEquipmentList = new ArrayList<FmEquipFacilityBean.EquipmentListBean>();
			//不属于该分类或该组的设备，需要移除
			List<FmEquipFacilityBean.EquipmentListBean> equipmentListBeans = new ArrayList<FmEquipFacilityBean.EquipmentListBean>();

			// Filtering happens only when a category id is given; otherwise every equipment item
			// in the file is kept.
			if (!TextUtils.isEmpty(mEquipmentCategoryId)) {
				int size = mSearchEquipmentList.size();
				for (int i = 0; i < size; i++) {
					FmEquipFacilityBean.EquipmentListBean equipmentListBean = mSearchEquipmentList.get(i);
					// Items are dropped if their category differs or, when the category matches,
					// if a group was given and theirs differs. Example with category "c1" and
					// group "g1": (c1, g2) and (c2, g1) are removed, (c1, g1) stays. Null entries
					// are never removed.
					if(equipmentListBean != null && !mEquipmentCategoryId.equals(equipmentListBean.getEquipmentCategoryId())){
						equipmentListBeans.add(equipmentListBean);
					}else if(!TextUtils.isEmpty(mGroupId) && equipmentListBean != null &&
							!mGroupId.equals(equipmentListBean.getGroupId())){
						equipmentListBeans.add(equipmentListBean);
					}
				}
			}

			if (!CollectionUtils.isEmpty(equipmentListBeans)){
				mSearchEquipmentList.removeAll(equipmentListBeans);
			}
			mOriginalEquipmentList.addAll(mSearchEquipmentList);
			// nullOk is true, so a missing or empty search key from the intent shows the whole
			// filtered list without a toast.
			search(true,mSearchKey);
		}
	}

	private void notifyView() {
		mAdapter.notifyDataSetChanged();
		// The remind label is shown only when there are rows to show.
		if (mList.isEmpty()) {
			mTextRemind.setVisibility(View.GONE);
		} else {
			mTextRemind.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == mBtnBack) {
			finish();
		} else if (view == mBtnSearch) {
			resetData();
		}
	}

	private void resetData() {
		if (mSearchEquipmentList == null || mOriginalEquipmentList == null) {
			return;
		}
		mSearchEquipmentList.clear();
		mSearchEquipmentList.addAll(mOriginalEquipmentList);
		// A user search with an empty trimmed key only shows a toast and leaves the working list
		// refilled but the display unchanged.
		search(false,mEditSearch.getText().toString().trim());
	}

	private void search(boolean nullOk,String seachStr) {
		// An empty key is rejected only when nullOk is false; with nullOk true it skips the
		// narrowing and shows the working list as is.
		if (!nullOk && TextUtils.isEmpty(seachStr)) {
			showToast(StringUtils.getString(R.string.search_key_is_empty_toast));
		} else {
			if (!TextUtils.isEmpty(seachStr)) {
				List<FmEquipFacilityBean.EquipmentListBean> equipmentListBeans = new ArrayList<FmEquipFacilityBean.EquipmentListBean>();
				for (int i = 0; i < mSearchEquipmentList.size(); i++) {
					FmEquipFacilityBean.EquipmentListBean equipmentListBean = mSearchEquipmentList.get(i);
					// Keeps an item if its code or name contains the key, case-sensitively.
					// Example: key "E0" keeps code "E01" and drops code "F02" named "Pump". Code
					// and name are read without a null check.
					if (!(equipmentListBean.getEquipmentCode().contains(seachStr) || equipmentListBean.getEquipmentName().contains(seachStr))) {
						equipmentListBeans.add(equipmentListBean);
					}
				}
				if(!CollectionUtils.isEmpty(equipmentListBeans)){
					mSearchEquipmentList.removeAll(equipmentListBeans);
				}
			}
			if (mList != null) {
				mList.clear();
				mList.addAll(mSearchEquipmentList);
			}
			notifyView();
		}
	}

	private void itemClick(int position) {
		// position indexes mList, the list the adapter displays, so it matches the tapped row.
		FmEquipFacilityBean.EquipmentListBean bean = mList.get(position);
		EventAction<FmEquipFacilityBean.EquipmentListBean> event = new EventAction<FmEquipFacilityBean.EquipmentListBean>(EventType.FMJOB_DEVICE_CALLBACK);
		event.data1 = bean;
		EventBusManager.getInstance().post(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);

		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);

		MobclickAgent.onPause(this);
	}

}
