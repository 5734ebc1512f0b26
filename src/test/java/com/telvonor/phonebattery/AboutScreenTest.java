/*
 * Checks that AboutScreen's rate button starts a view intent for the app's store listing, and that
 * pressing back with no interstitial loaded finishes the screen and starts nothing.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {

	@Test
	public void rateOpensTheStoreListingAndBackCloses() {
		AboutScreen about = Robolectric.setupActivity(AboutScreen.class);
		about.findViewById(R.id.rate).performClick();
		Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market URI must carry this package name.
		assertEquals("market://details?id=com.telvonor.phonebattery", market.getDataString());

		// no interstitial has loaded, so none is shown and the screen closes
		about.onBackPressed();
		assertTrue(about.isFinishing());
		// No SplashScreen or other activity was started on back.
		assertNull(nextStarted());
	}
}
