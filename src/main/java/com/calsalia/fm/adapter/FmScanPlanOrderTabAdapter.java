/*
 * Serves a fixed list of fragments to a ViewPager, one page for each entry, in list order.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FmScanPlanOrderTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FmScanPlanOrderTabAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragments = list;
    }

    /**
     * The FragmentManager keeps pages it has made, so this is asked only for pages not yet
     * created.
     */
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    public int getCount() {
        return this.fragments.size();
    }
}
