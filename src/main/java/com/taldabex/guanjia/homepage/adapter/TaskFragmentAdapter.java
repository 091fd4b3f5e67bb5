/*
 * Holds tab pages added one by one with addFragment and titled from the titles array by the same
 * index. Pages are shown when the pager instantiates them and hidden rather than removed when it
 * destroys them.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TaskFragmentAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;

    /**
     * Needs an entry for each added fragment, since getPageTitle indexes it by page position.
     */
    private String[] titles;

    private FragmentManager fragmentManager;

    public TaskFragmentAdapter(FragmentManager fm, String[] titles)
    {
        super(fm);
        this.fragments = new ArrayList<>();
        this.fragmentManager = fm;
        this.titles = titles;
    }

    /**
     * Changes getCount; after the adapter is attached to a ViewPager, a change here needs
     * notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment)
    {
        this.fragments.add(fragment);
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

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        // commit runs asynchronously and throws if the host state was already saved.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Hide instead of destroying so the fragment keeps its state
        Fragment fragment = fragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
