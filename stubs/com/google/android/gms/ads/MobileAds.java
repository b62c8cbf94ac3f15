/* Stand-in for Google Mobile Ads' start-up: there is no ad service to reach. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
