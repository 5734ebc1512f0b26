// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): renders a native
// ad as an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
	public enum Type {
		HEIGHT_120, HEIGHT_300, HEIGHT_400
	}

	public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
		return new View(context);
	}
}
