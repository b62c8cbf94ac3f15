/*
 * Drives MainActivity's context-menu actions on the third row (position 2, title 3) by handing
 * onMenuItemSelected a menu item whose info names that row, then checks the side effects. Item ids
 * 0 to 2 write the copied file's FileProvider URI into the ringtone, notification and alarm
 * settings, and id 3 starts an audio share intent. When storage or write-settings access is
 * missing, the activity opens Dexter's permission screen or the system's write-settings screen
 * instead.
 */
package com.brisavan.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

public class ContextMenuTest extends AppTest {

    /**
     * The URI FileProvider gives for .app_sounds/3.wav in external storage, under the app's
     * provider authority.
     */
    private static final Uri SOUND_3 = Uri.parse("content://com.brisavan.sounds.com.example.sounds.provider/external/.app_sounds/3.wav");

    @Before
    public void freshFileProviderRoots() throws Exception {
        // FileProvider keeps the roots it found in a static cache; each test has its own storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The menu info carries only the row position, which is also passed as the id, and no target
     * view.
     */
    private boolean select(int itemId, int position) {
        MenuItem item = new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
        return activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void ringtoneNotificationAndAlarmUseTheCopiedSound() {
        grantStorage();
        start();
        // Item 0 on row 2 copies the asset to external storage before it sets the ringtone; true
        // means the activity handled the item.
        assertTrue(select(0, 2));
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".app_sounds/3.wav").exists());
        assertEquals(SOUND_3.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
        select(1, 2);
        assertEquals(SOUND_3.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        select(2, 2);
        assertEquals(SOUND_3.toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void shareSendsTheSoundAsAudio() {
        grantStorage();
        start();
        select(3, 2);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("audio/*", sent.getType());
        assertEquals(SOUND_3, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutStoragePermissionDexterAsksOnceAndADenialEndsIt() {
        start();
        // Without the storage grant the item is not handled, so the call returns false, and
        // Dexter's activity is started instead.
        assertFalse(select(0, 2));
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), asked.getComponent().getClassName());

        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Anything started so far is cleared, so the null check below sees only what the denial
        // started.
        shadowOf(activity).clearNextStartedActivities();
        // Both permissions are denied, so Dexter must not ask again or open anything else.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutWriteSettingsTheSettingsScreenOpens() {
        grantStorage();
        start();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Storage is granted but the write-settings app op is refused, so item 0 opens the screen
        // that allows it for this package.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        select(0, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        assertEquals(Uri.parse("package:com.brisavan.sounds"), opened.getData());
    }
}
