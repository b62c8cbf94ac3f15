/*
 * Hosts the two-tab sound pager with a search box, banner ad, info dialog and remove-ads purchase,
 * and relays UI actions onto the EventBus. onCreate records the application context, reads the
 * billing key and product id from a properties file and wires the views. It then applies a stored
 * ad-free purchase before the banner is set up, so an ad-free user never loads an ad. Both billing
 * callbacks, and a store check when billing starts, can store and apply the ad-free state. Bus
 * events clear the search box or show the tutorial only while the activity is started, since it
 * registers in onStart and unregisters in onStop.
 */
package com.brisavan.sounds;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.cielyang.android.clearableedittext.ClearableEditText;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.brisavan.sounds.utils.PropertyReader;
import com.brisavan.sounds.utils.ScreenUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private ClearableEditText searchEditText;
    private PropertyReader propertyReader;
    private BillingProcessor billingProcessor;
    private PreferencesService preferencesService;
    private Button removeAdButton;
    private TextView infoButton;
    private AdView adView;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before PreferencesService is first touched below, because that class builds its
        // singleton at class load by reading GlobalStore.context.
        GlobalStore.context = this.getApplicationContext();

        setContentView(R.layout.activity_main);

        propertyReader = new PropertyReader(this.getApplicationContext(), "properties/inapp.properties");
        preferencesService = PreferencesService.getInstance();

        // This activity is the billing handler, so purchase results come back through
        // onProductPurchased and onBillingInitialized.
        billingProcessor = new BillingProcessor(this, propertyReader.getProperty(PropertyReader.KEY), this);

        initViews();

        if (preferencesService.isAdFreePurchased()) {
            onAdFree();
        }

        initBannerApp();

        showMoreAppsDialog();
    }

    private void onAdFree() {
        System.out.println("onAdFree");
        // Clearing the shared flag also stops ListViewAdapter from counting taps toward
        // interstitial ads, since it checks the flag on each tap.
        GlobalStore.AD_ENABLED = false;
        adView.setVisibility(View.GONE);
        removeAdButton.setVisibility(View.GONE);
    }

    private void initViews() {

        adView = findViewById(R.id.adView);

        removeAdButton = findViewById(R.id.removeAdButton);
        // The product id comes from the properties file, the same value onProductPurchased
        // compares against.
        removeAdButton.setOnClickListener((v) -> purchase(propertyReader.getProperty(PropertyReader.AD_FREE)));

        infoButton = findViewById(R.id.infoButton);
        infoButton.setOnClickListener((view) -> showInfoDialog());

        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextChangeListener());
        searchEditText.clearFocus();

        viewPager = findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Page 0 is the full list and page 1 the favorites; the list type is read later by
                // the context menu and by search filtering, and the search is cleared on each page
                // change.
                switch (position) {
                    case 0:
                        GlobalStore.selectedListType = ListType.ALL;
                        break;
                    case 1:
                        GlobalStore.selectedListType = ListType.FAVORITE;
                        break;
                }

                clearSearchEditText();
            }
        });
    }

    private void initBannerApp() {
        if (GlobalStore.AD_ENABLED) {
            MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void handleClearSearchEvent(ClearSearchEvent clearSearchEvent) {
        clearSearchEditText();
    }

    private void clearSearchEditText() {
        searchEditText.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 is handled as a picked audio file to register as ringtone; any other
        // result goes to the billing processor first, and to the base class only if billing does
        // not consume it.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {

            String filePath = data.getData().getPath();

            final File newRingtone = new File(filePath);

            if (filePath != null) {

                ContentValues newRingtoneValues = new ContentValues();
                newRingtoneValues.put(MediaStore.MediaColumns.DATA, newRingtone.getAbsolutePath());
                newRingtoneValues.put(MediaStore.MediaColumns.TITLE, "ring");
                newRingtoneValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                newRingtoneValues.put(MediaStore.MediaColumns.SIZE, newRingtone.length());
                newRingtoneValues.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));
                newRingtoneValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                newRingtoneValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                newRingtoneValues.put(MediaStore.Audio.Media.IS_ALARM, true);
                newRingtoneValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

                //Insert it into the database
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(newRingtone
                        .getAbsolutePath());
                // Any existing media row for the same path is deleted before inserting, so
                // repeated picks of one file leave no duplicate entries.
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{newRingtone.getAbsolutePath()});
                Uri newUri = getContentResolver().insert(uri, newRingtoneValues);

                // Errors from setting the default are caught and dropped, so a failed write leaves
                // the old ringtone without notice.
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(MainActivity.this,
                            RingtoneManager.TYPE_RINGTONE, newUri);
                } catch (Throwable t) {
                }
            }

        } else {
            if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showInfoDialog() {
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.info, null);

        dialog.setContentView(view);

        LinearLayout root = view.findViewById(R.id.root);

        TextView textView = new TextView(this);
        textView.setText(R.string.info);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(textView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        ScreenUtils screenUtils = new ScreenUtils(getWindowManager());

        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Width is 90% of the screen, e.g. 972 px on a 1080 px wide screen; the height wraps the
        // text.
        layoutParams.width = (int) Math.round(screenUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        // Attributes are applied after show, starting from a copy of the window's current ones so
        // only width and height change.
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Subscribe
    public void handleShowTutorialEvent(ShowTutorialEvent event) {
        // The listener stores TUTORIAL_SEEN, after which ListViewAdapter stops posting
        // ShowTutorialEvent when a like animation ends.
        TutoShowcase.from(this)
                .setContentView(R.layout.tutorial)
                .setListener(() -> preferencesService.savePreferences(PreferencesService.Keys.TUTORIAL_SEEN.toString(), true))
                .on(viewPager)
                .displaySwipableLeft()
                .animated(true)
                .delayed(500)
                .duration(1000)
                .show();
    }

    public void showMoreAppsDialog() {

        // Shown once: the seen flag is stored right after show rather than on a button, so
        // dismissing the dialog also counts.
        if (!hasSeenMoreApps()) {

            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .customView(R.layout.more_apps_dialog, true)
                    .positiveText(android.R.string.ok)
                    .onPositive((dialog1, which) -> {
                        // The OK button opens the store listing through a market: URI in a new
                        // task.
                        Intent viewIntent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id=" + "com.example.numbergame"));
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(viewIntent);
                    })
                    .negativeText(android.R.string.cancel)
                    .build();

            dialog.show();

            setSeenMoreAppsDialog();
        }
    }

    private void setSeenMoreAppsDialog() {
        preferencesService.savePreferences(PreferencesService.Keys.MORE_APPS_ZIFR.toString(), true);
    }

    private boolean hasSeenMoreApps() {
        return preferencesService.getBoolean(PreferencesService.Keys.MORE_APPS_ZIFR.toString());
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            // The billing connection is released before the activity is torn down.
            billingProcessor.release();
        }

        super.onDestroy();
    }

    private void purchase(String productId) {
        System.out.println("###purchase " + productId);
        billingProcessor.purchase(this, productId);
    }

    private void saveAdFree() {
        preferencesService.savePreferences(PreferencesService.Keys.AD_FREE.toString(), true);
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Log.d(getClass().getName(), "###onProductPurchased " + productId);

        // Only the ad-free product has an effect; any other id is just logged.
        if (productId.equals(propertyReader.getProperty(PropertyReader.AD_FREE))) {
            saveAdFree();
            onAdFree();
        }
    }

    private boolean isPurchased(String key) {
        // Owned purchases are reloaded from the store before the check, so the answer reflects the
        // account and not only the local cache.
        billingProcessor.loadOwnedPurchasesFromGoogle();
        return billingProcessor.isPurchased(key);
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        // The store is asked only when preferences do not already record the purchase; a found
        // purchase is saved so later launches apply it directly in onCreate.
        if (!preferencesService.isAdFreePurchased()) {
            if (isPurchased(propertyReader.getProperty(PropertyReader.AD_FREE))) {
                Log.d(getClass().getName(), propertyReader.getProperty(PropertyReader.AD_FREE) + " isPurchased");
                saveAdFree();
                onAdFree();
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Each edit posts a FilterEvent with the full current text and the selected list type;
     * clearing the box through setText("") posts one with empty text.
     */
    class TextChangeListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            EventBus.getDefault()
                    .post(new FilterEvent(searchEditText.getText().toString(), GlobalStore.selectedListType));
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
