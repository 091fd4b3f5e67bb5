/*
 * Lists projects in pages of 20 so the user can open the private-chat staff picker for one,
 * handing it the current selection and the unselectable contacts from the launching intent.
 * onProcess starts at page 1; pull-down reloads page 1, and pull-up asks for the next page only
 * while it does not pass the last page computed from the reported total. A picker reply replaces
 * the held selection, and the back key or left title icon returns that selection to the caller
 * with RESULT_OK.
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
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectFromPrivateChatActivity extends BlueBaseTitleActivity<ProjectDataContract.ProjectDataView,ProjectDataContract.ProjectDataPresenter>
        implements ProjectDataContract.ProjectDataView{

    /**
     * Tags the staff picker request so onActivityResult can recognise its reply.
     */
    private static final int REQUEST_CODE_STAFF = 0x01;
    private static final int FIRST_PAGE_NO=1;
    private final int PAGE_SIZE = 20;
    /**
     * Contacts selected so far; null without the extra, and overwritten by any non-null list the
     * picker sends back.
     */
    private ArrayList<ContactsInfo> selectData;
    /**
     * Only forwarded to the staff picker, never read here.
     */
    private ArrayList<ContactsInfo> unClickableUserInfoData; //不可选用户信息
    private RefreshableListView mRlvSelectProject;
    private ProjectSelectAdapter mAdapter;
    /**
     * Page in flight or last loaded; reset from pageNo on success and lowered again after a failed
     * pull-up.
     */
    private int mPageNo;
    /**
     * Page count from the last success; 0 before any data arrives, which blocks pull-up.
     */
    private int mMaxPage;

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
            // Unchecked casts: a wrong extra type throws ClassCastException here, and a missing
            // extra gives null.
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("unClickableUserInfoData");
        }
        // setListener attaches this adapter to the list, so it is created first.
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
        mRlvSelectProject = (RefreshableListView) findViewById(R.id.rlv_select_project);
    }

    @Override
    protected void setListener() {
        // Lets the title bar's left icon return the selection the same way as the back key.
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
                // Click positions are one greater than adapter indexes, so position 1 picks the
                // first project; null items open nothing.
                ContactResponseBean.ProjectInfo item = (ContactResponseBean.ProjectInfo) mAdapter.getItem(position - 1);
                if (item!=null) {
                    // The picker answers through onActivityResult with REQUEST_CODE_STAFF.
                    PageNavigator.openSelectStaffFromPrivateChat(SelectProjectFromPrivateChatActivity.this,item,selectData,unClickableUserInfoData,REQUEST_CODE_STAFF);
                }
            }
        });

        mRlvSelectProject.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the success callback replace the list.
                mPageNo = FIRST_PAGE_NO;
                presenter.getProjectData(mPageNo,PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // From page 1 with mMaxPage 2 page 2 is requested; from page 2 the condition fails
                // and no request is sent.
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
        // The loading dialog from this first request is cleared in whichever callback the
        // presenter invokes.
        showLoading();
        mPageNo = FIRST_PAGE_NO;
        presenter.getProjectData(mPageNo,PAGE_SIZE);
    }

    @Override
    public void getProjectDataSuccess(List<ContactResponseBean.ProjectInfo> data, int pageNo, int total) {
        clearDialogs();
        mRlvSelectProject.onRefreshComplete();
        mPageNo = pageNo;
        // Round-up division: 59 projects give 59%20=19>0, so 2+1=3 pages; 60 give exactly 3; 0
        // give 0.
        mMaxPage = total%PAGE_SIZE>0 ? total/PAGE_SIZE+1 : total/PAGE_SIZE;//最大页码
        // Pull-up is disabled on the last page and re-enabled on any earlier page.
        if (mPageNo == mMaxPage) {
            mRlvSelectProject.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            mRlvSelectProject.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Page 1 replaces the list; later pages are appended in the order they arrive.
        if (pageNo == FIRST_PAGE_NO) {
            mAdapter.setList(data);
        } else {
            mAdapter.addMoreData(data);
        }
    }


    @Override
    public void getProjectDataFailure(String msg) {
        // Reverts the pull-up increment so the same page is asked for on retry; page 1 stays at 1.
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
                        // Reads the picker's complete selection from the shared key.
                        ArrayList<ContactsInfo> result = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (result!=null) {
                            Intent intent = new Intent();
                            // Adopts the new selection as the pending result while the screen
                            // stays open for more picks.
                            selectData = result;
                            intent.putExtra("selectData", selectData);
                            setResult(RESULT_OK, intent);
                        }else {
                            // A reply with no list ends this activity at once with RESULT_OK and
                            // no selection.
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
        // Sets the result and finishes before the base class handles back.
        returnSelectedResult();
        super.onBackPressed();
    }

    /**
     * Returns RESULT_OK with selectData, which is null if none was ever received.
     */
    private void returnSelectedResult() {
        Intent intent = new Intent();
        intent.putExtra("selectData",selectData);
        setResult(RESULT_OK,intent);
        finish();
    }

}
