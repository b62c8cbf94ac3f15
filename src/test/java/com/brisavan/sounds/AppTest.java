/*
 * Base class for the app tests under Robolectric. freshApp resets the GlobalStore fields and
 * replaces the singletons and EventBus's default bus before each test, and start launches
 * MainActivity. The helpers read each ViewPager page's ListView by fragment position. page idles
 * the main looper first, so posted work such as list reloads from events has run before rows are
 * read. tapRow, playPauseButton and icon act on page 0 only.
 */
package com.brisavan.sounds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Gives each test the app's singletons anew, as a fresh process would, and reads the pages back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;

    @Before
    public void freshApp() throws Exception {
        GlobalStore.context = RuntimeEnvironment.getApplication();
        GlobalStore.selectedListType = ListType.ALL;
        GlobalStore.clickCount = 0;
        GlobalStore.AD_ENABLED = true;
        // Their first instances are made when the classes load, so load them before the bus is new.
        DataHolder.getInstance();
        AdHelper.getInstance();
        // Clearing EventBus's private defaultInstance makes the next getDefault() build a new bus,
        // so subscribers registered in an earlier test receive nothing.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        PreferencesService.instance = newInstance(PreferencesService.class);
        DataHolder.instance = newInstance(DataHolder.class);
        AdHelper.instance = newInstance(AdHelper.class);
        SoundManager.instance = new SoundManager();
        // A sound is then known by its asset's offset in the resources package.
        DataSource.setFileDescriptorTransform((fileDescriptor, offset) -> "offset " + offset);
        // Each sound lasts 1000 ms with no preparation delay, so a started sound completes once
        // the looper has advanced a second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static <T> T newInstance(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView page(int position) {
        idle();
        return (ListView) activity.getSupportFragmentManager().getFragments().get(position).getView().findViewById(R.id.listView);
    }

    List<String> titles(int position) {
        ListView listView = page(position);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getCount(); i++) {
            titles.add(((Sound) listView.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    void tapRow(int position) {
        ListView listView = page(0);
        listView.performItemClick(listView.getChildAt(position), position, position);
    }

    ImageView playPauseButton(int position) {
        return page(0).getChildAt(position).findViewById(R.id.playPauseButton);
    }

    /**
     * Gives the drawable resource the play/pause button was set from, for example R.drawable.pause
     * while its sound plays.
     */
    int icon(int position) {
        return shadowOf(playPauseButton(position).getDrawable()).getCreatedFromResId();
    }
}
