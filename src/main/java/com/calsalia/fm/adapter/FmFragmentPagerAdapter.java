/*
 * Feeds a ViewPager from a list of fragments. When CollectionUtils.isEmpty reports the given list
 * as empty, a new empty list is kept instead.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FmFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FmFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        if (CollectionUtils.isEmpty(fragments)) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
        }
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is the size of the kept list, so getItem is called only for positions in that
        // list.
        return fragments.size();
    }
}
