/*
 * Walks a tree of facility categories one level per screen, using the facility list inside the
 * FmMeterEquipmentBean passed in the intent. filterData returns the entries whose equipment
 * category id equals a given parent id, with "-1" marking top-level entries. The top screen skips
 * the roots and lists the children of the first root; a tapped entry with children opens another
 * instance of this screen for it, while an entry without children opens the meter list for that
 * facility. Searching goes straight to the meter list, and either callback event closes the
 * screen.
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
import com.calsalia.fm.adapter.FacilityListAdapter2;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmMeterEquipmentBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FmMeterFacilityClassifyActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String INTENT_SUPERIORID = "superiorId";
    public static final String INTENT_DATA = "data";

    private TextView mTextRemind;
    private ListView mListView;
    private List<FacilityListBean> mList;
    /**
     * mList holds only the entries of the current level and is filled once in getData.
     */
    private FacilityListAdapter2 mAdapter;
    private String mSuperiorId;
    /**
     * Passed on unchanged to every deeper screen; its meter equipment list is what the meter
     * screen receives.
     */
    private FmMeterEquipmentBean mFmMeterEquipmentBean;
    private ArrayList<FacilityListBean> mFacilityList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.old_fm_activity_fm_facility_classify);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_fm_facility_classify);

        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FacilityListAdapter2(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
        // The prompt is shown unconditionally here, unlike the meter screen, which toggles its
        // remind text by result count.
        mTextRemind.setVisibility(View.VISIBLE);
        mTextRemind.setText(StringUtils.getString(R.string.select_facility_classify));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard before searching; the search button path in onClick does
                    // not.
                    KeyBoardUtil.hideKeyBoard(mContext, mEditSearch);
                    search();
                }
                return true;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                FacilityListBean facilityListBean = mList.get(position);
                // Taps on every screen, the top one included, go one level deeper or open the
                // meter list.
                if (facilityListBean != null) {
                    //进入下一级
                    List<FacilityListBean> facilityList = filterData(facilityListBean.getFacilityId());
                    // An entry without children opens the meter list for its facility id, with no
                    // search key and the full meter equipment list.
                    if (facilityList.isEmpty()) {
                        FmActivityLauncher.openMeter(mContext, facilityListBean.getFacilityId(), null, mFmMeterEquipmentBean.getMeterEquipmentList());
                    } else {
                        // The same bean goes along, so the deeper screen filters the same facility
                        // list by the tapped id.
                        FmActivityLauncher.openMeterFacilityClassify(mContext, facilityListBean.getFacilityId(), mFmMeterEquipmentBean);
                    }
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event != null) {
            switch (event.getType()) {
                // Both callback types close this screen; the meter list posts
                // FMJOB_DEVICE_CALLBACK when a device is tapped.
                case FMJOB_FACILITY_CALLBACK:
                    finish();
                    break;
                case FMJOB_DEVICE_CALLBACK:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSuperiorId = intent.getStringExtra(INTENT_SUPERIORID);
            mFmMeterEquipmentBean = intent.getParcelableExtra(INTENT_DATA);
            mFacilityList = mFmMeterEquipmentBean.getFacilityList();
            //展示时，将分类和数据递归过滤
            //判断列表数据为父节点还是非父节点
            //若为父节点，进入下层；若为非父节点，进入设备列表
            if (TextUtils.isEmpty(mSuperiorId)) {
                //初始，查询父节点数据
                List<FacilityListBean> facilityListBeen = filterData("-1");
                // Example: entries A (category "-1", id 10) and B (category 10, id 11) give roots
                // [A], so the top screen lists [B]; tapping B, which has no children, opens the
                // meter list for 11. Any roots after the first are never reached by this walk.
                if (!CollectionUtils.isEmpty(facilityListBeen)) {
                    //跳过一层自行判断机制，默认第一个为父级节点
                    mList.addAll(filterData(facilityListBeen.get(0).getFacilityId()));
                }
            } else {
                // Deeper screens list the direct children of the id they were opened with.
                mList.addAll(filterData(mSuperiorId));
            }
            // Tells the adapter that mList was filled after it was attached.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan returning a new list, empty when there is no facility list or no match;
     * superiorId must be non-null since equals is called on it. The parent link is read from
     * getEquipmentCategoryId.
     */
    private List<FacilityListBean> filterData(String superiorId) {
        List<FacilityListBean> newData = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mFacilityList)) {
            ArrayList<FacilityListBean> facilityList = mFacilityList;
            for (int i = 0, size = facilityList.size(); i < size; i++) {
                FacilityListBean facilityListBean = facilityList.get(i);
                if (superiorId.equals(facilityListBean.getEquipmentCategoryId())) {
                    newData.add(facilityListBean);
                }
            }
        }
        return newData;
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
        // The key goes out untrimmed; trimming only decides whether it counts as empty, so "  "
        // shows the toast while " P1 " is sent with its spaces.
        String searckKey = mEditSearch.getText().toString();
        if (TextUtils.isEmpty(searckKey.trim())) {
            showToast(StringUtils.getString(R.string.search_key_is_empty_toast));
        } else {
            // An empty facility id goes with the key; FmMeterActivity applies its facility and
            // status filter only for a non-empty superior id.
            FmActivityLauncher.openMeter(mContext, "", searckKey, mFmMeterEquipmentBean.getMeterEquipmentList());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Logs a Umeng event for category loading on every resume, not only on first display.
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
