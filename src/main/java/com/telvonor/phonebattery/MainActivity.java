/*
 * Main screen: a five-page ViewPager with five ToggleButtons acting as tabs and a title TextView.
 * Every path that changes the page (swipe, tab click, or the OptimizeScreen.show flag) leaves
 * exactly one toggle checked. Page order is Battery, Charge, Monitor, Saver, Settings, matching
 * MainFragmentPagerAdapter. On each resume the activity binds to BatterySaverService; once
 * connected it calls shortCustomNotification, and onDestroy unbinds. Back shows a loaded
 * interstitial and finishes when that ad is dismissed.
 */
package com.telvonor.phonebattery;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends PromoWrapper {
	ViewPager pager;
	ToggleButton battery, batterycharge, saver, monitor, toolbox;
	MainFragmentPagerAdapter myadapter;
	RelativeLayout toptital;
	TextView maintext;
	/**
	 * One connection object is reused for every bind and for the unbind in onDestroy.
	 */
	MyServiceConnection conn;
	/**
	 * Stays null until onServiceConnected runs.
	 */
	BatterySaverService bservice;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.activity_main);

		loadIconad(R.id.iconad);
		loadAdmobInterstitial();

		loadMoreapp();

		loadFBInterstitialAd();
		setFBIntersttialListener();

		conn = new MyServiceConnection();

		toptital = (RelativeLayout) findViewById(R.id.toptital);
		battery = (ToggleButton) findViewById(R.id.battery);
		batterycharge = (ToggleButton) findViewById(R.id.batterycharge);
		saver = (ToggleButton) findViewById(R.id.saver);
		toolbox = (ToggleButton) findViewById(R.id.toolbox);
		monitor = (ToggleButton) findViewById(R.id.monitor);
		Button about = (Button) findViewById(R.id.about);
		pager = (ViewPager) findViewById(R.id.pager);
		maintext = (TextView) findViewById(R.id.maintext);
		maintext.setText("Battery");
		FragmentManager fm = getSupportFragmentManager();
		myadapter = new MainFragmentPagerAdapter(fm);
		// Starting state matches page 0, which the pager shows by default.
		battery.setChecked(true);
		pager.setAdapter(myadapter);

		// A one-shot static flag: it opens the Monitor page (index 2) and is then reset, so later
		// creations start on Battery.
		if (OptimizeScreen.show) {
			pager.setCurrentItem(2, true);
			battery.setChecked(false);
			saver.setChecked(false);
			monitor.setChecked(true);
			batterycharge.setChecked(false);
			toolbox.setChecked(false);
			maintext.setText("Monitor");
			OptimizeScreen.show = false;
		}
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainActivity.this, AboutScreen.class));

			}
		});

		// Also fires for swipes, so toggles and title follow the page. Indexes here must match the
		// adapter's page order.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The title text is set only here; the tab click handlers below rely on this
				// callback to update it when the page changes.
				switch (arg0) {
				case 0:
					battery.setChecked(true);
					saver.setChecked(false);
					monitor.setChecked(false);
					batterycharge.setChecked(false);
					toolbox.setChecked(false);
					maintext.setText("Battery");
					break;
				case 1:
					battery.setChecked(false);
					saver.setChecked(false);
					monitor.setChecked(false);
					batterycharge.setChecked(true);
					toolbox.setChecked(false);
					maintext.setText("Charge");
					break;
				case 2:
					battery.setChecked(false);
					saver.setChecked(false);
					monitor.setChecked(true);
					batterycharge.setChecked(false);
					toolbox.setChecked(false);
					maintext.setText("Monitor");
					break;
				case 3:
					battery.setChecked(false);
					saver.setChecked(true);
					monitor.setChecked(false);
					batterycharge.setChecked(false);
					toolbox.setChecked(false);
					maintext.setText("Saver");
					break;
				case 4:
					battery.setChecked(false);
					saver.setChecked(false);
					monitor.setChecked(false);
					batterycharge.setChecked(false);
					toolbox.setChecked(true);
					maintext.setText("Settings");

					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		battery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(0, true);
				// A ToggleButton flips its own state on click, so the clicked tab is explicitly
				// re-checked; clicking the already-selected tab would otherwise uncheck it.
				battery.setChecked(true);
				saver.setChecked(false);
				monitor.setChecked(false);
				batterycharge.setChecked(false);
				toolbox.setChecked(false);
			}
		});

		batterycharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(1, true);
				battery.setChecked(false);
				saver.setChecked(false);
				monitor.setChecked(false);
				batterycharge.setChecked(true);
				toolbox.setChecked(false);
			}
		});

		monitor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(2, true);

				battery.setChecked(false);
				saver.setChecked(false);
				monitor.setChecked(true);
				batterycharge.setChecked(false);
				toolbox.setChecked(false);
			}
		});
		saver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(3, true);
				battery.setChecked(false);
				saver.setChecked(true);
				monitor.setChecked(false);
				batterycharge.setChecked(false);
				toolbox.setChecked(false);
			}
		});

		toolbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(4, true);

				battery.setChecked(false);
				saver.setChecked(false);
				monitor.setChecked(false);
				batterycharge.setChecked(false);
				toolbox.setChecked(true);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// A loaded interstitial is shown first and the activity finishes once it is dismissed;
		// otherwise the default back handling runs.
		if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {

			// Replaces any listener set earlier, so dismissing this ad finishes the activity
			// rather than just closing the ad.
			fbInterstitialAd.setAdListener(new InterstitialAdListener() {

				@Override
				public void onError(Ad arg0, AdError arg1) {
				}

				@Override
				public void onAdLoaded(Ad arg0) {
				}

				@Override
				public void onAdClicked(Ad arg0) {
				}

				@Override
				public void onInterstitialDisplayed(Ad arg0) {
				}

				@Override
				public void onInterstitialDismissed(Ad arg0) {
					finish();
				}
			});
			fbInterstitialAd.show();
			loadFBInterstitialAd();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Mainactivity", "onResume()");
		// FragmentPagerAdapter's default getItemPosition keeps existing pages, so this call does
		// not recreate the fragments.
		myadapter.notifyDataSetChanged();

		// Binds through the application context so the binding is not tied to this activity
		// instance. BIND_AUTO_CREATE starts the service if it is not running. This runs on every
		// resume with the same connection object, which onDestroy unbinds.
		getApplicationContext().bindService(
				new Intent(getApplicationContext(), BatterySaverService.class),
				conn, Context.BIND_AUTO_CREATE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApplicationContext().unbindService(conn);
	}

	private class MyServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast works only when the service returns its LocalBinder, which needs it to run
			// in this process.
			BatterySaverService.LocalBinder lc = (BatterySaverService.LocalBinder) service;
			bservice = lc.getService();

			bservice.shortCustomNotification();

		}

		/**
		 * bservice is left set after a disconnect.
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	}
}
