// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): the colours a
// rendered native ad would use.
package com.facebook.ads;

public class NativeAdViewAttributes {
	int backgroundColor, titleTextColor, descriptionTextColor, buttonBorderColor, buttonTextColor, buttonColor;

	public NativeAdViewAttributes setBackgroundColor(int color) {
		backgroundColor = color;
		return this;
	}

	public NativeAdViewAttributes setTitleTextColor(int color) {
		titleTextColor = color;
		return this;
	}

	public NativeAdViewAttributes setDescriptionTextColor(int color) {
		descriptionTextColor = color;
		return this;
	}

	public NativeAdViewAttributes setButtonBorderColor(int color) {
		buttonBorderColor = color;
		return this;
	}

	public NativeAdViewAttributes setButtonTextColor(int color) {
		buttonTextColor = color;
		return this;
	}

	public NativeAdViewAttributes setButtonColor(int color) {
		buttonColor = color;
		return this;
	}
}
