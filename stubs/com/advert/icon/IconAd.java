// Stand-in for the icon ad SDK (ad services are not rebuilt): leaves the ImageView as it is.
package com.advert.icon;

import android.app.Activity;
import android.widget.ImageView;

public class IconAd {
	public IconAd(Activity activity, String publisherId, ImageView view) {
	}
}
