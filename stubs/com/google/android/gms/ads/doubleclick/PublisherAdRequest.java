// Stand-in for Google Mobile Ads (ad services are not rebuilt): a publisher ad request.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
