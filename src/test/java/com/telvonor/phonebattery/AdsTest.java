/*
 * Checks that when PromoWrapper's Facebook interstitial reports loaded, MainActivity starts
 * SplashScreen and sets fbInterstitialShown, and that SplashScreen is already finishing right
 * after onCreate.
 */
package com.telvonor.phonebattery;

import static com.telvonor.phonebattery.AndroidHost.*;
import static org.junit.Assert.*;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void aLoadedFacebookInterstitialStartsSplashScreenWhichCloses() {
		MainActivity main = startMain();
		final InterstitialAdListener[] listener = new InterstitialAdListener[1];
		// This subclass captures the listener MainActivity installs, so the test can call
		// onAdLoaded itself without any network load.
		PromoWrapper.fbInterstitialAd = new InterstitialAd(main, PromoWrapper.FB_INTERSTITIAL_ID) {
			@Override
			public void setAdListener(InterstitialAdListener adListener) {
				listener[0] = adListener;
			}
		};
		main.setFBIntersttialListener();
		listener[0].onAdLoaded(PromoWrapper.fbInterstitialAd);
		assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.fbInterstitialShown);

		// SplashScreen calls finish in onCreate whether or not it shows the ad.
		assertTrue(Robolectric.buildActivity(SplashScreen.class).create().get().isFinishing());
	}
}
