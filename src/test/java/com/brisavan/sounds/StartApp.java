package com.brisavan.sounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches MainActivity under Robolectric, prints what each page lists and whether the
 * more-apps dialog is up, and writes the screen to target/screenshots/main_activity.png.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int page = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            ListAdapter adapter = ((ListView) fragment.getView().findViewById(R.id.listView)).getAdapter();
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < adapter.getCount(); i++) {
                titles.append(' ').append(((Sound) adapter.getItem(i)).getTitle());
            }
            System.out.println("page " + page++ + ":" + titles);
        }
        System.out.println("more-apps dialog showing: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/main_activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screenshots/main_activity.png");
    }
}
