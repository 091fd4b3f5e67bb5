/*
 * Serves a fixed list of fragments to a ViewPager, with optional tab titles. Because
 * getItemPosition always returns POSITION_NONE, notifyDataSetChanged makes every page be destroyed
 * and rebuilt from the list.
 */
package com.taldabex.guanjia.message.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> pageTitles;

    public MessagePagerAdapter(FragmentManager fm, List<Fragment> fs) {
        super(fm);
        this.fragments = fs;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null != pageTitles ? pageTitles.get(position) : super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Titles are read by the same position as the fragments, so the list must be at least as long;
     * while unset, getPageTitle falls back to the parent's default.
     */
    public void setPageTitles(List<String> pageTitles) {
        this.pageTitles = pageTitles;
    }
}
