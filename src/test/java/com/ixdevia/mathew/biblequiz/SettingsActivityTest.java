package com.ixdevia.mathew.biblequiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.OldTestaments.OldBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void resetCancelKeepsScoresAndConfirmZeroesEveryScoreKey() {
        MainActivity menu = TestApp.start();
        // a Genesis set 1 result of 9 right and 1 wrong, saved as QuizActivity.next() saves it
        HighScore.setHighScore(menu, "Genesis1", 90, 1);
        HighScore.setcorrectScore(menu, "Genesis1", 9, 1);
        HighScore.setWrongScore(menu, "Genesis1", 1, 1);
        SettingsActivity settings = openSettings(menu);
        SharedPreferences prefs = settings.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);

        settings.findViewById(R.id.reset).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.resume).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertEquals(9, prefs.getInt("correctGenesis", 0));
        assertEquals(45, prefs.getInt("Genesis", 0));

        settings.findViewById(R.id.reset).performClick();
        idle();
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.exitmenu).performClick();
        idle();
        assertFalse(confirm.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Scores resetted Sucessfully", ((TextView) done.findViewById(R.id.textd1)).getText().toString());
        for (String book : new BookName().allbook) {
            for (String key : new String[]{book, book + 1, book + 2, book + 3, book + 4}) {
                assertEquals(key, 0, prefs.getInt(key, -1));
                assertEquals(key, 0, prefs.getInt("correct" + key, -1));
                assertEquals(key, 99, prefs.getInt("wrong" + key, -1));
            }
        }
        done.findViewById(R.id.ok).performClick();
        idle();
        assertFalse(done.isShowing());

        clickText(settings, "Back");
        MainActivity again = next(settings, MainActivity.class);
        TestApp.settle(2500);
        assertEquals("0%", ((TextView) again.findViewById(R.id.old_percentage)).getText().toString());
        again.findViewById(R.id.oldtitle).performClick();
        OldBookActivity books = next(again, OldBookActivity.class);
        idle();
        View genesis = ((RecyclerView) books.findViewById(R.id.my_recycler_view)).getChildAt(0);
        assertEquals("Genesis 0%", ((TextView) genesis.findViewById(R.id.bookname)).getText() + " "
                + ((TextView) genesis.findViewById(R.id.txtpercent)).getText());
    }

    @Test
    public void reportFacebookAndInstagramOpenTheirTargets() {
        SettingsActivity settings = openSettings(TestApp.start());
        settings.findViewById(R.id.report).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mail);
        settings.findViewById(R.id.report).performClick();
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertArrayEquals(new String[]{"support@quizapp.example"}, report.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Bible Quiz ", report.getStringExtra(Intent.EXTRA_SUBJECT));

        clickText(settings, "Facebook");
        assertEquals("https://www.facebook.com/examplepage", shadowOf(settings).getNextStartedActivity().getDataString());
        clickText(settings, "Instagram");
        Intent insta = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals("https://www.instagram.com/example_page/", insta.getDataString());
    }

    static SettingsActivity openSettings(MainActivity menu) {
        menu.findViewById(R.id.settings).performClick();
        return next(menu, SettingsActivity.class);
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickText(android.app.Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
