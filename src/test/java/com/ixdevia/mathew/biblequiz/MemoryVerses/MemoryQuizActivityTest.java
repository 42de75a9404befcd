package com.ixdevia.mathew.biblequiz.MemoryVerses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.MainActivity;
import com.ixdevia.mathew.biblequiz.R;
import com.ixdevia.mathew.biblequiz.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemoryQuizActivityTest {

    @Test
    public void firstTopicSetPlayedToResultsSavesItsKeysAndShowsOnTheSetList() {
        MainActivity menu = TestApp.start();
        MemoryActivity topics = open(MemoryActivity.class, menu, menu.findViewById(R.id.memorytitle));
        assertEquals(10, list(topics).getAdapter().getItemCount());
        MemoryTestsActivity sets = open(MemoryTestsActivity.class, topics, row(topics, 0));
        assertEquals("Love", text(sets, R.id.head));
        assertEquals(2, list(sets).getAdapter().getItemCount());
        MemoryQuizActivity quiz = open(MemoryQuizActivity.class, sets, row(sets, 0));

        Map<String, String> answers = new HashMap<>();
        for (QuizModel q : new DBHandler(quiz).getquizdatamemory("Love", 1)) {
            answers.put("\" " + q.getQuestion() + " \" ", q.getAnswer());
        }
        assertEquals(10, answers.size());
        // 7 right, 2 wrong, the last one skipped.
        for (int n = 0; n < 10; n++) {
            assertEquals("Question " + (n + 1) + " of 10", text(quiz, R.id.qno));
            String answer = answers.get(text(quiz, R.id.textView1));
            if (n < 9) {
                option(quiz, answer, n < 7).performClick();
            }
            quiz.findViewById(R.id.nexttext).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Dialog results = ShadowDialog.getLatestDialog();
        assertEquals("Love", ((TextView) results.findViewById(R.id.title_book)).getText().toString());
        assertEquals("Set 1", ((TextView) results.findViewById(R.id.title_set)).getText().toString());
        assertEquals("7", ((TextView) results.findViewById(R.id.txt_correct)).getText().toString());
        assertEquals("2", ((TextView) results.findViewById(R.id.txt_wrong)).getText().toString());
        assertEquals("1", ((TextView) results.findViewById(R.id.txt_attempt)).getText().toString());
        SharedPreferences prefs = quiz.getSharedPreferences("myPrefsKey", 0);
        assertEquals(70, prefs.getInt("Love1", -1));
        assertEquals(35, prefs.getInt("Love", -1));
        assertEquals(7, prefs.getInt("correctLove1", -1));
        assertEquals(7, prefs.getInt("correctLove", -1));
        assertEquals(2, prefs.getInt("wrongLove1", -1));
        assertEquals(2, prefs.getInt("wrongLove", -1));

        MemoryTestsActivity back = open(MemoryTestsActivity.class, quiz, results.findViewById(R.id.next));
        assertEquals("Love", text(back, R.id.head));
        assertEquals("70%", ((TextView) row(back, 0).findViewById(R.id.txtpercent)).getText().toString());
    }

    /** The option whose text is (or, for a wrong pick, is not) the row's answer. */
    private static View option(Activity quiz, String answer, boolean right) {
        for (int id : new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4}) {
            if (answer.equals(text(quiz, id)) == right) {
                return quiz.findViewById(id);
            }
        }
        throw new AssertionError("no option for " + answer);
    }

    private static <T extends Activity> T open(Class<T> type, Activity from, View tap) {
        tap.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.my_recycler_view);
    }

    private static View row(Activity a, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
