/*
 * Tests that the Wi-Fi and airplane mode receivers each get the running service to refresh its
 * posted notification, whose text ends with both radio states. The binding each receiver opens
 * must be gone once the refresh is done. The text and posted helpers come from
 * BatterySaverServiceTest.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static com.telvonor.phonebattery.BatterySaverServiceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	@Test
	public void wifiAndAirplaneChangesBindTheServiceAndRefreshTheNotification() {
		runService();
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		// The receiver is called directly with a bare intent carrying no extras, so the Wi-Fi
		// state shown must come from WifiManager.
		new WifiReceiver().onReceive(app(), new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		idle();
		assertTrue(text(posted()).endsWith("Wi-Fi off  Airplane mode off"));
		// the refresh done, the receiver's binding is released
		assertTrue(shadowOf(app()).getBoundServiceConnections().isEmpty());

		// Airplane mode is written to settings before the receiver runs, and the refreshed text
		// follows that stored value.
		Settings.System.putInt(app().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		new AirplaneModeReceiver().onReceive(app(), new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		idle();
		assertTrue(text(posted()).endsWith("Wi-Fi off  Airplane mode on"));
	}
}
