/*
 * Tests the running-apps page. Two apps are installed and reported as running tasks, and Maps is
 * marked protected in the "setting" preferences, so the list must show only Mail. A row's stop
 * button opens the system details screen for that package. When activity checks are on and only
 * the application manager resolves, the stop button opens that manager instead. Setup runs before
 * each test and leaves the list ready for the stop helper.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {

	/** Installs an app and lists it as a running task. */
	static void running(List<ActivityManager.RunningTaskInfo> tasks, String packageName, String label) {
		// The package is installed with a label so the row can show a name; the call order sets
		// the task order in the list.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Top and base activity both point into the package, so the task can be traced to it
		// whichever one the page reads.
		task.topActivity = task.baseActivity = new ComponentName(packageName, packageName + ".Main");
		tasks.add(task);
	}

	ListView list;

	@Before
	public void runningTasks() {
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		running(tasks, "com.example.maps", "Maps");
		running(tasks, "com.example.mail", "Mail");
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
		// The key is the app label, not the package name, so the Maps task is the one left out.
		app().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("Maps", true).commit();
		MonitorFragment monitor = page(startMain(), 2);
		list = monitor.list;
	}

	private View stopOfFirstRow() {
		// A null convertView makes a fresh row; the title is checked first so the stop button
		// tapped surely belongs to Mail.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Mail", ((TextView) row.findViewById(R.id.title)).getText().toString());
		return row.findViewById(R.id.stop);
	}

	@Test
	public void listsRunningTasksButProtectedAppsAndStopOpensAppDetails() {
		assertEquals(1, list.getAdapter().getCount());
		stopOfFirstRow().performClick();
		Intent details = nextStarted();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// The data is a package: URI built from the listed task's package name.
		assertEquals("package:com.example.mail", details.getDataString());
	}

	@Test
	public void stopFallsBackToTheApplicationList() {
		// With activity checks on, starting an intent that nothing resolves fails, and only the
		// application manager intent is registered here, so the details intent cannot open.
		shadowOf(app()).checkActivities(true);
		ResolveInfo list = new ResolveInfo();
		list.activityInfo = new ActivityInfo();
		list.activityInfo.packageName = "com.android.settings";
		list.activityInfo.name = "ManageApplications";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), list);
		stopOfFirstRow().performClick();
		assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, nextStarted().getAction());
	}
}
