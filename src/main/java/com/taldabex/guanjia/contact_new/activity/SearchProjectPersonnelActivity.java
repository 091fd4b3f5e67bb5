/*
 * Searches contacts by name and loads further pages of results when the list is pulled up. An
 * editor action resets to page 1 and stores the text in mCurrentName, and each pull-up asks the
 * presenter for the next page of that same text. The presenter answers through notifyData, which
 * replaces the list for page 1 and appends for later pages, or through onError. Cancel closes the
 * screen, and the clear icon empties the box.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseActivity;
import com.taldabex.guanjia.contact_new.adapter.ContactListAdapter;
import com.taldabex.guanjia.contact_new.presenter.ContactSearchPresenter;
import com.taldabex.guanjia.contact_new.view.ContactPageView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

/**
 * 这是搜索项目联系人
 */

public class SearchProjectPersonnelActivity extends BlueBaseActivity<ContactPageView, ContactSearchPresenter>
        implements View.OnClickListener, ContactPageView {
    private RefreshableListView mListView;
    private ContactListAdapter mAdapter;
    private EditText mEdit;
    private FrameLayout mBlankLayout;

    private EditText mEditText;
    private ImageView mClear;
    private TextView mCancle;
    /**
     * Holds the query from the last editor action; pull-ups reuse it even if the box has been
     * edited since.
     */
    private String mCurrentName;
    /**
     * Starts at 1, is raised by each pull-up, and is then overwritten by the page number
     * notifyData receives.
     */
    private int pageNo = 1;

    @Override
    public ContactSearchPresenter createPresenter() {
        return new ContactSearchPresenter();
    }

    @Override
    public ContactPageView createView() {
        return this;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.contact_search_project_personnel_activity);

        mEditText = (EditText) findViewById(R.id.et_contact_search_edittext_layout);
        mEditText.setHint("人员名称");

        mClear = (ImageView) findViewById(R.id.iv_contact_search_edit_layout_new_clear);
        mCancle = (TextView) findViewById(R.id.iv_contact_searchtext_layout_btn_cancle);

        mClear.setVisibility(View.VISIBLE);
        mCancle.setVisibility(View.VISIBLE);

        mClear.setOnClickListener(this);
        mCancle.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contact_searchtext_layout_btn_cancle:
                finish();
                break;
            case R.id.iv_contact_search_edit_layout_new_clear:
                mEditText.setText("");
                break;
        }
    }

    @Override
    protected void initView() {
        mListView = (RefreshableListView) findViewById(R.id.rv_contact_search_project_personnel_activity);
        // Only pull-up is enabled, so the list loads further pages but never reloads from the top;
        // onPullDownToRefresh stays empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mEdit = (EditText) findViewById(R.id.et_contact_search_edittext_layout);

        mBlankLayout = (FrameLayout) findViewById(R.id.fl_contact_search_project_personnel_activity);
    }

    @TargetApi(16)
    @Override
    protected void setListener() {
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A new search always starts again from page 1.
                pageNo = 1;
                mCurrentName = v.getText().toString();
                presenter.searchContacts(pageNo, mCurrentName);
                return false;

            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before the call, so after page 2 this asks for page 3; onError undoes
                // the increment if that request fails.
                presenter.searchContacts(++pageNo, mCurrentName);
            }
        });
    }

    @Override
    protected void onProcess() {
        mAdapter = new ContactListAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void notifyData(List<ContactsInfo> mData, int pageNo) {
        // Ends the pull-up indicator whether or not data came back.
        mListView.onRefreshComplete();
        // Any non-null result hides the blank layout, even an empty list.
        if (mData != null && mBlankLayout.getVisibility() == View.VISIBLE) {
            mBlankLayout.setVisibility(View.GONE);
        }
        // The page number reported with the data replaces the local count.
        this.pageNo = pageNo;
        // Page 1 replaces the list, so a new search drops the old rows; any later page is
        // appended.
        if (pageNo == 1) {
            mAdapter.setList(mData);
            return;
        }

        mAdapter.addMoreData(mData);
    }

    @Override
    public void onError() {
        // Errors show the blank layout and roll pageNo back, so the next pull-up asks for the
        // failed page again.
        mListView.onRefreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
        if (mBlankLayout.getVisibility() == View.GONE) {
            mBlankLayout.setVisibility(View.VISIBLE);
        }
    }
}
