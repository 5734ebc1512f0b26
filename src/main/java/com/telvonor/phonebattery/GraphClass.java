/*
 * Keeps a growing history of hour-of-day and battery-level samples in the "setting"
 * SharedPreferences and mirrors it into one achartengine TimeSeries. The history is two delimited
 * strings, "graphtime" joined with '!' and "blevel" joined with ':'. The constructor seeds both
 * strings when absent, takes one sample at once, and posts a Handler runnable that samples again
 * every hour and reposts itself. Each sample appends to both strings, re-splits them, rebuilds
 * "timefinal" and "levelfinal", and refills the series pair by pair. getChartView wraps that same
 * series in a styled line chart, so the chart reads whatever getbattery last loaded.
 */
package com.telvonor.phonebattery;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import java.util.Calendar;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphClass {
	/**
	 * Created once in the constructor and cleared and refilled on every sample; each chart view
	 * from getChartView holds this same object.
	 */
	TimeSeries series;
	Handler handler;
	/**
	 * Milliseconds between samples: 3,600,000 ms is one hour.
	 */
	private static final long GET_DATA_INTERVAL = 3600000;
	Calendar calendar;
	int hour;

	BatteryFragment batt;
	SharedPreferences.Editor editor;
	SharedPreferences sharedread;
	int battery;
	String timearray[], levelarray[];

	public GraphClass(Fragment bat) {
		// The cast throws ClassCastException unless the fragment passed in is a BatteryFragment.
		batt = (BatteryFragment) bat;
		handler = new Handler();
		// The field initializer for run executes before this constructor body, so run is not null
		// here. The Handler uses the looper of the constructing thread, and the first repeat fires
		// an hour later.
		handler.postDelayed(run, GET_DATA_INTERVAL);

		calendar = Calendar.getInstance();

		series = new TimeSeries("BatteryFragment Level");
		final SharedPreferences shared = bat.getActivity().getSharedPreferences(
				"setting", Context.MODE_PRIVATE);

		editor = shared.edit();
		editor.commit();

		// Reads the same "setting" file the editor writes to, so values put through the editor are
		// seen here.
		sharedread = bat.getActivity().getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// seed the graph with sample points when nothing is stored yet; stored readings are kept
		editor.putString("graphtime", sharedread.getString("graphtime", "1!2!3!4!5!6!7!"));
		editor.commit();

		editor.putString("blevel", sharedread.getString("blevel", "80:90:100:93:70:85:90:"));
		editor.commit();
		// One sample is taken right away so the series already holds points when the chart is
		// first built.
		getbattery();
	}

	Runnable run = new Runnable() {

		@Override
		public void run() {

			getbattery();

			handler.postDelayed(this, GET_DATA_INTERVAL);
		}
	};

	/**
	 * Appends the current hour and the stored "batterylevel" to the two lists, then refills the
	 * series with every stored point.
	 */
	public void getbattery() {

		Log.i("graphtime", "" + sharedread.getInt("batterylevel", 0));
		calendar = Calendar.getInstance();
		// Date.getHours gives 0 to 23 in the local time zone, and this hour is the x value of the
		// new point.
		hour = calendar.getTime().getHours();
		Log.i("graphtime", "" + hour);
		// Every entry ends with '!', so "1!2!" plus hour 14 becomes "1!2!14!", and split drops the
		// trailing empty string to give ["1","2","14"].
		editor.putString("graphtime",
				sharedread.getString("graphtime", "") + hour + "!");
		editor.commit();
		Log.i("lev", "" + sharedread.getString("blevel", ""));
		// Defaults to 100 when no "batterylevel" is stored, unlike the log line above, which
		// defaults to 0. For example, "80:90:" with level 75 becomes "80:90:75:".
		editor.putString("blevel",
				sharedread.getString("blevel", "")
						+ sharedread.getInt("batterylevel", 100) + ":");
		editor.commit();

		String graphtime = sharedread.getString("graphtime", "");
		timearray = graphtime.split("!");
		Log.i("newtime", graphtime);
		String blevel = sharedread.getString("blevel", "");
		// timearray and levelarray are read as parallel arrays by index, so they line up only
		// while every sample appends to both strings.
		levelarray = blevel.split(":");
		Log.i("newtime", blevel);
		// The final lists are built anew from the whole history on each sample, in memory, and
		// written once.
		editor.putString("timefinal", "").putString("levelfinal", "").apply();
		// After noon the copy starts from the second entry and drops the first; otherwise every
		// entry is copied. For example, ["1","2","14"] gives "2!14!" after noon and "1!2!14!"
		// before. levelarray must be at least as long as timearray, or the index throws.
		if (hour > 12) {
			for (int i = 0; i < timearray.length - 1; i++) {

				// Each step reads back the value just put; apply updates the in-memory map at
				// once, so the read includes the previous append.
				editor.putString(
						"timefinal",sharedread.getString("timefinal", "") + timearray[i+1] + "!");
				editor.apply();
				Log.i("mytime", timearray[i]);
				editor.putString(
						"levelfinal",sharedread.getString("levelfinal", "") + levelarray[i+1] + ":");
				editor.apply();
				Log.i("mytime", levelarray[i]);
			}
			
		}	
		else {
			for (int i = 0; i < timearray.length; i++) {

				editor.putString("timefinal",
						sharedread.getString("timefinal", "") + timearray[i] + "!");
				editor.apply();

				editor.putString("levelfinal",
						sharedread.getString("levelfinal", "") + levelarray[i] + ":");
				editor.apply();

			}
		}
		String finaltime = sharedread.getString("timefinal", "");
		// Both arrays are split from graphtime and blevel, so the series gets every stored sample,
		// including the seed values.
		String finaltimearray[] = graphtime.split("!");
		String finallevel = sharedread.getString("levelfinal", "");
		String finallevelarray[] = blevel.split(":");
		
		// The series is refilled from the stored lists, so each point appears once.
		series.clear();
		for (int i = 0; i < finaltimearray.length; i++) {
			// parseInt throws NumberFormatException on any non-numeric entry. The x value is the
			// bare hour number, so samples from different days share x positions.
			series.add(Integer.parseInt(finaltimearray[i]), Integer.parseInt(finallevelarray[i]));
			Log.i("graphtime", "" + Integer.parseInt(finaltimearray[i]));
			Log.i("blevel", "" + Integer.parseInt(finallevelarray[i]));
		}
	}

	public View getChartView(Context context) {
		// Each call builds a new chart view over the shared series.
		XYMultipleSeriesDataset dataSheet = new XYMultipleSeriesDataset();
		dataSheet.addSeries(series);
		XYMultipleSeriesRenderer mRender = new XYMultipleSeriesRenderer();
		XYSeriesRenderer render = new XYSeriesRenderer();
		render.setColor(Color.parseColor("#67ab38"));

		render.setPointStyle(PointStyle.CIRCLE);
		render.setFillPoints(true);
		mRender.addSeriesRenderer(render);
		// Zoom is off on both axes; panning works only along x (setPanEnabled takes x, then y).
		mRender.setZoomEnabled(false, false);
		
		mRender.setPanEnabled(true, false);
		mRender.setBackgroundColor(Color.parseColor("#67ab38"));
		mRender.setXTitle("time");
		mRender.setYTitle("Battery %");
		
		// Without this flag the background color is not drawn. The call below sets the color that
		// is used, replacing the one set earlier.
		mRender.setApplyBackgroundColor(true);
		mRender.setBackgroundColor(Color.parseColor("#172f39"));
		mRender.setMarginsColor(Color.parseColor("#172f39"));
		mRender.setGridColor(Color.parseColor("#67ab38"));
		mRender.setLabelsColor(Color.parseColor("#67ab38"));
		mRender.setAxisTitleTextSize(13);
		mRender.setAxesColor(Color.parseColor("#67ab38"));

		return ChartFactory.getLineChartView(context, dataSheet, mRender);
	}
}
