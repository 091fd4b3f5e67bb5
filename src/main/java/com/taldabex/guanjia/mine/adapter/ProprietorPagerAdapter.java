/*
 * Supplies a caller-owned list of Fragments and optional tab titles to a ViewPager.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
 * destroyItem is overridden to do nothing, so pages moved off screen are not removed from the
 * FragmentManager.
 */
package com.taldabex.guanjia.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ProprietorPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<String> titles; //标题

    public ProprietorPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the base title is used; with titles, the list needs an entry at every
        // page position, or get throws.
        return titles != null ? titles.get(position) : super.getPageTitle(position);
    }

    /**
     * Stored by reference; getPageTitle indexes it by page position.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Skips FragmentStatePagerAdapter's removal and state saving, so a fragment stays added when
     * its page leaves the screen.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
