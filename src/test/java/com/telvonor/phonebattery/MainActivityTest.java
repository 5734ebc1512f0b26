/*
 * Robolectric tests of the main screen. They check that the five tab toggles and the title follow
 * both tab taps and pager moves, and that the about and optimize buttons start their screens. They
 * also check that the activity binds the service connection in setup and unbinds it on destroy,
 * and that the battery page shows the values of a sticky battery broadcast. Each test starts the
 * activity through the shared AndroidHost helpers and reads the activity's fields directly.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BatteryManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Compares each of the five toggles to the expected one by identity, so exactly one may be
	 * checked, then compares the title text.
	 */
	private static void assertTab(MainActivity main, ToggleButton checked, String title) {
		for (ToggleButton tab : new ToggleButton[] { main.battery, main.batterycharge, main.monitor, main.saver, main.toolbox })
			assertEquals(tab == checked, tab.isChecked());
		assertEquals(title, main.maintext.getText().toString());
	}

	@Test
	public void tabsAndTitleFollowTapsAndSwipes() {
		MainActivity main = startMain();
		assertTab(main, main.battery, "Battery");
		main.monitor.performClick();
		idle();
		// Tab order maps the monitor tab to pager item 2, the same index page(main, 2) uses for
		// the MonitorFragment elsewhere.
		assertEquals(2, main.pager.getCurrentItem());
		assertTab(main, main.monitor, "Monitor");
		// tapping the tab that is already current keeps it checked
		main.monitor.performClick();
		assertTab(main, main.monitor, "Monitor");
		page(main, 4);
		assertTab(main, main.toolbox, "Settings");
		main.batterycharge.performClick();
		assertTab(main, main.batterycharge, "Charge");
		// The tag follows the support FragmentPagerAdapter scheme android:switcher:<pager
		// id>:<position>, so position 1 must hold a ChargeFragment.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1") instanceof ChargeFragment);
		page(main, 3);
		assertTab(main, main.saver, "Saver");
	}

	@Test
	public void aboutOpensAboutScreenAndResumePostsTheNotification() {
		MainActivity main = startMain();
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Starting the activity alone must leave exactly one posted notification before any button
		// is tapped.
		assertEquals(1, shadowOf(notifications).size());
		main.findViewById(R.id.about).performClick();
		assertEquals(AboutScreen.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theServiceBindingEndsWithTheActivity() {
		runService();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The check uses the connection object the activity keeps in conn, and the same object
		// must appear among the unbound connections after destroy.
		assertTrue(shadowOf(app()).getBoundServiceConnections().contains(main.conn));
		controller.pause().stop().destroy();
		assertTrue(shadowOf(app()).getUnboundServiceConnections().contains(main.conn));
	}

	@Test
	public void batteryPageShowsWhatTheServiceStoredFromTheBroadcast() {
		// The broadcast is sticky so the level is still delivered to receivers registered later,
		// when the activity and service start.
		app().sendStickyBroadcast(battery(64, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
		MainActivity main = startMain();
		assertEquals("64%", ((TextView) main.findViewById(R.id.batterypercent)).getText().toString());
		assertEquals("31 \u00b0C", ((TextView) main.findViewById(R.id.tempvalue)).getText().toString());
		assertEquals("3.912 V", ((TextView) main.findViewById(R.id.voltvalue)).getText().toString());
		assertEquals("Li-ion", ((TextView) main.findViewById(R.id.techvalue)).getText().toString());
		assertEquals("General", ((TextView) main.findViewById(R.id.savingmode)).getText().toString());
		BatteryFragment battery = page(main, 0);
		assertEquals(64, battery.progress.getProgress());
		assertTrue(battery.graphdrawview.getChildAt(0) instanceof GraphicalView);
		// the page rebuilt after a swipe two pages away shows the new level in the text and the bar
		app().sendBroadcast(battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
		page(main, 2);
		page(main, 0);
		assertEquals("30%", ((TextView) main.findViewById(R.id.batterypercent)).getText().toString());
		// The BatteryFragment reference taken before the swipes is read again, so the bar checked
		// belongs to that same fragment object.
		assertEquals(30, battery.progress.getProgress());
		main.findViewById(R.id.optimize).performClick();
		assertEquals(OptimizeScreen.class.getName(), nextStarted().getComponent().getClassName());
	}
}
