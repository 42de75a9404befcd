/*
 * Checks the settings screen's reset, which asks first. Cancelling leaves every score key alone;
 * confirming sets them all to fixed values, after which the main menu and the Genesis row show 0%.
 * A second test checks the report, Facebook and Instagram buttons by the intents they start, with
 * a mail app registered so the report has a target.
 */
package com.ixdevia.mathew.biblequiz;

import static com.ixdevia.mathew.biblequiz.TestApp.follow;
import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.openSettings;
import static com.ixdevia.mathew.biblequiz.TestApp.recyclerView;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.OldTestaments.OldBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void resetCancelKeepsScoresAndConfirmZeroesEveryScoreKey() {
        // Genesis1 is the key of Genesis set 1; the book-wide keys Genesis and correctGenesis read
        // below come from these same calls.
        MainActivity menu = TestApp.start();
        // a Genesis set 1 result of 9 right and 1 wrong, saved as QuizActivity.next() saves it
        HighScore.setHighScore(menu, "Genesis1", 90, 1);
        HighScore.setcorrectScore(menu, "Genesis1", 9, 1);
        HighScore.setWrongScore(menu, "Genesis1", 1, 1);
        SettingsActivity settings = openSettings(menu);
        SharedPreferences prefs = settings.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);

        settings.findViewById(R.id.reset).performClick();
        // Runs the main looper so the confirmation dialog is shown before it is fetched.
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // resume is the dialog's cancel choice: it closes the dialog and writes nothing.
        confirm.findViewById(R.id.resume).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertEquals(9, prefs.getInt("correctGenesis", 0));
        assertEquals(45, prefs.getInt("Genesis", 0));

        settings.findViewById(R.id.reset).performClick();
        idle();
        confirm = ShadowDialog.getLatestDialog();
        // exitmenu confirms the reset, which closes this dialog and shows a second one reporting
        // success.
        confirm.findViewById(R.id.exitmenu).performClick();
        idle();
        assertFalse(confirm.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Scores resetted Sucessfully", text(done, R.id.textd1));
        for (String book : new BookName().allbook) {
            // Each book's own key and its four set keys 1 to 4; the default -1 would expose a key
            // the reset skipped.
            for (String key : new String[]{book, book + 1, book + 2, book + 3, book + 4}) {
                assertEquals(key, 0, prefs.getInt(key, -1));
                assertEquals(key, 0, prefs.getInt("correct" + key, -1));
                // Reset stores 99 under every wrong key, not 0.
                assertEquals(key, 99, prefs.getInt("wrong" + key, -1));
            }
        }
        done.findViewById(R.id.ok).performClick();
        idle();
        assertFalse(done.isShowing());

        // Back opens a new main menu, whose percentages come from background work that settle
        // gives 2500 ms of real time to post.
        clickText(settings, "Back");
        MainActivity again = follow(settings, MainActivity.class);
        TestApp.settle(2500);
        assertEquals("0%", text(again, R.id.old_percentage));
        again.findViewById(R.id.oldtitle).performClick();
        OldBookActivity books = follow(again, OldBookActivity.class);
        idle();
        // Genesis is the first row of the Old Testament book list.
        View genesis = recyclerView(books).getChildAt(0);
        assertEquals("Genesis 0%", text(genesis, R.id.bookname) + " " + text(genesis, R.id.txtpercent));
    }

    @Test
    public void reportFacebookAndInstagramOpenTheirTargets() {
        SettingsActivity settings = openSettings(TestApp.start());
        settings.findViewById(R.id.report).performClick();
        // With no app resolving a mailto SENDTO intent, the report button starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        // Registers a mail app for that intent, so the second tap has a target and starts the
        // report.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mail);
        settings.findViewById(R.id.report).performClick();
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertArrayEquals(new String[]{"support@quizapp.example"}, report.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject keeps its trailing space.
        assertEquals("Bible Quiz ", report.getStringExtra(Intent.EXTRA_SUBJECT));

        clickText(settings, "Facebook");
        assertEquals("https://www.facebook.com/examplepage", shadowOf(settings).getNextStartedActivity().getDataString());
        clickText(settings, "Instagram");
        Intent insta = shadowOf(settings).getNextStartedActivity();
        // Instagram is addressed to the Instagram app's package, Facebook only by its page
        // address.
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals("https://www.instagram.com/example_page/", insta.getDataString());
    }

    /**
     * Clicks the first view findViewsWithText returns for the text, which matches ignoring case
     * and within longer text. No match fails with an index error, and idle then runs what the
     * click posted.
     */
    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }
}
