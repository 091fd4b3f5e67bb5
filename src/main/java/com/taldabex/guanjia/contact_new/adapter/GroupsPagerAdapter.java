/*
 * Serves a caller-supplied list of fragments to a ViewPager: page i is fragments.get(i) and the
 * page count is the list size.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GroupsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference and must be non-null. FragmentPagerAdapter keeps fragments it has already
     * created per position, so changing this list's order does not replace pages that were already
     * built.
     */
    private List<Fragment> fragments;

    public GroupsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
