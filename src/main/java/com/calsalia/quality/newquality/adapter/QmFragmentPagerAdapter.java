/*
 * Feeds a ViewPager from a list of fragments indexed by position. When CollectionUtils.isEmpty
 * reports the given list empty, a fresh empty list is kept instead, so getCount returns 0.
 */
package com.calsalia.quality.newquality.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class QmFragmentPagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;
    public QmFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments)
    {
        super(fm);
        if(CollectionUtils.isEmpty(fragments)){
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
        }

    }
    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }
    @Override
    public int getCount()
    {
        return fragments.size();
    }
}
