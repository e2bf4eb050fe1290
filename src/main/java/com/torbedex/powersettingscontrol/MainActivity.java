/*
 * Sets the activity's layout, builds the page fragments in list order, hands them with the
 * fragment manager to a page adapter on the layout's pager, then selects a page by its index in
 * that list.
 */
package com.torbedex.powersettingscontrol;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.torbedex.powersettingscontrol.model.AboutFragment;
import com.torbedex.powersettingscontrol.model.MainFragment;
import com.torbedex.powersettingscontrol.model.MyPageAdapter;
import com.torbedex.powersettingscontrol.model.PreferenceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher activity: a pager of the About, Main and Preferences pages, opening on Main.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity_layout);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(AboutFragment.newInstance(getString(R.string.menuabout)));
		// The Main and Preferences pages receive the activity itself as well as their title; About
		// gets only its title.
		fragments.add(MainFragment.newInstance(this, getString(R.string.menumain)));
		fragments.add(PreferenceFragment.newInstance(this, getString(R.string.menupreferences)));
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPageAdapter(this, getSupportFragmentManager(), fragments));
		// Index 1 is the second fragment added above, Main, so reordering the adds changes which
		// page opens first.
		pager.setCurrentItem(1);
	}
}
