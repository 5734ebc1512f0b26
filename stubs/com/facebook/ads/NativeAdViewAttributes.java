// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): the colours a
// rendered native ad would use.
package com.facebook.ads;

public class NativeAdViewAttributes {
	public NativeAdViewAttributes setBackgroundColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setTitleTextColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setDescriptionTextColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setButtonBorderColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setButtonTextColor(int color) {
		return this;
	}

	public NativeAdViewAttributes setButtonColor(int color) {
		return this;
	}
}
