/*
 * Searches contacts page by page through a presenter and lets the user pick from the results. The
 * intent may carry a starting search key, the contacts already selected, and contacts shown as not
 * clickable; missing lists become empty ones. onProcess runs the first search, the editor action
 * and pull-down restart at page one, and pull-up asks for the next page. Results for page one
 * replace the adapter list, later pages are appended, and a failed request moves the page number
 * back. Any check change in the adapter returns its selected contacts under "selectData" with
 * RESULT_OK and closes the screen.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.message.adapter.SelectContactAdapter;
import com.taldabex.guanjia.message.callback.BoolResultCallback;
import com.taldabex.guanjia.message.contract.ContactSearchContract.ContactSearchPresenter;
import com.taldabex.guanjia.message.contract.ContactSearchContract.ContactSearchView;
import com.taldabex.guanjia.message.presenter.SearchPersonnelPresenter;
import com.taldabex.guanjia.util.KeyboardUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectContactBySearchActivity extends BlueBaseTitleActivity<ContactSearchView, ContactSearchPresenter> implements ContactSearchView {
    /**
     * Page number whose results replace the list; any other page number appends.
     */
    private static final int FIRST_PAGE_NO = 1;
    private RefreshableListView refreshListView;
    private SelectContactAdapter contactAdapter;

    /**
     * Page last requested; incremented before a pull-up request and decremented again if that
     * request fails.
     */
    private int pageNo;
    private String searchKey;
    private ArrayList<ContactsInfo> selectData;

    private ArrayList<ContactsInfo> unClickableUserInfoData; //不可点击的联系人
    private EditText searchEt;

    //标题
    @Override
    protected String getTitleText() {
        return getString(R.string.message_group_search_contact);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_contact_by_search;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        pageNo = FIRST_PAGE_NO;
        if (getIntent() != null) {
            searchKey = getIntent().getStringExtra("searchKey");
            selectData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("selectData");
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("unClickableUserInfoData");
        }

        // A missing extra becomes an empty list, so the adapter always receives non-null selected
        // and disabled lists.
        if (selectData == null) {
            selectData = new ArrayList<>();
        }

        if (unClickableUserInfoData == null) {
            unClickableUserInfoData = new ArrayList<>();
        }

        contactAdapter = new SelectContactAdapter(this);
    }

    @Override
    protected void initView() {
        refreshListView = (RefreshableListView) findViewById(R.id.rlv_select_contact_by_search);
        searchEt = (EditText) findViewById(R.id.et_contact_search_edittext_layout);
    }

    @Override
    protected void setListener() {

        // The search box is prefilled with the key from the intent, and the cursor is placed after
        // it when it is not empty.
        searchEt.setText(searchKey);
        if (!TextUtils.isEmpty(searchKey)) {
            searchEt.setSelection(searchKey.length());
        }

        contactAdapter.setCheckedChangeListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean checked) {
                // The checked value is not used; any change sends back the adapter's whole current
                // selection and closes the screen.
                Intent intent = new Intent();
                intent.putExtra("selectData", contactAdapter.getSelectedContacts());
                setResult(RESULT_OK, intent);
                SelectContactBySearchActivity.this.finish();
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideSoftInput(SelectContactBySearchActivity.this);
                String searchKey1 = searchEt.getText().toString();
                // The emptiness test runs before trimming, so "  " still searches with an empty
                // key, while " ab " searches for "ab".
                if (!TextUtils.isEmpty(searchKey1)) {
                    searchKey = searchKey1.trim();
                    pageNo = 1;
                    presenter.searchContacts(pageNo, searchKey);
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs after the search starts.
                return false;
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = FIRST_PAGE_NO;
                presenter.searchContacts(pageNo, searchKey);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment requests the next page, for example page 1 to 2; onSearchFailure
                // reverts it so the same page is asked for again next time.
                presenter.searchContacts(++pageNo, searchKey);
            }
        });
        contactAdapter.setSelectedContacts(selectData);
        contactAdapter.setDisabledContacts(unClickableUserInfoData);
        refreshListView.setAdapter(contactAdapter);
    }

    @Override
    protected void onProcess() {
        presenter.searchContacts(pageNo, searchKey);
    }

    @Override
    public ContactSearchView createView() {
        return this;
    }

    @Override
    public ContactSearchPresenter createPresenter() {
        return new SearchPersonnelPresenter();
    }

    @Override
    public void onSearchSuccess(List<ContactsInfo> data, int searchMore) {
        refreshListView.onRefreshComplete();
        // searchMore is compared with the first page number, so only page-one results replace the
        // list and everything else is appended.
        if (searchMore == FIRST_PAGE_NO) {
            contactAdapter.setList(data);
        } else {
            contactAdapter.addMoreData(data);
        }
    }

    @Override
    public void onSearchFailure(String msg) {
        // Failed page 3 sets pageNo back to 2, so the next pull-up retries page 3; page 1 is never
        // decremented.
        if (pageNo > 1) {
            pageNo--;
        }
        refreshListView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen is destroyed.
        KeyboardUtils.hideKeyboard(this);
    }
}
