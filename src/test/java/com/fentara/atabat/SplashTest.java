/*
 * Exercises the launcher activity Splash: its styling, the import of bundled JSON assets into the
 * Entry table, skipping pairs already saved, stopping on a bad item, and handing on to
 * MainActivity. Splash's AsyncTask work is queued on a paused executor, so each test chooses when
 * the import runs. finishImport drains that queue and then the main looper, and only after that
 * are the saved rows and the next started activity visible.
 */
package com.fentara.atabat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fentara.db.Entry;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * A new test instance is created for every test, so each test starts with an empty queue.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void pauseBackground() {
        // Must run before any activity starts, so that tasks Splash launches land in this queue
        // instead of running on their own.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Test
    public void launchScreenShowsTheNameInTheBundledFont() throws Exception {
        Activity splash = launch();
        TextView tv = splash.findViewById(R.id.textView);
        assertEquals("fonts/font.ttf", shadowOf(tv.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(Color.parseColor("#6183b5"), splash.getWindow().getStatusBarColor());
    }

    @Test
    public void importSavesEachNewPairOnceWithTheDefaults() throws Exception {
        launch();
        // The nine entries come from the bundled JSON assets.
        assertEquals(9, Entry.count(Entry.class));
        Entry mashhad = find("Mashhad", "iran");
        assertEquals("Holy shrine of Imam Reza", mashhad.getDesc());
        assertTrue(mashhad.getHasSub());
        assertEquals("Cities", mashhad.getSubCat());
        assertEquals(0, mashhad.getPremium());
        Entry samarra = find("Samarra", "iraq");
        // A place entry without desc or subCat gets empty strings and hasSub false.
        assertEquals("", samarra.getDesc());
        assertFalse(samarra.getHasSub());
        assertEquals("", samarra.getSubCat());
        assertEquals(1, samarra.getPremium());
        Entry prayers = find("Prayers", "menu");
        assertEquals("Prayers for the visit", prayers.getDesc());
        // Unlike place entries, a menu entry's subCat is left null.
        assertNull(prayers.getSubCat());

        // Importing again must add nothing, because title and cat pairs already stored are
        // skipped.
        launch();
        assertEquals(9, Entry.count(Entry.class));
    }

    /** Start command: the launcher's activity imports, then hands on to the list. */
    @Test
    public void launchRunsThroughToTheList() throws Exception {
        Activity splash = launch();
        // Passing Splash's outgoing intent means the list is built from exactly what the import
        // saved.
        Activity main = Robolectric.buildActivity(MainActivity.class, handOn(splash)).setup().get();
        assertEquals(9, ((ListView) main.findViewById(R.id.list)).getCount());
    }

    /** A menu item must have desc: without it the import stops there, and what it saved stays. */
    @Test
    public void anErrorStopsTheImportAndStillOpensTheList() throws Exception {
        // Built directly instead of through launch(), so the subclass's readJSONFromAsset override
        // is the one used.
        Activity splash = Robolectric.buildActivity(MenuWithoutDesc.class).setup().get();
        finishImport();
        // All seven non-menu entries stay saved, and the failing menu file contributes none.
        assertEquals(7, Entry.count(Entry.class));
        assertEquals(0, Entry.find(Entry.class, "cat = ?", "menu").size());
        // Even after the failure, Splash must still start MainActivity and finish.
        handOn(splash);
    }

    public static class MenuWithoutDesc extends Splash {
        @Override
        public String readJSONFromAsset(String fileName) throws IOException {
            // Only the menu asset is replaced, by a single item lacking desc, and every other file
            // loads unchanged.
            return fileName.equals("data_menu.json") ? "[{\"title\": \"Cities\", \"cat\": \"menu\"}]"
                    : super.readJSONFromAsset(fileName);
        }
    }

    /** Starts the activity that the manifest gives the launcher, as the phone's launcher does. */
    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the class from the manifest's launch intent means the tests follow whatever
        // activity the manifest makes the launcher.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Without this, the import would still sit in the paused queue when the caller inspects
        // the database.
        finishImport();
        return activity;
    }

    /** Checks that Splash has started MainActivity and is finishing, and gives that intent. */
    private static Intent handOn(Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    private void finishImport() {
        background.runAll();
        // Idling the main looper delivers the task's main-thread results, including the start of
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Entry find(String title, String cat) {
        List<Entry> found = Entry.find(Entry.class, "title = ? and cat = ?", title, cat);
        // Requiring exactly one match also proves that the pair was not saved twice.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
