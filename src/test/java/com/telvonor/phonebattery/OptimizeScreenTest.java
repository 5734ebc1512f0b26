/*
 * Tests the optimize screen. It shows the level saved under batterylevel, and its brightness,
 * timeout, Wi-Fi and Bluetooth toggles write to system settings or switch the radios. Its running
 * apps button reopens the main screen on the monitor page for one launch only.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptimizeScreenTest {

	@Test
	public void showsSavedLevelAndTogglesWriteSettingsAndRadios() throws Exception {
		ContentResolver resolver = app().getContentResolver();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		// The starting timeout of 60000 ms is what the second timeout click must put back, so the
		// screen has to read it when it opens.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		app().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("batterylevel", 55).commit();
		OptimizeScreen optimize = Robolectric.setupActivity(OptimizeScreen.class);

		assertEquals("55 %", ((TextView) optimize.findViewById(R.id.batterypercent)).getText().toString());
		assertEquals(55, optimize.progress.getProgress());
		// bright screen: the toggle starts off; on writes 140, off dims to 30
		assertFalse(optimize.sbright.isChecked());
		optimize.sbright.performClick();
		assertEquals(140, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		optimize.sbright.performClick();
		assertEquals(30, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		// Turning brightness off also sets the window's own brightness attribute, not only the
		// system setting.
		assertEquals(0.1f, optimize.getWindow().getAttributes().screenBrightness, 0.001f);

		optimize.stime.performClick();
		// Unchecked, the timeout drops to 15000 ms, that is 15 seconds.
		assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
		// checked again, the timeout the screen opened with comes back
		optimize.stime.performClick();
		assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));

		assertTrue(optimize.swifi.isChecked());
		optimize.swifi.performClick();
		assertFalse(wifi.isWifiEnabled());
		// The status text next to the Wi-Fi toggle changes along with the radio.
		assertEquals("wifi is off", optimize.swifitext.getText().toString());

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// The Bluetooth state is read first because the test checks only that one click flips it,
		// whatever it started as.
		boolean wasOn = bluetooth.isEnabled();
		optimize.sbluetooth.performClick();
		assertEquals(!wasOn, bluetooth.isEnabled());
	}

	@Test
	public void runningAppsOpensMainActivityOnTheMonitorPage() {
		OptimizeScreen optimize = Robolectric.setupActivity(OptimizeScreen.class);
		optimize.findViewById(R.id.runningapps).performClick();
		// Only the intent is checked here; the next startMain is what shows the page the request
		// asked for.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		MainActivity main = startMain();
		assertEquals(2, main.pager.getCurrentItem());
		assertTrue(main.monitor.isChecked());
		assertEquals("Monitor", main.maintext.getText().toString());
		assertFalse(main.battery.isChecked());
		// the request holds for that one launch only
		assertEquals(0, startMain().pager.getCurrentItem());
	}
}
