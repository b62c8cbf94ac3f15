/*
 * Starts another activity from the given one with no transition animation, either at once or after
 * a delay, and can pass a Bundle of extras. Each delayed variant posts a task that later runs the
 * matching immediate variant.
 */
package com.brisavan.sounds.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class ActivityChanger {

    public static void changeActivity(Activity currentActivity, Class otherActivity) {
        Intent mainIntent = new Intent(currentActivity, otherActivity);
        currentActivity.startActivity(mainIntent);
        // Zero for both the enter and exit animation resources turns the transition animation off.
        currentActivity.overridePendingTransition(0, 0);
    }

    public static void changeActivity(Activity currentActivity, Class otherActivity, Bundle extras) {
        Intent mainIntent = new Intent(currentActivity, otherActivity);
        mainIntent.putExtras(extras);
        currentActivity.startActivity(mainIntent);
        currentActivity.overridePendingTransition(0, 0);
    }

    public static void changeActivityDelayed(final Activity currentActivity, final Class otherActivity, long millis) {
        // A Handler built with no arguments binds to the calling thread's Looper. The caller must
        // therefore be on a looper thread, such as the main thread, or construction throws.
        Handler handler = new Handler();
        handler.postDelayed(() -> ActivityChanger.changeActivity(currentActivity, otherActivity), millis);
    }

    public static void changeActivityDelayed(final Activity currentActivity, final Class otherActivity, long millis, Bundle extras) {
        Handler handler = new Handler();
        handler.postDelayed(() -> ActivityChanger.changeActivity(currentActivity, otherActivity, extras), millis);
    }
}
