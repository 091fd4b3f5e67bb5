/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter and makes each one visible
 * through the stored FragmentManager when the pager instantiates it.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ProjectViewAdapter extends FragmentStatePagerAdapter
{
    private List<Fragment> fragments;

    private FragmentManager fragmentManager;

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping them.
        return POSITION_NONE;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        // The show is committed with commitAllowingStateLoss, so it does not throw when the host
        // state has already been saved, at the cost that the change may be lost on restore.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }

    /**
     * The pages are the given fragments, shown through the given FragmentManager.
     */
    protected ProjectViewAdapter(FragmentManager fragmentManager, List<Fragment> fragments)
    {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }
}
