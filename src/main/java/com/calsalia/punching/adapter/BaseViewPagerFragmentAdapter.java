/*
 * Supplies a pager with its pages from a fragment list given at construction, and with page titles
 * from a parallel title list when one is given. The page count follows the fragment list.
 */
package com.calsalia.punching.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    private List<Fragment> fragments;

    private List<String> titles;

    public BaseViewPagerFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null title list needs an entry at every fragment position, or get throws. A null
        // list falls back to the superclass title.
        if (titles != null) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
