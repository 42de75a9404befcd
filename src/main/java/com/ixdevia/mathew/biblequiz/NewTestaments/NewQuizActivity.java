/*
 * Runs one multiple-choice quiz set. onCreate loads the set's rows through DBHandler, shuffles
 * their indices into number and shows the first question. Each tap on an option goes through
 * onClick, which locks the options, updates score, wrong and the streak counters, and colours the
 * answer marks through correctans. next then either slides in the following question through
 * animation and setQuestionView, or, after the last one, stores the results with HighScoreNew and
 * calls loadad. loadad shows an interstitial if one has loaded, then the result dialog counts up
 * the tallies and offers the next level, a replay or a screenshot share. The counters and qqno are
 * fields shared by all these methods, so setQuestionView must run for a question before any
 * answer, hint or report for it.
 */
package com.ixdevia.mathew.biblequiz.NewTestaments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.HighScoreNew;
import com.ixdevia.mathew.biblequiz.Question;
import com.ixdevia.mathew.biblequiz.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * The activity itself is the click listener for the four option views. next, showref, share, back
 * and report each take a View so they can act as click handlers too.
 */
public class NewQuizActivity extends Activity implements OnClickListener {

    private static final String TAG = "";
    /**
     * verifyStoragePermission requests both permissions together and passes
     * REQUEST_EXTERNAL_STORAGE as the request code.
     */
    @SuppressLint("InlinedApi")
    private final static String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    AdView adView;
    /**
     * Position 1 to 4 of the right answer for the question on screen, set by setQuestionView. It
     * stays 0 until some option text first matches an answer.
     */
    int correctopt = 0;
    int score = 0, percentage = 0;
    /**
     * tq is the number of questions in the set and is overwritten from the database in onCreate.
     * totalq counts answered taps.
     */
    int length = 0, tq = 10, totalq = 0;
    boolean flag = false;
    boolean finalflag = false;
    /**
     * Index into number of the next question to show. After setQuestionView it equals the 1-based
     * number of the question on screen.
     */
    int qqno = 0;
    /**
     * Option texts and answer of the question on screen. ans is compared with the four options to
     * find correctopt.
     */
    String opta, optb, optc, optd, ans, con;
    /**
     * True from the moment a question appears until an option is tapped. next counts the question
     * in skip_value while this is still true.
     */
    boolean skip_flag = true;
    /**
     * Tallies shown in the result dialog. ref_count counts hint openings, skip_value counts
     * unanswered advances, streak is the longest run of right answers and temp_streak is the
     * current run.
     */
    int ref_count = 0, skip_value = 0, streak = 0, temp_streak = 0;
    /**
     * Set once the hint has been opened for the current question, so ref_count counts that
     * question only once.
     */
    boolean refflag = false;
    int book = 0, book_code = 0, qid = 0, qidtemp = 1, sound, tbook, set = 0, level = 1, templevel = 1, new_book_code = 0;
    /**
     * hscode is the key for stored scores: the book name followed by the set number.
     */
    String tempcontent, hscode = "", score_book_code = "";
    int key = 0;
    /**
     * Shuffled order of row indices: number[k] is the row shown as question k + 1. onCreate
     * replaces it with an array of length tq.
     */
    int number[] = new int[10];
    int wrong = 0;
    Context mContext;
    private DBHandler dbHandler;
    Button back, slideButton, share, ask;
    SlidingDrawer slidingDrawer;
    TextView txtQuestion, txt_nxt, qno;
    ImageView img_a, img_b, img_c, img_d;
    CardView card_a, card_b, card_c, card_d;
    TextView tva, tvb, tvc, tvd, ref;
    List<Question> quesList;
    TextView txt_score, infotext, txt_scoretext, txt_a, txt_b, txt_c, txt_d;
    RelativeLayout queslayout, answerlayout;
    CardView card_hint;
    /**
     * Rows of the current set. They are loaded once in onCreate and then read by setQuestionView
     * and showref.
     */
    ArrayList<QuizModel> quizmodel = new ArrayList<QuizModel>();
    /**
     * Holds the loaded interstitial. It is null when no ad has loaded, when loading failed, or
     * once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Expects the launch extras book_code, set_code, lev and content. getExtras is dereferenced
     * with no null check, so the launching intent must carry a bundle. book_code is 1-based: it
     * indexes bookname.newt at tbook - 1, and the database query receives book + 39 together with
     * set.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_quizoldt);
        finalflag = false;
        adView = findViewById(R.id.adView);
        // The same AdRequest is reused for the interstitial load at the end of onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        sound = pref.getInt("sound", 1);
        Log.v("hhhdddda", sound + "");
        mContext = this;
        Bundle extras = getIntent().getExtras();
        qidtemp = extras.getInt("book_code");
        set = extras.getInt("set_code");
        level = templevel = extras.getInt("lev");
        tempcontent = extras.getString("content");
        book = book_code = tbook = extras.getInt("book_code");
        con = tempcontent;
        score = 0;
        wrong = 0;
        dbHandler = new DBHandler(this);
        // tq follows the number of rows returned, so the quiz length comes from the data. The set
        // must not be empty, because setQuestionView reads entry number[0] straight away.
        quizmodel = dbHandler.getquizdata(book + 39, set);
        tq = quizmodel.size();
        // number becomes a shuffled copy of 0..tq-1. With tq = 4 it might be {2, 0, 3, 1}, so the
        // first question shown is row 2.
        number = NewQuizActivity.RandomizeArray(0, tq - 1 + 0);
        txtQuestion = findViewById(R.id.textView1);
        queslayout = findViewById(R.id.questionlayout);
        answerlayout = findViewById(R.id.answerlayout);
        back = findViewById(R.id.back);
        share = findViewById(R.id.share);
        txt_nxt = findViewById(R.id.nexttext);
        card_a = findViewById(R.id.opt1);
        card_b = findViewById(R.id.opt2);
        card_c = findViewById(R.id.opt3);
        card_d = findViewById(R.id.opt4);
        txt_score = findViewById(R.id.score);
        txt_scoretext = findViewById(R.id.scoretext);
        // Long questions scroll inside the TextView. setQuestionView scrolls back to the top for
        // each new question.
        txtQuestion.setMovementMethod(new ScrollingMovementMethod());
        tva = findViewById(R.id.text1);
        tvb = findViewById(R.id.text2);
        tvc = findViewById(R.id.text3);
        tvd = findViewById(R.id.text4);
        ref = findViewById(R.id.reference);
        qno = findViewById(R.id.qno);
        txt_a = findViewById(R.id.txt_a);
        txt_b = findViewById(R.id.txt_b);
        txt_c = findViewById(R.id.txt_c);
        txt_d = findViewById(R.id.txt_d);
        img_a = findViewById(R.id.img1);
        img_b = findViewById(R.id.img2);
        img_c = findViewById(R.id.img3);
        img_d = findViewById(R.id.img4);
        card_hint = findViewById(R.id.hint);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        qno.setTypeface(tf);
        txtQuestion.setTypeface(tf);
        txt_score.setTypeface(tf);
        txt_scoretext.setTypeface(tf);
        txt_a.setTypeface(tf);
        txt_b.setTypeface(tf);
        txt_c.setTypeface(tf);
        txt_d.setTypeface(tf);
        tva.setTypeface(tf);
        tvb.setTypeface(tf);
        tvc.setTypeface(tf);
        tvd.setTypeface(tf);
        ref.setTypeface(tf);
        txt_nxt.setTypeface(tf);
        // Only the four option texts are bound to this activity's onClick here.
        tva.setOnClickListener(this);
        tvb.setOnClickListener(this);
        tvc.setOnClickListener(this);
        tvd.setOnClickListener(this);
        BookName bookname = new BookName();
        // hscode joins the book name with the set number, for example the name followed by 2 for
        // set 2. next stores the percentage, correct count and wrong count under this key.
        hscode = bookname.newt[tbook - 1] + set;
        score_book_code = bookname.newt[tbook - 1];
        // Shows the first shuffled question and leaves qqno at 1. This is why later readers of the
        // current row use qqno - 1.
        setQuestionView();
        txt_score.setText(score + "");

        // The interstitial loads in the background while the quiz runs. Until onAdLoaded fires,
        // mInterstitialAd stays null and loadad goes straight to the dialog.
        InterstitialAd.load(this, getString(R.string.fs_newt), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field on failure makes loadad skip the ad.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the interstitial if one finished loading, and the result dialog then opens when the ad
     * is dismissed or fails to show. With no loaded ad, the dialog opens at once.
     */
    public void loadad() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(NewQuizActivity.this);
            // The callback is attached to the ad that was just shown, so dialog() runs after the
            // ad is dismissed rather than on top of it.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    dialog();

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    // The results still open, or the finished quiz would stay on screen.
                    dialog();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            dialog();
        }
    }

    /**
     * Returns the integers l..r in shuffled order. The array is first filled with l, l+1, ..., r,
     * and then each position i is swapped with a position j drawn from the whole range 0..n-1, so
     * every value appears exactly once. For l = 0 and r = 2, m starts as {0, 1, 2}; swaps with j =
     * 2, 0, 1 give {2, 1, 0}, then {1, 2, 0}, then {1, 0, 2}. r = l - 1 gives n = 0 and an empty
     * array, and a smaller r makes the allocation throw NegativeArraySizeException.
     */
    public static int[] RandomizeArray(int l, int r) {
        int i, j;
        int n = 0, rand_limit = 0;
        Random rand = new Random();
        n = r - l + 1;
        rand_limit = n;
        int[] m = new int[n];
        for (i = 0; i < n; i++) {
            m[i] = l + i;
        }

        for (i = 0; i < n; i++) {

            j = rand.nextInt(rand_limit);
            int temp = m[i];
            m[i] = m[j];
            m[j] = temp;
        }

        // Each shuffled value is also written to standard output.
        for (i = 0; i < n; i++) {
            int val = m[i];
            System.out.println(val);
        }

        return m;
    }

    /**
     * Handles a tap on one of the four options. All four are made unclickable first so a question
     * is scored only once; setQuestionView turns them back on. Every branch counts the attempt in
     * totalq and blinks the tapped card. A right tap then adds to score and extends temp_streak; a
     * wrong tap adds to wrong, folds temp_streak into streak and resets it. When correctopt is 1
     * to 4, correctans receives correctopt rather than the tapped option, so the green mark lands
     * on the right answer either way.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        // Answering clears skip_flag, so next will not count this question as skipped.
        skip_flag = false;
        switch (v.getId()) {
            case R.id.text1 /*1*/:
                buttonblinking(1);

                totalq += 1;
                if (correctopt == 1) {
                    score += 1;
                    // streak keeps the longest run. Answers right, right, wrong, right move
                    // temp_streak to 1, 2, 0, 1 and leave streak at 2.
                    temp_streak += 1;
                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    correctans(1);
                    break;
                } else {
                    wrong += 1;
                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if (correctopt == 2) {
                        correctans(2);
                        break;
                    } else if (correctopt == 3) {
                        correctans(3);
                        break;
                    } else if (correctopt == 4) {
                        correctans(4);
                        break;
                    } else {
                        // correctopt is outside 1..4 only if no option text has matched an answer
                        // yet. In that case no mark is changed.
                        break;
                    }
                }
            case R.id.text2 /*2*/:
                totalq += 1;
                buttonblinking(2);

                if (correctopt == 2) {
                    score += 1;
                    correctans(2);
                    temp_streak += 1;
                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    break;
                } else {
                    wrong += 1;
                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if (correctopt == 1) {
                        correctans(1);
                        break;
                    } else if (correctopt == 3) {
                        correctans(3);
                        break;
                    } else if (correctopt == 4) {
                        correctans(4);
                        break;
                    } else {
                        break;
                    }
                }


            case R.id.text3 /*3*/:
                totalq += 1;

                buttonblinking(3);
                if (correctopt == 3) {
                    score += 1;
                    temp_streak += 1;

                    correctans(3);

                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    break;
                } else {
                    wrong += 1;
                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if (correctopt == 1) {
                        correctans(1);
                        break;
                    } else if (correctopt == 2) {
                        correctans(2);
                        break;
                    } else if (correctopt == 4) {
                        correctans(4);
                        break;
                    } else {
                        break;
                    }
                }
            case R.id.text4 /*4*/:
                totalq += 1;
                buttonblinking(4);
                if (correctopt == 4) {
                    score += 1;
                    temp_streak += 1;
                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    correctans(4);

                    break;
                } else {
                    wrong += 1;
                    if (streak < temp_streak) {
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if (correctopt == 1) {
                        correctans(1);
                        break;
                    } else if (correctopt == 2) {
                        correctans(2);
                        break;
                    } else if (correctopt == 3) {
                        correctans(3);
                        break;
                    } else {
                        break;
                    }
                }
            // Any other view id changes nothing, but the four options have still been locked
            // above.
            default:
                break;
        }

    }


    /**
     * Moves on from the current question. txt_nxt and the options stay locked until
     * setQuestionView re-enables them, which stops a second tap from advancing twice during the
     * 900 ms switch. Because qqno already counts the question on screen, qqno < tq means another
     * question remains. With tq = 10, the tenth question leaves qqno at 10, so the next tap goes
     * to the results.
     */
    public void next(View v) {
        txt_nxt.setClickable(false);
        // The options lock too, so a skipped question can't be answered during the switch.
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        // skip_flag is still true only if no option was tapped since the question appeared.
        if (skip_flag) {
            skip_value++;
        }
        if (qqno < tq) {
            animation();
        } else {
            // The integer division rounds down: 7 of 10 gives 70, and 2 of 3 gives 66. This branch
            // is reached only after at least one row has been shown, so tq is at least 1.
            percentage = (score * 100) / tq;
            // All three scores are stored under hscode and book_code before loadad. They are saved
            // even if the ad or the dialog is left early.
            HighScoreNew.setHighScore(mContext, hscode, percentage, book_code);
            HighScoreNew.setcorrectScore(mContext, hscode, score, book_code);
            HighScoreNew.setWrongScore(mContext, hscode, wrong, book_code);

            loadad();
        }
    }

    /**
     * Refreshes the score text, then marks option a (1 to 4) green and the other three red,
     * whichever one was tapped. Any other value leaves the marks unchanged.
     */
    public void correctans(int a) {
        txt_score.setText(score + "");
        switch (a) {
            case 1:
                img_a.setBackgroundResource(R.drawable.correct_green);
                img_b.setBackgroundResource(R.drawable.wrong_red);
                img_c.setBackgroundResource(R.drawable.wrong_red);
                img_d.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 2:
                img_b.setBackgroundResource(R.drawable.correct_green);
                img_a.setBackgroundResource(R.drawable.wrong_red);
                img_c.setBackgroundResource(R.drawable.wrong_red);
                img_d.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 3:
                img_c.setBackgroundResource(R.drawable.correct_green);
                img_a.setBackgroundResource(R.drawable.wrong_red);
                img_b.setBackgroundResource(R.drawable.wrong_red);
                img_d.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 4:
                img_d.setBackgroundResource(R.drawable.correct_green);
                img_b.setBackgroundResource(R.drawable.wrong_red);
                img_a.setBackgroundResource(R.drawable.wrong_red);
                img_c.setBackgroundResource(R.drawable.wrong_red);
                break;
        }
    }

    /**
     * Loads row number[qqno] into the views and resets the four marks to the neutral drawable. It
     * finds correctopt by comparing ans with each option text, then advances qid and qqno and
     * unlocks the controls. It must not run with qqno >= tq, because number has only tq entries;
     * next checks this before scheduling it.
     */
    private void setQuestionView() {
        txtQuestion.scrollTo(0, 0);
        // Resetting refflag lets showref count the hint for this new question once.
        refflag = false;

        txtQuestion.setText(quizmodel.get(number[qqno]).getQuestion());
        opta = quizmodel.get(number[qqno]).getOpta();
        optb = quizmodel.get(number[qqno]).getOptb();
        optc = quizmodel.get(number[qqno]).getOptc();
        optd = quizmodel.get(number[qqno]).getOptd();
        ans = quizmodel.get(number[qqno]).getAnswer();

        // Re-armed here so that next counts a question advanced without an answer.
        skip_flag = true;

        img_a.setBackgroundResource(R.drawable.round);
        img_b.setBackgroundResource(R.drawable.round);
        img_c.setBackgroundResource(R.drawable.round);
        img_d.setBackgroundResource(R.drawable.round);
        tva.setText(opta);
        tvb.setText(optb);
        tvc.setText(optc);
        tvd.setText(optd);
        // The hint card shows only when the reference text is longer than three characters.
        // Shorter values, including empty ones, hide the card but keep its space, because
        // INVISIBLE is used rather than GONE.
        if (quizmodel.get(number[qqno]).getRef().length() > 3) {
            ref.setText(quizmodel.get(number[qqno]).getRef());
            card_hint.setVisibility(View.VISIBLE);
        } else {
            card_hint.setVisibility(View.INVISIBLE);
        }
        // qqno is still 0-based here, so the label reads "Question 1 of tq" for the first row.
        qno.setText("Question " + (qqno + 1) + " of " + tq);
        // Matching uses exact equals on the text. If none of the four options equals ans,
        // correctopt keeps the value it had before.
        if (opta.equals(ans)) {
            correctopt = 1;
        } else if (optb.equals(ans)) {
            correctopt = 2;
        } else if (optc.equals(ans)) {
            correctopt = 3;
        } else if (optd.equals(ans)) {
            correctopt = 4;
        }

        qid++;
        // After this increment qqno is the 1-based number of the question on screen. showref and
        // report rely on that.
        qqno++;

        // Re-enables everything that onClick and next locked.
        tva.setClickable(true);
        tvb.setClickable(true);
        tvc.setClickable(true);
        tvd.setClickable(true);
        back.setClickable(true);
        txt_nxt.setClickable(true);

    }


    /**
     * Builds the full-screen result dialog. It cannot be cancelled by the back key or an outside
     * touch, so the user leaves it only through its next, replay or share buttons. The five
     * counters animate up from 0 one after another. The correct count (score) starts at once, and
     * wrong, skip_value, ref_count and streak start 500, 1000, 1500 and 2000 ms later, each
     * counting up over 500 ms.
     */
    public void dialog() {
        final Dialog dialog = new Dialog(NewQuizActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");

        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        TextView txt_title = (TextView) dialog.findViewById(R.id.title);
        TextView txt_titlebook = (TextView) dialog.findViewById(R.id.title_book);
        TextView txt_titleset = (TextView) dialog.findViewById(R.id.title_set);
        TextView txt_correcttext = (TextView) dialog.findViewById(R.id.txt_correcttext);
        final TextView txt_correctvalue = (TextView) dialog.findViewById(R.id.txt_correct);
        TextView txt_wrongtext = (TextView) dialog.findViewById(R.id.txt_wrongtext);
        final TextView txt_wrongvalue = (TextView) dialog.findViewById(R.id.txt_wrong);
        TextView txt_attempttext = (TextView) dialog.findViewById(R.id.txt_attempttext);
        final TextView txt_attemptvalue = (TextView) dialog.findViewById(R.id.txt_attempt);
        TextView txt_referencetext = (TextView) dialog.findViewById(R.id.txt_referencetext);
        final TextView txt_refvalue = (TextView) dialog.findViewById(R.id.txt_reference);
        TextView txt_streaktext = (TextView) dialog.findViewById(R.id.txt_streaktext);
        final TextView txt_streakvalue = (TextView) dialog.findViewById(R.id.txt_streak);
        txt_titlebook.setTypeface(tf);
        txt_title.setTypeface(tf);
        txt_titleset.setTypeface(tf);
        txt_referencetext.setTypeface(tf);
        txt_refvalue.setTypeface(tf);
        txt_streaktext.setTypeface(tf);
        txt_streakvalue.setTypeface(tf);
        txt_wrongtext.setTypeface(tf);
        txt_wrongvalue.setTypeface(tf);
        txt_attempttext.setTypeface(tf);
        txt_attemptvalue.setTypeface(tf);
        txt_correcttext.setTypeface(tf);
        txt_correctvalue.setTypeface(tf);
        BookName bookname = new BookName();
        // Uses the same 1-based book index as onCreate.
        txt_titlebook.setText(bookname.newt[tbook - 1]);
        txt_titleset.setText("Set " + set);
        ValueAnimator anim = new ValueAnimator();
        anim.setObjectValues(0, score);
        anim.setDuration(500);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                txt_correctvalue.setText("" + (int) animation.getAnimatedValue());
            }
        });
        anim.start();
        // Each nested post starts the next counter once the previous one has run its 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator anim = new ValueAnimator();
                anim.setObjectValues(0, wrong);
                anim.setDuration(500);

                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        txt_wrongvalue.setText("" + (int) animation.getAnimatedValue());
                    }
                });
                anim.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator anim = new ValueAnimator();
                        // The third counter shows skip_value, the number of questions moved past
                        // without an answer, in the txt_attempt view.
                        anim.setObjectValues(0, skip_value);
                        anim.setDuration(500);

                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {
                                txt_attemptvalue.setText("" + (int) animation.getAnimatedValue());
                            }
                        });
                        anim.start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ValueAnimator anim = new ValueAnimator();
                                // The fourth counter shows ref_count, the number of questions
                                // whose hint dialog was opened at least once.
                                anim.setObjectValues(0, ref_count);
                                anim.setDuration(500);

                                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(final ValueAnimator animation) {
                                        txt_refvalue.setText("" + (int) animation.getAnimatedValue());
                                    }
                                });
                                anim.start();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ValueAnimator anim = new ValueAnimator();
                                        anim.setObjectValues(0, streak);
                                        anim.setDuration(500);

                                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(final ValueAnimator animation) {
                                                txt_streakvalue.setText("" + (int) animation.getAnimatedValue());
                                            }
                                        });
                                        anim.start();
                                    }
                                }, 500);
                            }
                        }, 500);
                    }
                }, 500);
            }
        }, 500);
        Button share = (Button) dialog.findViewById(R.id.share);
        Button nexttest = (Button) dialog.findViewById(R.id.next);
        Button replay = (Button) dialog.findViewById(R.id.replay);
        share.setTypeface(tf);
        nexttest.setTypeface(tf);
        replay.setTypeface(tf);

        nexttest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the level screen for the same book. finish removes this quiz from
                // the back stack.
                Intent intent = new Intent(NewQuizActivity.this, NewTestLevelActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("book_code", book_code);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();
            }
        });


        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay restarts this activity with the same set, book and content extras.
                // onCreate then reloads and reshuffles the set, and every counter starts again
                // from zero.
                Intent intent = new Intent(NewQuizActivity.this, NewQuizActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle extras = new Bundle();
                extras.putInt("set_code", set);
                extras.putInt("book_code", tbook);
                extras.putString("content", tempcontent);


                intent.putExtras(extras);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();
            }
        });


        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares an image of the dialog's own window rather than the activity underneath.
                takeScreenShot(dialog.getWindow().getDecorView());
            }
        });


    }


    /**
     * Plays the question transition used by next. The question, its number and the four cards
     * slide up over 1000 ms. At 900 ms they slide back down, and a second post with the same delay
     * runs setQuestionView, swapping in the new content while the views move. At 3000 ms the
     * reference view is made opaque and shaken for 1000 ms.
     */
    public void animation() {

        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        final Animation animation_slidedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        animation.setDuration(1000);
        qno.startAnimation(animation);

        txtQuestion.startAnimation(animation);
        card_a.startAnimation(animation);
        card_b.startAnimation(animation);
        card_c.startAnimation(animation);
        card_d.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation_slidedown.setDuration(1000);
                qno.startAnimation(animation_slidedown);

                txtQuestion.startAnimation(animation_slidedown);
                card_a.startAnimation(animation_slidedown);
                card_b.startAnimation(animation_slidedown);
                card_c.startAnimation(animation_slidedown);
                card_d.startAnimation(animation_slidedown);
            }
        }, 900);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                setQuestionView();


            }
        }, 900);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                ref.setAlpha(1.0f);
                animShake.setDuration(1000);
                ref.startAnimation(animShake);


            }
        }, 3000);

    }


    /**
     * Blinks the tapped card with an alpha fade from 1 to 0 over 250 ms. The fade has a repeat
     * count of 4 in reverse mode, giving five passes and about 1250 ms in all. An id outside 1..4
     * only refreshes the score text.
     */
    public void buttonblinking(int id) {

        final Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(4);
        animation.setRepeatMode(Animation.REVERSE);
        txt_score.setText(score + "");
        switch (id) {
            case 1:
                card_a.startAnimation(animation);

                break;
            case 2:
                card_b.startAnimation(animation);
                break;

            case 3:
                card_c.startAnimation(animation);
                break;

            case 4:
                card_d.startAnimation(animation);
                break;

        }
    }

    /**
     * Opens the reference dialog for the question on screen. The row is read from number[qqno - 1]
     * because setQuestionView has already advanced qqno. ref_count rises only on the first opening
     * per question, since refflag guards it until setQuestionView clears it.
     */
    public void showref(View v) {

        final Dialog dialog = new Dialog(NewQuizActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.reference_dialog);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/Raleway.ttf");
        if (refflag == false) {
            ref_count++;
        }
        refflag = true;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView text = (TextView) dialog.findViewById(R.id.headingtext);
        text.setTypeface(tf);
        text.setText(quizmodel.get(number[qqno - 1]).getRef());
        TextView textd1 = (TextView) dialog.findViewById(R.id.textd1);
        TextView textok = (TextView) dialog.findViewById(R.id.ok);
        textd1.setTypeface(tf1);
        textok.setTypeface(tf);
        textd1.setText(quizmodel.get(number[qqno - 1]).getRefdata());
        textok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public void wrongans(int wid) {

        final Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(4);
        animation.setRepeatMode(Animation.REVERSE);
        switch (wid) {
            case 1:
                img_a.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 2:
                img_b.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 3:
                img_c.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 4:
                img_d.setBackgroundResource(R.drawable.wrong_red);
                break;
            default:
                break;
        }
    }


    public void endanimation() {


        final Animation right_middle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);













        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                right_middle.setDuration(2000);

                tva.startAnimation(right_middle);

                tvb.startAnimation(right_middle);

                tvc.startAnimation(right_middle);

                tvd.startAnimation(right_middle);
                txtQuestion.startAnimation(right_middle);
                qno.startAnimation(right_middle);

                ref.setAlpha(0.0f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        tva.setVisibility(View.INVISIBLE);
                        tvb.setVisibility(View.INVISIBLE);
                        tvc.setVisibility(View.INVISIBLE);
                        tvd.setVisibility(View.INVISIBLE);
                        txtQuestion.setVisibility(View.INVISIBLE);
                        ref.setVisibility(View.INVISIBLE);
                        qno.setVisibility(View.INVISIBLE);

                        dialog();
                    }
                }, 1900);

            }
        }, 1000);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Opens the pause menu, a full-screen dialog. Its resume button just closes the dialog and
     * leaves the question and counters as they were. Its exit button opens the level screen for
     * the same book and finishes this activity without storing any score.
     */
    public void back() {
        final Dialog dialog = new Dialog(NewQuizActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.pausemenu);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();
        // Only outside touches are blocked. The dialog stays cancelable, so the back key closes it
        // just as resume does.
        dialog.setCanceledOnTouchOutside(false);


        Button btn_menu = (Button) dialog.findViewById(R.id.resume);
        Button btn_exit = (Button) dialog.findViewById(R.id.exitmenu);


        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        TextView textViewExit = (TextView) dialog.findViewById(R.id.textViewExit);
        TextView textViewHeading = (TextView) dialog.findViewById(R.id.headingtextp);
        textViewExit.setTypeface(tf);
        textViewHeading.setTypeface(tf);
        btn_menu.setTypeface(tf);
        btn_exit.setTypeface(tf);
        btn_menu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btn_exit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewQuizActivity.this, NewTestLevelActivity.class);
                intent.putExtra("book_code", book_code);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();

            }
        });


    }


    /**
     * The system back key opens the pause menu instead of leaving the quiz directly.
     */
    @Override
    public void onBackPressed() {
        back();
    }


    /**
     * Takes a View so it can serve as a click handler, and opens the same pause menu.
     */
    public void back(View v) {
        back();
    }

    /**
     * Opens a mail chooser with a prefilled error report. qqno is already 1-based for the question
     * on screen, so Q.no matches the "Question n of tq" label. The level comes from the lev extra.
     */
    public void report(View view) {
        int qno = qqno;
        final String msg = "  New Testament(  \n  " + " \n Level :   " + level + "\n Q.no :   " + qno;
        String[] TO = {"support@quizapp.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse(""));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error in Question (Android)");
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(emailIntent, "Pls Choose mail "));
    }


    /**
     * Shares a screenshot of the whole activity window, decor included.
     */
    public void share(View v) {
        takeScreenShot(getWindow().getDecorView());
    }


    /**
     * Saves the view's drawing cache as a PNG in a FilShare folder under the app-specific Pictures
     * directory and passes the file to shareScreenShot. The file name carries a timestamp to the
     * second, using a 12-hour clock (hh) and colons between the time fields.
     */
    private void takeScreenShot(View v) {

        CharSequence now = DateFormat.format("MM-dd-yyyy_hh:mm:ss", new Date());
        try {

            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare");
            if (!file.exists()) {
                file.mkdir();

            }
            String mpath = file.toString() + "/" + "TrendOceans-" + now + ".png";

            // Caching is enabled only for the capture. createBitmap is called while the cache
            // exists, and caching is turned off again straight after.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            File imageFile = new File(mpath);
            // try-with-resources closes the stream even if compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                int quality = 90;
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                outputStream.flush();
            }
            shareScreenShot(imageFile);

        } catch (
                IOException e) {
            // On failure nothing is shared, and the user is told.
            e.printStackTrace();
            Toast.makeText(this, "Screenshot not saved, Pls try again", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Turns the saved file into a content URI and offers it through a share chooser. The authority
     * must match a FileProvider that the app declares, with paths that cover the file; otherwise
     * getUriForFile throws IllegalArgumentException.
     */
    private void shareScreenShot(File imageFile) {
        Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "com.ixdevia.mathew.biblequiz.provider", imageFile);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_TEXT, "Download Bible Quiz \n IOS : https://ios.example/app\n                    \n Android :https://android.example/app");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // An ActivityNotFoundException from starting the chooser is reported with a toast.
        try {
            startActivity(Intent.createChooser(intent, "Share With"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks only the write permission. If it is not granted, the method asks for both entries of
     * PERMISSION_STORAGE with request code 1. The request is asynchronous, so the permission is
     * not yet granted when this returns.
     */
    public static void verifyStoragePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }


}
