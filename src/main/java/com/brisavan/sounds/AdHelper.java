/*
 * Wraps a single interstitial ad in an eagerly built singleton. Construction initializes the
 * mobile ads SDK with GlobalStore.context, then creates and loads the ad. It then installs a close
 * listener that requests the next ad. Callers only need showInterstitialAd, which does nothing
 * unless ads are enabled and an ad has finished loading.
 */
package com.brisavan.sounds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdHelper {

    private InterstitialAd interstitialAd;

    public static AdHelper getInstance() {
        return instance;
    }

    public static final String APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String INTERSTITIAL_AD = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Built during class initialization, so GlobalStore.context must already hold a context the
     * first time this class is touched.
     */
    public static AdHelper instance = new AdHelper();

    private AdHelper() {
        MobileAds.initialize(GlobalStore.context, APP_ID);
        createAndLoadInterstitialAd();
        // This listener takes the place of the one set in createAndLoadInterstitialAd, so each
        // close starts loading a fresh ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitial();
            }
        });
    }

    private void createAndLoadInterstitialAd() {
        if (GlobalStore.AD_ENABLED) {
            interstitialAd = new InterstitialAd(GlobalStore.context);
            interstitialAd.setAdUnitId(INTERSTITIAL_AD);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd() {
        // isLoaded skips the call while the load requested at startup, or after the last close, is
        // still pending.
        if (GlobalStore.AD_ENABLED && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
