/*
 * Pages through the user's projects in a pull-to-refresh list, 20 per page. onProcess shows the
 * loading dialog and requests page 1. Pull-down asks for page 1 again, and pull-up asks for the
 * next page only while it lies within the page count. initAdapter takes the page number and total
 * from each reply and recomputes the last page. It switches off pull-up on that page and either
 * replaces the rows (page 1) or appends them. The search bar opens the project personnel search.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.adapter.ProjectAdapter;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.contact_new.presenter.ContactPagePresenter;
import com.taldabex.guanjia.contact_new.view.AllProjectView;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.CommonViewFactory;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.List;

/**
 * 创建群聊  所有项目列表
 */
public class AllProjectActivity extends BlueBaseTitleActivity<AllProjectView, ContactPagePresenter>  implements AllProjectView {

    private LinearLayout mTopLayout;
    private RefreshableListView mRefreshView;

    private ProjectAdapter mAdapter;


    /**
     * Page of the last reply, set only in initAdapter; pull-up asks for mPageNo + 1.
     */
    private int mPageNo;// 当前的页码
    private static final int PAGE_SIZE = 20;
    /**
     * Last page number, total divided by PAGE_SIZE and rounded up; it stays 0 until the first
     * reply arrives.
     */
    private int mMaxPage;

    @Override
    public AllProjectView createView() {
        return this;
    }

    @Override
    public ContactPagePresenter createPresenter() {
        return new ContactPagePresenter();
    }



    @Override
    protected String getTitleText() {
        return AppContextUtils.getString(R.string.my_Allproject);
    }



    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.contact_activity_all_project;
    }

    @Override
    protected void setListener() {
        mTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QdStatistics.INSTANCE.onEvent("event_Contact_MyProjects_searchClick","Contact_MyProjects_searchClick",null,null);
                PageNavigator.startPage(AllProjectActivity.this, SearchProjectPersonnelActivity.class);
            }
        });

        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPageNo is not reset here; initAdapter sets it to 1 when the reply comes back.
                presenter.loadContacts(1, PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only ask for the next page while it is within the page count from the last
                // reply; mPageNo moves only when a page has loaded (initAdapter).
                if (mPageNo + 1 <= mMaxPage) {
                    presenter.loadContacts(mPageNo + 1,PAGE_SIZE);
                } else {
                    // With no page to load, the refresh is ended at once so the list does not stay
                    // in its loading state.
                    mRefreshView.onRefreshComplete();
                }
            }
        });

    }

    @Override
    protected void initView() {
        mTopLayout = (LinearLayout) findViewById(R.id.ll_new_search_layout);
        mRefreshView = (RefreshableListView) findViewById(R.id.rv_contact_all_project);
        mRefreshView.setEmptyView(CommonViewFactory.createCommonViewWithLevel(LayoutInflater.from(this),
                "暂无联系人", 1));
        mAdapter = new ProjectAdapter(this.getBaseContext(), this);
        // Both pull directions stay on until a reply shows whether the last page has been reached.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setAdapter(mAdapter);

    }

    @Override
    protected void onProcess() {
        // Without a presenter, no request is made and the loading dialog is not shown.
        if (presenter != null){
            showLoading();
            mPageNo = 1;
            presenter.loadContacts(mPageNo,PAGE_SIZE);
        }

    }

    @Override
    public void initAdapter(List<ContactResponseBean.ProjectInfo> list, int mPageNo, int total) {
        clearDialogs();
        mRefreshView.onRefreshComplete();
        this.mPageNo = mPageNo;
        // Rounds up. A total of 45 gives 45 % 20 = 5 > 0, so 2 + 1 = 3 pages; 40 gives exactly 2;
        // 0 gives 0.
        mMaxPage = total % PAGE_SIZE > 0 ? total / PAGE_SIZE + 1 : total / PAGE_SIZE;
        // When total is 0, mMaxPage is 0 and page 1 does not equal it, so the mode stays BOTH. A
        // later pull-up then checks 2 <= 0, which fails, and only ends the refresh.
        if (this.mPageNo == mMaxPage){
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }else{
            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // A null list leaves the rows unchanged, but the page number and mode are still updated
        // above.
        if (list != null){
            if (mPageNo == 1){
                mAdapter.setList(list);
            }else {
                mAdapter.addMoreData(list);
            }
        }
    }

    @Override
    public void showError(String error) {
        // mPageNo is not changed on failure, so the next pull-up asks for the same page again.
        mRefreshView.onRefreshComplete();
        clearDialogs();
        ToastHelper.showCustomToast(mContext,error);
    }

    //-------------------------------统计代码-------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        QDAnalysisManager.getInstance().onPageStart("ProjectsContact");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("ProjectsContact");
    }
}
