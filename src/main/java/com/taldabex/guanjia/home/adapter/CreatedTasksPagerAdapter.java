/*
 * Supplies a fixed, caller-built list of fragments to a view pager and can label the tabs with a
 * separately set title list, matched to pages by index.
 */
package com.taldabex.guanjia.home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CreatedTasksPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CreatedTasksPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages rather than an exception.
        return fragments != null ? fragments.size() : 0;
    }

    private List<String> titles;

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional and may be shorter than the page list. A page with no matching title
        // falls back to the base adapter's title.
        if(titles != null && titles.size() > position){
            return  titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public void setTitles(List<String> titles){
        this.titles = titles;
    }
}
