/*
 * Shows live battery state on the charging tab from ACTION_BATTERY_CHANGED broadcasts: the
 * percentage, a progress bar, and either the charging panel with its source and status or a tips
 * panel. A four-page tips pager is kept in step with three toggles and two arrow buttons, and each
 * control either moves the pager or reacts to its page. The receiver is registered while the view
 * is set up and on each resume, and is unregistered on pause. A banner ad is loaded when the
 * layout contains one.
 */
package com.telvonor.phonebattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ChargeFragment extends Fragment {

	boolean acCharge;
	FragmentManager fm;
	ProgressBar progress;
	
	Button left,right;
	int plugged;
	int scale;
	int level;
	int blevel;
	boolean isFull;
	RelativeLayout battery,changingprogress,chargingtips;
	TextView chargingmode ,lev,chargingstatus;
	int charging,index;
	String chargmode;
	SharedPreferences sharedread;

	BroadcastReceiver registerreceiver;
	ViewPager tipspager;
	
	
	ToggleButton fast,full,trickle;
	
	 
	boolean isCharging;
		boolean usbCharge;
	int chargePlug;
	@Override
	public void  onCreate(Bundle saveinstance){
		super.onCreate(saveinstance);
		
	}
	
	/**
	 * Runs on the main thread for each battery change and rewrites the on-screen state in full
	 * from that one intent.
	 */
	private BroadcastReceiver batteryreceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			plugged = intent.getIntExtra("plugged", 0);
			scale = intent.getIntExtra("scale", 100);
			level = intent.getIntExtra("level", 0);
			// The percentage is computed with integer math from the raw level and scale. For
			// example, level 7 with scale 9 gives 700/9 = 77, truncated rather than rounded.
			blevel = level*100/scale;
			lev.setText(blevel+"%");
			lev.setTypeface(null, Typeface.BOLD);
			progress.setProgress(blevel);
			
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// Status is a single value, so at most one of these flags is true for any broadcast. A
			// missing extra gives -1, which makes both flags false.
			isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
			isFull = status == BatteryManager.BATTERY_STATUS_FULL;
			Log.i("check", ""+isCharging);
			
			chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
			// A missing plug extra gives -1, so neither flag is set.
			usbCharge = chargePlug ==  BatteryManager.BATTERY_PLUGGED_USB;
			acCharge = chargePlug ==  BatteryManager.BATTERY_PLUGGED_AC;
			Log.i("check", ""+usbCharge);
			Log.i("check", ""+acCharge);
			
			
			// While charging, the progress panel is shown and the tips are hidden. Otherwise it is
			// the reverse, and the status line is reused for Full or Low.
			if(isCharging){
				
				chargingmode.setVisibility(View.VISIBLE);
				changingprogress.setVisibility(View.VISIBLE);
				chargingstatus.setVisibility(View.VISIBLE);
				chargingtips.setVisibility(View.GONE);
				if(isFull){
					chargingstatus.setText("Battery Full");	
				}
				else{
					chargingstatus.setText("Battery Charging");
				}
				// A charging source other than USB or AC leaves the mode text from the previous
				// broadcast unchanged.
				if(usbCharge){
					  chargingmode.setText("USB\n"+"Mode");
				}
				else if(acCharge){
					
					chargingmode.setText("AC Mode");
				}
				
				
			}
			else{
				
				chargingmode.setVisibility(View.GONE);
				changingprogress.setVisibility(View.GONE);
				chargingstatus.setVisibility(View.GONE);
				chargingtips.setVisibility(View.VISIBLE);
				Log.i("battery", "charging"+isCharging+"full"+isFull);
				if(isFull){
					chargingstatus.setVisibility(View.VISIBLE);
					chargingstatus.setText("Battery Full");
				}
				else {
					// A level extra below 20 shows a Low status; at 20 or above, the status line
					// is hidden.
					if(level<20){
					chargingstatus.setVisibility(View.VISIBLE);
					chargingstatus.setText("Battery Low");
					
				}
				else{
					chargingstatus.setVisibility(View.GONE);
				}
			}
		}
		}

	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view= inflater.inflate(R.layout.chargefragmentlayout,container,false);
		
		AdView adView = (AdView)view.findViewById(R.id.adViewbanner);
		// Only a layout that includes the banner view gets an ad request.
		if(adView!=null){
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		//SharedPreference
			sharedread = getActivity().getSharedPreferences("setting", getActivity().MODE_PRIVATE);
		
			Log.i("balev", ""+sharedread.getInt("batterylevel", 0));
			Log.i("balev", ""+sharedread.getBoolean("chargedone", true));
			
		//Initialising Textviews
		
		chargingmode =  (TextView)view.findViewById(R.id.chargingmode);
		chargingstatus = (TextView)view.findViewById(R.id.status);
		changingprogress= (RelativeLayout)view.findViewById(R.id.chargingprogress);
		chargingtips= (RelativeLayout)view.findViewById(R.id.chargingtips);
		progress = (ProgressBar)view.findViewById(R.id.progress);
		
		battery = (RelativeLayout)view.findViewById(R.id.battery);
		tipspager = (ViewPager)view.findViewById(R.id.tipspager);
		
		
		//Initilasing for tippager fragment adapter
		FragmentManager fm = getChildFragmentManager();
		TipsFragmentAdapter tipsadapter = new TipsFragmentAdapter(fm);
		tipspager.setAdapter(tipsadapter);
		
		
		fast = (ToggleButton)view.findViewById(R.id.fast);
		full = (ToggleButton)view.findViewById(R.id.full);
		trickle = (ToggleButton)view.findViewById(R.id.trickle);
		
		left = (Button)view.findViewById(R.id.left);
		right = (Button)view.findViewById(R.id.right);
		
		lev = (TextView)view.findViewById(R.id.lev);
		// Registered once the views it writes to are found, as a sticky battery broadcast may be
		// delivered at once.
		getActivity().registerReceiver(batteryreceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		
		// Page selection is the one place where the toggles and arrows are set from the page
		// number. Arrow and toggle taps all lead back here through pager moves.
		tipspager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				Log.i("page", ""+arg0);
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 is the overview and unchecks all toggles. Pages 1, 2 and 3 check fast,
				// full and trickle alone. The arrow pointing past either end is hidden.
				switch(position){
				case 0: right.setVisibility(View.VISIBLE);
						fast.setChecked(false);
						full.setChecked(false);
						trickle.setChecked(false);
						left.setVisibility(View.INVISIBLE);
					break;
					
				case 1: right.setVisibility(View.VISIBLE);
				left.setVisibility(View.VISIBLE);
						fast.setChecked(true);
						full.setChecked(false);
						trickle.setChecked(false);
		
					break;
					
				case 2:right.setVisibility(View.VISIBLE);
						left.setVisibility(View.VISIBLE);
						full.setChecked(true);
						fast.setChecked(false);
						trickle.setChecked(false);
					break;
					
				case 3: right.setVisibility(View.INVISIBLE);
				left.setVisibility(View.VISIBLE);
						trickle.setChecked(true);
						fast.setChecked(false);
						full.setChecked(false);
					break;
				}
				// index records the last selected page. A position outside 0 to 3 changes no
				// control but is still stored.
				index = position;
			}
			
			
		});
		
		
		left.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Moves back one page with animation. Left is hidden on page 0, so a tap can only
				// run this from pages 1 to 3.
				tipspager.setCurrentItem(tipspager.getCurrentItem()-1, true);				
			}
			
		});
		
		right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				tipspager.setCurrentItem(tipspager.getCurrentItem()+1, true);
				
				
			}
			
		});
		
		// A ToggleButton flips its own checked state before this runs, and the pager move then
		// resets all three toggles from the page. If the pager is already on page 1, no new
		// selection is reported, so the toggle's own flipped state stays.
		fast.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				tipspager.setCurrentItem(1,true);
				full.setChecked(false);
				trickle.setChecked(false);
				
			}
			
			});
		
		// Follows the same pattern as fast, for page 2.
		full.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tipspager.setCurrentItem(2, true);
				fast.setChecked(false);
				trickle.setChecked(false);
				
			}	
			});
		
		trickle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				tipspager.setCurrentItem(3, true);
				fast.setChecked(false);
				full.setChecked(false);

				
			}
			
		});
	return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registered again on each resume so updates continue after onPause removed the receiver.
		getActivity().registerReceiver(batteryreceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here stops broadcasts from updating the views while the fragment is
		// paused.
		getActivity().unregisterReceiver(batteryreceiver);
	}
}
