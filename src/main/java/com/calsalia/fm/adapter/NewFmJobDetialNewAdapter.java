/*
 * Backs a ViewPager with a caller-supplied fragment list, so the pages follow the list's order and
 * size.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NewFmJobDetialNewAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public NewFmJobDetialNewAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Only reached for pages the FragmentManager has not already created and kept.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
