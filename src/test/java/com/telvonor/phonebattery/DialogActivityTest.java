/*
 * Checks the twelve tiles of DialogActivity's switch grid against Settings.System, Wi-Fi, audio,
 * Bluetooth and telephony as Robolectric models them. tile builds the activity once per test on
 * first use and asks the grid's adapter for a view at a position; button picks the control inside
 * it. The @Before gives the default data subscription a TelephonyManager so the mobile data tile
 * can read its state, and one test removes it.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
	ContentResolver resolver = app().getContentResolver();
	WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
	/**
	 * Null until the first tile call; JUnit makes a new instance per test, so each test gets its
	 * own activity.
	 */
	DialogActivity dialog;

	/** The device's SIM, which the mobile data tile asks about. */
	@Before
	public void simCard() {
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(
				SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
	}

	private View tile(int position) {
		if (dialog == null)
			dialog = Robolectric.setupActivity(DialogActivity.class);
		// Passing null as the view to reuse makes the adapter build a new view on each call.
		return dialog.switchesgrid.getAdapter().getView(position, null, dialog.switchesgrid);
	}

	private View button(int position) {
		// Positions 4 and 11 hold a plain button1; every other tile holds toggleButton1.
		return tile(position).findViewById(position == 4 || position == 11 ? R.id.button1 : R.id.toggleButton1);
	}

	private int system(String name) throws Exception {
		// getInt without a default throws SettingNotFoundException when unset, so a missing write
		// fails the test instead of reading a default.
		return Settings.System.getInt(resolver, name);
	}

	@Test
	public void twelveTilesActOnTheirSettingsAndCloseCloses() throws Exception {
		// Airplane starts off so the tap must turn it on.
		Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0);
		tile(0);
		assertEquals(12, dialog.switchesgrid.getAdapter().getCount());
		for (int i = 0; i < 12; i++)
			assertNotNull(button(i));

		// Tile 6 writes 1 and sends ACTION_AIRPLANE_MODE_CHANGED with state true, checked as the
		// latest broadcast.
		button(6).performClick();
		assertEquals(1, system(Settings.System.AIRPLANE_MODE_ON));
		List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
		Intent airplane = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, airplane.getAction());
		assertTrue(airplane.getBooleanExtra("state", false));

		// Tile 7 sets ACCELEROMETER_ROTATION to 1.
		button(7).performClick();
		assertEquals(1, system(Settings.System.ACCELEROMETER_ROTATION));

		// Tile 4 opens the location settings screen and tile 10 opens MainActivity.
		button(4).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
		button(10).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Tile 9 opens a dialog whose ringer SeekBar progress becomes the STREAM_RING volume.
		button(9).performClick();
		SeekBar ringer = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.ringer_vol);
		ringer.setProgress(2);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));

		dialog.findViewById(R.id.close_switches).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void wifiAndRingerTilesSwitchTheirOwnStateWhateverTileWasBuiltLast() {
		wifi.setWifiEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Three tiles are built before any tap, so each listener must act on its own tile, not the
		// last one built; the rotation tile must stay as it was.
		ToggleButton wifiTile = (ToggleButton) button(0);
		ToggleButton ringerTile = (ToggleButton) button(2);
		ToggleButton rotationTile = (ToggleButton) button(7);
		boolean rotationChecked = rotationTile.isChecked();
		assertTrue(wifiTile.isChecked());

		wifiTile.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertFalse(wifiTile.isChecked());
		assertEquals("wifi disabled", ShadowToast.getTextOfLatestToast());
		wifiTile.performClick();
		assertTrue(wifi.isWifiEnabled());
		assertTrue(wifiTile.isChecked());
		assertEquals("wifi enabled", ShadowToast.getTextOfLatestToast());

		// The ringer tile switches normal to silent and back, tracking the checked state.
		ringerTile.performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertFalse(ringerTile.isChecked());
		ringerTile.performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertTrue(ringerTile.isChecked());
		assertEquals(rotationChecked, rotationTile.isChecked());
	}

	@Test
	public void tilesBuildWithoutBluetoothOrAMobileDataReading() {
		// With no Bluetooth and no TelephonyManager for the data subscription, building tiles 5
		// and 1 must not throw, and both show unchecked.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// no SIM for the default data subscription: the mobile data lookup fails
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// Replaces the mapping made in @Before with null.
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), null);
		assertFalse(((ToggleButton) button(5)).isChecked());
		assertFalse(((ToggleButton) button(1)).isChecked());
	}

	@Test
	public void timeoutChoicesAndBrightnessCycleWriteTheirValues() throws Exception {
		// 60000 ms must preselect the onemin choice.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		button(8).performClick();
		Dialog timeout = ShadowDialog.getLatestDialog();
		RadioGroup choices = (RadioGroup) timeout.findViewById(R.id.time_out_group);
		assertEquals(R.id.onemin, choices.getCheckedRadioButtonId());
		// Each pair is a radio id and the SCREEN_OFF_TIMEOUT it writes when checked; never writes
		// 43200000 ms, twelve hours.
		int[][] written = { { R.id.six, 6000 }, { R.id.tenmin, 600000 }, { R.id.never, 43200000 } };
		for (int[] choice : written) {
			choices.check(choice[0]);
			assertEquals(choice[1], system(Settings.System.SCREEN_OFF_TIMEOUT));
		}

		// with no brightness setting the tile starts at the low level; each tap moves to the
		// next: middle, full, low
		View brightness = button(11);
		assertEquals(R.drawable.bno, shadowOf(brightness.getBackground()).getCreatedFromResId());
		// From no stored brightness, three taps write 140, 255 and 35 and end on the bno drawable
		// again.
		int[] cycle = { 140, 255, 35 };
		for (int value : cycle) {
			brightness.performClick();
			assertEquals(value, system(Settings.System.SCREEN_BRIGHTNESS));
		}
		assertEquals(R.drawable.bno, shadowOf(brightness.getBackground()).getCreatedFromResId());
		// After the cycle the stored brightcount is 1 and the activity's window brightness is 0.2.
		assertEquals(1, app().getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("brightcount", 0));
		assertEquals(0.2f, dialog.getWindow().getAttributes().screenBrightness, 0.001f);
	}
}
