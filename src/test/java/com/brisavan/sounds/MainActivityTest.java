/*
 * Checks MainActivity's screen and its features outside the lists. It covers the start layout with
 * its two pages, the info dialog, the more-apps dialog shown on the first start only, ad removal
 * through billing callbacks, and the saved ad-free flag. It also covers onActivityResult: request
 * code 6 with RESULT_OK registers a picked file in the media store and makes it the ringtone,
 * while other codes go to the billing helper. Each test starts from the fresh state AppTest
 * builds.
 */
package com.brisavan.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brisavan.sounds.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsSearchButtonsBannerAndThePagesAllThenFavorite() {
        // Favorites are keyed as FAVORITE plus the file name's hashCode; initLists then rebuilds
        // the lists from the new preference before the activity reads them.
        PreferencesService.getInstance().savePreferences("FAVORITE" + "3.wav".hashCode(), true);
        DataHolder.getInstance().initLists();
        start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchEditText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.removeAdButton).getVisibility());
        // The stub AdView shows the text Ad only once loadAd has run, so this proves the banner
        // was loaded.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // Page 0 lists every sound except the favorite, in numeric order, so 10 follows 2.
        assertEquals(Arrays.asList("1", "2", "10", "12"), titles(0));
        assertEquals(Arrays.asList("3"), titles(1));
    }

    @Test
    public void infoDialogShowsTheTextWithLinksAtNinetyPercentOfTheWidth() {
        start();
        activity.findViewById(R.id.infoButton).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = (TextView) ((LinearLayout) dialog.findViewById(R.id.root)).getChildAt(0);
        assertEquals(activity.getText(R.string.info).toString(), text.getText().toString());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        int screenWidth = new ScreenUtils(activity.getWindowManager()).getScreenWidth();
        // The dialog is 90% of the screen width, rounded; for example, 1080 px gives 972.
        assertEquals(Math.round(screenWidth * 0.9), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void moreAppsDialogShowsOnTheFirstStartOnlyAndOkOpensTheMarket() {
        start();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.numbergame"),
                shadowOf(activity).getNextStartedActivity().getData());

        // A second launch shows no new dialog, so the total stays at the one from the first start.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void removeAdsStartsAnUnpaidPurchaseAndOnlyTheAdFreeProductHidesTheAds() {
        start();
        activity.findViewById(R.id.removeAdButton).performClick();
        // Another product id leaves both the ads and the flag as they were.
        activity.onProductPurchased("another_product", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(GlobalStore.AD_ENABLED);

        // The store is unpaid here; the test plays a store that completes the purchase.
        activity.onProductPurchased("ad_free", null);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.removeAdButton).getVisibility());
        assertFalse(GlobalStore.AD_ENABLED);
        assertTrue(PreferencesService.getInstance().isAdFreePurchased());
    }

    @Test
    public void savedAdFreeFlagHidesTheAdsAtStart() {
        // The flag is saved before start, so the ads are hidden without any billing callback.
        PreferencesService.getInstance().savePreferences("AD_FREE", true);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.removeAdButton).getVisibility());
        assertFalse(GlobalStore.AD_ENABLED);
    }

    @Test
    public void pickedFileWithCodeSixAndOkBecomesTheRingtone() {
        MediaStoreOfRecord mediaStore = new MediaStoreOfRecord();
        // Registering the provider under the media authority makes the activity's MediaStore
        // inserts reach it.
        ShadowContentResolver.registerProviderInternal("media", mediaStore);
        start();
        String path = "/storage/emulated/0/Ringtones/picked.mp3";
        Intent picked = new Intent().setData(Uri.fromFile(new File(path)));

        // A cancelled pick must insert nothing and leave the ringtone unset.
        activity.onActivityResult(6, Activity.RESULT_CANCELED, picked);
        assertTrue(mediaStore.inserted.isEmpty());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

        activity.onActivityResult(6, Activity.RESULT_OK, picked);
        ContentValues values = mediaStore.inserted.get(0);
        assertEquals(path, values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        // The ringtone URI is the one MediaStoreOfRecord.insert returned: the insert URI with id 1
        // for the first row.
        assertEquals("content://media/external_primary/audio/media/1",
                Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    /** A media store that takes file paths, as a device does for an app with storage access. */
    static class MediaStoreOfRecord extends ContentProvider {
        /**
         * Holds the values of every insert in call order; the list size also serves as the id in
         * the returned URI.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Ids start at 1, so the first insert returns a URI ending in /1.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries find nothing, so any lookup of an existing row comes back null.
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void otherResultsGoToBilling() {
        start();
        // 32459 is not 6, so the result goes to billing, whose iabv3 log line shows the result and
        // response codes it was given.
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals("resultCode = -1, responseCode = 1", ShadowLog.getLogsForTag("iabv3").get(0).msg);
    }
}
