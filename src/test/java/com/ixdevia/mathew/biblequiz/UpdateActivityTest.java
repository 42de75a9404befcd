/*
 * Drives the quiz-database update from the settings screen into UpdateActivity under Robolectric,
 * with the questions served from a JSON file through the Firebase DatabaseReference. Every update
 * test starts from openUpdate, which clicks update in settings, checks the launch intent, builds
 * UpdateActivity from it, and then idles so the posted data reaches the screen. The tests cover a
 * full update, a missing network, a download with a short question list, and
 * UpdateFromFirebase.getquestions on its own. Results are checked through DBHandler, the DBVERSION
 * preference, toasts, dialogs and layout weights.
 */
package com.ixdevia.mathew.biblequiz;

import static com.ixdevia.mathew.biblequiz.TestApp.follow;
import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.openSettings;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.Update.QuizUpdate;
import com.ixdevia.mathew.biblequiz.Update.UpdateFromFirebase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Settings → update → UpdateActivity against the Firebase stand-in's data file. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    /**
     * Both screens show this toast when there is no usable network, and it is compared exactly.
     */
    private static final String NO_NET = "No internet, Pls check Internet Connection";

    @Test
    public void updateAddsNewRowsReplacesCorrectedOnesStoresVersionThenIsUpToDate() {
        UpdateActivity update = openUpdate();
        // The size and the change notes are already on screen before any click, because openUpdate
        // idles until the read data has arrived.
        assertEquals("2 KB", text(update, R.id.txt_size));
        assertEquals("New questions for Genesis and corrections to two Genesis questions", text(update, R.id.txt_content));

        update.findViewById(R.id.btn_update).performClick();
        // The completion dialog may not appear within a single idle, so the test polls for it.
        Dialog done = waitForDialog();
        assertEquals("Update Completed", text(done, R.id.headingtext));
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progressupdate)).getProgress());
        // The default of 1 is the starting version, so reading 2 proves that the new version was
        // stored.
        assertEquals(2, prefs(update).getInt("DBVERSION", 1));
        DBHandler db = new DBHandler(update);
        // The 1520 rows from before the update plus three new ones give 1523. The two corrections
        // replace existing rows rather than adding any; otherwise the count would be 1525.
        assertEquals(1523, db.readquizdata().size());
        assertEquals("1521 dust,1522 Eve,1523 Noah", rows(db.getquizdata(1, 3)));
        List<QuizModel> set1 = db.getquizdata(1, 1);
        assertEquals(10, set1.size());
        assertEquals("In the beginning God created the _____ and the earth.", set1.get(0).getQuestion());
        // Rows 1 and 2 keep their ids but carry the corrected question text and answers.
        assertEquals("1 heaven,2 God", rows(set1.subList(0, 2)));

        done.findViewById(R.id.ok).performClick();
        idle();
        SettingsActivity settings = follow(update, SettingsActivity.class);
        settings.findViewById(R.id.update).performClick();
        idle();
        // A second update at the now-current version only shows a toast. The settings layout keeps
        // its 0.65 weight, and no activity is started.
        assertEquals("Database Upto date", ShadowToast.getTextOfLatestToast());
        assertEquals(0.65f, weight(settings, R.id.settings_layout), 0f);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkBothScreensSayNoInternetAndCancelReturnsToSettings() {
        UpdateActivity update = openUpdate();
        // An active network that is disconnected must still count as no internet.
        shadowOf(connectivity(update)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        update.findViewById(R.id.btn_update).performClick();
        idle();
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, update.findViewById(R.id.card_update).getVisibility());
        // No dialog appears, since nothing was downloaded.
        assertNull(ShadowDialog.getLatestDialog());

        update.findViewById(R.id.btn_cancel).performClick();
        SettingsActivity settings = follow(update, SettingsActivity.class);
        // A null active network is the other offline case, and it is tested here on the settings
        // screen.
        shadowOf(connectivity(settings)).setActiveNetworkInfo(null);
        // Clearing the toast record keeps the earlier no-internet toast from satisfying the next
        // assertion.
        ShadowToast.reset();
        settings.findViewById(R.id.update).performClick();
        idle();
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The failed attempts leave the 1520 starting rows untouched.
        assertEquals(1520, new DBHandler(settings).readquizdata().size());
    }

    @Test
    public void downloadWhoseCountDiffersFromTotalqWritesNothing() throws Exception {
        UpdateActivity update = openUpdate();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/firebase-data.json")), "UTF-8"));
        // Dropping question 4 of version 2 makes the downloaded count differ from totalq.
        data.getJSONObject("quizdb").getJSONObject("2").getJSONObject("questions").remove("4");
        File file = File.createTempFile("firebase-short", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        String old = System.getProperty("firebase.data");
        // DatabaseReference reads the file named by this property when a listener is added, so the
        // property must be set while the click and the idle run. The finally block restores it so
        // that later tests read the default file.
        System.setProperty("firebase.data", file.getPath());
        try {
            update.findViewById(R.id.btn_update).performClick();
            idle();
        } finally {
            if (old == null) {
                System.clearProperty("firebase.data");
            } else {
                System.setProperty("firebase.data", old);
            }
        }
        assertEquals("Error in Updating Questions Pls try again later...", ShadowToast.getTextOfLatestToast());
        // The test waits before reading the database so that any late write would show up.
        TestApp.settle(500);
        DBHandler db = new DBHandler(update);
        assertEquals(1520, db.readquizdata().size());
        // Question 1 still has its uncorrected text, so no part of the update was written.
        assertEquals("In the beginning God created the heaven and the _____.", db.getquizdata(1, 1).get(0).getQuestion());
        assertEquals(1, prefs(update).getInt("DBVERSION", 1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void getquestionsHoldsTheVersionsQuestionsOnceTheDataHasArrived() {
        List<QuizUpdate> list = UpdateFromFirebase.getquestions(2, 5);
        // The list is filled only when the posted data is delivered, so before idle it would not
        // yet hold the five questions.
        idle();
        assertEquals(5, list.size());
        assertEquals("Genesis 1:1", list.get(3).getReference());
    }

    /** Settings → update with a network (Robolectric's default active network is connected). */
    private static UpdateActivity openUpdate() {
        SettingsActivity settings = openSettings(TestApp.start());
        // Robolectric's default network is connected, so the click goes on to UpdateActivity
        // rather than to the no-internet toast.
        assertTrue(connectivity(settings).getActiveNetworkInfo().isConnected());
        settings.findViewById(R.id.update).performClick();
        // The click swaps the layout weights, giving update_layout 0.65 and settings_layout 0.
        assertEquals(0.65f, weight(settings, R.id.update_layout), 0f);
        assertEquals(0f, weight(settings, R.id.settings_layout), 0f);
        Intent intent = TestApp.waitForNextActivity(settings);
        // With a default of 0, an intent without the extra fails this check. Version 1 is the
        // starting database.
        assertEquals(1, intent.getIntExtra("dbversion", 0));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        // Idling lets the main-thread posts from DatabaseReference run, so the screen shows the
        // downloaded details.
        idle();
        return update;
    }

    private static Dialog waitForDialog() {
        // Polls every 50 ms for up to 60 seconds, and fails if no dialog is showing by then.
        long end = System.currentTimeMillis() + 60000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            TestApp.settle(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Formats each row as its id and answer, comma-separated, for example "1 heaven,2 God".
     */
    private static String rows(List<QuizModel> models) {
        List<String> out = new ArrayList<>();
        for (QuizModel m : models) {
            out.add(m.getId() + " " + m.getAnswer());
        }
        return String.join(",", out);
    }

    /**
     * Assumes the view sits in a LinearLayout; a different parent's params would throw
     * ClassCastException.
     */
    private static float weight(android.app.Activity a, int id) {
        return ((LinearLayout.LayoutParams) a.findViewById(id).getLayoutParams()).weight;
    }

    private static ConnectivityManager connectivity(Context c) {
        return (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static android.content.SharedPreferences prefs(Context c) {
        // This is the preferences file from which the tests read DBVERSION.
        return c.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }
}
