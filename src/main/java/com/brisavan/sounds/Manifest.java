/*
 * Holds a permission name string; ListViewFragment writes android.Manifest in full to avoid it.
 */
package com.brisavan.sounds;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.sounds.scrubs.permission.C2D_MESSAGE";
    }
}
