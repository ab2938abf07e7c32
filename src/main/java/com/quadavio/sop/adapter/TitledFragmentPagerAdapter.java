/*
 * Backs a ViewPager with a caller-owned list of fragments and a parallel array of tab titles, both
 * kept by reference, so the page at position n is fragments.get(n) titled titles[n].
 */
package com.quadavio.sop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Held by reference: changing the caller's list and calling notifyDataSetChanged changes what
	 * getItem and getCount return.
	 */
	private ArrayList<Fragment> fragments;
	private String[] titles;
	
	public TitledFragmentPagerAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments.
        return titles[position];
    }

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Adds no behaviour of its own to the base class.
		return super.instantiateItem(container, position);

	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes the pager drop and rebuild all pages on
		// notifyDataSetChanged, so fragments replaced in the list are picked up.
		return POSITION_NONE;
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
 }
