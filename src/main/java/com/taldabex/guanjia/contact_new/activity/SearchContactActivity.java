/*
 * Hosts a two-tab search page, contacts first and groups second, that shares one search box. The
 * two public setters take the listeners that receive the search text. Pressing the keyboard's
 * search action sends the typed text to both listeners, and switching to the groups tab sends the
 * current text again to the groups listener, or null when the box is empty. When the launching
 * intent carries messages, both fragments receive them before the pager is built.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseActivity;
import com.taldabex.guanjia.contact_new.adapter.GroupsPagerAdapter;
import com.taldabex.guanjia.contact_new.fragment.ContactGroupsListFragment;
import com.taldabex.guanjia.contact_new.fragment.ContactPersonnelListFragment;
import com.taldabex.guanjia.contact_new.presenter.PlaceholderPresenter;
import com.taldabex.guanjia.contact_new.view.ContactBaseView;
import com.taldabex.guanjia.contact_new.view.ShowMessageCallback;
import com.taldabex.guanjia.contact_new.view.ShowToastCallback;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索群组和联系人
 */
public class SearchContactActivity extends BlueBaseActivity<ContactBaseView, PlaceholderPresenter> implements View.OnClickListener, ContactBaseView {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private EditText mEditText;
    private ImageView mClear;
    private TextView mCancle;

    /**
     * Messages from the "messageTransmit" extra; they stay null when the intent lacks the extra.
     */
    private ArrayList<MessageContent> messages;
    private GroupsPagerAdapter pagerAdapter;
    /**
     * Set from outside through setOnContactPersonnelChangeListener and given the query when the
     * search action fires.
     */
    private ShowToastCallback searchContactPersonnelListener;
    /**
     * Given the query for the groups tab, both on the search action and when that tab is selected.
     */
    private ShowMessageCallback searchGroupsListener;

    public void setOnContactPersonnelChangeListener(ShowToastCallback callback) {
        searchContactPersonnelListener = callback;
    }

    public void setOnContactGroupsChanfgeListener(ShowMessageCallback callback) {
        searchGroupsListener = callback;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Read before initVariables, which decides from this list whether the fragments get
            // the messages.
            messages = intent.getParcelableArrayListExtra("messageTransmit");
        }
        setContentView(R.layout.contact_activity_search_contact);
        mViewPager = (ViewPager) findViewById(R.id.vp_activity_search_contact);
        mTabLayout = (TabLayout) findViewById(R.id.tl_activity_search_contact);

        mEditText = (EditText) findViewById(R.id.et_contact_search_edittext_layout);
        mEditText.setHint("人员/群组名称");
        mClear = (ImageView) findViewById(R.id.iv_contact_search_edit_layout_new_clear);
        mCancle = (TextView) findViewById(R.id.iv_contact_searchtext_layout_btn_cancle);
        mClear.setVisibility(View.VISIBLE);
        mCancle.setVisibility(View.VISIBLE);

        mClear.setOnClickListener(this);
        mCancle.setOnClickListener(this);

        // initVariables must run before setView, because setView installs the pager adapter that
        // initVariables builds.
        initVariables();
        setView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contact_searchtext_layout_btn_cancle:
                finish();
                break;
            case R.id.iv_contact_search_edit_layout_new_clear:
                // Clearing only empties the box; it does not start a new search.
                mEditText.setText("");
                break;
        }
    }

    private void initVariables() {
        // List order fixes tab order: index 0 is contacts and index 1 is groups, matching the tab
        // titles in setView and the position check in onPageSelected.
        List<Fragment> list = new ArrayList<>();
        Fragment fragment = new ContactGroupsListFragment();
        ContactPersonnelListFragment personnelListFragment = new ContactPersonnelListFragment();
        // Only a non-empty message list is passed on: the groups fragment gets it through a
        // setter, and the personnel fragment gets it as the "data" argument.
        if (!CollectionUtils.isEmpty(messages)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", messages);
            ((ContactGroupsListFragment) fragment).setSendMessage(messages);
            personnelListFragment.setArguments(bundle);
        }
        list.add(personnelListFragment);
        list.add(fragment);
        pagerAdapter = new GroupsPagerAdapter(getSupportFragmentManager(), list);
    }


    private void setView() {
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabMode(1);
        // Tabs are built from the pager's pages, so the titles below can be set only after this
        // call.
        mTabLayout.setupWithViewPager(mViewPager);
        if (mTabLayout != null) {
            mTabLayout.getTabAt(0).setText("联系人");
            mTabLayout.getTabAt(1).setText("群组");
            // The page opens on the contacts tab.
            mTabLayout.getTabAt(0).select();
        }
    }

    @Override
    protected void onProcess() {

    }

    @Override
    protected void setListener() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search. Both events are logged and the
                // same text goes to both listeners, and returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    QDAnalysisManager.getInstance().onEvent("event_Search_SearchContact");
                    QDAnalysisManager.getInstance().onEvent("event_Search_Searchgroups");
                    searchContactPersonnelListener.showToast(v.getText().toString());
                    searchGroupsListener.showMessage(v.getText().toString());
                }
                return false;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting the groups tab (position 1) sends the text again, and an empty
                // box is sent as null rather than an empty string.
                if (position != 1) return;
                if (searchGroupsListener != null) {
                    if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                        searchGroupsListener.showMessage(mEditText.getText().toString());
                    } else {
                        searchGroupsListener.showMessage(null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public ContactBaseView createView() {
        return this;
    }

    @Override
    public PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        QDAnalysisManager.getInstance().onPageStart("Search");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("Search");
    }
}
