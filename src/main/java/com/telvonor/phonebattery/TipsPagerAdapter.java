/*
 * Supplies one TipsFragment per entry in layouts, so the pager shows five pages, and adding an id
 * here adds a page.
 */
package com.telvonor.phonebattery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TipsPagerAdapter extends FragmentPagerAdapter{

	private int[] layouts={R.layout.tip_1,R.layout.tip_2,R.layout.tip_3,R.layout.tip_4,R.layout.tip_5};
	
	public TipsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		// The pager asks only for 0 to getCount()-1, which keeps this index inside the array.
		return  new TipsFragment(layouts[index]);
	}

	@Override
	public int getCount() {
		return layouts.length;
	}

	
}
