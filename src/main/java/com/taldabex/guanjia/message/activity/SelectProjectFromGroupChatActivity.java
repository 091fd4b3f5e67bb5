/*
 * Lists projects 20 per request through the presenter so the user can open the group-chat staff
 * picker for a chosen project. That picker gets the held selection, the unselectable contacts and
 * the group info read from the launching intent. onProcess loads page 1, the refresh listeners
 * move the page number before each request, and the success callback stores the page, computes the
 * last page from the total and stops pull-up loading on it. A picker result replaces the
 * selection, which the back key or the left title icon returns to the caller.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.ProjectSelectAdapter;
import com.taldabex.guanjia.message.contract.ProjectDataContract;
import com.taldabex.guanjia.message.presenter.ProjectListPresenter;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectFromGroupChatActivity extends BlueBaseTitleActivity<ProjectDataContract.ProjectDataView,ProjectDataContract.ProjectDataPresenter>
        implements ProjectDataContract.ProjectDataView{

    /**
     * Request code for the staff picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_STAFF = 0x01;
    private static final int FIRST_PAGE_NO=1;
    private final int PAGE_SIZE = 20;
    /**
     * Current selection; null when the intent lacks it, replaced by any non-null list the picker
     * returns.
     */
    private ArrayList<ContactsInfo> selectData;
    private ArrayList<ContactsInfo> unClickableUserInfoData; //不可选用户信息
    private RefreshableListView mRlvSelectProject;
    private ProjectSelectAdapter mAdapter;
    /**
     * Page last requested, or the pageNo confirmed by the presenter after a success.
     */
    private int mPageNo;
    /**
     * Last page number, 0 until the first success, so pull-up sends nothing before data has
     * arrived.
     */
    private int mMaxPage;
    /**
     * Group details from the "data" extra, used only as an argument when opening the staff picker.
     */
    private GroupInfoWithMembersBean groupInfo;

    @Override
    protected String getTitleText() {
        return getString(R.string.my_Allproject);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_project;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getIntent()!=null) {
            selectData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("selectData");
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("unClickableUserInfoData");
            // Unchecked casts: an extra of another type throws ClassCastException, and a missing
            // one leaves the field null.
            groupInfo = (GroupInfoWithMembersBean) getIntent().getSerializableExtra("data");
        }
        // Must exist before setListener, which binds it to the list.
        mAdapter = new ProjectSelectAdapter(this);
    }

    @Override
    public ProjectDataContract.ProjectDataView createView() {
        return this;
    }

    @Override
    public ProjectDataContract.ProjectDataPresenter createPresenter() {
        return new ProjectListPresenter();
    }

    @Override
    protected void initView() {
        // No empty view is set here, so an empty result simply shows an empty list.
        mRlvSelectProject = (RefreshableListView) findViewById(R.id.rlv_select_project);
    }

    @Override
    protected void setListener() {
        // The left title icon ends the screen with the current selection, the same way back does.
        setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedResult();
            }
        });
        mRlvSelectProject.setAdapter(mAdapter);
        mRlvSelectProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter indexes are one behind click positions, so position 1 is the first
                // project; null items are ignored.
                ContactResponseBean.ProjectInfo item = (ContactResponseBean.ProjectInfo) mAdapter.getItem(position - 1);
                if (item!=null) {
                    // The picker's reply arrives in onActivityResult with REQUEST_CODE_STAFF.
                    PageNavigator.openSelectStaffFromGroupChat(SelectProjectFromGroupChatActivity.this,item,selectData,unClickableUserInfoData,groupInfo,REQUEST_CODE_STAFF);
                }
            }
        });

        mRlvSelectProject.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the success callback replace the adapter's list.
                mPageNo = FIRST_PAGE_NO;
                presenter.getProjectData(mPageNo,PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With mMaxPage 3, a pull-up from page 2 loads page 3; from page 3 nothing is
                // requested.
                if (mPageNo + 1 <= mMaxPage) {//小于最大页码,可刷新
                    mPageNo++;
                    presenter.getProjectData(mPageNo,PAGE_SIZE);
                }
            }
        });
        mRlvSelectProject.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void onProcess() {
        // Shows the loading dialog for the first request; both callbacks clear it.
        showLoading();
        mPageNo = FIRST_PAGE_NO;
        presenter.getProjectData(mPageNo,PAGE_SIZE);
    }

    @Override
    public void getProjectDataSuccess(List<ContactResponseBean.ProjectInfo> data, int pageNo, int total) {
        clearDialogs();
        mRlvSelectProject.onRefreshComplete();
        mPageNo = pageNo;
        // Rounds up: 21 projects give 21%20=1>0, so 1+1=2 pages; 20 give exactly 1; 0 give 0.
        mMaxPage = total%PAGE_SIZE>0 ? total/PAGE_SIZE+1 : total/PAGE_SIZE;//最大页码
        // Pull-up is switched off on the last page and switched back on for earlier pages, for
        // example after a pull-down when there is more than one page.
        if (mPageNo == mMaxPage) {
            mRlvSelectProject.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            mRlvSelectProject.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The first page replaces the list contents; any other page is added after what is shown.
        if (pageNo == FIRST_PAGE_NO) {
            mAdapter.setList(data);
        } else {
            mAdapter.addMoreData(data);
        }
    }


    @Override
    public void getProjectDataFailure(String msg) {
        // Rolls back the pull-up increment so the failed page can be asked for again; a failed
        // first page leaves mPageNo at 1.
        if (mPageNo > 1) {
            mPageNo--;
        }
        clearDialogs();
        mRlvSelectProject.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_STAFF:
                    if (data!=null) {
                        // The picker's full selection, read under the same key this activity uses
                        // for its own result.
                        ArrayList<ContactsInfo> result = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (result!=null) {
                            Intent intent = new Intent();
                            // The new selection is stored and set as the result while the screen
                            // stays open, so it can be extended from another project.
                            selectData = result;
                            intent.putExtra("selectData",selectData);
                            setResult(RESULT_OK,intent);
                        }else {
                            // With no list in the reply, the activity finishes straight away with
                            // a RESULT_OK intent that holds no selection.
                            setResult(RESULT_OK,new Intent());
                            finish();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stores the result and finishes before the default back behaviour.
        returnSelectedResult();
        super.onBackPressed();
    }

    /**
     * Sends RESULT_OK with selectData, which may be null if nothing was ever passed in or
     * returned.
     */
    private void returnSelectedResult() {
        Intent intent = new Intent();
        intent.putExtra("selectData",selectData);
        setResult(RESULT_OK,intent);
        finish();
    }
}
