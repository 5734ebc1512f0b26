// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): the AdChoices
// mark, an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
		super(context);
	}
}
