/* Stand-in for Google Mobile Ads' listener of an ad's life. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
