/*
 * Checks ChargeFragment, page 1 of MainActivity's pager, against battery readings: percent text
 * and progress, charging status and mode, tips visibility, then the tips pager's arrows and three
 * toggles. chargeAfter starts MainActivity afresh on each call, turns to page 1, sends one reading
 * and drains the main looper so the fragment has handled it.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;

import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {

	private static ChargeFragment chargeAfter(int level, int status, int plugged) {
		// startMain also runs and binds BatterySaverService before building MainActivity.
		ChargeFragment charge = page(startMain(), 1);
		app().sendBroadcast(battery(level, status, plugged));
		idle();
		return charge;
	}

	@Test
	public void liveBroadcastShowsPercentProgressStatusAndMode() {
		ChargeFragment charge = chargeAfter(47, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
		assertEquals("47%", charge.lev.getText().toString());
		assertEquals(47, charge.progress.getProgress());
		assertEquals("Battery Charging", charge.chargingstatus.getText().toString());
		// The USB label has a line break and the AC label has none, so each is compared exactly.
		assertEquals("USB\nMode", charge.chargingmode.getText().toString());
		assertEquals(View.VISIBLE, charge.changingprogress.getVisibility());
		assertEquals(View.GONE, charge.chargingtips.getVisibility());
	}

	@Test
	public void statusFollowsPlugFullLowAndDischarging() {
		assertEquals("AC Mode", chargeAfter(60, BatteryManager.BATTERY_STATUS_CHARGING,
				BatteryManager.BATTERY_PLUGGED_AC).chargingmode.getText().toString());

		ChargeFragment full = chargeAfter(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(View.VISIBLE, full.chargingstatus.getVisibility());
		assertEquals("Battery Full", full.chargingstatus.getText().toString());
		// Full status hides the progress shown while charging.
		assertEquals(View.GONE, full.changingprogress.getVisibility());

		// 12 while discharging shows "Battery Low" and the tips; 20 shows neither status nor mode,
		// so these two readings bracket the low threshold.
		ChargeFragment low = chargeAfter(12, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals(View.VISIBLE, low.chargingstatus.getVisibility());
		assertEquals("Battery Low", low.chargingstatus.getText().toString());
		assertEquals(View.VISIBLE, low.chargingtips.getVisibility());

		ChargeFragment discharging = chargeAfter(20, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals(View.GONE, discharging.chargingstatus.getVisibility());
		assertEquals(View.GONE, discharging.chargingmode.getVisibility());
	}

	@Test
	public void tipsPagerFollowsArrowsAndToggles() {
		ChargeFragment charge = chargeAfter(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		// Four tip pages, indexes 0 to 3.
		assertEquals(4, charge.tipspager.getAdapter().getCount());
		// Right moves one page; page 1 checks fast and shows the left arrow.
		charge.right.performClick();
		assertEquals(1, charge.tipspager.getCurrentItem());
		assertTrue(charge.fast.isChecked());
		assertEquals(View.VISIBLE, charge.left.getVisibility());

		// Toggles jump straight to their page: trickle goes to page 3, the last, unchecks fast and
		// hides the right arrow while keeping its space.
		charge.trickle.performClick();
		assertEquals(3, charge.tipspager.getCurrentItem());
		assertTrue(charge.trickle.isChecked());
		assertFalse(charge.fast.isChecked());
		assertEquals(View.INVISIBLE, charge.right.getVisibility());

		// full jumps to page 2 and unchecks trickle.
		charge.full.performClick();
		assertEquals(2, charge.tipspager.getCurrentItem());
		assertFalse(charge.trickle.isChecked());
		// Two left taps from page 2 reach page 0, which has no toggle, so all three are unchecked
		// and the left arrow is hidden.
		charge.left.performClick();
		charge.left.performClick();
		assertEquals(0, charge.tipspager.getCurrentItem());
		assertFalse(charge.fast.isChecked() || charge.full.isChecked() || charge.trickle.isChecked());
		assertEquals(View.INVISIBLE, charge.left.getVisibility());
	}
}
