/*
 * Base activity offering helpers that set up three ad sources: MobileCore initialisation, an icon
 * ad drawn into the R.id.iconad image view, and an AdMob interstitial kept in interstitialAd.
 * InterstitialListener holds the activity and shows that interstitial as soon as it reports
 * loaded.
 */
package com.telvonor.phonebattery;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.homesdk.iconad.IconAd;
import com.homesdk.interstitial.FullscreenAd;
import com.ironsource.mobilcore.MobileCore;

public class AdScreen extends FragmentActivity {

    public final static String MOBILECORE_ID = "YOUR_MOBILECORE_ID";
    public static final String MOBAD_PUBLISHER_ID ="YOUR_PUBLISHER_ID";

    public FullscreenAd fullscreenAd;
    public InterstitialAd interstitialAd;

    public final void initMobileCore(MobileCore.AD_UNITS ad) {
        MobileCore.init(this, MOBILECORE_ID, MobileCore.LOG_TYPE.PRODUCTION, ad);
    }

    /**
     * findViewById finds the view only after a layout containing R.id.iconad has been set;
     * otherwise a null ImageView is passed.
     */
    public final void loadIconAd() {
        new IconAd(this, MOBAD_PUBLISHER_ID, (ImageView) findViewById(R.id.iconad));

    }

    public final void loadInterstitialAd() {
        Log.d("test","loadAdmobInterstitial()");
        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);


    }

    static final class InterstitialListener extends AdListener {
        final AdScreen adScreen;

        InterstitialListener(AdScreen adscreen) {
            super();
            adScreen = adscreen;
        }

        @Override
        public final void onAdLoaded() {
            super.onAdLoaded();
            // Reads the activity's interstitialAd, which only loadInterstitialAd sets, so
            // loadInterstitialAd must run before this callback.
            if (adScreen.interstitialAd.isLoaded())
                adScreen.interstitialAd.show();

        }

        @Override
        public final void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
        }

        @Override
        public final void onAdOpened() {
            super.onAdOpened();
        }
    }

}
