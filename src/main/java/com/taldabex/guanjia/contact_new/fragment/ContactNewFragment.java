/*
 * Displays the contact list on the main contacts page and opens the contact search screen from its
 * search bar. Every onResume asks the presenter to reload contacts. The presenter hands the list
 * back through initAdapter, which sets up the RecyclerView once and only swaps data after that.
 * Page-view statistics for the "Contact" page are start and end calls driven by onResume, onPause
 * and onHiddenChanged, and isPageEnd remembers when the fragment is hidden so those calls are not
 * sent twice.
 */
package com.taldabex.guanjia.contact_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.contact_new.activity.SearchContactActivity;
import com.taldabex.guanjia.contact_new.adapter.ContactNewAdapter;
import com.taldabex.guanjia.contact_new.utils.DividerDecoration;
import com.taldabex.guanjia.contact_new.presenter.ContactListPresenter;
import com.taldabex.guanjia.contact_new.view.ContactListView;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

/**
 * Description:新的联系人Fragment</p>
 */

public class ContactNewFragment extends NewGJBaseFragment<ContactListView, ContactListPresenter> implements ContactListView {

    private RecyclerView mRecycleView;
    private LinearLayout mSearchLayout;
    private ContactNewAdapter mAdapter;

    //判断当前fragment是否hidden
    private boolean isPageEnd = false;

    @Override
    public ContactListView createView() {
        return this;
    }

    @Override
    public ContactListPresenter createPresenter() {
        return new ContactListPresenter();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.contact_activity_contact_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first display; the null check covers a resume
        // before the presenter exists.
        if (presenter != null)
        presenter.loadContactList();
        // Skipped while hidden, because onHiddenChanged already ended the page view and will start
        // it again when the fragment is shown.
        if(!isPageEnd)
        QdStatistics.INSTANCE.onPageStart("Contact", null);
    }

    @Override
    protected void initView() {
        mRecycleView = (RecyclerView) findViewById( R.id.lv_activity_contact_new_topContacts);
        mSearchLayout = (LinearLayout) findViewById(R.id.ll_new_search_layout);
    }

    @Override
    protected void setListener() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QdStatistics.INSTANCE.onEvent("event_Contact_searchClick", "Contact_searchClick",null,null);
                PageNavigator.startPage(getActivity(), SearchContactActivity.class);
            }
        });
    }

    @Override
    protected void onProcess() {

    }


    @Override
    public void initAdapter(List<ContactsInfo> contactsInfoList) {

        // The first call wires the layout manager, the divider and the adapter. Later calls reuse
        // them, so the divider decoration is added once instead of stacking up on each reload.
        if (mAdapter == null) {
            mAdapter = new ContactNewAdapter(contactsInfoList, getActivity());
            //创建默认的线性LayoutManager
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRecycleView.setLayoutManager(mLayoutManager);
            mRecycleView.addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                    .setColor("#f0f0f0")
                    .setHeight(1)
                    .setPadding(15)
                    .setIncludeLast(true)
                    .setIncludeFirst(true)
                    .build());
            mRecycleView.setAdapter(mAdapter);
        } else {

            mAdapter.setData(contactsInfoList);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // While hidden, onHiddenChanged has already sent the end event, so sending it here would
        // close the same page view twice.
        if(!isPageEnd) {
            QdStatistics.INSTANCE.onPageEnd("Contact");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the page view and sets isPageEnd, so onPause and onResume send nothing;
        // showing restarts the page view and clears the flag.
        if (hidden) {
            QdStatistics.INSTANCE.onPageEnd("Contact");
            isPageEnd =true;
        }else {
            QdStatistics.INSTANCE.onPageStart("Contact", null);
            isPageEnd = false;
        }
    }
}
