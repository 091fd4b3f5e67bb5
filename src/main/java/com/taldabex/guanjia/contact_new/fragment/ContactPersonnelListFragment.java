/*
 * Shows paged personnel search results in a list that loads more on pull-up. The host
 * SearchContactActivity passes each new keyword through the callback registered in setListener,
 * which resets to page 1 and asks PersonnelSearchPresenter to search. Pulling up requests the next
 * page with the same keyword. The presenter answers through notifyData, which replaces the adapter
 * list on page 1 and appends on later pages, or through onError, which rolls the page counter back
 * and shows the blank layout. Messages passed under the "data" argument go to the adapter when it
 * is created.
 */
package com.taldabex.guanjia.contact_new.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.contact_new.adapter.ContactListAdapter;
import com.taldabex.guanjia.contact_new.activity.SearchContactActivity;
import com.taldabex.guanjia.contact_new.presenter.PersonnelSearchPresenter;
import com.taldabex.guanjia.contact_new.view.ContactSearchView;
import com.taldabex.guanjia.contact_new.view.ShowToastCallback;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员搜索fragment
 */

public class ContactPersonnelListFragment extends NewGJBaseFragment<ContactSearchView, PersonnelSearchPresenter>
        implements ContactSearchView {

    /**
     * Host activity, stored in onAttach; setListener casts it to SearchContactActivity, so this
     * fragment only works inside that activity.
     */
    private Activity mActivity;
    private RefreshableListView mRefreshView;
    private RelativeLayout mBlankLayout;
    private ImageView mEmptyImage;
    private ContactListAdapter mAdapter;

    /**
     * Stays null when no arguments were given, and is then handed to the adapter as null.
     */
    private ArrayList<MessageContent> messages;
    /**
     * Last searched keyword, reused by pull-up so that every later page belongs to the same search
     * as page 1.
     */
    private String mCurrentName;

    //-----------------【生命周期相关方法】-----------------

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            messages = (ArrayList<MessageContent>) bundle.getSerializable("data");
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public ContactSearchView createView() {
        return this;
    }

    @Override
    public PersonnelSearchPresenter createPresenter() {
        return new PersonnelSearchPresenter();
    }

    @Override
    protected void setListener() {
        ((SearchContactActivity) mActivity).setOnContactPersonnelChangeListener(new ShowToastCallback() {
            @Override
            public void showToast(String tag) {
                // Keyword changes that arrive while the fragment is hidden or detached are
                // dropped, and the earlier results stay on screen.
                if (presenter != null && isVisible() && isAdded()) {
                    ContactPersonnelListFragment.this.showLoading();
                    // Starting from page 1 makes notifyData replace the list instead of appending
                    // to it.
                    pageNo = 1;
                    mCurrentName = tag;
                    presenter.searchPersonnel(pageNo, mCurrentName);
                }
            }
        });

        // Needs mRefreshView to be set already, so initView must run before setListener.
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            // Increments pageNo before the request, so after page 2 the next pull asks for page 3;
            // onError undoes the increment if the request fails.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                /**
                 * 通知后台接口刷新，搜索关键字为mCurrentName
                 */
                presenter.searchPersonnel(++pageNo, mCurrentName);
            }
        });
    }

    @Override
    protected void initView() {
        mRefreshView = (RefreshableListView) findViewById(R.id.lv_fragment_contact);
        mBlankLayout = (RelativeLayout) findViewById(R.id.iv_fragment_contact_blankLayout);
        // Only pull-up loading is enabled; new results for page 1 come from keyword changes, not
        // from pulling down.
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mEmptyImage = (ImageView) findViewById(R.id.iv_item_contact_team_fold_blank);
        mEmptyImage.setImageLevel(1);
    }

    @Override
    protected void onProcess() {
        // The adapter is created here, so notifyData must not run before onProcess.
        mAdapter = new ContactListAdapter(mActivity);
        mRefreshView.setAdapter(mAdapter);
        mAdapter.setMessages(messages);
    }

    //-----------------【视图与presenter通信的实现方法】-----------------

    @Override
    public void notifyData(List<ContactsInfo> result, int page) {
        // A non-empty first page hides the blank layout; an empty first page clears the list and
        // leaves the blank layout as it was.
        if (page == 1) {
            if (result.size() > 0) {
                mBlankLayout.setVisibility(View.GONE);
            }
            mAdapter.setList(result);
        } else {
            // Any later page hides the blank layout, even one that comes back empty.
            if (mBlankLayout.getVisibility() == View.VISIBLE) {
                mBlankLayout.setVisibility(View.GONE);
            }
            mAdapter.addMoreData(result);
        }
        // Ends the pull-up indicator and dismisses the loading dialog opened by the keyword
        // callback.
        mRefreshView.onRefreshComplete();
        clearDialogs();
    }

    @Override
    public void onError() {
        // The counter never drops below 1; for example, a failed pull that raised pageNo to 3
        // returns it to 2, so the next pull asks for page 3 again.
        if (pageNo > 1) {
            pageNo--;
        }
        // Any error shows the blank layout, even when earlier pages are already listed.
        if (mBlankLayout.getVisibility() == View.GONE) {
            mBlankLayout.setVisibility(View.VISIBLE);
        }
        mRefreshView.onRefreshComplete();
        clearDialogs();
    }

}
