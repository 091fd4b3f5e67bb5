/*
 * Runs a search for the screen: the key filters both conversations and organisation contacts, and
 * both result lists are delivered together in one onSearchData call.
 */
package com.taldabex.guanjia.business.home.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.business.home.activity.SearchActivityListener;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;

import java.util.ArrayList;

public class SearchPresenter implements ISearchPresenter {
    private SearchActivityListener searchActivityListener;

    public SearchPresenter(SearchActivityListener searchActivityListener) {
        this.searchActivityListener = searchActivityListener;
    }

    @Override
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            // TextUtils.isEmpty covers both null and "", and either one clears the results by
            // passing two null lists instead of searching.
            searchActivityListener.onSearchData(null, null);
        } else {
            ArrayList<RongImConversationBeanV24> conversationList = (ArrayList) GJConversationManager.getInstance().searchRongIMConversation(key);
            // Contacts come from OrgCacheManager, filtered by the same key as the conversations
            // above.
            ArrayList<OrgPersonBean> personList = (ArrayList) OrgCacheManager.getIntance().getFilterPersons(key);
            searchActivityListener.onSearchData(conversationList, personList);
        }
    }

}
