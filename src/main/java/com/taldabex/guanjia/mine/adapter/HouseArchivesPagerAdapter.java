/*
 * Feeds a caller-owned list of Fragments to a ViewPager and supports removing pages.
 * getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged makes the pager drop
 * and rebuild its pages. That rebuild lets removePage shift later pages into place.
 */
package com.taldabex.guanjia.mine.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class HouseArchivesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Stored by reference from the constructor, so the caller and removePage change the same list.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private List<String> titles; //标题

    public HouseArchivesPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the base title when titles is null; otherwise titles needs an entry for
        // every page.
        return titles != null ? titles.get(position) : super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * An empty list or an index at or beyond size does nothing. A negative index reaches
     * List.remove, which throws IndexOutOfBoundsException.
     */
    public void removePage(int position) {
        if (fragments.isEmpty()) return;
        if (position < fragments.size()) {
            fragments.remove(position);
            // Combined with POSITION_NONE, this rebuilds every page, so pages after the removed
            // one do not keep showing their old fragments.
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
