/*
 * Lists the people billed for one room, whose data comes from the "levyData" intent extra together
 * with the region id and name. initView creates the row list, the adapter and the empty view.
 * getData then sets the title from building, unit and room sign, passes the room and region to the
 * adapter and fills the rows. Resume and pause report page start and end under "BillingForRoom".
 */
package com.taldabex.paylevyfee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.qd.stat.QdStatistics;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.adapter.RoomBillAdapter;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LevyFeesBillListActivity extends QdBaseActivity {
    private RoomBillAdapter mAdapter;
    private List<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> mList;
    private ListView mListView;

    @Override
    protected void onQdCreate(Bundle arg0) {
        setContentView(R.layout.levyfees_activity_bill_list);
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new RoomBillAdapter(this, mList);

        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {

            // Without this extra nothing below runs: the title stays unset and the list stays
            // empty.
            LevyfeesListBean.UrgedPayRoomVos data = intent.getParcelableExtra("levyData");
            String regionId = intent.getStringExtra("levyRegionId");
            String regionName = intent.getStringExtra("levyRegionName");
            if (data != null) {

                // String concatenation turns a null part into the text "null", and the two dashes
                // mean the title is never empty.
                String title = data.getBuildingName() + "-" + data.getUnit() + "-" + data.getRoomSign();

                // Titles over 18 characters keep the first 18 plus "...", so a 20-character title
                // is shown as 21 characters.
                if (!TextUtils.isEmpty(title) && title.length() > 18) {
                    title = title.substring(0, 18) + "...";
                }

                initTitleView(title);

                mAdapter.setRoomAndRegion(data, regionId, regionName);
                List<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> urgedPayPeople = data.getUrgedPayPeople();
                // A null or empty people list leaves the rows empty, so the empty view shows.
                if (!CollectionUtils.isEmpty(urgedPayPeople)) {
                    mList.addAll(urgedPayPeople);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QdStatistics.INSTANCE.onPageStart("BillingForRoom", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("BillingForRoom");
    }
}
