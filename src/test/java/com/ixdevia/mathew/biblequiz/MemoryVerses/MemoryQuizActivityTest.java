/*
 * Plays a memory-verse topic from the main menu, through the topic list, the set list and the
 * quiz. The first test checks the results dialog, the saved score keys and the updated set list.
 * The second checks that the results still open when a loaded ad fails to show.
 */
package com.ixdevia.mathew.biblequiz.MemoryVerses;

import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.open;
import static com.ixdevia.mathew.biblequiz.TestApp.option;
import static com.ixdevia.mathew.biblequiz.TestApp.recyclerView;
import static com.ixdevia.mathew.biblequiz.TestApp.row;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;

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
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemoryQuizActivityTest {

    @Test
    public void firstTopicSetPlayedToResultsSavesItsKeysAndShowsOnTheSetList() {
        MainActivity menu = TestApp.start();
        MemoryActivity topics = open(MemoryActivity.class, menu, menu.findViewById(R.id.memorytitle));
        // There are 10 rows, one per memory topic, and row 0 opens Love.
        assertEquals(10, recyclerView(topics).getAdapter().getItemCount());
        MemoryTestsActivity sets = open(MemoryTestsActivity.class, topics, row(topics, 0));
        assertEquals("Love", text(sets, R.id.head));
        // Love has 2 sets, so after set 1 scores 70 the topic key is (70 + 0) / 2 = 35.
        assertEquals(2, recyclerView(sets).getAdapter().getItemCount());
        MemoryQuizActivity quiz = open(MemoryQuizActivity.class, sets, row(sets, 0));

        Map<String, String> answers = new HashMap<>();
        for (QuizModel q : new DBHandler(quiz).getquizdatamemory("Love", 1)) {
            // Each key wraps the question in a quote and a space on each side, with a trailing
            // space. That is how the question view shows it, so text(quiz, R.id.textView1) finds
            // the answer directly.
            answers.put("\" " + q.getQuestion() + " \" ", q.getAnswer());
        }
        // Ten distinct keys prove the set's ten questions all differ. Two questions with the same
        // text would collapse into one key and break the lookup.
        assertEquals(10, answers.size());
        // 7 right, 2 wrong, the last one skipped.
        for (int n = 0; n < 10; n++) {
            assertEquals("Question " + (n + 1) + " of 10", text(quiz, R.id.qno));
            String answer = answers.get(text(quiz, R.id.textView1));
            // The first seven picks are right and the next two wrong, by option's flag. The tenth
            // question gets no pick and counts as skipped.
            if (n < 9) {
                option(quiz, answer, n < 7).performClick();
            }
            quiz.findViewById(R.id.nexttext).performClick();
            idle(1000);
        }
        idle(3000);

        Dialog results = ShadowDialog.getLatestDialog();
        assertEquals("Love", text(results, R.id.title_book));
        assertEquals("Set 1", text(results, R.id.title_set));
        assertEquals("7", text(results, R.id.txt_correct));
        assertEquals("2", text(results, R.id.txt_wrong));
        // txt_attempt holds the skipped count: only the tenth question.
        assertEquals("1", text(results, R.id.txt_attempt));
        SharedPreferences prefs = quiz.getSharedPreferences("myPrefsKey", 0);
        assertEquals(70, prefs.getInt("Love1", -1));
        assertEquals(35, prefs.getInt("Love", -1));
        assertEquals(7, prefs.getInt("correctLove1", -1));
        assertEquals(7, prefs.getInt("correctLove", -1));
        assertEquals(2, prefs.getInt("wrongLove1", -1));
        assertEquals(2, prefs.getInt("wrongLove", -1));

        // The dialog's next button goes back to the set list, where set 1 now shows 70%.
        MemoryTestsActivity back = open(MemoryTestsActivity.class, quiz, results.findViewById(R.id.next));
        assertEquals("Love", text(back, R.id.head));
        assertEquals("70%", text(row(back, 0), R.id.txtpercent));
    }

    @Test
    public void resultsOpenWhenALoadedAdFailsToShow() {
        MainActivity menu = TestApp.start();
        MemoryActivity topics = open(MemoryActivity.class, menu, menu.findViewById(R.id.memorytitle));
        MemoryTestsActivity sets = open(MemoryTestsActivity.class, topics, row(topics, 0));
        MemoryQuizActivity quiz = open(MemoryQuizActivity.class, sets, row(sets, 0));
        Dialog results = TestApp.skipToResultsPastAnAdThatFailsToShow(quiz, 10);
        assertTrue(results.isShowing());
        assertEquals("Love Set 1", text(results, R.id.title_book) + " " + text(results, R.id.title_set));
    }
}
