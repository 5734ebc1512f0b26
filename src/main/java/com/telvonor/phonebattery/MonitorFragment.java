/*
 * Lists running tasks as rows showing app icon, label and a stop button. Tasks whose app label is
 * stored as true in "setting" are hidden. Each row is filled by looking up the task's top-activity
 * package through PackageManager. The stop button opens the system's app-details screen for that
 * package, or the general app list if that screen cannot be opened. Running services are only
 * logged. The list is built once in onCreateView. onResume only notifies the adapter, so tasks
 * started later do not appear until the view is created again. The fragment must be hosted by
 * MainActivity.
 */
package com.telvonor.phonebattery;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MonitorFragment extends Fragment {
	PackageManager pm;
	ApplicationInfo ain;
	AppAdapter appadapter;
	List<ActivityManager.RunningTaskInfo> applist;
	ListView list;
	/**
	 * The cast throws ClassCastException if the host activity is not MainActivity.
	 */
	MainActivity mainactivity;
	SharedPreferences sharedread;
	/**
	 * Tasks left after filtering; the adapter is built over this same list.
	 */
	List<ActivityManager.RunningTaskInfo> displayapp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("fragment", "onCreateView()");
		View v = inflater.inflate(R.layout.monitorfragmentlayout, container,
				false);
		AdView adView = (AdView) v.findViewById(R.id.adViewbanner);
		// The ad view may be absent from the layout, so it is loaded only when found.
		if (adView != null) {
			AdRequest adResquest = new AdRequest.Builder().build();
			adView.loadAd(adResquest);

		}
		mainactivity = (MainActivity) getActivity();

		pm = mainactivity.getPackageManager();

		ActivityManager manager = (ActivityManager) mainactivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE puts no limit on the count. From Android 5.0 on, the platform
		// restricts this call, typically to the caller's own tasks.
		applist = manager.getRunningTasks(Integer.MAX_VALUE);

		sharedread = getActivity().getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		displayapp = new ArrayList<ActivityManager.RunningTaskInfo>();
		for (int i = 0; i < applist.size(); i++) {
			Log.d("Executed app", "Application by running taskexecuted : "
					+ applist.get(i).baseActivity.toShortString() + "\t\t ID: "
					+ applist.get(i).id);
			// Reset each pass so a failed lookup does not reuse the previous task's info.
			ain = null;
			try {

				// A package with no installed info throws NameNotFoundException; it is logged and
				// the loop continues with "(unknown)".
				ain = pm.getApplicationInfo(
						applist.get(i).topActivity.getPackageName(), 0);
				Log.d("name", "on click listner called");
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
			String name = String.valueOf(ain != null ? pm.getApplicationLabel(ain)
					: "(unknown)");
			// apps flagged in the settings are hidden from the list
			if (!sharedread.getBoolean(name, false)) {
				Log.i("new1",
						""
								+ applist.get(i).topActivity.getPackageName());
				displayapp.add(applist.get(i));
			}
		}
		List<ActivityManager.RunningServiceInfo> recentapp = manager
				.getRunningServices(Integer.MAX_VALUE);

		// Services are only logged; none are added to the list.
		for (int i = 0; i < recentapp.size(); i++) {
			Log.d("Executed  app", "Application by running service executed : "
					+ recentapp.get(i).clientPackage + "\t\t ID: "
					+ recentapp.get(i).process);

		}
		list = (ListView) v.findViewById(R.id.list);
		appadapter = new AppAdapter(manager, displayapp);
		appadapter.notifyDataSetChanged();
		list.setAdapter(appadapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Log.i("item", "item click" + arg2);
				appadapter.showdetails(arg2);
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("resume", "on resume call");
		// Only redraws the rows; displayapp is not reloaded here.
		appadapter.notifyDataSetChanged();
		for (int i = 0; i < displayapp.size(); i++) {
			Log.i("resume", displayapp.get(i).topActivity.getPackageName());

		}
	}

	class AppAdapter extends ArrayAdapter<ActivityManager.RunningTaskInfo> {
		/**
		 * Shared by bindView and showdetails, each of which overwrites it.
		 */
		ApplicationInfo ai;
		ApplicationInfo iconinfo;
		ActivityManager am;

		public AppAdapter(ActivityManager am,
				List<ActivityManager.RunningTaskInfo> apps) {
			// getView is overridden, so ArrayAdapter never inflates the layout ID passed here;
			// rows come from R.layout.list.
			super(getActivity(), R.layout.monitorfragmentlayout, apps);
			this.am = am;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {

			// Rows are recycled, so every bind must overwrite all row content.
			if (convertview == null) {
				convertview = newView(parent);
			}
			bindView(position, convertview);

			return (convertview);
		}

		private View newView(ViewGroup parent) {
			return (mainactivity.getLayoutInflater().inflate(R.layout.list,
					parent, false));
		}

		private void bindView(final int position, View row) {
			Log.d("name", "bind view p called" + position);
			Drawable icon = null;

			TextView label = (TextView) row.findViewById(R.id.title);
			ai = null;
			try {

				ai = pm.getApplicationInfo(getItem(position).topActivity
						.getPackageName(), 0);
				icon = pm.getApplicationIcon(getItem(position).topActivity
						.getPackageName());
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
			// Cleared first so a recycled row whose lookup fails does not show the previous app's
			// name.
			label.setText("");
			if (ai != null) {
				String name = pm.getApplicationLabel(ai).toString();
				label.setText(name);
			}
			ImageView iconfinal = (ImageView) row.findViewById(R.id.list_image);
			if (icon != null) {
				iconfinal.setBackgroundDrawable(icon);
			}

			if (ai != null)

				Log.i("abc", ""
						+ position
						+ "  "
						+ pm.getApplicationLabel(ai)
						+ " "
						+ ai
						+ " "

				);

			Button stop = (Button) row.findViewById(R.id.stop);
			// A new listener is set on every bind, so the captured position belongs to the row's
			// current item.
			stop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View arg0) {
					killThisPackageIfRunning(mainactivity, getItem(position).topActivity
							.getPackageName(), getItem(position));

				}
			});

		}

		/**
		 * Looks up the tapped task's label, with "(unknown)" when the package has no installed
		 * info.
		 */
		public void showdetails(int position) {
			try {

				ai = pm.getApplicationInfo(getItem(position).topActivity
						.getPackageName(), 0);
				Log.d("name", "on click listner called");
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
			String s = String.valueOf(ai != null ? pm.getApplicationLabel(ai)
					: "(unknown)");
		}

		// opens the system details screen so the user can stop the app there
		public void killThisPackageIfRunning(final Context context,
				String packageName, ActivityManager.RunningTaskInfo temp) {

			appDetails(packageName);

		}

		public void appDetails(String packagename) {
			try {

				// Details screen for one app, selected by the "package:" URI.
				Intent in = new Intent(
						"android.settings.APPLICATION_DETAILS_SETTINGS");
				in.setData(Uri.parse("package:" + packagename));
				startActivity(in);
			} catch (ActivityNotFoundException anfe) {

				// Used when no activity handles the details screen; this second startActivity is
				// not caught.
				Intent in = new Intent(
						"android.settings.MANAGE_APPLICATIONS_SETTINGS");
				startActivity(in);
			}
		}

	}

}
