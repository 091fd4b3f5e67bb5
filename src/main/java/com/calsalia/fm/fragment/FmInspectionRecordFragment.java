/*
 * Shows inspection records for one QR-code relation and order category in an expandable list: each
 * group is an instructor record and its children are that record's items. The arguments carry the
 * code and category, and getData issues one request with pageNum 1 and pageSize 20. On success,
 * initCommunityResponse parses the JSON, clears each group's selected flag and appends the groups
 * to mList, which the adapter renders. Group clicks toggle that flag only for groups that have
 * items. Child clicks open InspectionItemActivity with the item's identifiers plus the same code
 * and category.
 */
package com.calsalia.fm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.InspectionItemActivity;
import com.calsalia.fm.adapter.InspectionRecordExpandableAdapter;
import com.calsalia.fm.bean.FmInspectionRecordBean;
import com.calsalia.fm.api.FmRequestApi;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class FmInspectionRecordFragment extends QdBaseFragment {
    private ExpandableListView mExpandableListView;
    private InspectionRecordExpandableAdapter mAdapter;
    /**
     * Read from the "code" argument. It is sent with the request and forwarded to every item
     * screen opened from a child click.
     */
    private String qrCodeRelation;
    private int orderCategory;
    /**
     * Shared with the adapter, so group positions from the list index directly into it.
     */
    private List<FmInspectionRecordBean.InstructorDtosBean> mList;
    private RefreshableExpandableListView refreshableExpandableListView;

    private int pageNum = 1;
    private int pageSize = 20;


    /**
     * The values are stored under "code" and "orderCategory", the keys onQdCreated reads back.
     */
    public static FmInspectionRecordFragment instant(String qrCodeRelation, int orderCategory) {
        FmInspectionRecordFragment fmInspectionRecordFragment = new FmInspectionRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", qrCodeRelation);
        bundle.putInt("orderCategory", orderCategory);
        fmInspectionRecordFragment.setArguments(bundle);
        return fmInspectionRecordFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_inspection_record;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            qrCodeRelation = getArguments().getString("code");
            // Falls back to category 10 when the arguments lack an orderCategory entry.
            orderCategory = getArguments().getInt("orderCategory", 10);
        }
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        refreshableExpandableListView = (RefreshableExpandableListView) findViewById(R.id.exp_inspection_reword);
        if (refreshableExpandableListView != null) {
            // The ExpandableListView is the inner view of the refreshable wrapper. Mode DISABLED
            // turns off the pull gestures, so the list only changes through getData.
            mExpandableListView = refreshableExpandableListView.getRefreshableView();
            refreshableExpandableListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        // The adapter holds mList itself, so the later addAll followed by notifyDataSetChanged is
        // enough to show new rows.
        mAdapter = new InspectionRecordExpandableAdapter(mContext, mList);
        if (mExpandableListView != null) {
            mExpandableListView.setAdapter(mAdapter);
            mExpandableListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        /**
         * 给列表绑定点击事件
         */
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click and blocks expansion, so a group with no items
                // stays collapsed. For a group with items, the selected flag is flipped and false
                // is returned, so the default expand or collapse still runs.
                boolean isEmpty = true;
                if (!CollectionUtils.isEmpty(mList.get(groupPosition).getInstructorItemDtoList())) {
                    //指导项目为空时不做展开
                    isEmpty = false;
                    mList.get(groupPosition).setSelected(!mList.get(groupPosition).isSelected());
                }
                return isEmpty;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // All item extras come from the tapped child, located by its group and child
                // position in mList.
                Intent intent = new Intent(mContext, InspectionItemActivity.class);
                intent.putExtra("inspectionTitle", mList.get(groupPosition).getInstructorItemDtoList().get(childPosition).getItemDescription());
                intent.putExtra("instructorItemId", mList.get(groupPosition).getInstructorItemDtoList().get(childPosition).getInstructorItemId());
                intent.putExtra("InstructorId", mList.get(groupPosition).getInstructorItemDtoList().get(childPosition).getInstructorId());
                intent.putExtra("ItemCode", mList.get(groupPosition).getInstructorItemDtoList().get(childPosition).getItemCode());
                intent.putExtra("qrCodeRelation", qrCodeRelation);
                intent.putExtra("orderCategory", orderCategory);
                mContext.startActivity(intent);
                // Returning false reports the child click as not consumed.
                return false;
            }
        });
    }

    private void requestFmInspectionRecord() {
        // A loading dialog opens when the request starts and closes in both outcomes. A failure
        // also shows the server's error message as a toast.
        FmRequestApi.queryOrderByCategory(qrCodeRelation, orderCategory, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // The response is parsed and applied to the list before the dialog is dismissed.
                initCommunityResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected void getData() {
        requestFmInspectionRecord();//巡检记录
    }

    /**
     * 获取巡检记录 数据
     */
    private void initCommunityResponse(String response) {
        FmInspectionRecordBean fmInspectionRecordBean = JSON.parseObject(response, FmInspectionRecordBean.class);
        List<FmInspectionRecordBean.InstructorDtosBean> instructorDtosBeanList;
        // A null bean or an empty record list returns early, leaving the current rows and the
        // adapter untouched.
        if (null == fmInspectionRecordBean || CollectionUtils.isEmpty(fmInspectionRecordBean.getInstructorDtos())) {
            return;
        } else {
            instructorDtosBeanList = fmInspectionRecordBean.getInstructorDtos();
        }
        if (!CollectionUtils.isEmpty(instructorDtosBeanList)) {
            // Every incoming group starts unselected, whatever the parsed JSON held for that flag.
            for (int i = 0; i < instructorDtosBeanList.size(); i++) {
                instructorDtosBeanList.get(i).setSelected(false);
            }
        }
        // New groups are appended, not swapped in, so every successful response adds to the rows
        // already shown.
        mList.addAll(instructorDtosBeanList);
        mAdapter.notifyDataSetChanged();
    }

}
