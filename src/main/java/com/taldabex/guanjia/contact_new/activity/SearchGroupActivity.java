/*
 * Searches groups by name and opens a group conversation from a chosen result. Any editor action
 * on the search box shows the blank layout and a loading dialog, then passes the typed text to the
 * presenter's renameGroup. The presenter answers through notifyAdapter or onError, and both clear
 * the dialog. onProcess builds the list adapter, which the item click handler and notifyAdapter
 * both use.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.adapter.GroupListAdapter;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.contact_new.presenter.GroupEditPresenter;
import com.taldabex.guanjia.contact_new.view.GroupListRefreshView;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 搜索群组界面
 */
public class SearchGroupActivity extends BlueBaseTitleActivity<GroupListRefreshView, GroupEditPresenter>
        implements GroupListRefreshView {

    private RefreshableListView mListView;
    private GroupListAdapter mAdapter;
    private EditText mEdit;
    private FrameLayout mBlankLayout;
    private TextView mBlankText;

    @Override
    public GroupListRefreshView createView() {
        return this;
    }

    @Override
    public GroupEditPresenter createPresenter() {
        return new GroupEditPresenter();
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.contact_search_project_personnel_activity;
    }

    @Override
    protected String getTitleText() {
        return "搜索群组";
    }

    @Override
    protected void initView() {
        mListView = (RefreshableListView) findViewById(R.id.rv_contact_search_project_personnel_activity);
        mEdit = (EditText) findViewById(R.id.et_contact_search_edittext_layout);
        mBlankLayout = (FrameLayout) findViewById(R.id.fl_contact_search_project_personnel_activity);
        mBlankText = (TextView) findViewById(R.id.tv_common_blank_layout);
        // The blank view's text says there are no more groups; it is shown for empty or failed
        // searches.
        mBlankText.setText(AppContextUtils.getString(R.string.contact_group_no_more));
        mEdit.setHint("群组名称");
    }

    @TargetApi(16)
    @Override
    protected void setListener() {
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The blank layout is shown up front and is hidden only when notifyAdapter gets a
                // non-empty list, so an empty result leaves it visible.
                mBlankLayout.setVisibility(View.VISIBLE);
                showLoading();
                presenter.renameGroup("", v.getText().toString());
                // Returning false keeps the editor's default action.
                return false;
            }
        });
    }

    @Override
    protected void onProcess() {
        mAdapter = new GroupListAdapter(getBaseContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the adapter index, so position 1 maps to
                // item 0.
                AllGroupResponseBean.GroupInfoRest mGroupInfoRest = mAdapter.getItem(position - 1);
                if (mGroupInfoRest != null) {
                    PageNavigator.openGroupConversation(SearchGroupActivity.this,
                            mGroupInfoRest.getGroupName(), mGroupInfoRest.getGroupId());
                }
            }
        });
    }

    @Override
    public void notifyAdapter(List<AllGroupResponseBean.GroupInfoRest> list) {
        clearDialogs();
        // A null or empty list leaves the earlier results and the blank layout as they were.
        if (list != null && list.size() > 0) {
            mBlankLayout.setVisibility(View.GONE);
            mAdapter.setList(list);
        }
    }

    @Override
    public void onError() {
        // A failure shows the blank layout but keeps any earlier results in the adapter.
        if (mBlankLayout.getVisibility() == View.GONE) {
            mBlankLayout.setVisibility(View.VISIBLE);
        }
        clearDialogs();
    }
}
