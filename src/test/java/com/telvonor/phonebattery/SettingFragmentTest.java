/*
 * Tests the settings page. Its mode reminder switch starts checked and stores false under
 * modereminder when tapped. After that, confirming Sleep on the saver page shows no toast and
 * plays no sound. The protect button opens ProtectScreen.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	@Test
	public void reminderSwitchSilencesModesAndProtectOpensTheList() {
		MainActivity main = startMain();
		SettingFragment settings = page(main, 4);
		assertTrue(settings.modereminder.isChecked());
		settings.modereminder.performClick();
		assertFalse(app().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("modereminder", true));

		// The saver page comes from the same activity, after the switch was tapped, so it works
		// with the stored false.
		SaverFragment saver = page(main, 3);
		saver.modebar3.performClick();
		saver.modebar3dialog.findViewById(R.id.ok).performClick();
		assertNull(ShadowToast.getLatestToast());
		assertFalse(saver.grantedMusic.isPlaying());

		settings.protectapps.performClick();
		assertEquals(ProtectScreen.class.getName(), nextStarted().getComponent().getClassName());
	}
}
