/*
 * Hosts the group and community notice lists as child fragments in R.id.notice_content, switching
 * between them with a radio group and showing the community list first. Children that the child
 * fragment manager already holds are found by tag and registered in fragments. setContent
 * therefore adds a fragment only when none exists yet, then shows the chosen one and hides the
 * rest. delNoticeById forwards a deletion to the group list once it exists, and the left button
 * opens the settings page.
 */
package com.taldabex.guanjia.business.message.notice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>TODO(公告tab)
 */
public class GJNoticeFragment extends GJBaseFragment implements View.OnClickListener {
    public static final int GroupNoticeTab = 1;
    public static final int CommunityNoticeTab = 2;

    private ImageView leftBtn;
    private RadioGroup tabRg;
    private RadioButton groupNoticeTab;
    private RadioButton communityNoticeTab;
    /**
     * Every child added or found by tag; setContent walks it to hide all but the selected
     * fragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private GroupNoticeFragment groupNoticeFragment;
    private CommunityNoticeFragment communityNoticeFragment;
    /**
     * Tags let onQdCreated find children the manager already holds, so a second instance is not
     * stacked in the same container.
     */
    private static final String TAG_COMMUNITY_NOTICE = "community_notice";
    private static final String TAG_GROUP_NOTICE = "group_notice";

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_child_notice;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        // When the manager already holds these children, for example after the activity is
        // recreated, reusing them keeps setContent from adding duplicates.
        communityNoticeFragment = (CommunityNoticeFragment) fragmentManager.findFragmentByTag(TAG_COMMUNITY_NOTICE);
        if (communityNoticeFragment != null) {
            fragments.add(communityNoticeFragment);
        }
        groupNoticeFragment = (GroupNoticeFragment) fragmentManager.findFragmentByTag(TAG_GROUP_NOTICE);
        if (groupNoticeFragment != null) {
            fragments.add(groupNoticeFragment);
        }
    }

    /**
     * Has no effect until the group tab has been opened once or its fragment was found by tag.
     */
    public void delNoticeById(String billboardId) {
        if (groupNoticeFragment!=null){
            groupNoticeFragment.delNoticeById(billboardId);
        }
    }

    @Override
    protected void initView() {
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        tabRg = (RadioGroup)findViewById(R.id.tab_rg);
        groupNoticeTab = (RadioButton) findViewById(R.id.group_notice_tab);
        communityNoticeTab = (RadioButton) findViewById(R.id.community_notice_tab);
        // Community notices are the first tab shown on entry.
        setContent(R.id.community_notice_tab);
    }

    @Override
    protected void setListener() {
        leftBtn.setOnClickListener(this);
        tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {
                setContent(id);
            }
        });
    }

    @Override
    protected void getData() {
    }

    public void setContent(int id){
        // Each call opens its own transaction and commits it at the end.
        transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // An id other than the two tabs leaves fragment null, so the loop below hides every child.
        switch (id){
            case R.id.community_notice_tab:
                if(communityNoticeFragment ==null){
                    communityNoticeFragment = new CommunityNoticeFragment();
                    transaction.add(R.id.notice_content, communityNoticeFragment, TAG_COMMUNITY_NOTICE);
                    fragments.add(communityNoticeFragment);
                }
                fragment= communityNoticeFragment;
                break;
            case R.id.group_notice_tab:
                if(groupNoticeFragment ==null){
                    groupNoticeFragment = new GroupNoticeFragment();
                    transaction.add(R.id.notice_content, groupNoticeFragment, TAG_GROUP_NOTICE);
                    fragments.add(groupNoticeFragment);
                }
                fragment= groupNoticeFragment;
                break;
        }
        for(Fragment f: fragments){
            // The selected child is shown and each other one hidden rather than removed, so both
            // stay alive and keep their loaded rows.
            if(f.equals(fragment)){
                transaction.show(fragment);
            }else{
                transaction.hide(f);
            }
        }
        // Allowing state loss lets a tab switch commit even after state is saved, though such a
        // change may not be restored later.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.left_btn:
                PageManager.getInstance().start2SettingActivity(mContext);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
