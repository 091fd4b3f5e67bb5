/*
 * Shows two tabs in a ViewPager, fault reasons and materials, each backed by a fragment. They are
 * seeded from the launching intent's "mainpartlist" and "materiallist" parcelable extras, together
 * with "categoryId" and "deviceId". getData relies on initView having already created mList and
 * mMaterialList, which it fills before building the tabs. On confirm the current selections are
 * read back from both fragments, posted as a FMJOB_PART_REASON_CALLBACK event, and the activity
 * finishes.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.NewFmJobDetialNewAdapter;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.fragment.FmAddMaterialFragment;
import com.calsalia.fm.fragment.FmDeviceBreakFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 设备检修（故障原因，维修维材）
 */
public class FmMaintainDeviceActivity extends QdBaseActivity implements View.OnClickListener {

    private String categoryId;
    private String deviceId;
    private TextView mTextConfirm;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private NewFmJobDetialNewAdapter mAdapter;
    private FmDeviceBreakFragment mDeviceBreakFragment;
    private FmAddMaterialFragment mAddMaterialFragment;
    /**
     * Handed to the reason fragment at creation. On confirm it is replaced by that fragment's
     * current list.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList;
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList;
    /**
     * Set true on every confirm press and left public for other code to read.
     */
    public boolean isShowAlert = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_maintain_device);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_main_tain_title));
        mList = new ArrayList<>();
        mMaterialList = new ArrayList<>();
        mTabLayout = (TabLayout) findViewById(R.id.tab_maintain_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_maintain_viewPager);
        mTextConfirm = (TextView) findViewById(R.id.tv_fm_maintain_confirm);
        categoryId = getIntent().getStringExtra("categoryId");
        deviceId = getIntent().getStringExtra("deviceId");
    }

    /**
     * Fragment order fixes the tab indices: 0 is the reason fragment and 1 is the material
     * fragment. The titles and initial selection depend on that order.
     */
    private void initTabLayout() {
        mDeviceBreakFragment = FmDeviceBreakFragment.instant(categoryId, deviceId, mList);
        mAddMaterialFragment = FmAddMaterialFragment.instant(mMaterialList);
        mFragments.add(mDeviceBreakFragment);
        mFragments.add(mAddMaterialFragment);
        mAdapter = new NewFmJobDetialNewAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText(getString(R.string.fm_main_tain_reason));
        mTabLayout.getTabAt(1).setText(getString(R.string.fm_main_tain_material));
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void getData() {
        // Either extra may be absent, and the matching list then stays empty.
        ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem> list = getIntent().getParcelableArrayListExtra("mainpartlist");
        ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialList = getIntent().getParcelableArrayListExtra("materiallist");
        if (!CollectionUtils.isEmpty(list)) {
            mList.addAll(list);
        }
        if (!CollectionUtils.isEmpty(materialList)) {
            mMaterialList.addAll(materialList);
        }
        // Built only after the lists are filled, because the fragments receive them when created.
        initTabLayout();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.back_title) {//标题栏返回按钮
                finish();
            } else if (id == R.id.tv_fm_maintain_confirm) {
                isShowAlert = true;
                mList = mDeviceBreakFragment.getDeviceBreakList();
                mMaterialList = mAddMaterialFragment.getMaterialList();
                // Without at least one fault reason nothing is posted and the activity stays open.
                // Materials are optional, and data4 stays unset when there are none.
                if (!CollectionUtils.isEmpty(mList)) {
                    EventAction eventAction = new EventAction<>(EventType.FMJOB_PART_REASON_CALLBACK);
                    eventAction.data1 = categoryId;
                    eventAction.data2 = deviceId;
                    eventAction.data3 = mList;
                    if (!CollectionUtils.isEmpty(mMaterialList)) {
                        eventAction.data4 = mMaterialList;
                    }
                    EventBusManager.getInstance().post(eventAction);
                    finish();
                }
            }
        }

    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event != null) {
            switch (event.getType()) {
                // A main-part result is forwarded to the reason fragment only when data1 is
                // non-null.
                case FMJOB_MAIN_PART_CALLBACK: //主部件回调
                    if (event.data1 != null) {
                        mDeviceBreakFragment.onEventBusCallback(event);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The null checks let this be called safely before initTabLayout has created the tabs.
     */
    public void selectTab() {
        if (mTabLayout != null && mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).select();
        }
    }
}
