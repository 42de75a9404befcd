package com.ixdevia.mathew.biblequiz.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RandomQuizActivityTest {

    @Test
    public void quizPlayedToResultsKeepsItsBestScoreWhichItsRowShows() {
        MainActivity menu = TestApp.start();
        RandomTestActivity list = open(RandomTestActivity.class, menu, menu.findViewById(R.id.randomtitle));
        assertEquals(20, ((RecyclerView) list.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        RandomQuizActivity quiz = open(RandomQuizActivity.class, list, row(list, 0));
        Map<String, QuizModel> rows = new HashMap<>();
        for (QuizModel q : new DBHandler(quiz).getrandomquiz()) {
            rows.put(q.getQuestion(), q);
        }

        // The reference of the first question, opened once.
        QuizModel first = rows.get(text(quiz, R.id.textView1));
        quiz.findViewById(R.id.hint).performClick();
        Dialog ref = ShadowDialog.getLatestDialog();
        assertEquals(first.getRef(), ((TextView) ref.findViewById(R.id.headingtext)).getText().toString());
        assertEquals(first.getRefdata(), ((TextView) ref.findViewById(R.id.textd1)).getText().toString());
        ref.findViewById(R.id.ok).performClick();

        Dialog results = play(quiz, rows, 15);
        assertEquals("15", ((TextView) results.findViewById(R.id.txt_correct)).getText().toString());
        assertEquals("5", ((TextView) results.findViewById(R.id.txt_wrong)).getText().toString());
        assertEquals("1", ((TextView) results.findViewById(R.id.txt_reference)).getText().toString());
        assertEquals(75, quiz.getSharedPreferences("myPrefsKey", 0).getInt("Random 1", -1));

        RandomQuizActivity replay = open(RandomQuizActivity.class, quiz, results.findViewById(R.id.replay));
        results = play(replay, rows, 5);
        assertEquals("5", ((TextView) results.findViewById(R.id.txt_correct)).getText().toString());
        assertEquals(75, quiz.getSharedPreferences("myPrefsKey", 0).getInt("Random 1", -1));

        RandomTestActivity back = open(RandomTestActivity.class, replay, results.findViewById(R.id.next));
        assertEquals("75%", ((TextView) row(back, 0).findViewById(R.id.txtpercent)).getText().toString());
        assertEquals("Completed : 1/20", text(back, R.id.completed));
    }

    @Test
    public void randomQuestionsComeOnlyFromModesOneAndTwo() {
        DBHandler db = new DBHandler(TestApp.start());
        List<QuizModel> rows = db.getrandomquiz();
        assertTrue(db.getcount(3) > 0);
        assertEquals(db.getcount(1) + db.getcount(2), rows.size());
        assertTrue(rows.size() >= 1100); // the quiz draws row indexes 0..1099
        for (QuizModel q : rows) {
            assertTrue(q.getMod() == 1 || q.getMod() == 2);
        }
    }

    /** Plays the 20 questions, the first `right` of them answered right, the rest wrong. */
    private static Dialog play(Activity quiz, Map<String, QuizModel> rows, int right) {
        for (int n = 0; n < 20; n++) {
            assertEquals("Question " + (n + 1) + " of 20", text(quiz, R.id.qno));
            QuizModel row = rows.get(text(quiz, R.id.textView1));
            assertNotNull(row);
            option(quiz, row.getAnswer(), n < right).performClick();
            quiz.findViewById(R.id.nexttext).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ShadowDialog.getLatestDialog();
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

    private static View row(Activity a, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
