/*
 * Lists the staff of one project, chosen by the project_id intent extra, in a pull-to-refresh
 * list. The title is "name(count)", built from the other two extras. onProcess loads page 1 when
 * the id is non-empty. Pull-down reloads page 1 and pull-up advances mCurrentPage before asking
 * for it. initAdapter creates the adapter on the first reply, replaces the rows for a non-empty
 * page 1 and otherwise appends them. showError makes the blank layout visible only when the
 * adapter has no rows.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.adapter.StaffAdapter;
import com.taldabex.guanjia.contact_new.presenter.ProjectStaffPresenter;
import com.taldabex.guanjia.contact_new.view.MyProjectStaffView;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.util.StringUtils2;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目人员列表
 */
public class MyProjectStaffActivity extends BlueBaseTitleActivity<MyProjectStaffView, ProjectStaffPresenter> implements MyProjectStaffView {


    private RefreshableListView mRefreshView;
    private StaffAdapter mAdapter;
    private String mProjectId;
    private FrameLayout mBlankLayout;
    private String mCount;
    private String mProjectName;
    private TextView mBlankText;
    private ImageView mNoContact;

    /**
     * Increased before a pull-up request and replaced by the page number of each reply in
     * initAdapter.
     */
    private int mCurrentPage;//当前页码

    @Override
    public MyProjectStaffView createView() {
        return this;
    }

    @Override
    public ProjectStaffPresenter createPresenter() {
        return new ProjectStaffPresenter();
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.contact_my_project_staff;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        // initView builds the title from these extras, so they have to be read before it runs.
        mCount = getIntent().getStringExtra("project_count");
        mProjectName = getIntent().getStringExtra("project_name");
        mProjectId = getIntent().getStringExtra("project_id");
    }

    @Override
    protected void initView() {
        mRefreshView = (RefreshableListView) findViewById(R.id.rv_contact_my_project_staff);
        mBlankLayout = (FrameLayout) findViewById(R.id.fl_contact_my_project_staff);
        mBlankText = (TextView) findViewById(R.id.tv_common_blank_layout);
        mBlankText.setText(AppContextUtils.getString(R.string.message_no_contact_tip));
        mNoContact = (ImageView) findViewById(R.id.iv_item_contact_team_fold_blank);
        mNoContact.setImageLevel(1);
        // Uses string concatenation, so name "A" and count "12" give "A(12)", and a missing extra
        // shows as "null".
        setTitleTv(mProjectName + "(" + mCount + ")");
    }

    @Override
    protected void setListener() {
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                presenter.loadProjectStaff(mProjectId,mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage++;
                presenter.loadProjectStaff(mProjectId,mCurrentPage);
            }
        });
    }

    @Override
    protected void onProcess() {
        // An empty project id means no request and no loading dialog.
        if (!StringUtils2.isEmpty(mProjectId)){
            showLoading();
            mCurrentPage = 1;
            presenter.loadProjectStaff(mProjectId,mCurrentPage);
        }
    }

    @Override
    public void initAdapter(List<ContactsInfo> list, int pageNumber) {
        clearDialogs();
        mRefreshView.onRefreshComplete();
        this.mCurrentPage = pageNumber;
        if (mAdapter == null){
            mAdapter = new StaffAdapter(this);
            // The mode is set once, when the adapter is created; both pull directions stay on
            // after that.
            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            mRefreshView.setAdapter(mAdapter);
        }
        // Only a non-empty first page replaces the rows and hides the blank layout.
        if (pageNumber == 1 && list != null && list.size() > 0){
            mBlankLayout.setVisibility(View.GONE);
            mAdapter.setList(list);
        }else{
            if (list != null){
                mAdapter.addMoreData(list);
            }else {
                // With a null list, existing rows are only redrawn; if there are none, the adapter
                // gets an empty list.
                if (mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() > 0){
                    mAdapter.notifyDataSetChanged();
                }else {
                    mAdapter.setList(new ArrayList<ContactsInfo>());
                }
            }
        }
    }

    @Override
    public void showError(String error) {
        clearDialogs();
        // The blank layout follows the adapter's row count, so rows that are already loaded stay
        // visible after a failed request.
        if (mAdapter != null && mAdapter.getCount() > 0){
            mBlankLayout.setVisibility(View.GONE);
        }else {
            mBlankLayout.setVisibility(View.VISIBLE);
        }
        ToastHelper.showCustomToast(mContext,error);
    }
}
