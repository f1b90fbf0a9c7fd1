/*
 * Walks the app's cold start under Robolectric against a restarted TestServer. EntryActivity is
 * built and the main looper's clock is run past the splash. The guide dialog is paged to its end
 * and its button tapped, then the recorded MainActivity intent is started by hand and waited on
 * until its class list fills. Two later starts in the same test see the preferences the first run
 * left.
 */
package com.sydenia.warmup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenia.warmup.R;
import com.sydenia.warmup.TestServer;
import com.sydenia.warmup.cache.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start, as the README's start command runs it: the launcher, the splash and the
 * first-run guide, then the main screen with the default city's classes. It prints the screen that
 * shows and writes a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void startServer() {
        TestServer.restart();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenWithTheCityClasses() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The main looper is paused under Robolectric, so delayed posts run only when its clock is
        // advanced. After 1600 ms the default city and a city list must already be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("北京市", AppPrefs.getCity(entry).getName());
        assertTrue(AppPrefs.getCities(entry).size() > 1);

        DialogFragment guide = (DialogFragment) entry.getSupportFragmentManager().findFragmentByTag("dialog");
        ViewPager pager = (ViewPager) guide.getDialog().findViewById(R.id.pic_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages. idle lets the page change settle before the
        // button is tapped.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.getDialog().findViewById(R.id.go_button).performClick();

        // Robolectric only records the start, so the intent is taken from the shadow and
        // MainActivity is built from it by hand.
        Intent main = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // visible() attaches the window so the views get a real size, which the picture written
        // below needs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.refreshlistviews);
        // The adapter's count includes header and footer views, so only a count above their sum
        // means a class row has arrived.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + texts);
        writePicture(root, new File("target/start.png"));

        // A later run goes straight to the main screen.
        EntryActivity again = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The first run's preferences persist within the test, so this start is expected to record
        // MainActivity directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Left during the splash, it opens nothing until it is back on screen.
        ActivityController<EntryActivity> left = Robolectric.buildActivity(EntryActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(left.get()).getNextStartedActivityForResult());
        // A further 1600 ms after resuming lets the held-back start run.
        left.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(),
                shadowOf(left.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void writePicture(View root, File file) throws Exception {
        // createBitmap rejects a zero width or height, so a root that was never laid out still
        // yields a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
