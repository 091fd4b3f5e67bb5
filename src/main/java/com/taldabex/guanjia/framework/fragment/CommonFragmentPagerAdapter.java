/*
 * Serves pager pages from a fragment list that a subclass supplies, one page per index. Page
 * titles come from the title list when it is set, otherwise from the base adapter.
 */
package com.taldabex.guanjia.framework.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles;

    protected CommonFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Must be called before the pager asks for count or items, because both read this list without
     * a null check.
     */
    protected void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(titles != null) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
