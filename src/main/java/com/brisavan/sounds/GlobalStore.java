/*
 * Process-wide mutable statics; context must be assigned before AdHelper or DataHolder first
 * loads.
 */
package com.brisavan.sounds;

import android.content.Context;

public class GlobalStore {

    public static Context context;
    public static ListType selectedListType = ListType.ALL;
    public static int clickCount;
    public static boolean AD_ENABLED = true;

}
