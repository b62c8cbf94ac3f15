/*
 * Loads a properties file from the app's assets at construction and answers key lookups from it.
 * KEY and AD_FREE hold key names. If loading fails, the error is printed and the properties stay
 * empty, so every lookup returns null.
 */
package com.brisavan.sounds.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Properties;

public class PropertyReader {
    public static String KEY = "key";
    public static String AD_FREE = "ad_free";
    private Properties properties;

    public PropertyReader(Context context, String name) {
        try {
            properties = new Properties();
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(name);
            properties.load(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

}
