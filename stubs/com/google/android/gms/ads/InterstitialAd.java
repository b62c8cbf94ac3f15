/*
 * Stand-in for Google Mobile Ads' full-screen ad: loading marks it loaded at once; showing puts a
 * short notice on screen, then tells the listener that it closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        adListener.onAdClosed();
    }
}
