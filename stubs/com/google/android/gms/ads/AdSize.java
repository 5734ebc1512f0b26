// Stand-in for Google Mobile Ads (ad services are not rebuilt): a banner size in dp.
package com.google.android.gms.ads;

public class AdSize {
	int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
