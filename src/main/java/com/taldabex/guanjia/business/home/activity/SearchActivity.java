/*
 * Search screen that filters chat conversations and organization contacts as the user types. Each
 * text change sends the whole current text to SearchPresenter.search, and getData starts with an
 * empty query. The presenter answers through onSearchData: the first answer builds a SearchAdapter
 * and attaches it to the list, and later answers only swap its data. Tapping a conversation opens
 * a private, group or discussion chat chosen by the conversation's own type, and tapping a contact
 * opens a private chat with that person.
 */
package com.taldabex.guanjia.business.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.adapter.SearchAdapter;
import com.taldabex.guanjia.business.home.presenter.SearchPresenter;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

import java.util.ArrayList;

/**
 * 搜索页
 *
 */
public class SearchActivity extends GJBaseActivity implements View.OnClickListener,SearchActivityListener {
    
    private ClearEditText searchHomeEdittext;//搜索框
    private TextView searchHomeBackButton;//返回
    private ListView searchHomeListview;
    
    private SearchAdapter adapter;
    
    /**
     * Built with this activity as its listener, so search results come back through onSearchData.
     */
    private SearchPresenter searchPersenter = new SearchPresenter(this);
    
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
    }
    
    private void assignViews() {
        searchHomeBackButton = (TextView) findViewById(R.id.search_home_backButton);
        searchHomeEdittext = (ClearEditText) findViewById(R.id.search_home_edittext);
        searchHomeListview = (ListView) findViewById(R.id.search_home_listview);
    }
    
    @Override
    protected void initView() {
        assignViews();
        
        // ListView.setEmptyView only toggles the view's visibility, so the empty view is first
        // added to the list's parent to make it part of the layout; it is shown whenever the
        // adapter has no rows.
        View emptyView = GJCommonViewUtils.createSingleEmptyView(this, "没有相关信息");
        ((ViewGroup) searchHomeListview.getParent()).addView(emptyView);
        searchHomeListview.setEmptyView(emptyView);
        
    }
    
    @Override
    protected void setListener() {
        searchHomeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the full text, so typing "ab" searches "a" and then
                // "ab"; clearing the box searches "".
                searchPersenter.search(s.toString());
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        
        searchHomeBackButton.setOnClickListener(this);
    }
    
    @Override
    protected void getData() {
        // The empty query fills the list before the user types anything.
        searchPersenter.search("");
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_home_backButton:
                finish();
                break;
        }
    }
    
    @Override
    public void onSearchData(ArrayList<RongImConversationBeanV24> conversonList, ArrayList<OrgPersonBean> contactList) {
        // The adapter and its click listener are created only once; replacing it on each result
        // would rebuild the list and lose its state.
        if (adapter == null) {
            adapter = new SearchAdapter(mContext, conversonList, contactList, new SearchAdapter.SearchItemListener() {
                @Override
                public void onConversationClick(RongImConversationBeanV24 conversationBean, int conversationType) {
                    if (conversationBean != null) {
                        // The switch uses the bean's own type rather than the int argument, and
                        // any type other than these three opens nothing.
                        switch (conversationBean.getConversationType()) {
                            case PRIVATE:
                                PageManager.getInstance().start2IMPrivateActivity(mContext, conversationBean.getConversationTitle(), conversationBean.getTargetId());
                                break;
                            case GROUP:
                                PageManager.getInstance().start2IMGroupActivity(mContext, conversationBean.getConversationTitle(), conversationBean.getTargetId());
                                break;
                            case DISCUSSION:
                                PageManager.getInstance().start2IMDiscussionActivity(mContext, conversationBean.getConversationTitle(), conversationBean.getTargetId());
                                break;
                        }
                    }
                }
                
                @Override
                public void onPersonClick(OrgPersonBean conversationBean, int conversationType) {
                    if (conversationBean != null) {
                        // A contact is opened as a private chat, with the contact's name as the
                        // title and the account id as the target.
                        PageManager.getInstance().start2IMPrivateActivity(mContext, conversationBean.getName(), conversationBean.getAccountId());
                    }
                }
            });
            searchHomeListview.setAdapter(adapter);
        } else {
            // Later results reuse the existing adapter and only hand it the new lists.
            adapter.setData(conversonList, contactList);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
}
