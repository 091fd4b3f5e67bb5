/*
 * Shows the contact list in a RecyclerView that reloads on every resume. A title-bar add button
 * opens a popup for starting a group chat, and the search bar opens the contact search page. The
 * layout manager, divider and adapter are set up on the first initAdapter call; later calls only
 * pass new data to the existing adapter. The popup is built once and reused, and a tap within 200
 * ms of its last dismissal is ignored. Page start and end events go out in onResume and onPause.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.adapter.ContactNewAdapter;
import com.taldabex.guanjia.contact_new.utils.DividerDecoration;
import com.taldabex.guanjia.contact_new.presenter.ContactListPresenter;
import com.taldabex.guanjia.contact_new.view.ContactListView;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.PopupWindowUtil;

import java.util.List;

/**
 * 类描述：通讯录
 */
public class ContactListActivity extends BlueBaseTitleActivity<ContactListView, ContactListPresenter> implements ContactListView {

    private PopupWindow mPopupWindow;
    /**
     * Time of the last popup dismissal; zero at first, so the first tap is always accepted.
     */
    private long mDismissTime;
    /**
     * Minimum milliseconds between a dismissal and a tap that may show the popup again.
     */
    private final int mInterval = 200;

    private RecyclerView mRecycleView;
    private LinearLayout mSearchLayout;
    private ContactNewAdapter mAdapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.contact_title);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        setRightImgAndListener(R.drawable.common_icon_add_white, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                QdStatistics.INSTANCE.onEvent("event_Information_createClick","Information_createClick",null,null);
                // Ignores taps that come within mInterval ms of a dismissal, so the popup is not
                // shown again right after closing.
                if (System.currentTimeMillis() - mDismissTime > mInterval) {
                    // Builds the popup and its listeners once; later accepted taps only show it
                    // again.
                    if (null == mPopupWindow) {
                        mPopupWindow = PopupWindowUtil.createDialog(mContext, R.layout.popup_window_message_add);
                        LinearLayout agentID = (LinearLayout) mPopupWindow.getContentView().findViewById(R.id.ll_create_group_chat);
                        agentID.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QDAnalysisManager.getInstance().onEvent("event_Contact_newGroupClick");
                                // Dismissing runs the dismiss listener, which stamps mDismissTime
                                // before the new-group page opens.
                                mPopupWindow.dismiss();
                                PageNavigator.openUsedContactForNewGroup(ContactListActivity.this);
                            }
                        });
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mDismissTime = System.currentTimeMillis();
                            }
                        });
                        // The offsets of -250 and 20 pixels place the popup left of and below the
                        // anchor icon.
                        mPopupWindow.showAsDropDown(v, -250, 20);
                    } else {
                        mPopupWindow.showAsDropDown(v, -250, 20);
                    }
                }
            }
        });
    }

    @Override
    public ContactListView createView() {
        return this;
    }

    @Override
    public ContactListPresenter createPresenter() {
        return new ContactListPresenter();
    }

    @Override
    protected void initView() {
        // Only looks up views; the RecyclerView gets its layout manager and adapter in the first
        // initAdapter call.
        mRecycleView = (RecyclerView) findViewById(R.id.lv_activity_contact_new_topContacts);
        mSearchLayout = (LinearLayout) findViewById(R.id.ll_new_search_layout);
    }

    @Override
    protected void setListener() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_Contact_SearchClick");
                PageNavigator.startPage(ContactListActivity.this, SearchContactActivity.class);
            }
        });
    }

    @Override
    protected void onProcess() {

    }

    @Override
    public void initAdapter(List<ContactsInfo> list) {
        // Setup happens only on the first call because addItemDecoration adds another decoration
        // each time. Repeating it on every resume would stack the dividers.
        if(mAdapter == null) {
            mAdapter = new ContactNewAdapter(list, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecycleView.setLayoutManager(linearLayoutManager);
            mRecycleView.addItemDecoration(new DividerDecoration.DividerBuilder(this)
                    .setDividerColor("#f0f0f0")
                    .setDividerHeight(1)
                    .setDividerPaddingLeft(15)
                    .setHeaderHidden(true)
                    .setLastDividerHidden(true)
                    .build());
            mRecycleView.setAdapter(mAdapter);
        }else{
            // Later reloads reuse the adapter and only swap in the new list.
            mAdapter.setData(list);
        }
    }

    /**
     * Controls whether the page start and end events are sent in onResume and onPause.
     */
    private boolean isPageEnd = false;

    @Override
    public void onResume() {
        super.onResume();
        // The contact list is requested on every resume; onProcess is empty, and no loading dialog
        // is shown here.
        if (presenter != null) {
            presenter.loadContactList();
        }
        if (!isPageEnd){
            QDAnalysisManager.getInstance().onPageStart("Contact");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isPageEnd){
            QDAnalysisManager.getInstance().onPageEnd("Contact");
        }

    }
}
