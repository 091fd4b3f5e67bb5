/*
 * Serves a ViewPager from a fixed list of fragments and an optional list of tab titles, both read
 * by position. The page count comes from the fragment list alone, so a non-null title list needs
 * at least as many entries as there are fragments.
 */
package com.calsalia.quality.newquality.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public BaseViewPagerFragmentAdapter(FragmentManager fragmentManager,
                                        List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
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
        // A null title list falls back to the base adapter's title for that position; otherwise
        // the title at the same index is returned.
        return titles != null ? titles.get(position) : super.getPageTitle(position);
    }
}
