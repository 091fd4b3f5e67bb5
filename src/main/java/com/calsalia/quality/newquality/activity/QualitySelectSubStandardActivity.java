/*
 * Lists the child items of one first-level standard item, passed in the intent extra "data", and
 * returns the user's final choice to the caller. Only rows with status 0 react to taps. A row
 * without children is returned directly. A row with children opens QualityChildPopupWindow, and
 * its selection listener returns the picked child instead. Both paths put the chosen item under
 * the key "dataBean" in the same resultIntent, set RESULT_OK and finish, and closing the popup
 * refreshes the list.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.SubStandardSelectAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.widget.QualityChildPopupWindow;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

/**
 * 新质量巡检 选择规范条目 activity （选择规范条目2）
 */

public class QualitySelectSubStandardActivity extends QdBaseActivity{
    private SubStandardSelectAdapter mAdapter;
    private QualityChildPopupWindow mPopupWindow;
    /**
     * Read from the launching intent. When it is absent or has no child list, getData leaves the
     * list empty.
     */
    private QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean parentItem;
    /**
     * Shared by the direct-leaf path and the popup path, so both return the chosen item under the
     * same extra key.
     */
    private Intent resultIntent;

    @Override
    protected void onQdCreate(Bundle var) {
        setContentView(R.layout.qm_activity_select_sub_standard);
        if (getIntent()!=null){
            parentItem = (QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean) getIntent().getSerializableExtra("data");
        }
        resultIntent = new Intent();
        mAdapter = new SubStandardSelectAdapter(this);
        mPopupWindow = new QualityChildPopupWindow(this);
    }

    @Override
    protected void initView() {
        RefreshableListView mListView = (RefreshableListView) findViewById(R.id.rlv_standard);
        mListView.setEmptyView(findViewById(R.id.rl_empty));
        mListView.setAdapter(mAdapter);

        initTitleView(getString(R.string.qm_select_standard));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Resources.getColor(int) is used, as getColor(int) on Activity needs API 23.
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Position is one ahead of the adapter index, so position 1 maps to item 0.
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean dataBean = mAdapter.getItem(position-1);
                if (dataBean!=null) {
                    // Rows with any other status ignore the tap entirely.
                    if (dataBean.getStatus()==0) {
                        // The row view's tag is cast to the adapter's view holder, and the colour
                        // change is skipped when the tag is null.
                        SubStandardSelectAdapter.SubStandardViewHolder holder = (SubStandardSelectAdapter.SubStandardViewHolder) view.getTag();
                        if (holder!=null){
                            holder.nameText.setTextColor(getResources().getColor(R.color.qm_c12));
                        }
                        //处理条目选择事件
                        if (CollectionUtils.isEmpty(dataBean.getChildList())){
                            //这是一个最终条目，直接 将点击的 item 传回 初始页面
                            resultIntent.putExtra("dataBean",dataBean);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }else{
                            //点击的标准条目中有其他标准条目，那么弹出下一级条目 popWindow
                            mPopupWindow.setData(dataBean.getDefaultExeUserId(),dataBean.getDefaultExeUserName(),dataBean.getChildList()).setTitle(dataBean.getName()).show(parent);
                        }
                    }
                }
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //可能更新adapter中的一些数据
                if (mAdapter!=null){
                    // Rebinds the visible rows from the adapter data after the popup closes.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mPopupWindow.setListener(new QualityChildPopupWindow.OnChildSelectListener() {
            @Override
            public void onItemSelected(QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean childBean) {
                resultIntent.putExtra("dataBean",childBean);
                setResult(RESULT_OK, resultIntent);
                // Closes the popup before the activity finishes.
                mPopupWindow.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // The child items come only from the intent extra; no request is made on this screen.
        if (parentItem!=null && parentItem.getChildList()!=null) {
            mAdapter.setList(parentItem.getChildList());
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the popup if the activity is destroyed while it is showing. Nulling the field
        // drops the reference to a popup that was built with this activity.
        if (mPopupWindow!=null){
            mPopupWindow.dismiss();
            mPopupWindow=null;
        }
        super.onDestroy();
    }
}
