/*
 * Robolectric tests of the main menu. They check the four score gauges and their percentage labels
 * after a trip into a section and back, the sound toggle and its stored flag, and the exit dialog
 * with its click sound. They also check the shared screenshot and the follow link, which changes
 * target when an app package is installed. Scores are written straight into the "myPrefsKey"
 * preferences before the menu reads them. Each click goes through click(), which fails if the view
 * had no click listener.
 */
package com.ixdevia.mathew.biblequiz;

import static com.ixdevia.mathew.biblequiz.TestApp.chosen;
import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.OldTestaments.OldBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.pawelkleczkowski.customgauge.CustomGauge;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gaugesShowSavedScoresWhenTheMenuIsShownAgain() {
        // The expected gauges follow from these sums. 390/780 gives 50, 405/540 gives 75 and
        // 50/200 gives 25. Nine random scores of 100 over twenty quizzes give 900/20 = 45, so the
        // eleven unset random keys count as 0.
        MainActivity menu = TestApp.start();
        BookName names = new BookName();
        SharedPreferences.Editor scores = prefs().edit();
        for (String book : names.oldt) scores.putInt("correct" + book, 10);         // 390 of 780
        for (String book : names.newt) scores.putInt("correct" + book, 15);         // 405 of 540
        for (String topic : names.memory_array) scores.putInt("correct" + topic, 5); // 50 of 200
        // Random quizzes store a percentage under the bare name, with no "correct" prefix, so only
        // the first nine get a score.
        for (int k = 0; k < 9; k++) scores.putInt(names.random_array[k], 100);      // 900 / 20
        scores.commit();

        // Back from a section (where the quiz was played), the app starts the menu anew.
        click(menu.findViewById(R.id.oldtitle));
        // Robolectric records a started activity instead of launching it, so each screen is built
        // from the intent the previous one started.
        OldBookActivity books = Robolectric.buildActivity(OldBookActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        books.onBackPressed();
        // Leaving the book list starts a new MainActivity, so the gauges checked below belong to
        // this fresh menu, not the one used above.
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                shadowOf(books).getNextStartedActivity()).setup().get();

        // Both gauge runs (on create, then on resume) queue on AsyncTask's serial executor, so a
        // task queued after them runs once they are done; meanwhile watch the New Testament gauge.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.execute(() -> done.set(true));
        CustomGauge newGauge = again.findViewById(R.id.new_gauge);
        int firstSeen = 0;
        // The 60-second limit turns a task that never finishes into a failed assertion instead of
        // a hung test. firstSeen keeps the first nonzero reading taken while the gauges are still
        // running.
        for (long end = System.currentTimeMillis() + 60000; !done.get() && System.currentTimeMillis() < end; ) {
            TestApp.settle(10);
            if (firstSeen == 0) firstSeen = newGauge.getValue();
        }
        TestApp.settle(10);
        assertTrue("animated up from 0, first seen at " + firstSeen, firstSeen > 0 && firstSeen < 75);
        // Each gauge is paired with its percentage label, in the same order as the expected
        // strings: old, new, memory, random.
        int[][] views = {{R.id.old_gauge, R.id.old_percentage}, {R.id.new_gauge, R.id.new_percentage},
                {R.id.memory_gauge, R.id.memory_percentage}, {R.id.random_gauge, R.id.random_percentage}};
        String[] shown = new String[4];
        for (int k = 0; k < 4; k++) {
            shown[k] = ((CustomGauge) again.findViewById(views[k][0])).getValue() + " "
                    + text(again, views[k][1]);
        }
        assertArrayEquals(new String[]{"50 50%", "75 75%", "25 25%", "45 45%"}, shown);
    }

    @Test
    public void soundButtonTogglesTheStoredSettingAndItsLabel() {
        MainActivity menu = TestApp.start();
        Button sound = menu.findViewById(R.id.soundsetting);
        click(sound);
        assertEquals("Sound Off", sound.getText().toString());
        assertEquals(0, prefs().getInt("sound", -1));
        click(sound);
        assertEquals("Sound On", sound.getText().toString());
        assertEquals(1, prefs().getInt("sound", -1));
    }

    @Test
    public void exitPlaysTheClickAtTheStoredVolumeAndItsDialogResumesOrExits() {
        // Every media source gets a 100 ms duration so the shadow player accepts the click sound
        // and can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A stored sound value of 0 is off. The click still starts, but at volume 0 on both
        // channels, as the asserts below check.
        prefs().edit().putInt("sound", 0).commit();
        MainActivity menu = TestApp.start();
        click(menu.findViewById(R.id.back));
        ShadowMediaPlayer player = shadowOf(menu.mp1);
        assertEquals(R.raw.buttonb, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(0f, player.getLeftVolume(), 0f);
        assertEquals(0f, player.getRightVolume(), 0f);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.resume));
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // The back key opens the same exit dialog as the back button, and exitmenu finishes the
        // menu.
        menu.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.exitmenu));
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareSavesAPngOfTheMenuAndOffersItWithTheDownloadText() throws IOException {
        MainActivity menu = TestApp.start();
        click(button(menu, "Share"));
        // The screenshot is written to the app's own Pictures folder under FilShare. One share
        // must leave exactly one file there.
        File[] saved = new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare").listFiles();
        assertEquals(1, saved.length);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);

        Intent send = chosen(menu, Intent.ACTION_SEND);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Other apps receive a content URI from the app's provider authority rather than a file
        // path. Its last segment is the saved file's name.
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixdevia.mathew.biblequiz.provider", uri.getAuthority());
        assertEquals(saved[0].getName(), uri.getLastPathSegment());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download Bible Quiz"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.ixdevia.mathew.biblequiz"));
    }

    @Test
    public void followOpensTheFacebookPageOnTheWebOrInTheFacebookApp() {
        MainActivity menu = TestApp.start();
        Button follow = button(menu, "Follow");
        click(follow);
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.facebook.com/examplepage", web.getDataString());

        // Once a package with this name is installed, the same click opens the page through the
        // app's link scheme instead of the web address.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 400000000;
        shadowOf(menu.getPackageManager()).installPackage(facebook);
        click(follow);
        Intent app = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/examplepage", app.getDataString());
    }

    /**
     * Reads the same preferences file the app uses, through the test application, so scores can be
     * set before any activity exists.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }

    /**
     * Finds a button by its visible text. It fails unless exactly one view matches, so a renamed
     * or duplicated label shows up here.
     */
    private static Button button(MainActivity menu, String text) {
        ArrayList<View> found = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (Button) found.get(0);
    }

    /**
     * performClick returns false when no listener is set, so a button left unwired fails here.
     * idle() then runs before the caller checks the result.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }
}
