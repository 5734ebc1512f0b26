/*
 * Shows the about layout, whose rate button opens this app's own store listing through a market
 * URI built from the package name. Ad loading comes from the PromoWrapper base class. Leaving the
 * screen shows whichever interstitial is ready, checking the first one before the second.
 */
package com.telvonor.phonebattery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class AboutScreen extends PromoWrapper{
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		ImageButton rate = (ImageButton)findViewById(R.id.rate);
				rate.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Uri marketUri = Uri.parse(String.format("market://details?id=%s", getPackageName()));
			    Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
			    startActivity(marketIntent);
				
			}
					});
				
				loadAdmobInterstitial();
				loadIconad(R.id.iconad);
				
		
	}
	
	@Override
	public void onBackPressed() {
		
		// Each branch requests a fresh ad of the kind just shown and then finishes. With neither
		// ad ready, the screen simply closes.
		if(interstitial!=null && interstitial.isLoaded()){
			interstitial.show();
			loadAdmobInterstitial();
			finish();
		}
		else if(fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded()){
			fbInterstitialAd.show();
			loadFBInterstitialAd();
			finish();
		}
		else{
			finish();
		}
		
	}

}
