/*
 * Plays one random quiz set end to end, from the main menu's list through its 20 questions to the
 * results dialog and back to the list. It finds the right option for each question by looking the
 * shown question up in rows read from the same database. The best percentage is kept in
 * SharedPreferences myPrefsKey under the set's title. A lower replay must not replace it, and the
 * list row and completed count read it back.
 */
package com.ixdevia.mathew.biblequiz.Random;

import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.open;
import static com.ixdevia.mathew.biblequiz.TestApp.option;
import static com.ixdevia.mathew.biblequiz.TestApp.recyclerView;
import static com.ixdevia.mathew.biblequiz.TestApp.row;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.MainActivity;
import com.ixdevia.mathew.biblequiz.R;
import com.ixdevia.mathew.biblequiz.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RandomQuizActivityTest {

    @Test
    public void quizPlayedToResultsKeepsItsBestScoreWhichItsRowShows() {
        MainActivity menu = TestApp.start();
        RandomTestActivity list = open(RandomTestActivity.class, menu, menu.findViewById(R.id.randomtitle));
        assertEquals(20, recyclerView(list).getAdapter().getItemCount());
        // A reference text may hold a percent sign; it is shown as written.
        DBHandler db = new DBHandler(menu);
        // The text is bound as an argument, so the percent sign reaches every row literally. This
        // must run before the quiz opens and before the rows below are read, so both see the
        // changed text.
        db.getWritableDatabase().execSQL("UPDATE biblequiz SET refdata = refdata || ?", new Object[]{" (100%)"});
        db.close();
        // Position 2 is the third set, titled Random 3 in its results.
        RandomQuizActivity quiz = open(RandomQuizActivity.class, list, row(list, 2));
        // Keyed by question text, so a shown question leads to its answer and reference. Two rows
        // with the same text would leave only the last one read.
        Map<String, QuizModel> rows = new HashMap<>();
        for (QuizModel q : new DBHandler(quiz).getrandomquiz()) {
            rows.put(q.getQuestion(), q);
        }

        // The reference of the first question, opened once.
        QuizModel first = rows.get(text(quiz, R.id.textView1));
        quiz.findViewById(R.id.hint).performClick();
        Dialog ref = ShadowDialog.getLatestDialog();
        assertEquals(first.getRef(), text(ref, R.id.headingtext));
        assertEquals(first.getRefdata(), text(ref, R.id.textd1));
        ref.findViewById(R.id.ok).performClick();

        // 15 right and 5 wrong of 20 gives 15 / 20 = 75 percent.
        Dialog results = play(quiz, rows, 15);
        assertEquals("Random 3", text(results, R.id.title_book));
        assertEquals("15", text(results, R.id.txt_correct));
        assertEquals("5", text(results, R.id.txt_wrong));
        // Counts the one hint opened on the first question.
        assertEquals("1", text(results, R.id.txt_reference));
        // The default -1 tells a missing key apart from a saved 0.
        assertEquals(75, quiz.getSharedPreferences("myPrefsKey", 0).getInt("Random 3", -1));

        RandomQuizActivity replay = open(RandomQuizActivity.class, quiz, results.findViewById(R.id.replay));
        results = play(replay, rows, 5);
        assertEquals("5", text(results, R.id.txt_correct));
        // The replay scored 5 / 20 = 25 percent, below 75, so the stored best stays 75.
        assertEquals(75, quiz.getSharedPreferences("myPrefsKey", 0).getInt("Random 3", -1));

        RandomTestActivity back = open(RandomTestActivity.class, replay, results.findViewById(R.id.next));
        assertEquals("75%", text(row(back, 2), R.id.txtpercent));
        assertEquals("Completed : 1/20", text(back, R.id.completed));
    }

    @Test
    public void resultsOpenWhenALoadedAdFailsToShow() {
        MainActivity menu = TestApp.start();
        RandomTestActivity list = open(RandomTestActivity.class, menu, menu.findViewById(R.id.randomtitle));
        RandomQuizActivity quiz = open(RandomQuizActivity.class, list, row(list, 0));
        // Row 0 is the first set; the helper passes its 20 questions unanswered with an ad that
        // fails to show, and the results must still appear.
        Dialog results = TestApp.skipToResultsPastAnAdThatFailsToShow(quiz, 20);
        assertTrue(results.isShowing());
        assertEquals("Random 1", text(results, R.id.title_book));
    }

    @Test
    public void randomQuestionsComeOnlyFromModesOneAndTwo() {
        DBHandler db = new DBHandler(TestApp.start());
        List<QuizModel> rows = db.getrandomquiz();
        // Mode 3 rows exist, so the sum below proves they are left out.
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
            // The header shows the quiz moved on exactly one question per pass.
            assertEquals("Question " + (n + 1) + " of 20", text(quiz, R.id.qno));
            QuizModel row = rows.get(text(quiz, R.id.textView1));
            assertNotNull(row);
            // With right true this picks the option equal to the answer; with false, the first of
            // text1 to text4 that differs from it.
            option(quiz, row.getAnswer(), n < right).performClick();
            quiz.findViewById(R.id.nexttext).performClick();
            // Moves the looper clock on so work the quiz posts with a delay runs before the next
            // pass reads the screen.
            idle(1000);
        }
        // Gives the results dialog time to be shown before it is fetched as the latest dialog.
        idle(3000);
        return ShadowDialog.getLatestDialog();
    }
}
