/*
 * Each test opens an Old Testament set through openSet, which also reads that set's rows into
 * rows. current() then finds the question on screen and its answer. The tests play, skip or pause
 * the quiz and check the results dialog, the saved preference keys and both lists. They also check
 * the reference card, the report mail, screenshots shared through the provider and a set row that
 * is rebound. Every score key is a book name or a book name plus set number, with or without a
 * correct or wrong prefix.
 */
package com.ixdevia.mathew.biblequiz.OldTestaments;

import static com.ixdevia.mathew.biblequiz.TestApp.chosen;
import static com.ixdevia.mathew.biblequiz.TestApp.follow;
import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.option;
import static com.ixdevia.mathew.biblequiz.TestApp.recyclerView;
import static com.ixdevia.mathew.biblequiz.TestApp.row;
import static com.ixdevia.mathew.biblequiz.TestApp.saved;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Old Testament quizzes played from the main menu: Old Testament, a book (Exodus, book 2), a set.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * The two arrays are index-aligned: MARKS[i] is the image beside the option view OPTIONS[i].
     */
    private static final int[] OPTIONS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};
    private static final int[] MARKS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};

    private MainActivity menu;
    /**
     * openSet sets rows to the opened set's questions; current and questions read it, so they are
     * valid only after openSet.
     */
    private List<QuizModel> rows;

    /** Each test plays from the main menu of a freshly started app. */
    @Before
    public void startApp() {
        menu = TestApp.start();
    }

    @Test
    public void wholeSetPlayedWithKnownAnswersIsScoredSavedAndShownOnTheLists() {
        // The seeded Exodus2 makes the book average (70 + 100) / 2 = 85, with totals of 7 + 10 =
        // 17 correct and 2 + 0 = 2 wrong. Genesis at 40 gives one book in progress.
        SharedPreferences prefs = menu.getSharedPreferences("myPrefsKey", 0);
        // Earlier play: Exodus set 2 perfect, Genesis half done.
        prefs.edit().putInt("Exodus2", 100).putInt("correctExodus2", 10).putInt("wrongExodus2", 0)
                .putInt("Genesis", 40).commit();
        QuizActivity quiz = openSet(2, 1);
        // Right, Wrong, Skip: score 7, wrong 2, skipped 1, longest run 4.
        String plan = "RRWSRRRRWR";
        // In the plan the longest run is RRRR at questions 5 to 8. The W at question 9 ends it, so
        // the best streak is 4, not 5.
        Set<String> asked = new HashSet<>();
        int score = 0;
        for (int q = 0; q < 10; q++) {
            assertEquals("Question " + (q + 1) + " of 10", text(quiz, R.id.qno));
            asked.add(text(quiz, R.id.textView1));
            // A skipped question gets no click, so neither its score nor its marks are checked.
            if (plan.charAt(q) != 'S') {
                String answer = current(quiz).getAnswer();
                option(quiz, answer, plan.charAt(q) == 'R').performClick();
                // The running tally must match the score view after every pick, so a wrong pick
                // must leave the score unchanged.
                score += plan.charAt(q) == 'R' ? 1 : 0;
                assertEquals("" + score, text(quiz, R.id.score));
                // After any pick all four options stop taking clicks. Each shows the green mark if
                // its text equals the answer and the red one otherwise, so a wrong pick still
                // shows which option was right.
                for (int i = 0; i < 4; i++) {
                    TextView option = quiz.findViewById(OPTIONS[i]);
                    assertFalse(option.isClickable());
                    int mark = option.getText().toString().equals(answer) ? R.drawable.correct_green : R.drawable.wrong_red;
                    assertEquals(mark, shadowOf(quiz.findViewById(MARKS[i]).getBackground()).getCreatedFromResId());
                }
            }
            quiz.findViewById(R.id.nexttext).performClick();
            idle(2000);
        }
        // The set comparison fails if any question of the set was never shown, including when
        // another one was repeated.
        assertEquals(questions(rows), asked);

        View results = results();
        assertEquals("Exodus", text(results, R.id.title_book));
        assertEquals("Set 1", text(results, R.id.title_set));
        // The counters read correct 7, wrong 2, skipped 1, references 0 since the hint was never
        // opened, and best streak 4.
        assertEquals("7 2 1 0 4", counters(results));
        // Set key = book + set, book key = book name; the book averages its 2 sets and sums the rest.
        assertEquals("70 85 7 17 2 2",
                saved(prefs, "Exodus1", "Exodus", "correctExodus1", "correctExodus", "wrongExodus1", "wrongExodus"));

        // The next button goes back to the set list. There set 1 shows the new 70% and set 2 keeps
        // the seeded 100%.
        results.findViewById(R.id.next).performClick();
        TestLevelsActivity sets = follow(quiz, TestLevelsActivity.class);
        assertEquals("Exodus", text(sets, R.id.head));
        assertEquals("70%", text(row(sets, 0), R.id.txtpercent));
        assertEquals("100%", text(row(sets, 1), R.id.txtpercent));
        sets.findViewById(R.id.exit).performClick();
        OldBookActivity books = follow(sets, OldBookActivity.class);
        // Exodus is the one completed book and Genesis, at 40, the one in progress.
        assertEquals("Completed : 1/39", text(books, R.id.completed));
        assertEquals("In Progress : 1", text(books, R.id.progress).trim());
        assertEquals("40% In Progress", text(row(books, 0), R.id.txtpercent) + " " + text(row(books, 0), R.id.txtprogress));
        assertEquals("85% Completed", text(row(books, 1), R.id.txtpercent) + " " + text(row(books, 1), R.id.txtprogress));
    }

    @Test
    public void referenceCardShowsTheVerseCountedOnceAndReplayStartsTheSetAgain() {
        // A reference text may hold a percent sign; it is shown as written.
        DBHandler db = new DBHandler(menu);
        // The suffix goes onto every row, so whichever question the shuffled set puts first
        // carries the percent sign.
        db.getWritableDatabase().execSQL("UPDATE biblequiz SET refdata = refdata || ?", new Object[]{" (100%)"});
        db.close();
        QuizActivity quiz = openSet(2, 1);
        QuizModel question = current(quiz);
        assertEquals(question.getRef(), text(quiz, R.id.reference));
        // The card is opened twice for the same question, and the results below still count one
        // reference.
        for (int i = 0; i < 2; i++) {
            quiz.findViewById(R.id.hint).performClick();
            Dialog reference = ShadowDialog.getLatestDialog();
            assertTrue(reference.isShowing());
            View shown = reference.getWindow().getDecorView();
            assertEquals(question.getRef(), text(shown, R.id.headingtext));
            assertEquals(question.getRefdata(), text(shown, R.id.textd1));
            reference.findViewById(R.id.ok).performClick();
            idle(0);
            assertFalse(reference.isShowing());
        }
        skipToResults(quiz, 10);
        // The counters read 0 correct, 0 wrong, 10 skipped, 1 reference though the card was opened
        // twice, and a streak of 0.
        assertEquals("0 0 10 1 0", counters(results()));

        // Replay starts a new QuizActivity on the same set, back at question 1 with a score of 0.
        results().findViewById(R.id.replay).performClick();
        QuizActivity again = follow(quiz, QuizActivity.class);
        assertEquals("Question 1 of 10", text(again, R.id.qno));
        assertEquals("0", text(again, R.id.score));
        assertTrue(questions(rows).contains(text(again, R.id.textView1)));
        skipToResults(again, 10);
        // The replayed set starts its reference count again, so 0 this time.
        assertEquals("Set 1 0 0 10 0 0", text(results(), R.id.title_set) + " " + counters(results()));
    }

    @Test
    public void pauseResumesOrExitsToTheSetListWithoutSaving() {
        QuizActivity quiz = openSet(2, 1);
        // One right answer is given before pausing, so the check below shows that a quiz left
        // mid-way saves nothing even with progress.
        option(quiz, current(quiz).getAnswer(), true).performClick();
        quiz.findViewById(R.id.back).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        pause.findViewById(R.id.resume).performClick();
        assertFalse(pause.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        Dialog pauseByKey = ShadowDialog.getLatestDialog();
        // The back key builds a new dialog rather than showing the first one again.
        assertNotSame(pause, pauseByKey);
        pauseByKey.findViewById(R.id.exitmenu).performClick();
        assertTrue(quiz.isFinishing());
        TestLevelsActivity sets = follow(quiz, TestLevelsActivity.class);
        assertEquals("Exodus", text(sets, R.id.head));
        assertEquals("0%", text(row(sets, 0), R.id.txtpercent));
        SharedPreferences prefs = menu.getSharedPreferences("myPrefsKey", 0);
        // None of the keys a finished set writes exist after exiting through pause.
        for (String key : new String[]{"Exodus1", "Exodus", "correctExodus1", "wrongExodus1"}) {
            assertFalse(key, prefs.contains(key));
        }
    }

    @Test
    public void reportOpensAnEmailChooserNamingTheLevelAndQuestion() {
        QuizActivity quiz = openSet(2, 1);
        option(quiz, current(quiz).getAnswer(), true).performClick();
        // Moving to question 2 first makes the report name Q.no 2, not the first question.
        quiz.findViewById(R.id.nexttext).performClick();
        idle(2000);
        quiz.findViewById(R.id.report).performClick();
        Intent mail = chosen(quiz, Intent.ACTION_SEND, "text/plain");
        assertArrayEquals(new String[]{"support@quizapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Old Testament") && text.contains("Level :") && text.endsWith("Q.no :   2"));
    }

    @Test
    public void shareFromTheQuizAndFromTheResultsGivesAPngThroughTheFileProvider() throws IOException {
        QuizActivity quiz = openSet(2, 1);
        File folder = new File(quiz.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare");
        quiz.findViewById(R.id.share).performClick();
        // assertSharedPng deletes each file it checks, so the second share from the results is
        // checked on its own file.
        assertSharedPng(quiz, folder);
        skipToResults(quiz, 10);
        results().findViewById(R.id.share).performClick();
        assertSharedPng(quiz, folder);
    }

    @Test
    public void resultsOpenWhenALoadedAdFailsToShow() {
        Dialog results = TestApp.skipToResultsPastAnAdThatFailsToShow(openSet(2, 1), 10);
        assertTrue(results.isShowing());
        assertEquals("Exodus Set 1", text(results, R.id.title_book) + " " + text(results, R.id.title_set));
    }

    @Test
    public void setRowReboundFromCompletedToInProgressPutsItsPercentageBackAtTheEnd() {
        // Set 1 at 100 makes row 0 completed and set 2 at 40 makes row 1 in progress.
        menu.getSharedPreferences("myPrefsKey", 0).edit().putInt("Exodus1", 100).putInt("Exodus2", 40).commit();
        menu.findViewById(R.id.oldtitle).performClick();
        OldBookActivity books = follow(menu, OldBookActivity.class);
        row(books, 1).performClick();
        RecyclerView list = recyclerView(follow(books, TestLevelsActivity.class));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The list reuses the completed set's row for the set in progress, as when it scrolls.
        list.getAdapter().bindViewHolder(holder, 1);
        View percent = holder.itemView.findViewById(R.id.txtpercent);
        assertEquals("40%", ((TextView) percent).getText().toString());
        // For an unset rule, RelativeLayout's rule array holds 0. So this checks that the LEFT_OF
        // rule from the completed row did not carry over to the in-progress one.
        assertEquals(0, ((RelativeLayout.LayoutParams) percent.getLayoutParams()).getRules()[RelativeLayout.LEFT_OF]);
    }

    /**
     * Book and set are 1-based. The set's rows are read after the quiz opens, using the same
     * numbers the lists were clicked with.
     */
    private QuizActivity openSet(int book, int set) {
        menu.findViewById(R.id.oldtitle).performClick();
        OldBookActivity books = follow(menu, OldBookActivity.class);
        row(books, book - 1).performClick();
        TestLevelsActivity sets = follow(books, TestLevelsActivity.class);
        row(sets, set - 1).performClick();
        QuizActivity quiz = follow(sets, QuizActivity.class);
        DBHandler db = new DBHandler(quiz);
        rows = db.getquizdata(book, set);
        db.close();
        return quiz;
    }

    /**
     * Matches the question on screen exactly. If no row matches, it throws AssertionError, which
     * fails the test with that message instead of a later null error.
     */
    private QuizModel current(Activity quiz) {
        for (QuizModel row : rows) {
            if (row.getQuestion().equals(text(quiz, R.id.textView1))) {
                return row;
            }
        }
        throw new AssertionError("question not in the set");
    }

    private static Set<String> questions(List<QuizModel> rows) {
        Set<String> questions = new HashSet<>();
        for (QuizModel row : rows) {
            questions.add(row.getQuestion());
        }
        return questions;
    }

    /**
     * Clicks Next left times without picking, so each question counts as skipped.
     */
    private static void skipToResults(Activity quiz, int left) {
        for (int q = 0; q < left; q++) {
            quiz.findViewById(R.id.nexttext).performClick();
            idle(2000);
        }
    }

    /** The results dialog's window once its counters have finished counting up. */
    private static View results() {
        idle(3000);
        Dialog results = ShadowDialog.getLatestDialog();
        assertTrue(results.isShowing());
        return results.getWindow().getDecorView();
    }

    /** Correct, wrong, skipped, references and best streak as the results dialog shows them. */
    private static String counters(View results) {
        return text(results, R.id.txt_correct) + " " + text(results, R.id.txt_wrong) + " " + text(results, R.id.txt_attempt)
                + " " + text(results, R.id.txt_reference) + " " + text(results, R.id.txt_streak);
    }

    private static void assertSharedPng(Activity quiz, File folder) throws IOException {
        Intent send = chosen(quiz, Intent.ACTION_SEND, "image/*");
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixdevia.mathew.biblequiz.provider", uri.getAuthority());
        File png = new File(folder, uri.getLastPathSegment());
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(8, in.read(head));
        }
        // The first eight bytes must be the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
        // delete returns true only if the file existed. So this also proves the URI named a real
        // file, and it leaves the folder clean for the next share.
        assertTrue(png.delete());
    }
}
