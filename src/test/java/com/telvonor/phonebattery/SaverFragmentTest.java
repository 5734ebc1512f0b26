/*
 * Tests the saver page. Each of the three built-in modes, Long, General and Sleep, has a bar whose
 * dialog's ok writes brightness, timeout, vibration and radios, stores the mode name under
 * finalmode and moves the click background to that mode's toggle. Custom modes are added from a
 * dialog and kept in preferences as names in modename, each followed by "!", a listlength and
 * count, and one colon-separated string per name. Each custom mode becomes a row in modethreebar
 * whose toggle applies it and whose close button deletes it after a confirm. Further tests cover a
 * device without Bluetooth, duplicate names and rows rebuilt from stored values.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaverFragmentTest {
	ContentResolver resolver = app().getContentResolver();
	SharedPreferences setting = app().getSharedPreferences("setting", Context.MODE_PRIVATE);
	WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

	private int system(String name) throws Exception {
		return Settings.System.getInt(resolver, name);
	}

	private static SaverFragment saverPage() {
		return page(startMain(), 3);
	}

	/**
	 * Reads which drawable resource the background was created from, so highlight checks compare
	 * the R.drawable.click and nonclick ids.
	 */
	private static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Taps a built-in mode's bar and confirms its dialog. */
	private static void confirm(View bar, Dialog[] dialog) {
		bar.performClick();
		dialog[0].findViewById(R.id.ok).performClick();
	}

	@Test
	public void longModeAppliesItsSettingsAndStaysHighlighted() throws Exception {
		wifi.setWifiEnabled(true);
		bluetooth.enable();
		SaverFragment saver = saverPage();
		// Before any mode is chosen, General's toggle is the highlighted one.
		assertEquals(R.drawable.click, backgroundOf(saver.toggle2));
		saver.modebar1.performClick();
		assertEquals("Long Mode", saver.modeheading.getText().toString());
		saver.modebar1dialog.findViewById(R.id.ok).performClick();

		assertEquals("Long", setting.getString("finalmode", ""));
		assertEquals(20, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		// Long turns vibration and both radios off, which is why the test switched Wi-Fi and
		// Bluetooth on first.
		assertEquals(0, system(Settings.System.VIBRATE_ON));
		assertFalse(wifi.isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		assertEquals("Long mode is activated ", ShadowToast.getTextOfLatestToast());
		// With the reminder setting left at its default, confirming a mode plays a sound as well
		// as showing the toast.
		assertTrue(saver.grantedMusic.isPlaying());
		assertEquals(R.drawable.click, backgroundOf(saver.toggle1));
		assertEquals(R.drawable.nonclick, backgroundOf(saver.toggle2));

		// A newly built page reads the stored choice, so Long stays highlighted on it.
		assertEquals(R.drawable.click, backgroundOf(saverPage().toggle1));
	}

	@Test
	public void modesApplyOnADeviceWithoutBluetooth() throws Exception {
		// Bluetooth is reported unsupported, yet applying Long and the stored Day mode must still
		// write the other settings.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// Day is seeded as one stored mode: 50% brightness and 2 min, with the second flag, Wi-Fi,
		// set true.
		setting.edit().putString("modename", "Day!").putInt("listlength", 1)
				.putString("Day", "50%:2 min:false:true:true:false:false").commit();
		SaverFragment saver = saverPage();
		saver.modebar1.performClick();
		saver.modebar1dialog.findViewById(R.id.ok).performClick();
		assertEquals("Long", setting.getString("finalmode", ""));
		saver.modethreebar.getChildAt(0).findViewById(R.id.togglenew).performClick();
		assertEquals(135, system(Settings.System.SCREEN_BRIGHTNESS));
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void generalAndSleepWriteTheirOwnValues() throws Exception {
		SaverFragment saver = saverPage();
		saver.modebar2.performClick();
		// General shows Auto brightness in its dialog, yet writes a fixed 225 on ok.
		assertEquals("Auto", ((TextView) saver.modebar2dialog.findViewById(R.id.changebright)).getText().toString());
		saver.modebar2dialog.findViewById(R.id.ok).performClick();
		assertEquals("General", setting.getString("finalmode", ""));
		assertEquals(225, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(30000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		// check holds the view id of the chosen built-in toggle, which is how the page can restore
		// its highlight.
		assertEquals(R.id.toggle2, setting.getInt("check", 0));

		saver.modebar3.performClick();
		saver.modebar3dialog.findViewById(R.id.ok).performClick();
		assertEquals("Sleep", setting.getString("finalmode", ""));
		assertEquals(20, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(R.drawable.click, backgroundOf(saver.toggle3));
		assertEquals(R.drawable.nonclick, backgroundOf(saver.toggle2));
	}

	/** Fills the add dialog with a name, 40% brightness, a one minute timeout and Wi-Fi on. */
	private static void addMode(SaverFragment saver, String name) {
		saver.modebaradd.performClick();
		saver.edittext.setText(name);
		saver.brightnessbar.performClick();
		saver.mytoggle4.performClick();
		saver.timebar.performClick();
		saver.mytoggle3.performClick();
		saver.wifitoggle.setChecked(true);
		saver.okmode.performClick();
	}

	@Test
	public void customModeIsAddedShownAppliedAndDeleted() throws Exception {
		SaverFragment saver = saverPage();
		addMode(saver, "Reading");
		// The mode string is brightness, then timeout, then five flags, and the second flag is
		// Wi-Fi, which the box set to true.
		assertEquals("Reading!", setting.getString("modename", ""));
		assertEquals("40%:1 min:false:true:false:false:false", setting.getString("Reading", ""));
		assertEquals(1, saver.modethreebar.getChildCount());
		View row = saver.modethreebar.getChildAt(0);
		assertEquals("Reading", ((TextView) row.findViewById(R.id.textnew)).getText().toString());

		// Tapping the row name loads its values into the dialog views and confirms through
		// modebar1dialog, the dialog Long also uses.
		row.findViewById(R.id.textnewbase).performClick();
		assertEquals("40%", saver.changebright.getText().toString());
		assertEquals("1 min", saver.changetime.getText().toString());
		assertEquals("true", saver.wifiid.getText().toString());
		saver.modebar1dialog.findViewById(R.id.ok).performClick();
		assertEquals("Reading", setting.getString("finalmode", ""));
		// 40% is written as brightness 90, and 1 min as 60000 ms.
		assertEquals(90, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.click, backgroundOf(row.findViewById(R.id.togglenew)));
		assertEquals(R.drawable.nonclick, backgroundOf(saver.toggle2));

		// Brightness is moved to 255 first, so the toggle tap is seen writing the mode's 90 again.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
		row.findViewById(R.id.togglenew).performClick();
		assertEquals(90, system(Settings.System.SCREEN_BRIGHTNESS));

		row.findViewById(R.id.close).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The deleted row is hidden rather than removed, and listlength drops back to 0.
		assertEquals(View.GONE, row.getVisibility());
		assertEquals(0, setting.getInt("listlength", -1));
	}

	/**
	 * Joins the row names in order with ';' so count and order can be compared as one string.
	 */
	private static String rows(SaverFragment saver) {
		String rows = "";
		for (int i = 0; i < saver.modethreebar.getChildCount(); i++)
			rows += ((TextView) saver.modethreebar.getChildAt(i).findViewById(R.id.textnew)).getText() + ";";
		return rows;
	}

	@Test
	public void aDeletedModeStaysGoneAndItsNameCanBeUsedAgain() throws Exception {
		MainActivity main = startMain();
		SaverFragment saver = page(main, 3);
		addMode(saver, "Reading");
		addMode(saver, "Night");
		saver.modethreebar.getChildAt(0).findViewById(R.id.close).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Going two pages away and back builds the page again from preferences, so the deleted
		// Reading must not come back.
		page(main, 1);
		page(main, 3);
		assertEquals("Night;", rows(saver));

		// added again with Wi-Fi off, the last picked brightness and timeout
		saver.modebaradd.performClick();
		saver.edittext.setText("Reading");
		saver.okmode.performClick();
		assertEquals("Night;Reading;", rows(saver));
		// The added-again mode gets its own string with Wi-Fi false, while Night keeps true.
		assertEquals("40%:1 min:false:false:false:false:false", setting.getString("Reading", ""));
		page(main, 1);
		page(main, 3);
		assertEquals("Night;Reading;", rows(saver));
		// Row 1 is the new Reading and row 0 is Night, so tapping each toggle in turn flips Wi-Fi,
		// showing each row applies its own string.
		saver.modethreebar.getChildAt(1).findViewById(R.id.togglenew).performClick();
		assertFalse(wifi.isWifiEnabled());
		saver.modethreebar.getChildAt(0).findViewById(R.id.togglenew).performClick();
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void aModeNameThatExistsShowsTheAlertAndAddsNothing() {
		SaverFragment saver = saverPage();
		addMode(saver, "Reading");
		// The Wi-Fi box is cleared, so a second save that went through would have changed the
		// stored string.
		saver.wifitoggle.setChecked(false);
		addMode(saver, "Reading");
		assertEquals("Mode name exists,please change the name",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, saver.modethreebar.getChildCount());
		assertEquals("Reading!", setting.getString("modename", ""));
		// count, listlength and the stored string all keep the values from the first add.
		assertEquals(1, setting.getInt("count", 0));
		assertEquals(1, setting.getInt("listlength", 0));
		assertEquals("40%:1 min:false:true:false:false:false", setting.getString("Reading", ""));
	}

	@Test
	public void rowsComeBackWithWorkingTogglesAndLabelsMapToSettings() throws Exception {
		// Night and Day are seeded as already saved, so the page must build both rows from
		// preferences when it starts.
		setting.edit().putString("modename", "Night!Day!").putInt("listlength", 2).putInt("count", 2)
				.putString("Night", "Auto:30 min:true:false:true:false:true")
				.putString("Day", "100%:2 min:false:true:false:false:false").commit();
		SaverFragment saver = saverPage();
		assertEquals(2, saver.modethreebar.getChildCount());

		Button night = (Button) saver.modethreebar.getChildAt(0).findViewById(R.id.togglenew);
		night.performClick();
		// Auto brightness is written as 1 and 30 min as 1800000 ms; Night's true flags turn on
		// vibration, airplane mode and Bluetooth, and its false Wi-Fi flag turns Wi-Fi off.
		assertEquals(1, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(1800000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(1, system(Settings.System.VIBRATE_ON));
		assertEquals(1, system(Settings.Global.AIRPLANE_MODE_ON));
		assertTrue(bluetooth.isEnabled());
		assertFalse(wifi.isWifiEnabled());

		saver.modethreebar.getChildAt(1).findViewById(R.id.togglenew).performClick();
		assertEquals(255, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(120000, system(Settings.System.SCREEN_OFF_TIMEOUT));
		// Day's false airplane flag clears the 1 that Night wrote, so applying a mode writes its
		// false flags as well as its true ones.
		assertEquals(0, system(Settings.Global.AIRPLANE_MODE_ON));
		assertTrue(wifi.isWifiEnabled());
	}
}
