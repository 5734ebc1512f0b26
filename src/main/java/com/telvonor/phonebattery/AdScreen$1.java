package com.telvonor.phonebattery;

import com.google.android.gms.ads.AdListener;

final class AdScreen$1 extends AdListener {
	final AdScreen adScreen;

	AdScreen$1(AdScreen adscreen) {
		super();
		adScreen = adscreen;
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		// interstitialAd must already be set by loadInterstitialAd.
		if (adScreen.interstitialAd.isLoaded())
			adScreen.interstitialAd.show();

	}

	@Override
	public final void onAdFailedToLoad(int i) {
		super.onAdFailedToLoad(i);
	}

	@Override
	public final void onAdOpened() {
		super.onAdOpened();
	}
}
