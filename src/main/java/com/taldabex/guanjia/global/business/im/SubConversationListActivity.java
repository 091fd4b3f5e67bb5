/*
 * Hosts the RongIM SubConversationListFragment inside a titled screen and picks the title from the
 * "type" query parameter of the launching intent's data URI.
 */
package com.taldabex.guanjia.global.business.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

import io.rong.imkit.fragment.SubConversationListFragment;

public class SubConversationListActivity extends GJTitleAbsBaseActivity{

    @Override
    protected String getTitleText() {
        String title = "聊天列表";
        Intent intent = getIntent();
        // For example type=group gives the group chat list title, type=private the private chat
        // list title, and a missing or other value keeps the default chat list title.
        String type = intent.getData().getQueryParameter("type");

        if (type != null) {

            if (type.equals("group")) {
                title = "群组聊天列表";
            } else if (type.equals("private")) {
                title = "私聊列表";
            }
        }
        return title;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.conversation;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The fragment is added only on a fresh create; a recreated activity keeps the fragment
        // restored by the fragment manager in rong_content.
        if (savedInstanceState == null) {
            SubConversationListFragment fragment = new SubConversationListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rong_content, fragment);
            transaction.commit();
        }
    }

    /**
     * View setup, listeners and data loading are all left to the fragment, so these hooks do
     * nothing.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }
}
