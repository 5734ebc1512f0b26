/*
 * Base activity that wraps ad loading for its subclasses: AdMob publisher banners and
 * interstitials, Facebook banner, native and interstitial ads, and the com.advert icon and
 * more-apps ads. Static fields hold the ad unit ids and the interstitial instances, so each
 * interstitial is shared by every subclass. onResume and onPause keep the static isVisible flag.
 * The native path runs createAndLoadNativeAd, whose listener either renders the ad into
 * nativeAdContainer through reloadAdContainer or, on error, swaps in the admobview layout and
 * loads an AdMob banner. The Facebook interstitial needs loadFBInterstitialAd before
 * setFBIntersttialListener.
 */
package com.telvonor.phonebattery;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.advert.icon.IconAd;
import com.advert.moreapp.InterstitialAD;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

public class PromoWrapper extends FragmentActivity {

	public static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String ADMOB_INTERSTITIALID = "ca-app-pub-0000000000000000/0000000000";
	public static final String ADMOB_BANNER_IMAGE_ID=ADMOB_BANNER_ID;
	public static InterstitialAD moreapp;
	/**
	 * Replaced with a new instance on each loadAdmobInterstitial call.
	 */
	public static com.google.android.gms.ads.InterstitialAd interstitial;

	public static final String MOBAD_PUBLISHER_ID = "YOUR_MOBAD_PUBLISHER_ID";
	public static final String FB_BANNERAD_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
	/**
	 * Native requests reuse the banner placement id.
	 */
	public static final String FB_NATIVEAD_ID = FB_BANNERAD_ID;
	public static InterstitialAd fbInterstitialAd;
	public static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	public static final String PRIVACY_POLICY ="http://policy.example/privacypolicy/index.html";

	public com.facebook.ads.AdView fbAdView;
	NativeAd nativeAd;
	protected boolean fbInterstitialShown;
	public NativeAdView.Type viewType = NativeAdView.Type.HEIGHT_300;
	/**
	 * Static, so it reflects whichever subclass instance last resumed or paused, not necessarily
	 * this one.
	 */
	protected static boolean isVisible = false;
	protected static boolean isLoadingInterstitial;
	public NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes();
	int themeColor = Color.parseColor("#0080FF");
	ViewGroup nativeAdContainer;
	AdView adView;
	boolean isDestroyed;

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	/**
	 * Builds a new view on every call and adds it to vg, so repeated calls stack banners in the
	 * same parent.
	 */
	public void loadAdmobBanner(ViewGroup vg, AdSize adsize) {

		PublisherAdView adv = new PublisherAdView(this);
		adv.setAdUnitId(ADMOB_BANNER_ID);
		adv.setAdSizes(adsize);
		if (adv != null) {
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
					.build();
			adv.loadAd(adRequest);

		}
		vg.addView(adv);

	}

	/**
	 * Matches only a process whose name equals the package name, so a secondary process named with
	 * a suffix never counts. A null process list gives false.
	 */
	private boolean isAppOnForeground(Context context) {
		boolean foreground = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return foreground;
		}
		final String packageName = context.getPackageName();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(packageName)) {
				foreground = true;
				break;
			}
		}
		return foreground;
	}

	/**
	 * Resizes and reloads the banner declared in the current layout as adViewbanner. No ad unit id
	 * is set here, and nothing happens when the layout lacks that view.
	 */
	public void loadAdmobBanner(int width, int height) {
		AdSize adSize = new AdSize(width, height);
		PublisherAdView adView = (PublisherAdView) findViewById(R.id.adViewbanner);
		if (adView != null) {
			adView.setAdSizes(adSize);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
					.build();
			adView.loadAd(adRequest);

		}
	}


	/**
	 * Loads the view with the given id as it is, changing neither its size nor its unit id.
	 */
	public void loadAdmobBanner(int admobid) {
		PublisherAdView adView = (PublisherAdView) findViewById(admobid);
		if (adView != null) {
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
					.build();
			adView.loadAd(adRequest);

		}
	}

	public PublisherAdView loadPublisherAdMobBanner(ViewGroup parent,
			String adID, int width, int height) {
		PublisherAdView adView = new PublisherAdView(this);
		adView.setAdUnitId(adID);
		AdSize adSize = new AdSize(width, height);
		adView.setAdSizes(adSize);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The banner spans the parent's full width and wraps its height.
		parent.addView(adView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return adView;
	}

	/**
	 * Not attached to any parent; the caller must add the returned view to the hierarchy.
	 */
	public PublisherAdView loadPublisherAdMobBanner(String adID,
			AdSize adSize) {
		PublisherAdView adView = new PublisherAdView(this);
		adView.setAdUnitId(adID);
		adView.setAdSizes(adSize);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		adView.loadAd(adRequest);
		return adView;
	}

	public PublisherAdView loadPublisherAdMobBanner(ViewGroup parent,
			String adID, AdSize adSize) {
		PublisherAdView adView = new PublisherAdView(this);
		adView.setAdUnitId(adID);
		adView.setAdSizes(adSize);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		adView.loadAd(adRequest);
		parent.addView(adView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return adView;

	}

	/**
	 * Created once per process with the first calling activity and reused afterwards, while load()
	 * runs on every call.
	 */
	public void loadMoreapp() {
		if (moreapp == null)
			moreapp = new InterstitialAD(this);
		moreapp.load();

	}

	/**
	 * The IconAd is not kept, so nothing here holds a handle to it afterwards.
	 */
	public void loadIconad(int imageviewid) {
		new IconAd(this, MOBAD_PUBLISHER_ID,
				(ImageView) findViewById(imageviewid));
	}

	public void loadAdmobInterstitial() {
		
		Log.d("test", "loadAdmobInterstitial()");
		// Each call replaces the shared static interstitial with a new, unloaded one and marks
		// loading as started.
		interstitial = new com.google.android.gms.ads.InterstitialAd(this);
		interstitial.setAdUnitId(ADMOB_INTERSTITIALID);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		isLoadingInterstitial = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		// loadFBBannerAd returns its view without storing it, so only a view the caller assigns to
		// fbAdView is destroyed here.
		if (fbAdView != null)
			fbAdView.destroy();
	}

	protected com.facebook.ads.AdView loadFBBannerAd(final ViewGroup parent) {

		com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, FB_BANNERAD_ID,
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		// Request an ad
		adView.loadAd();
		parent.addView(adView);
		return adView;

	}

	protected void createAndLoadNativeAd() {

		nativeAd = new NativeAd(this, FB_NATIVEAD_ID);
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {

				// Precondition: nativeAdContainer is assigned before the request completes, since
				// the fallback layout is added to it.
				if (nativeAdContainer != null) {
					nativeAdContainer.removeAllViews();
				}
				View adView = getLayoutInflater().inflate(R.layout.admobview,
						null);
				nativeAdContainer.addView(adView);
				// Every view type falls through to the same 320x100 banner. That banner looks up
				// adViewbanner after the fallback layout has been inflated.
				switch (viewType) {

				case HEIGHT_120:

				case HEIGHT_300:

				case HEIGHT_400:
					loadAdmobBanner(320, 100);
					break;
				default:
					loadAdmobBanner(320, 100);
					break;
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				if (nativeAd != null) {
					// nativeAd is reassigned on every createAndLoadNativeAd call, so callbacks
					// from an earlier NativeAd are ignored.
					if (nativeAd == ad) {
						reloadAdContainer();
					}
				}
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

		});
		// Initiate a request to load an ad.
		nativeAd.loadAd();

	}

	void reloadAdContainer() {

		if (nativeAd != null && nativeAd.isAdLoaded()) {
			nativeAdContainer.removeAllViews();
			adViewAttributes.setBackgroundColor(Color.parseColor("#E0F8F7"));
			adViewAttributes.setTitleTextColor(themeColor);
			adViewAttributes.setDescriptionTextColor(themeColor);
			adViewAttributes.setButtonBorderColor(Color.parseColor("#38a683"));
			adViewAttributes.setButtonTextColor(Color.WHITE);
			adViewAttributes.setButtonColor(themeColor);
			View adView = NativeAdView.render(this, nativeAd, viewType,
					adViewAttributes);
			nativeAdContainer.addView(adView);
			// The fixed id lets the label align its bottom edge to the ad. The rules take effect
			// only when nativeAdContainer is a RelativeLayout.
			int id = 201;
			adView.setId(id);

			// A Button styled as a transparent, non-clickable grey caption.
			TextView tv = new Button(this);
			// Converts 2 dp to pixels and truncates: density 2.625 gives 5.25, so 5 px.
			int padding = (int) (2 * getResources().getDisplayMetrics().density);
			tv.setPadding(padding, 0, padding, 0);
			tv.setText("Sponsored");
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.GRAY);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			tv.setClickable(false);
			tv.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, id);
			layoutParams.setMargins(padding, padding, padding, padding);
			tv.setLayoutParams(layoutParams);
			nativeAdContainer.addView(tv);

			// Added with no layout rules, so in a RelativeLayout it sits at the container's
			// top-left corner.
			AdChoicesView adchoiceView = new AdChoicesView(this, nativeAd, true);
			RelativeLayout.LayoutParams adchoiceparam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adchoiceView.setLayoutParams(adchoiceparam);
			nativeAdContainer.addView(adchoiceView);

			nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);

		}
	}

	/**
	 * Uses the given container, attributes and type instead of the fields with the same names, and
	 * leaves the attributes unstyled.
	 */
	protected void reloadAdContainer(ViewGroup nativeAdContainer,
			NativeAdViewAttributes adViewAttributes, NativeAdView.Type viewType) {

		if (nativeAd != null && nativeAd.isAdLoaded()) {
			nativeAdContainer.removeAllViews();
			View adView = NativeAdView.render(this, nativeAd, viewType,
					adViewAttributes);
			adView.setId(1010);
			// Inserted at index 0 so the label added after it draws on top. With no rules, the
			// label sits at the top-left. The padding is 3 dp, so density 3 gives 9 px.
			nativeAdContainer.addView(adView, 0);
			nativeAdContainer.setBackgroundColor(Color.TRANSPARENT);
			TextView tv = new TextView(this);
			int padding = (int) (3 * getResources().getDisplayMetrics().density);
			tv.setPadding(padding, 0, padding, 0);
			tv.setText("Sponsored");
			tv.setTextColor(Color.GRAY);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp);
			nativeAdContainer.addView(tv);

		}
	}

	public void loadFBInterstitialAd() {
		fbInterstitialAd = new InterstitialAd(this, FB_INTERSTITIAL_ID);
		fbInterstitialAd.loadAd();

	}

	/**
	 * Must run after loadFBInterstitialAd, since it attaches to the instance that call stored.
	 * Each later loadFBInterstitialAd, including the two in this listener, makes a fresh instance
	 * that starts without this listener.
	 */
	public void setFBIntersttialListener() {
		fbInterstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onError(Ad arg0, AdError arg1) {

			}

			@Override
			public void onAdLoaded(Ad arg0) {

				// Acts only while the app's main process is in the foreground; otherwise
				// fbInterstitialShown keeps its previous value.
				if (isAppOnForeground(PromoWrapper.this) )
					{
					startActivity(new Intent(PromoWrapper.this,SplashScreen.class));
					fbInterstitialShown=true;
					}
			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {
				loadFBInterstitialAd();
			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {

			}

			@Override
			public void onAdClicked(Ad arg0) {
				loadFBInterstitialAd();

			}

		});

	}
}
