/*
 * Lets the user pick one or more regions from the cached login data, with regions already stored
 * in the saved task filter shown as pre-selected. Selection state lives on the region beans
 * themselves: taps toggle it, and the confirm button collects every non-null selected bean.
 * Confirming with at least one region writes the list into the task filter cache and returns it to
 * the caller under the "data" key with RESULT_OK. With none selected, it only shows a toast.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.RegionSelectAdapter;
import com.calsalia.quality.newquality.bean.QmTaskFilterBean;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskFilterCache;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量选择项目页面
 */
public class QualitySelectProjectActivity extends QdBaseActivity {
    private ListView mListView;
    private TextView mTvConfirm;
    private RegionSelectAdapter mAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_project);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.qm_filter_region));
        mListView = findViewById(R.id.listView);
        mTvConfirm = findViewById(R.id.bottomBtns_button1);
        mListView.setEmptyView(findViewById(R.id.emptyView));
        mTvConfirm.setText(Util.getString(R.string.qm_btn_sure));
        // The adapter starts without data. getData fills it later, and setListener attaches it to
        // the list view.
        mAdapter = new RegionSelectAdapter(mContext);
    }

    @Override
    protected void setListener() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with three regions of which two are selected, resultList holds
                // those two in adapter order.
                List<NewQualityUserBean.DataBean.RegionBean> itemList = mAdapter.getList();
                ArrayList<NewQualityUserBean.DataBean.RegionBean> resultList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(itemList)) {
                    for (NewQualityUserBean.DataBean.RegionBean item : itemList) {
                        if (item != null && item.isSelect()) {
                            resultList.add(item);
                        }
                    }
                }
                if (resultList.size() > 0) {
                    // The stored filter is loaded and only its region list is replaced, so the
                    // other filter fields saved earlier are kept.
                    final QmTaskFilterBean taskFilterBean = TaskFilterCache.loadFilter();
                    taskFilterBean.setRegionVoList(resultList);
                    TaskFilterCache.saveFilter(taskFilterBean);

                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("data", resultList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(mContext, "请至少选择一个项目");
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    NewQualityUserBean.DataBean.RegionBean item = mAdapter.getItem(position);
                    // Toggles the flag on the bean itself, which is the same object the confirm
                    // handler later reads.
                    item.setSelect(!item.isSelect());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void getData() {
        NewQualityUserBean newQualityUserBean = QualityLoginStore.loadLoginData();
        // Without login data, the adapter is never given a list and the screen shows its empty
        // view.
        if (newQualityUserBean == null || newQualityUserBean.getData() == null) {
            return;
        }
        ArrayList<NewQualityUserBean.DataBean.RegionBean> itemList = newQualityUserBean.getData().getRegionDtoList();
        if (!CollectionUtils.isEmpty(itemList)) {
            List<NewQualityUserBean.DataBean.RegionBean> filterList = TaskFilterCache.loadFilter().getRegionVoList();
            // Regions are matched by id, so a filter entry marks every login region with the same
            // id. Regions absent from the filter keep whatever select flag they already had.
            for (NewQualityUserBean.DataBean.RegionBean filterItem : filterList) {
                for (NewQualityUserBean.DataBean.RegionBean item : itemList) {
                    if (filterItem.getRegionId().equals(item.getRegionId())) {
                        item.setSelect(true);
                    }
                }
            }

            mAdapter.setList(itemList);
        }
    }
}
