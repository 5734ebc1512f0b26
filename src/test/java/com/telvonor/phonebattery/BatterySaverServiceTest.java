/*
 * Checks BatterySaverService's battery receiver and its notification against the "setting"
 * preferences and the Wi-Fi and airplane state Robolectric provides. posted asserts there is
 * exactly one notification and returns it; text joins its title and text with " / " so a whole
 * notification compares as one string.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverServiceTest {
	SharedPreferences setting = app().getSharedPreferences("setting", Context.MODE_PRIVATE);
	WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);

	static Notification posted() {
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one, since every repost uses the same id.
		assertEquals(1, shadowOf(notifications).size());
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	@Test
	public void keepsTheBatteryValuesFromTheBroadcast() {
		Robolectric.setupService(BatterySaverService.class);
		// Trace: level 45 of scale 50 stores 90, temperature 305 tenths stores 30, voltage 4012 mV
		// stores 4.012.
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4012).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly"));
		idle();
		assertEquals(90, setting.getInt("batterylevel", 0));
		assertEquals(30, setting.getInt("temp", 0));
		assertEquals(4.012f, setting.getFloat("voltage", 0), 0.0001f);
		assertEquals("Li-poly", setting.getString("technology", ""));
		assertTrue(text(posted()).startsWith("Battery 90% "));
		// AndroidHost.battery uses scale 100, so 23 is stored as 23 and the same notification now
		// starts with 23%.
		app().sendBroadcast(battery(23, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
		idle();
		assertTrue(text(posted()).startsWith("Battery 23% "));
	}

	@Test
	public void notificationShowsTheStateAndOpensQuickSettings() {
		// Written before the service starts, so the notification reads level 42 and mode "Sleep"
		// from here.
		setting.edit().putInt("batterylevel", 42).putString("finalmode", "Sleep").commit();
		wifi.setWifiEnabled(false);
		Settings.System.putInt(app().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		BatterySaverService service = Robolectric.setupService(BatterySaverService.class);
		service.shortCustomNotification();
		Notification notification = posted();
		// Parts are separated by two spaces, exactly as the service builds them.
		assertEquals("Battery 42%  Sleep mode / Wi-Fi off  Airplane mode on", text(notification));
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Tapping the notification opens DialogActivity.
		assertEquals(DialogActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		wifi.setWifiEnabled(true);
		// updateNotification reposts under the same id, so posted still finds one notification,
		// now with Wi-Fi on.
		service.updateNotification();
		assertEquals("Battery 42%  Sleep mode / Wi-Fi on  Airplane mode on", text(posted()));
	}
}
