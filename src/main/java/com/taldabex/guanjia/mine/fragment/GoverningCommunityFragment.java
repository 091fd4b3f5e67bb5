/*
 * Shows the user's governing communities as a paged list, with pull-down to reload and pull-up to
 * load more. onProcess and the pull-down handler request page 1 from ContactListPresenter, and the
 * pull-up handler requests the next page while one remains. Results return through initAdapter,
 * which records the page, derives the page count from the total, and replaces or appends the
 * adapter data. showError rolls back a failed load-more so that the same page is asked for again.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.framework.utils.CommonViewFactory;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.ContactProjectAdapter;
import com.taldabex.guanjia.mine.contract.ContactSelectView;
import com.taldabex.guanjia.mine.presenter.ContactListPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * Description: 管辖社区Fragment
 */
public class GoverningCommunityFragment extends NewGJBaseFragment<ContactSelectView, ContactListPresenter> implements ContactSelectView {

    private RefreshableListView mListView;
    private ContactProjectAdapter mAdapter;
    /**
     * Current page, 1-based. It is taken back from the server's reply in initAdapter and
     * decremented again in showError when a load-more fails.
     */
    private int mPageNo;
    private static final int PAGE_SIZE = 20;
    /**
     * Stays 0 until the first reply arrives, so a pull-up before then requests nothing.
     */
    private int mMaxPage;//最大的页面数


    public GoverningCommunityFragment() {
    }

    @Override
    public ContactSelectView createView() {
        return this;
    }

    @Override
    public ContactListPresenter createPresenter() {
        return new ContactListPresenter();
    }

    @Override
    protected void onQdCreated(Bundle saveInstanceState) {
        QdStatistics.INSTANCE.onEvent("event_Mine_MyRole_communityClick","Mine_MyRole_communityClick",null,null);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_governing_community_list;
    }



    @Override
    protected void initView() {
        mListView = (RefreshableListView) findViewById(R.id.rv_fragment_governing_community_list);
        mListView.setEmptyView(CommonViewFactory.createCommonView(LayoutInflater.from(getActivity()),"暂时没有管辖社区信息"));
        mAdapter = new ContactProjectAdapter(mContext);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Uses the two-way listener because the list mode can allow both pulls.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                mPageNo = 1;
                presenter.loadContacts(mPageNo, PAGE_SIZE);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                if ((mPageNo + 1) <= mMaxPage) {
                    mPageNo++;
                    presenter.loadContacts(mPageNo, PAGE_SIZE);
                }

            }
        });
    }

    @Override
    protected void onProcess() {
        if (presenter != null) {
            showLoading();
            mPageNo = 1;
            presenter.loadContacts(mPageNo, PAGE_SIZE);
        }
    }

    @Override
    public void initAdapter(List<ContactResponseBean.ProjectInfo> contactProjectInfo, int pageNo, int total) {
        clearDialogs();
        // Stops the pull indicator whichever pull started the load.
        mListView.onRefreshComplete();
        mPageNo = pageNo;
        // Ceiling division of total by PAGE_SIZE. A total of 45 gives 2 full pages plus a
        // remainder of 5, so 3. A total of 40 gives exactly 2, and 0 gives 0.
        mMaxPage = total % PAGE_SIZE > 0 ? total / PAGE_SIZE + 1 : total / PAGE_SIZE;
        //设置加载更多
        if (mPageNo >= mMaxPage) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Page 1 replaces the list, so a pull-down drops earlier pages. Later pages append.
        if (pageNo == 1) {
            mAdapter.setList(contactProjectInfo);
        } else {
            mAdapter.addMoreData(contactProjectInfo);
        }

    }

    @Override
    public void showError(String error) {
        // Undoes the increment from onPullUpToRefresh so the next pull-up retries the page that
        // failed. A failed page 1 is left at 1.
        if (mPageNo > 1) {
            mPageNo--;
        }
        clearDialogs();
        mListView.onRefreshComplete();

        ToastHelper.showCustomToast(getActivity(), error);
    }
}
