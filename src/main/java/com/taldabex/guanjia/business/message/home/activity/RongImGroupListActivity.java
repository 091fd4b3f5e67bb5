/*
 * Shows two group lists as switchable tabs inside one content frame, chosen with a radio-button
 * bar. onQdCreated reclaims any fragments the FragmentManager restored, by tag, so they are not
 * added a second time. getData reads the wanted tab from the intent and updateView checks the
 * matching button. That fires the checked-change listener, and setTabById then creates the chosen
 * fragment on first use, shows it and hides the rest. The listener from setListener and the
 * buttons from initView must both exist before getData runs, or no tab gets shown.
 */
package com.taldabex.guanjia.business.message.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.fragment.GJSocialCommunityFragment;
import com.taldabex.guanjia.business.service.orgcontacts.fragment.OrgGroupFragment;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群联系人
 */
public class RongImGroupListActivity extends GJTitleAbsBaseActivity {

    public static final int TabGroup = 1;
    public static final int TabDiscussion = 2;
    /**
     * Intent extra key read in getData; it is expected to hold TabGroup or TabDiscussion.
     */
    public static final String ToTab = "totab";
    private RadioGroup tabbar;
    private RadioButton tabSocialGroup;
    private RadioButton tabDiscussion;
    private FrameLayout content;

    private int toTab = TabGroup;
    private GJSocialCommunityFragment groupFragment;
    private OrgGroupFragment orgGroupFragment;
    private FragmentManager fragmentManager;

    /**
     * Every fragment added so far, so setTabById can hide all but the selected one; after
     * recreation it holds only the fragments found again by tag.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private static final String TAG_GROUP = "group_fragment";
    private static final String TAG_ORG_GROUP = "org_group_fragment";
    private FragmentTransaction transaction;

    @Override
    protected String getTitleText() {
        return "群助手";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_group_helper;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // On recreation the FragmentManager has already re-added the old fragments, so they are
        // fetched by tag rather than built anew, which would stack duplicates in the content
        // frame.
        if (savedInstanceState != null) {
            groupFragment = (GJSocialCommunityFragment) fragmentManager.findFragmentByTag(TAG_GROUP);
            orgGroupFragment = (OrgGroupFragment) fragmentManager.findFragmentByTag(TAG_ORG_GROUP);
            if (groupFragment != null) {
                fragments.add(groupFragment);
            }
            if (orgGroupFragment != null) {
                fragments.add(orgGroupFragment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void assignViews() {
        tabbar = (RadioGroup) findViewById(R.id.tabbar);
        tabSocialGroup = (RadioButton) findViewById(R.id.tab_social_group);
        tabDiscussion = (RadioButton) findViewById(R.id.tab_discussion);
        content = (FrameLayout) findViewById(R.id.content);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        tabbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setTabById(checkedId);
            }
        });
    }

    @Override
    protected void getData() {
        // Falls back to the social-group tab when the extra is absent.
        toTab = getIntent().getIntExtra(ToTab, TabGroup);
        updateView();
    }

    @Override
    protected void updateView() {
        super.updateView();

        // Checking a button triggers setTabById through the listener; for example, an extra of 2
        // checks tabDiscussion and shows the org group fragment, while any unknown value such as 5
        // selects the social-group tab.
        switch (toTab) {
            case TabGroup:
                tabSocialGroup.setChecked(true);
                break;
            case TabDiscussion:
                tabDiscussion.setChecked(true);
                break;
            default:
                tabSocialGroup.setChecked(true);
        }
    }

    private void setTabById(int id) {
        // A fresh transaction per switch, since a committed one cannot be reused.
        transaction = fragmentManager.beginTransaction();
        Fragment mFragment = null;
        switch (id) {
            case R.id.tab_social_group:
                // Created lazily and added with its tag, which is what lets onQdCreated find it
                // after recreation.
                if (groupFragment == null) {
                    groupFragment = new GJSocialCommunityFragment();
                    transaction.add(R.id.content, groupFragment, TAG_GROUP);
                    fragments.add(groupFragment);
                }
                mFragment = groupFragment;
                break;
            case R.id.tab_discussion:
                if (orgGroupFragment == null) {
                    orgGroupFragment = new OrgGroupFragment();
                    transaction.add(R.id.content, orgGroupFragment, TAG_ORG_GROUP);
                    fragments.add(orgGroupFragment);
                }
                mFragment = orgGroupFragment;
                break;
            // Any other id leaves mFragment null, so the loop below hides every fragment.
            default:

                break;
        }
        for (Fragment fragment : fragments) {
            if (fragment.equals(mFragment)) {
                transaction.show(mFragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // Allows the switch even after state has been saved, accepting that such a change may not
        // survive a restore.
        transaction.commitAllowingStateLoss();
    }
}
