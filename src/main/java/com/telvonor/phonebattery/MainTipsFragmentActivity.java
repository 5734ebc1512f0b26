/*
 * Shows tip pages from TipsPagerAdapter in a ViewPager, with a CirclePageIndicator in the app's
 * green marking the current page.
 */
package com.telvonor.phonebattery;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

public class MainTipsFragmentActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintips);
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		TipsPagerAdapter adapter = new TipsPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		CirclePageIndicator indicator=(CirclePageIndicator) findViewById(R.id.indicator);
		
		indicator.setFillColor(Color.parseColor("#67ab38"));
		indicator.setRadius(10);
		// The pager must already have its adapter here, because the indicator reads the page count
		// from it.
		indicator.setViewPager(pager);
	}
}
