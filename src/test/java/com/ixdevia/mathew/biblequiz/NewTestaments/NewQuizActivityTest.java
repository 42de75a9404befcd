/*
 * Each test opens a set through openSet, which clicks the New Testament title, then a book row,
 * then a set row, following each started activity. The first test answers a whole set against rows
 * read straight from the database. It then checks the results dialog, the saved keys, the set list
 * and the book list. The others check the report mail and that the results still open when an ad
 * fails to show.
 */
package com.ixdevia.mathew.biblequiz.NewTestaments;

import static com.ixdevia.mathew.biblequiz.TestApp.chosen;
import static com.ixdevia.mathew.biblequiz.TestApp.follow;
import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.option;
import static com.ixdevia.mathew.biblequiz.TestApp.row;
import static com.ixdevia.mathew.biblequiz.TestApp.saved;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.MainActivity;
import com.ixdevia.mathew.biblequiz.R;
import com.ixdevia.mathew.biblequiz.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * New Testament quizzes played from the main menu: New Testament, Mark (book 2, stored as 41), a
 * set.
 */
@RunWith(RobolectricTestRunner.class)
public class NewQuizActivityTest {
    private MainActivity menu;

    /** Each test plays from the main menu of a freshly started app. */
    @Before
    public void startApp() {
        menu = TestApp.start();
    }

    @Test
    public void setIsReadUnderBookCodePlus39AndSavedAveragedOverTheBooksSets() {
        // openSet takes 1-based numbers, so this is Mark's list row 1 and set row 1, that is set
        // 2.
        NewQuizActivity quiz = openSet(2, 2);
        DBHandler db = new DBHandler(quiz);
        // The rows are read under 41, which is 2 + 39, the code this set's questions are stored
        // under. They give every question of the set and its answer.
        List<QuizModel> rows = db.getquizdata(41, 2);
        db.close();
        Set<String> asked = new HashSet<>();
        for (QuizModel row : rows) {
            asked.add(row.getQuestion());
        }
        // Every answer right but the last: 9 correct, 1 wrong.
        for (int q = 0; q < 10; q++) {
            String question = text(quiz, R.id.textView1);
            // remove fails on a question outside the set or one asked twice, so the ten shown must
            // be the set's ten, each once.
            assertTrue(question, asked.remove(question));
            for (QuizModel row : rows) {
                if (row.getQuestion().equals(question)) {
                    option(quiz, row.getAnswer(), q < 9).performClick();
                }
            }
            quiz.findViewById(R.id.nexttext).performClick();
            idle(2000);
        }
        idle(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View results = dialog.getWindow().getDecorView();
        // Expected values are correct 9, wrong 1, skipped 0, and a best streak of 9 from the nine
        // right answers before the last, wrong one.
        assertEquals("Mark Set 2 9 1 0 9", text(results, R.id.title_book) + " " + text(results, R.id.title_set) + " "
                + text(results, R.id.txt_correct) + " " + text(results, R.id.txt_wrong) + " "
                + text(results, R.id.txt_attempt) + " " + text(results, R.id.txt_streak));
        SharedPreferences prefs = menu.getSharedPreferences("myPrefsKey", 0);
        // Mark has 20 rows in the bundled database, so HighScoreNew averages over 2 sets.
        assertEquals("90 45 9 9 1 1",
                saved(prefs, "Mark2", "Mark", "correctMark2", "correctMark", "wrongMark2", "wrongMark"));

        results.findViewById(R.id.next).performClick();
        NewTestLevelActivity sets = follow(quiz, NewTestLevelActivity.class);
        assertEquals("Mark", text(sets, R.id.head));
        // Set 1 was never played, so its row shows 0% next to set 2's 90%.
        assertEquals("0% 90%", text(row(sets, 0), R.id.txtpercent) + " " + text(row(sets, 1), R.id.txtpercent));
        sets.findViewById(R.id.exit).performClick();
        NewBookActivity books = follow(sets, NewBookActivity.class);
        // Mark is the only book with a score, so the in-progress count is 1.
        assertEquals("In Progress : 1", text(books, R.id.progress).trim());
        // This list's percentage reads "45% Completed ", i.e. the share of the book done.
        assertTrue(text(row(books, 1), R.id.txtpercent).startsWith("45%"));
        assertEquals("In Progress", text(row(books, 1), R.id.txtprogress));
    }

    @Test
    public void reportOpensAnEmailChooserNamingTheLevelAndQuestion() {
        NewQuizActivity quiz = openSet(2, 1);
        quiz.findViewById(R.id.report).performClick();
        Intent mail = chosen(quiz, Intent.ACTION_SEND);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The report text ends with the padded question number. Nothing has been answered yet, so
        // it names question 1.
        assertTrue(text, text.contains("New Testament") && text.contains("Level :") && text.endsWith("Q.no :   1"));
    }

    @Test
    public void resultsOpenWhenALoadedAdFailsToShow() {
        Dialog results = TestApp.skipToResultsPastAnAdThatFailsToShow(openSet(2, 1), 10);
        assertTrue(results.isShowing());
        assertEquals("Mark Set 1", text(results, R.id.title_book) + " " + text(results, R.id.title_set));
    }

    /**
     * Book and set are 1-based and become 0-based list rows. Each click starts the next screen,
     * which follow builds from the started intent.
     */
    private NewQuizActivity openSet(int book, int set) {
        menu.findViewById(R.id.newtitle).performClick();
        NewBookActivity books = follow(menu, NewBookActivity.class);
        row(books, book - 1).performClick();
        NewTestLevelActivity sets = follow(books, NewTestLevelActivity.class);
        row(sets, set - 1).performClick();
        return follow(sets, NewQuizActivity.class);
    }
}
