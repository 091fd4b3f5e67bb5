/*
 * Supplies ViewPager pages from a given fragment list, where the page count is the list size and
 * page i is entry i.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyBaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyBaseFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragments = list;
    }

    /**
     * Called by the FragmentManager only for positions whose fragment it does not hold yet.
     */
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public int getCount() {
        return this.fragments.size();
    }
}
