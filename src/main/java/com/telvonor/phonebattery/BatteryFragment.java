/*
 * Builds the battery tab from values already stored in the "setting" preferences (technology,
 * temperature, voltage, level and saving mode name) rather than reading the battery itself. It
 * adds the chart built by GraphClass, opens OptimizeScreen from the optimize label, and stops the
 * graph's scheduled task when the view goes away. Values are read once per view, so the screen
 * changes only when the view is recreated.
 */
package com.telvonor.phonebattery;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;

import java.util.List;

@SuppressLint("NewApi")
public class BatteryFragment extends Fragment {
	
	View view;
	ImageView imagenotileft,imagenotiright;
	VerticalProgressBar progress;
	GraphClass graphClass;
	MainActivity batteryActivity;
	
	XYPlot plot;
	LinearLayout graphdrawview ;
	TextView voltvalue ,tempvalue , batterypercent,techvalue;
	
	View.OnClickListener clickListener;
	String textstring;
	
	
	
	Boolean checked = true;
	
	int[] barray;
	
	boolean state;
	
	// Declaring editor and sharedprefrence variables
	SharedPreferences.Editor editor;
	SharedPreferences sharedread;
	
	
	TextView savingmode,optimize;
	ActivityManager activititymanager;
	List<ActivityManager.RunningAppProcessInfo> applicationlist;
 
	Long currenttime,time1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.battery, container,false);
		
		
		// The cast requires the fragment to be hosted by MainActivity; any other host throws
		// ClassCastException.
		batteryActivity = (MainActivity)getActivity();
		SharedPreferences shared = getActivity().getSharedPreferences("setting", getActivity().MODE_PRIVATE);
		editor = shared.edit();
		sharedread = getActivity().getSharedPreferences("setting", getActivity().MODE_PRIVATE);
	
		techvalue = (TextView)view.findViewById(R.id.techvalue);
		tempvalue = (TextView)view.findViewById(R.id.tempvalue);
		voltvalue =(TextView)view.findViewById(R.id.voltvalue);
		batterypercent = (TextView)view.findViewById(R.id.batterypercent);
		graphdrawview = (LinearLayout)view.findViewById(R.id.graphdrawview);
		progress = (VerticalProgressBar)view.findViewById(R.id.progress);
		savingmode = (TextView)view.findViewById(R.id.savingmode);
		
		// With no stored mode name, "General" is shown.
		savingmode.setText(sharedread.getString("finalmode", "General"));
		savingmode.setTypeface(null, Typeface.BOLD);
		
		progress.setOverScrollMode(View.OVER_SCROLL_NEVER);
		optimize = (TextView)view.findViewById(R.id.optimize);
		
		// GraphClass receives this fragment and supplies the chart view. Its handler and run task
		// are used again in onDestroyView.
		graphClass = new GraphClass(this);
		graphdrawview.addView(graphClass.getChartView(getActivity()));
		
		
		// Missing keys show defaults: an empty technology, "0 °C", "0.0 V" and "0%", with the bar
		// at 0.
		techvalue.setText(""+sharedread.getString("technology", ""));
		tempvalue.setText(sharedread.getInt("temp", 0)+" \u00b0C");
		voltvalue.setText(sharedread.getFloat("voltage", 0)+" V");
		batterypercent.setText(sharedread.getInt("batterylevel", 0)+"%");
		batterypercent.setTypeface(null, Typeface.BOLD);
		// The bar and the percent text read the same stored level, so they always agree.
		progress.setProgress(sharedread.getInt("batterylevel", 0));

		
		 graphdrawview.setOnTouchListener(null);
		
		optimize.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),OptimizeScreen.class));
				
			}
			
		});
		
		
		// A fixed value is written under "mytime" each time the view is built, replacing any
		// earlier value.
		editor.putLong("mytime", 140400);
		editor.commit();
		
		activititymanager = (ActivityManager)batteryActivity.getSystemService(getActivity().ACTIVITY_SERVICE);
		// This snapshot of running processes is taken once, when the view is created, and is not
		// refreshed.
		applicationlist = activititymanager.getRunningAppProcesses();
				
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	// Each view builds its own graph, which samples hourly only while that view lasts.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the run task is removed; any other message on that handler stays in place.
		graphClass.handler.removeCallbacks(graphClass.run);
	}
	

}
