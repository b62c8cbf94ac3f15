/*
 * Tests two helpers on a plain Activity. ActivityChanger starts MainActivity with no transition
 * animations, either at once or after a delay with extras. ScreenUtils classes screens by their
 * diagonal in inches. idleFor advances the main looper's fake clock, so the delayed start can be
 * checked at 999 ms and at 1000 ms.
 */
package com.brisavan.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brisavan.sounds.utils.ActivityChanger;
import com.brisavan.sounds.utils.ScreenUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void activityChangerStartsWithoutTransitionAtOnceOrLaterWithExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ActivityChanger.changeActivity(activity, MainActivity.class);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(0, shadow.getPendingTransitionExitAnimationResourceId());

        Bundle extras = new Bundle();
        extras.putString("sound", "3");
        ActivityChanger.changeActivityDelayed(activity, MainActivity.class, 1000, extras);
        // At 999 ms of the 1000 ms delay nothing has started yet; one more millisecond starts
        // MainActivity with the sound extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("sound"));
    }

    @Test
    public void screensOfSevenInchesOrMoreAreTablets() {
        // A 360 by 640 dp screen is a phone, which gets no tablet type.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("", new ScreenUtils(phone.getWindowManager()).getScreenType());

        // The qualifiers are changed before each buildActivity, so each activity's window manager
        // reports the new screen.
        RuntimeEnvironment.setQualifiers("w600dp-h960dp-mdpi");
        Activity tablet = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenUtils screenUtils = new ScreenUtils(tablet.getWindowManager());
        assertEquals(7.0, screenUtils.getScreenInches(), 0);
        assertEquals("tablet", screenUtils.getScreenType());
    }
}
