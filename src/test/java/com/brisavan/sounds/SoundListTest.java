/*
 * Tests the sound lists and playback through the rows. It covers asset titles in numeric order,
 * moves between the all and favorite pages on reload or liking, search per page, play and pause
 * through SoundManager's player, and the interstitial on every third click. player reads
 * SoundManager's private MediaPlayer by reflection. asset builds, from an asset's start offset,
 * the same DataSource that AppTest's transform gives SoundManager, so the two can be compared.
 */
package com.brisavan.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.like.LikeButton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class SoundListTest extends AppTest {

    private static MediaPlayer player() throws Exception {
        Field mediaPlayer = SoundManager.class.getDeclaredField("mediaPlayer");
        mediaPlayer.setAccessible(true);
        return (MediaPlayer) mediaPlayer.get(SoundManager.getInstance());
    }

    private static DataSource asset(String name) throws Exception {
        long offset = RuntimeEnvironment.getApplication().getAssets().openFd("app_sounds/" + name).getStartOffset();
        return DataSource.toDataSource("offset " + offset);
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.searchEditText)).setText(text);
    }

    @Test
    public void everyAssetIsARowInNumericOrderAndReloadMovesFavorites() {
        start();
        assertEquals(Arrays.asList("1", "2", "3", "10", "12"), titles(0));
        assertEquals("3", ((TextView) page(0).getChildAt(2).findViewById(R.id.textView)).getText().toString());

        PreferencesService.getInstance().savePreferences("FAVORITE" + "10.wav".hashCode(), true);
        // ReloadItemsEvent with ListType.ANY makes both pages rebuild from the saved favorites.
        EventBus.getDefault().post(new ReloadItemsEvent(ListType.ANY));
        assertEquals(Arrays.asList("1", "2", "3", "12"), titles(0));
        assertEquals(Arrays.asList("10"), titles(1));

        ListViewAdapter adapter = (ListViewAdapter) page(0).getAdapter();
        // After recreate, the old adapter must be unregistered from the bus, so the destroyed page
        // no longer reacts to events.
        activity.recreate();
        idle();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void sortIsNumericAndKeepsTheOrderWhenATitleIsNoNumber() {
        ArrayList<Sound> numbers = new ArrayList<>(Arrays.asList(sound("12"), sound("3")));
        ArrayList<Sound> words = new ArrayList<>(Arrays.asList(sound("12"), sound("b"), sound("a")));

        // Titles 12 and 3 sort as numbers, so 3 comes first, while a list that holds the
        // non-number b keeps its given order.
        assertEquals(Arrays.asList(numbers.get(1), numbers.get(0)), DataHolder.getInstance().getFilteredList(numbers, sound -> true));
        assertEquals(words, DataHolder.getInstance().getFilteredList(words, sound -> true));
    }

    private static Sound sound(String title) {
        return Sound.builder().title(title).build();
    }

    @Test
    public void tappingARowPlaysItsSoundAndShowsPauseUntilTheSoundEnds() throws Exception {
        start();
        tapRow(2);
        MediaPlayer first = player();
        assertEquals(asset("3.wav"), shadowOf(first).getDataSource());
        assertEquals(State.STARTED, shadowOf(first).getState());
        assertEquals(R.drawable.pause, icon(2));

        tapRow(0);
        // Tapping another row releases the first player, whose shadow state becomes END, and
        // resets the first row's icon to play.
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(asset("1.wav"), shadowOf(player()).getDataSource());
        assertEquals(R.drawable.play, icon(2));
        assertEquals(R.drawable.pause, icon(0));

        // Two seconds pass the 1000 ms duration set in AppTest, so completion posts the event and
        // the icon returns to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.play, icon(0));

        tapRow(0);
        // After the search 1, the rows are 1, 10 and 12, so tapping row 1 plays 10 and row 0's
        // icon goes back to play.
        search("1");
        tapRow(1);
        assertEquals(R.drawable.play, icon(0));
        assertEquals(R.drawable.pause, icon(1));
    }

    @Test
    public void playPauseButtonPausesResumesTheSameSoundOrStartsAnother() throws Exception {
        start();
        playPauseButton(0).performClick();
        MediaPlayer first = player();
        assertEquals(asset("1.wav"), shadowOf(first).getDataSource());
        assertEquals(R.drawable.pause, icon(0));

        // A second click on the playing row pauses the same player instead of making a new one.
        playPauseButton(0).performClick();
        assertEquals(State.PAUSED, shadowOf(first).getState());
        assertEquals(R.drawable.play, icon(0));

        playPauseButton(0).performClick();
        assertSame(first, player());
        assertEquals(State.STARTED, shadowOf(first).getState());

        playPauseButton(1).performClick();
        assertNotSame(first, player());
        assertEquals(asset("2.wav"), shadowOf(player()).getDataSource());
        assertEquals(R.drawable.play, icon(0));
        assertEquals(R.drawable.pause, icon(1));
    }

    @Test
    public void likingMovesTheSoundToFavoritesClearsTheSearchAndShowsTheTutorialOnce() {
        start();
        // With the search 1, row 1 is 10, so liking it saves the FAVORITE key for 10.wav.
        search("1");
        ((LikeButton) page(0).getChildAt(1).findViewById(R.id.favoriteButton)).performClick();

        assertTrue(PreferencesService.getInstance().isSoundLiked("10.wav".hashCode()));
        assertEquals("", ((EditText) activity.findViewById(R.id.searchEditText)).getText().toString());
        assertEquals(Arrays.asList("1", "2", "3", "12"), titles(0));
        assertEquals(Arrays.asList("10"), titles(1));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tutorial overlay is the second child of the content view, added by the TutoShowcase
        // stub's show().
        ViewGroup tutorial = (ViewGroup) content.getChildAt(1);
        assertEquals(activity.getString(R.string.tutorial), ((TextView) tutorial.getChildAt(0)).getText().toString());
        // Tapping the overlay removes it and saves TUTORIAL_SEEN, so the later unliking adds no
        // second overlay.
        tutorial.performClick();
        assertEquals(1, content.getChildCount());
        assertTrue(PreferencesService.getInstance().getBoolean("TUTORIAL_SEEN"));

        ((LikeButton) page(1).getChildAt(0).findViewById(R.id.favoriteButton)).performClick();
        assertFalse(PreferencesService.getInstance().isSoundLiked("10.wav".hashCode()));
        assertEquals(Arrays.asList("1", "2", "3", "10", "12"), titles(0));
        assertEquals(Collections.emptyList(), titles(1));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void searchFiltersTheCurrentPageAndClearsWhenThePageChanges() {
        PreferencesService.getInstance().savePreferences("FAVORITE" + "12.wav".hashCode(), true);
        DataHolder.getInstance().initLists();
        start();

        // 12 is a favorite here, so page 0 holds 1, 2, 3 and 10; the search filters only the
        // current page and leaves page 1 as it is.
        search("3");
        assertEquals(Arrays.asList("3"), titles(0));
        assertEquals(Arrays.asList("12"), titles(1));
        search("");
        assertEquals(Arrays.asList("1", "2", "3", "10"), titles(0));

        search("3");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Moving to page 1 selects FAVORITE and empties the search box, which restores page 0 in
        // full.
        assertEquals(ListType.FAVORITE, GlobalStore.selectedListType);
        assertEquals("", ((EditText) activity.findViewById(R.id.searchEditText)).getText().toString());
        assertEquals(Arrays.asList("1", "2", "3", "10"), titles(0));
        search("3");
        assertEquals(Collections.emptyList(), titles(1));
        assertEquals(Arrays.asList("1", "2", "3", "10"), titles(0));
        search("");
        assertEquals(Arrays.asList("12"), titles(1));
    }

    @Test
    public void everyThirdClickShowsTheInterstitialUntilAdsAreRemoved() {
        start();
        tapRow(0);
        tapRow(1);
        // The two taps show no toast; the third click, on the play button, shows one, so
        // play-button clicks count together with row taps.
        assertEquals(0, ShadowToast.shownToastCount());
        playPauseButton(1).performClick();
        assertEquals(1, ShadowToast.shownToastCount());

        activity.onProductPurchased("ad_free", null);
        // Three more taps leave clickCount at 3, not 6, so the count had gone back to 0; with the
        // ads removed, no second toast shows.
        for (int i = 0; i < 3; i++) {
            tapRow(i);
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(3, GlobalStore.clickCount);
    }
}
