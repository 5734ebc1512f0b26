package com.telvonor.phonebattery;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by PromoWrapper when a Facebook interstitial has loaded: shows it if it is still loaded,
 * and closes.
 */
public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PromoWrapper.fbInterstitialAd != null && PromoWrapper.fbInterstitialAd.isAdLoaded())
			PromoWrapper.fbInterstitialAd.show();
		finish();
	}
}
