/*
 * Wraps one private SharedPreferences file as a singleton for settings, the ad-free purchase and
 * per-sound favorites. The instance is built when the class loads and reads GlobalStore.context,
 * so MainActivity must set that first.
 */
package com.brisavan.sounds;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

public class PreferencesService {

    public static PreferencesService instance = new PreferencesService();
    private SharedPreferences preferences;

    public static PreferencesService getInstance() {
        return instance;
    }

    private PreferencesService() {
        preferences = GlobalStore.context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
    }

    public void savePreferences(final String key, final String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public void savePreferences(final String key, final int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void savePreferences(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void likeSound(Sound sound) {
        // Favorites use one key per sound, e.g. id 12 gives "FAVORITE12".
        savePreferences(Keys.FAVORITE.toString() + sound.getId(), true);
    }

    public void unlikeSound(Sound sound) {
        savePreferences(Keys.FAVORITE.toString() + sound.getId(), false);
        // Unliking also posts ClearSearchEvent so the activity empties its search box.
        EventBus.getDefault().post(new ClearSearchEvent());
    }

    public boolean isSoundLiked(int soundId) {
        return getBoolean(Keys.FAVORITE.toString() + soundId);
    }

    public boolean getBoolean(String key) {
        // Keys never saved read as false.
        return preferences.getBoolean(key, false);
    }

    public boolean isAdFreePurchased() {
        return getBoolean(PreferencesService.Keys.AD_FREE.toString());
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public enum Keys {
        FAVORITE,
        TUTORIAL_SEEN,
        AD_FREE,
        MORE_APPS,
        MORE_APPS_ZIFR,
    }
}
