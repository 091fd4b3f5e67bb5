/*
 * Pages a caller-owned list of fragments and keeps the pager in step when that list changes.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TaskCardFragmentAdapter extends FragmentStatePagerAdapter {
   private List<Fragment> fragments;

    public TaskCardFragmentAdapter(FragmentManager fm,List<Fragment> fragments) {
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

    @Override
    public int getItemPosition(@NonNull Object object) {

        // On notifyDataSetChanged a fragment still in the list keeps its page at its current
        // index, and one that was removed is dropped.
        int index = fragments.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return index;
        }
    }
}
