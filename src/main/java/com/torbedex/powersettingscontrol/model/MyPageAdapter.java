/*
 * Supplies the view pager with a fixed list of fragments and one title per page. The titles are
 * read from string resources once, in the constructor, for positions 0 to 2 in the order about,
 * main, preferences, so the fragment list has to be built in that same order.
 */
package com.torbedex.powersettingscontrol.model;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torbedex.powersettingscontrol.R;

import java.util.List;

/**
 * Pager adapter holding the fragments and their page titles
 **/
public class MyPageAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private String[] CONTENT;
	public MyPageAdapter(Context cntx,FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
		CONTENT = new String[] {cntx.getString(R.string.menuabout), cntx.getString(R.string.menumain), cntx.getString(R.string.menupreferences)};
	}
	 
	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}
 
	@Override
	public int getCount() {
		return this.fragments.size();
	}
 
	/**
	 * Returns the page title shown on the scroller
	 **/
	@Override
	public CharSequence getPageTitle(int position) {
	    // Looks up the array built in the constructor, so a page's title follows its position.
	    return CONTENT[position];
	}
	
}
