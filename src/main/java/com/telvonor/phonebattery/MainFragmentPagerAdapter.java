/*
 * Supplies the main pager's five pages in fixed order: Battery, Charge, Monitor, Saver, then
 * Settings for any other index.
 */
package com.telvonor.phonebattery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
	BatteryFragment batteryfragment=new BatteryFragment();
	public MainFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
		// FragmentPagerAdapter calls this only when it has no fragment yet for that position, so
		// each page is created once per fragment manager.
		return arg0 == 0 ? new BatteryFragment() : arg0 == 1 ? new ChargeFragment()
				: arg0 == 2 ? new MonitorFragment() : arg0 == 3 ? new SaverFragment()
						: 
						 new SettingFragment();

				
	}

	@Override
	public int getCount() {
		// Must equal the number of cases above and the tabs in MainActivity.
		return 5;
	}
}
