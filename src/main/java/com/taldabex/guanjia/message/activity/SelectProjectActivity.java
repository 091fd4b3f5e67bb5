/*
 * Shows a pull-to-refresh list of projects, loaded 20 per request through the presenter, and opens
 * a staff picker for the project the user taps, carrying along the contacts already chosen. Extras
 * read at creation (forwarded messages, a flag, unselectable contacts and the current selection)
 * are passed to the picker unchanged. onProcess asks for page 1, and each success callback records
 * the page, works out the last page and turns off pull-up loading once that page is reached. A
 * picker result replaces the held selection, and the back key or the title bar's left icon hands
 * that selection to this activity's caller.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.framework.utils.CommonViewFactory;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.ProjectSelectAdapter;
import com.taldabex.guanjia.message.contract.ProjectDataContract;
import com.taldabex.guanjia.message.presenter.ProjectListPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectActivity extends BlueBaseTitleActivity<ProjectDataContract.ProjectDataView,ProjectDataContract.ProjectDataPresenter>
        implements ProjectDataContract.ProjectDataView{

    /**
     * Request code given to the staff picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CODE_STAFF = 0x01;
    private static final int FIRST_PAGE_NO=1;
    private final int PAGE_SIZE = 20;
    /**
     * Forwarded message contents from the launching intent; never read here, only passed through
     * to the staff picker.
     */
    private ArrayList<MessageContent> messages;
    /**
     * Contacts chosen so far; null if the intent had no such extra, and replaced by each non-null
     * list the staff picker returns.
     */
    private ArrayList<ContactsInfo> selectData;
    /**
     * Int extra that defaults to 0 when absent; only forwarded to the staff picker.
     */
    private int flag;
    private ArrayList<ContactsInfo> unClickableUserInfoData; //不可选用户信息
    private RefreshableListView mRlvSelectProject;
    private ProjectSelectAdapter mAdapter;
    /**
     * Current page; moved by the refresh listeners before a request and overwritten by the pageNo
     * the presenter reports back.
     */
    private int mPageNo;
    /**
     * Last page, derived from the reported total; stays 0 until the first success, so pull-up
     * cannot ask for more before then.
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
            messages = getIntent().getParcelableArrayListExtra("messageTransmit");
            flag = getIntent().getIntExtra("flag", 0);
            // Unchecked casts: an extra of another Serializable type throws ClassCastException
            // here, while a missing extra leaves the field null.
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("unClickableUserInfoData");
            selectData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("selectData");
        }
        // setListener attaches this adapter to the list, so it has to exist by then.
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
        mRlvSelectProject.setEmptyView(CommonViewFactory.createCommonView(LayoutInflater.from(this),"暂时没有项目信息"));
    }

    @Override
    protected void setListener() {
        // Leaving through the title bar's left icon returns the current selection, as the back key
        // does.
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
                // Click positions run one ahead of adapter indexes, so list position 1 maps to the
                // first project; a null item opens nothing.
                ContactResponseBean.ProjectInfo item = (ContactResponseBean.ProjectInfo) mAdapter.getItem(position - 1);
                if (item!=null) {
                    // The picker's answer comes back through onActivityResult under
                    // REQUEST_CODE_STAFF.
                    PageNavigator.openSelectStaff(SelectProjectActivity.this,item,selectData,messages,unClickableUserInfoData,flag,REQUEST_CODE_STAFF);
                }
            }
        });

        mRlvSelectProject.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts at page 1, and the success callback then replaces the
                // list instead of appending to it.
                mPageNo = FIRST_PAGE_NO;
                presenter.getProjectData(mPageNo,PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with mPageNo 2 and mMaxPage 3, page 3 is requested; at mPageNo 3
                // nothing is sent.
                if (mPageNo + 1 <= mMaxPage) {//小于最大页码,可刷新
                    mPageNo++;
                    presenter.getProjectData(mPageNo,PAGE_SIZE);
                }
            }
        });
        // Both directions stay enabled until a success callback finds the last page.
        mRlvSelectProject.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void onProcess() {
        // The loading dialog shown here is cleared by clearDialogs in whichever callback answers.
        showLoading();
        mPageNo = FIRST_PAGE_NO;
        presenter.getProjectData(mPageNo,PAGE_SIZE);
    }

    @Override
    public void getProjectDataSuccess(List<ContactResponseBean.ProjectInfo> data, int pageNo, int total) {
        clearDialogs();
        mRlvSelectProject.onRefreshComplete();
        mPageNo = pageNo;
        // Ceiling of total / PAGE_SIZE: total 45 gives 45%20=5>0, so 2+1=3 pages; total 40 gives
        // exactly 2; total 0 gives 0.
        mMaxPage = total%PAGE_SIZE>0 ? total/PAGE_SIZE+1 : total/PAGE_SIZE;//最大页码
        // On the last page only pull-down remains; with total 0, mMaxPage 0 never equals page 1,
        // so both modes stay on, but the pull-up check still sends nothing.
        if (mPageNo == mMaxPage) {
            mRlvSelectProject.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            mRlvSelectProject.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Page 1 replaces the adapter's list and later pages are appended, so a pull-down drops
        // whatever earlier pull-ups loaded.
        if (pageNo == FIRST_PAGE_NO) {
            mAdapter.setList(data);
        } else {
            mAdapter.addMoreData(data);
        }
    }

    @Override
    public void getProjectDataFailure(String msg) {
        // Undoes the increment made by pull-up so that a retry asks for the same page; for
        // example, a failed page 3 sets mPageNo back to 2. Page 1 is never lowered.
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
                        // The picker returns its whole selection under the same key this activity
                        // sends and returns.
                        ArrayList<ContactsInfo> result = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (result!=null) {
                            Intent intent = new Intent();
                            // Keeps the new selection as the pending result but stays open, so the
                            // user can pick from another project; back or the left icon later
                            // returns it.
                            selectData = result;
                            intent.putExtra("selectData",selectData);
                            setResult(RESULT_OK,intent);
                        }else {
                            // If the returned data holds no list, the activity ends at once with
                            // an empty RESULT_OK intent that carries no selection.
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
        // Sets the result and finishes before the default back handling runs.
        returnSelectedResult();
        super.onBackPressed();
    }

    /**
     * Returns RESULT_OK with the held selection, which is null if none was passed in or returned.
     */
    private void returnSelectedResult() {
        Intent intent = new Intent();
        intent.putExtra("selectData",selectData);
        setResult(RESULT_OK,intent);
        finish();
    }

}
