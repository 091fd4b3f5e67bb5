/*
 * Supplies a ViewPager with fragment pages and optional tab titles. The page count and each page
 * come straight from the fragment list. Titles are read from the title list at the same position.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {


    private List<String> titles;
    private List<Fragment> fragments;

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
        // With no title list, the inherited PagerAdapter default title is used. With one, it must
        // have an entry for every fragment position, because get(position) is called directly.
        return titles != null ? titles.get(position) : super.getPageTitle(position);
    }

    public BaseViewPagerFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }
}
