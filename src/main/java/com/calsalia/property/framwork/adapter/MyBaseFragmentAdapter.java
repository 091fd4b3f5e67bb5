/*
 * Supplies a pager with the given fragments, one page per list entry in list order, so the list's
 * size is the page count.
 */
package com.calsalia.property.framwork.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment基础适配器
 *
 */
public class MyBaseFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	private String[] titles;
	
	public MyBaseFragmentAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A non-empty titles array is indexed by page position; otherwise the base class supplies
		// the title.
		if (titles != null && titles.length > 0) {
			return titles[position];
		}
		return super.getPageTitle(position);
	}
}
