/*
 * Feeds a pager four TipsFragment1 pages, turning each zero-based position into the one-based
 * "currentpage" argument that the fragment switches on.
 */
package com.telvonor.phonebattery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TipsFragmentAdapter extends FragmentPagerAdapter{

	public TipsFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	



	@Override
	public Fragment getItem(int position) {
		TipsFragment1 tipsfragment=new TipsFragment1();
		Bundle arguments=new Bundle();
		// Position 0 becomes page 1 and position 3 becomes page 4, matching the fragment's cases.
		arguments.putInt("currentpage",position+1);
		tipsfragment.setArguments(arguments);
		return tipsfragment;
	}

	@Override
	public int getCount() {
		return 4;
	}

}
