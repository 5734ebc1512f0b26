// Stand-in for the "more apps" interstitial SDK (ad services are not rebuilt): never loads.
package com.advert.moreapp;

import android.content.Context;

public class InterstitialAD {
	public InterstitialAD(Context context) {
	}

	public void load() {
	}
}
