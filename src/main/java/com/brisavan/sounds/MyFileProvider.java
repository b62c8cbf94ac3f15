/*
 * Subclasses FileProvider unchanged, adding no behavior of its own.
 */
package com.brisavan.sounds;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
