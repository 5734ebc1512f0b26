/*
 * Fills the shared tipsfragmentlayout with a fixed heading and body for one of four charging-tip
 * pages, chosen by the "currentpage" argument. onCreate reads that number, and onCreateView then
 * switches on it to pick the strings.
 */
package com.telvonor.phonebattery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TipsFragment1 extends Fragment{

	/**
	 * A one-based page number, 1 to 4 as set by TipsFragmentAdapter.
	 */
	int mcurrentpage;
	View view;
	TextView tipsheading,tipsmatter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null when setArguments was never called, so this fragment needs its
		// arguments before it is created; a missing key gives 0.
		mcurrentpage=getArguments().getInt("currentpage", 0);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only values 1 to 4 inflate a layout; any other value returns whatever view holds, which
		// is null on a new instance, so the page shows nothing.
		switch(mcurrentpage){
		case 1:
			view=inflater.inflate(R.layout.tipsfragmentlayout, container,false);
			tipsheading=(TextView)view.findViewById(R.id.tipsheading);
			tipsmatter=(TextView)view.findViewById(R.id.tipsmatter);
			tipsheading.setText("Healthy Charging Tips :");
			tipsmatter.setText(" Turn on Battery Saver and start\nhealthy charging when power is lower \nthan 20%.It is advised to use healthy \nonce a month to maintain the battery");
			break;
		case 2:
			view=inflater.inflate(R.layout.tipsfragmentlayout, container,false);
			tipsheading=(TextView)view.findViewById(R.id.tipsheading);
			tipsmatter=(TextView)view.findViewById(R.id.tipsmatter);
			tipsheading.setText("Step 1:Fast Charge");
			tipsmatter.setText("Use constant current to perform\nfast charge upto 80%.Then select\nhealthy charging to get full charge.");
			break;
		case 3:
			view=inflater.inflate(R.layout.tipsfragmentlayout, container,false);
			tipsheading=(TextView)view.findViewById(R.id.tipsheading);
			tipsmatter=(TextView)view.findViewById(R.id.tipsmatter);
			tipsheading.setText("Step 2:Full Charge");
			tipsmatter.setText("Reduce charge current when almost\nfully charged.Then use impulse current\nto fully charge battery.");
			break;
		case 4:
			view=inflater.inflate(R.layout.tipsfragmentlayout, container,false);
			tipsheading=(TextView)view.findViewById(R.id.tipsheading);
			tipsmatter=(TextView)view.findViewById(R.id.tipsmatter);
			tipsheading.setText("Step 3:Trickle Charge");
			tipsmatter.setText("Use trickle charge to keep electrons\nflowing inside the lithium battery,to \nmake for self discharge and longer\nbattery life .");
			break;
			
		}
		return view;
	}

	
	

	
	
	
	
	
}
