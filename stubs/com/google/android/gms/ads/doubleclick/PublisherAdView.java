// Stand-in for Google Mobile Ads (ad services are not rebuilt): a publisher banner view that
// stays empty.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
	public PublisherAdView(Context context) {
		super(context);
	}

	public PublisherAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSizes(AdSize... adSizes) {
	}

	public void loadAd(PublisherAdRequest request) {
	}
}
