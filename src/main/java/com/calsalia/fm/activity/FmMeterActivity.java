/*
 * Shows a pickable list of meter equipment handed over in the intent and reports the chosen item
 * back over EventBus. getData drops items that belong to another facility or have status 3, keeps
 * the rest in mOriginalMeterList as the base, and narrows mSearchMeterList by the incoming search
 * key. Each later search first refills mSearchMeterList from that base and then filters again, so
 * searches never stack on one another. The filtered items are copied into mList, which the adapter
 * reads, and a tap posts FMJOB_DEVICE_CALLBACK with the tapped item before the screen closes.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.MeterEquipmentAdapter;
import com.calsalia.fm.bean.fmbean.MeterEquipmentListBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FmMeterActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String INTENT_SEARCH_KEY = "searchKey";
    public static final String INTENT_SUPERIORID = "superiorId";
    public static final String INTENT_DATA = "data";

    private TextView mTextRemind;
    private ListView mListView;
    /**
     * mList is handed to this adapter once and is afterwards only cleared and refilled in place,
     * never replaced.
     */
    private MeterEquipmentAdapter mAdapter;
    private List<MeterEquipmentListBean> mList;
    private String mSearchKey;
    /**
     * Base list after the facility filter; stays null until getData receives a non-empty list,
     * which also makes resetData return early.
     */
    private ArrayList<MeterEquipmentListBean> mOriginalMeterList;
    /**
     * The intent's own list, trimmed in place by the facility filter and again by each search.
     */
    private ArrayList<MeterEquipmentListBean> mSearchMeterList;
    private String mSuperiorId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.old_fm_activity_fm_facility);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_fm_facility);

        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new MeterEquipmentAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, yet true is returned for
                // every action, so the editor treats each one as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetData();
                }
                return true;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes mList directly, which matches the rows shown because search
                // copies the visible items into mList.
                MeterEquipmentListBean meterEquipment = mList.get(position);
                if (meterEquipment != null) {
                    //重置
                    for (MeterEquipmentListBean ml : mList) {
                        // Sets the flag on the item equal to the tapped one and clears it on all
                        // others; equality is whatever the bean's equals defines.
                        boolean isTrue = ml.equals(meterEquipment);
                        ml.setSelected(isTrue);
                    }
                    mAdapter.notifyDataSetChanged();

                    //标志选中的设施对
                    EventAction<MeterEquipmentListBean> eventAction = new EventAction<>(EventType.FMJOB_DEVICE_CALLBACK);
                    eventAction.setData1(meterEquipment);
                    // The classify screens also finish on this event type, so picking a device
                    // closes them along with this screen.
                    EventBus.getDefault().post(eventAction);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
            mSearchKey = intent.getStringExtra(INTENT_SEARCH_KEY);
            // With no extra, or an empty list, nothing is loaded and the search controls do
            // nothing, since resetData returns on the null base.
            mSearchMeterList = intent.getParcelableArrayListExtra(INTENT_DATA);
        }
        if (!CollectionUtils.isEmpty(mSearchMeterList)) {
            mOriginalMeterList = new ArrayList<>();
            //去除不属于当前分类或状态为3的设备
            ArrayList<MeterEquipmentListBean> removeList = new ArrayList<>();
            // With no superior id the whole removal loop is skipped, so items with status 3 are
            // kept too. Example: id "7" and items with facility ids "7", "8" and "7" with status
            // 3: only the first stays.
            if (!TextUtils.isEmpty(mSuperiorId)) {
                for (int i = 0, size = mSearchMeterList.size(); i < size; i++) {
                    MeterEquipmentListBean equipment = mSearchMeterList.get(i);
                    if (equipment != null && (!mSuperiorId.equals(equipment.getFacilityId()) || equipment.getEquipmentStatus() == 3 ) ) {
                        removeList.add(equipment);
                    }
                }
            }
            if(!CollectionUtils.isEmpty(removeList)){
                mSearchMeterList.removeAll(removeList);
            }
            // Snapshot taken after the facility filter, so later searches restore to this set
            // rather than to the raw intent list.
            mOriginalMeterList.addAll(mSearchMeterList);
            // true marks the initial call, where an empty intent key shows every remaining item
            // instead of a toast.
            search(true, mSearchKey);
        }
    }

    private void notifyView() {
        mAdapter.notifyDataSetChanged();
        // Hides the remind text when nothing matched, leaving the empty view set in initView on
        // screen; shows it otherwise.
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
        // Both lists exist only after getData has received data.
        if (mSearchMeterList == null || mOriginalMeterList == null) {
            return;
        }
        mSearchMeterList.clear();
        mSearchMeterList.addAll(mOriginalMeterList);
        // The typed key is trimmed here, unlike the intent key passed in getData.
        String searchKey = mEditSearch.getText().toString().trim();
        search(false, searchKey);
    }

    /**
     * searchKey is true only for the call from getData; from the search controls an empty key
     * shows a toast and leaves the shown list unchanged.
     */
    private void search(boolean searchKey, String s) {
        if (!searchKey && TextUtils.isEmpty(s)) {
            showToast(StringUtils.getString(R.string.search_key_is_empty_toast));
        } else {
            if (!TextUtils.isEmpty(s)) {
                ArrayList<MeterEquipmentListBean> removeList = new ArrayList<>();
                for (int i = 0, size = mSearchMeterList.size(); i < size; i++) {
                    MeterEquipmentListBean bean = mSearchMeterList.get(i);
                    // Keeps an item when its code or its name contains the key as a case-sensitive
                    // substring. Example: key "P1" keeps code "P12" named "Fan" and code "X9"
                    // named "P1 pump", but drops code "X9" named "Fan".
                    if (!bean.getEquipmentCode().contains(s) && !bean.getEquipmentName().contains(s)) {
                        removeList.add(bean);
                    }
                }
                // Items are collected first and removed after the loop, so the indexed loop never
                // runs over a shrinking list.
                if(!CollectionUtils.isEmpty(removeList)){
                    mSearchMeterList.removeAll(removeList);
                }
            }
            if (mList != null) {
                mList.clear();
                // mList becomes a copy of the filtered items, the list read by both the adapter
                // and the tap handler.
                mList.addAll(mSearchMeterList);
            }
            notifyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and stop to the Baidu Mobstat and Umeng analytics SDKs in step with
        // the activity lifecycle.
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
