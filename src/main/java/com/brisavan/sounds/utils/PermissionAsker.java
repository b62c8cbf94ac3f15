/*
 * Asks Dexter to check the listed runtime permissions for the activity and reports the combined
 * result to the given multi-permission listener.
 */
package com.brisavan.sounds.utils;

import android.app.Activity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

public class PermissionAsker {

    public static void askForPermission(final Activity activity, final MultiplePermissionsListener listener, final String... permissions) {
        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(listener)
                .check();
    }
}
