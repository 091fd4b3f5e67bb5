/*
 * Supplies pages from a fixed fragment list: the page count is the list size, and each position
 * returns the fragment at that index.
 */
package com.calsalia.sc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 巡更主页列表适配器
 */

public class ScMainListAdapter extends FragmentPagerAdapter {

    //填充了Fragment的集合
    private List<Fragment> fragments;

    public ScMainListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as given and must not be null, because getCount reads its size.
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
}
