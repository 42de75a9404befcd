/*
 * Runs one memory-verse quiz round. onCreate loads the questions for one book and set from
 * DBHandler into quizmodel and shuffles their indices with RandomizeArray, and setQuestionView
 * then shows them one at a time in that order. onClick scores a tapped option against correctopt
 * and tracks wrong answers and streaks, while next() counts an untouched question as skipped and
 * either animates to the following question or, after the last one, saves the results through
 * HighScoreMemory. The end of the round goes through loadad(), which shows a preloaded
 * interstitial first if one is ready and then opens the results dialog(). After each
 * setQuestionView call, qqno, shared with next() and report(), holds the 1-based number of the
 * question on screen.
 */
package com.ixdevia.mathew.biblequiz.MemoryVerses;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.ixdevia.mathew.biblequiz.HighScoreMemory;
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
 * Acts as the click listener only for the four option views registered in onCreate; the other
 * buttons reach their methods through View-taking handlers.
 */
public class MemoryQuizActivity extends Activity implements View.OnClickListener {
    /**
     * verifyStoragePermission asks for both of these together, and REQUEST_EXTERNAL_STORAGE is the
     * request code sent with them.
     */
    private static final String[] PERMISSION_STORAGE =
            {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String TAG = "";
    int sound;
    Context mContext;
    String tempcontent;
    int book;
    String con;
    String ans;
    String opta, optb, optc, optd;
    /**
     * 1 to 4 for the option whose text equals the answer; setQuestionView assigns it only on a
     * match, and onClick compares the tapped option with it.
     */
    int correctopt = 0;
    AdView adView;
    int score = 0, percentage = 0;
    int length = 0;
    /**
     * onCreate replaces this with the number of rows loaded, so the quiz length follows the data
     * rather than this starting value.
     */
    int tq = 10; //10 total question
    /**
     * Incremented once per answered question in onClick.
     */
    int totalq = 0;
    boolean flag = false;
    boolean finalflag = false;
    /**
     * Index into numberList of the next question to show; setQuestionView reads it and then
     * increments it, so it runs from 0 up to tq.
     */
    int qqno = 0;
    /**
     * True while the current question has no answer; setQuestionView sets it, onClick clears it,
     * and next() counts a skip when it is still true.
     */
    boolean skip_flag = true;
    int ref_count = 0;
    /**
     * Number of questions left unanswered with next(); the results use it for the skipped count
     * and to derive the wrong count.
     */
    int skip_value = 0;
    /**
     * temp_streak is the current run of correct answers and streak the longest run seen; streak is
     * raised on every answer, so a run still going at the end is kept.
     */
    int streak = 0, temp_streak = 0;
    boolean refflag = false;
    Button ask, back, share;
    TextView qno, txt_score, txt_scoretext, infotext, txt_nxt;
    TextView tva, tvb, tvc, ref;
    TextView txtQuestion, tvd, txt_a, txt_b, txt_c, txt_d;
    ImageView img_a, img_b, img_c, img_d;
    CardView card_a, card_b, card_c, card_d, card_hint;
    int book_code = 0;
    int qid = 0, qidtemp = 1;
    int set = 0;
    int level = 1, templevel = 1;
    RelativeLayout queslayout, answerlayout;
    int new_book_code = 0;
    /**
     * HighScoreMemory key: the book's memory_array entry followed by the set number, built in
     * onCreate.
     */
    String hscode = "";
    String score_book_code = "";
    int key = 0;
    /**
     * Shuffled order of quizmodel indices; onCreate replaces this 10-slot array with
     * RandomizeArray's result of length tq.
     */
    int numberList[] = new int[10];
    String book_name = "";
    int wrong = 0;
    SlidingDrawer slidingDrawer;
    Button slideButton;
    ArrayList<QuizModel> quizmodel = new ArrayList<>();
    List<Question> quesList;
    private DBHandler dbHandler;
    /**
     * Stays null until the asynchronous load in onCreate succeeds and is set back to null once the
     * ad has shown, so loadad() falls back to opening dialog() directly.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Reads book_code, set_code, lev and content from the launching intent, so it needs an intent
     * with extras; a missing int key reads as 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_quizoldt);
        finalflag = false;
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The sound setting defaults to 1 when it was never saved; here it is only logged.
        sound = prefs.getInt("sound", 1);
        Log.v("hhhdddda", "" + sound);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        qidtemp = extras.getInt("book_code");
        set = extras.getInt("set_code");
        level = extras.getInt("lev");
        templevel = level;
        tempcontent = extras.getString("content");
        score = 0;
        book = extras.getInt("book_code");
        book_code = extras.getInt("book_code");
        tbook = book_code;
        con = tempcontent;
        BookName bookname = new BookName();
        // memory_array is indexed with book_code as is, here and in dialog().
        book_name = bookname.memory_array[book_code];

        dbHandler = new DBHandler(this);

        // Questions for the chosen book name and set; their count becomes the quiz length tq.
        quizmodel = dbHandler.getquizdatamemory(book_name, set);
        tq = quizmodel.size();

        // Shuffled indices 0..tq-1, so each question is asked once; the first setQuestionView
        // reads numberList[0], so the set must hold at least one question.
        numberList = RandomizeArray(0, tq - 1);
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
        Typeface unu = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        qno.setTypeface(unu);
        txtQuestion.setTypeface(unu);
        txt_score.setTypeface(unu);
        txt_scoretext.setTypeface(unu);
        txt_a.setTypeface(unu);
        txt_b.setTypeface(unu);
        txt_c.setTypeface(unu);
        txt_d.setTypeface(unu);
        tva.setTypeface(unu);
        tvb.setTypeface(unu);
        tvc.setTypeface(unu);
        tvd.setTypeface(unu);
        ref.setTypeface(unu);
        txt_nxt.setTypeface(unu);
        tva.setOnClickListener(this);
        tvb.setOnClickListener(this);
        tvc.setOnClickListener(this);
        tvd.setOnClickListener(this);
        // Book name plus set number, so each set of a book keeps its own stored scores.
        hscode = bookname.memory_array[tbook] + set;
        score_book_code = bookname.memory_array[tbook];
        // Shows the first question and leaves qqno at 1.
        setQuestionView();
        txt_score.setText(score + "");
        // Loads the full-screen ad in the background; if it hasn't loaded by the end of the round,
        // loadad() skips it.
        InterstitialAd.load(this,getString(R.string.fs_mem), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

 /**
  * Ends the round: with a loaded interstitial, dialog() opens from the callback once the ad is
  * dismissed or fails to show; otherwise it opens at once.
  */
 public void loadad(){
     if (mInterstitialAd != null) {
         mInterstitialAd.show(this);
         mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

             @Override
             public void onAdDismissedFullScreenContent() {
                 Log.d("TAG", "The ad was dismissed.");
                 dialog();
             }

             @Override
             public void onAdFailedToShowFullScreenContent(AdError adError) {
                 Log.d("TAG", "The ad failed to show.");
                 // The results still open, or the finished quiz would stay on screen.
                 dialog();

             }

             @Override
             public void onAdShowedFullScreenContent() {
                 // Cleared once shown so a later call won't try to show an ad that has already
                 // been used.
                 mInterstitialAd = null;
                 Log.d("TAG", "The ad was shown.");
             }
         });
     }
     else{
         dialog();
     }

 }

    /**
     * Returns the values a1..a2 in random order. It fills the array in ascending order and then
     * swaps each slot with a randomly chosen slot; only swaps happen, so every value appears
     * exactly once. For a1=0, a2=3 the array starts [0,1,2,3], and swapping i=0 with p=2 gives
     * [2,1,0,3]. When a2 is a1-1, x is 0 and an empty array comes back.
     */
    public static int[] RandomizeArray(int a1, int a2){
        //Random class is used to generate random integer

        Random rand = new Random();

        int x= a2- a1 + 1;
        int[]array = new int[x];

        for (int i=0 ; i<x; i++)            //initializing Array with increment values
            array[i]=a1+  i;

        for (int i=0; i<x ; i++)
        {
            //Swapping ith value with any random index value of array
            int p = rand.nextInt(x);          //get the random index value

            int t = array[i];                   //swap operation
            array[i] = array[p];
            array[p] = t;

        }

        // Prints the final order to standard output; the returned array isn't changed.
        for (int y:array)
            System.out.println(y);
        return array;
    }
    /**
     * Copy of book_code used for hscode, the results title and the replay intent.
     */
    int tbook;

    /**
     * Handles a tap on one of the four options. It locks all options first so one question is
     * scored only once, and clears skip_flag so next() won't count it as skipped. Example:
     * correct, correct, then wrong leaves temp_streak at 1, 2, then 0, while streak stays 2.
     */
    @Override
    public void onClick(View v) {
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        skip_flag = false;
        switch (v.getId()) {
            case R.id.text1:
                // buttonblinking writes the score before it changes; correctans below writes it
                // again after any increment.
                buttonblinking(1);
                totalq++;
                if (correctopt == 1) {

                    score = score + 1;
                    temp_streak = temp_streak + 1;
                    if (streak < temp_streak)
                        streak = temp_streak;
                    correctans(1);
                } else {
                    wrong++;
                    if (streak < temp_streak)
                        streak = temp_streak;
                    temp_streak = 0;
                    // On a wrong tap only the correct option is passed on, and correctans paints
                    // every other marker red, including the tapped one.
                    if (correctopt == 2) {
                        correctans(2);

                    } else if (correctopt == 3) {
                        correctans(3);
                    } else if (correctopt == 4)
                        correctans(4);
                }
                break;

            case R.id.text2:
                totalq++;
                buttonblinking(2);
                if (correctopt == 2) {
                    score = score + 1;
                    // Here correctans runs before the streak update; neither touches what the
                    // other changes, so the order doesn't matter.
                    correctans(2);
                    temp_streak = temp_streak + 1;
                    if (streak < temp_streak)
                        streak = temp_streak;
                } else {
                    wrong++;
                    if (streak < temp_streak)
                        streak = temp_streak;
                    temp_streak = 0;
                    if (correctopt == 1) {
                        correctans(1);
                    } else if (correctopt == 3) {
                        correctans(3);
                    } else if (correctopt == 4) {
                        correctans(4);
                    }
                }
                break;

            case R.id.text3:
                totalq++;
                buttonblinking(3);
                if (correctopt == 3) {
                    score = score + 1;
                    temp_streak = temp_streak + 1;
                    correctans(3);
                    if (streak < temp_streak)
                        streak = temp_streak;
                } else {
                    wrong++;
                    if (streak < temp_streak)
                        streak = temp_streak;
                    temp_streak = 0;
                    if (correctopt == 1) {
                        correctans(1);
                    } else if (correctopt == 2) {
                        correctans(2);
                    } else if (correctopt == 4) {
                        correctans(4);
                    }
                }
                break;

            case R.id.text4:
                totalq++;
                buttonblinking(4);
                if (correctopt == 4) {
                    score = score + 1;
                    temp_streak = temp_streak + 1;
                    if (streak < temp_streak)
                        streak = temp_streak;
                    correctans(4);

                } else {
                    wrong++;
                    if (streak < temp_streak)
                        streak = temp_streak;
                    temp_streak = 0;
                    if (correctopt == 1) {
                        correctans(1);
                    } else if (correctopt == 2) {
                        correctans(2);
                    } else if (correctopt == 3) {
                        correctans(3);
                    }
                }
                break;
        }

    }

    /**
     * Moves past the current question, answered or not. It locks next and the options until
     * setQuestionView unlocks them, so a double tap can't skip two questions.
     */
    public void next(View v) {
        txt_nxt.setClickable(false);
        // The options lock too, so a skipped question can't be answered during the switch.
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        // skip_flag is still true only if onClick never ran for this question.
        if (skip_flag == true)
            skip_value++;
        // qqno already counts the question on screen, so with tq=10 the tenth question leaves qqno
        // at 10 and this call goes to the results.
        if (qqno < tq)
            animation();
        else {
            // Integer division truncates: 2 right out of 3 stores 66.
            percentage = (score * 100) / tq;
            HighScoreMemory.setWrongScore(mContext, hscode, wrong, book_code);
            HighScoreMemory.setcorrectScore(mContext, hscode, score, book_code);
            HighScoreMemory.setHighScore(mContext, hscode, percentage, book_code);
            Log.v("bookcode", score_book_code);
            // The results dialog opens from here, after the ad when one is ready.
            loadad();
        }
    }

    /**
     * Refreshes the score text and paints the given option's marker green and the other three red.
     * Values outside 1..4 leave the markers as they are.
     */
    public void correctans(int corectoption) {
        txt_score.setText(score + "");
        switch (corectoption) {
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
     * Loads the question at numberList[qqno] into the views, finds correctopt, then advances qqno
     * and qid and unlocks the controls that onClick and next() locked.
     */
    private void setQuestionView() {
        // A long verse may have been scrolled; the new one starts at the top.
        txtQuestion.scrollTo(0, 0);
        refflag = false;
        txtQuestion.setText("\" "+quizmodel.get(numberList[qqno]).getQuestion()+" \" ");
        opta = quizmodel.get(numberList[qqno]).getOpta();
        optb = quizmodel.get(numberList[qqno]).getOptb();
        optc = quizmodel.get(numberList[qqno]).getOptc();
        optd = quizmodel.get(numberList[qqno]).getOptd();
        ans = quizmodel.get(numberList[qqno]).getAnswer();
        // A new question starts unanswered, so next() will count it as skipped unless onClick
        // clears this.
        skip_flag = true;
        // Clears the green and red marks left by correctans.
        img_a.setBackgroundResource(R.drawable.round);
        img_b.setBackgroundResource(R.drawable.round);
        img_c.setBackgroundResource(R.drawable.round);
        img_d.setBackgroundResource(R.drawable.round);
        tva.setText(opta);
        tvb.setText(optb);
        tvc.setText(optc);
        tvd.setText(optd);
        // qqno is still 0-based here, hence +1; for example, the first question shows "Question 1
        // of 10".
        qno.setText("Question " + (qqno + 1) + " of " + tq);
        // Matching is by exact string equality in order a to d, so if two options equal the answer
        // the earlier one wins.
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
        qqno++;
        tva.setClickable(true);
        tvb.setClickable(true);
        tvc.setClickable(true);
        tvd.setClickable(true);
        back.setClickable(true);
        txt_nxt.setClickable(true);
        // The hint card is hidden again for each new question.
        card_hint.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the full-screen results dialog. It can't be cancelled by the back key or an outside
     * touch, so the player leaves it only through next or replay.
     */
    public void dialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Typeface unu = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CardView one=dialog.findViewById(R.id.card_view4);
        // This card of the shared dialog layout is hidden for memory quizzes.
        one.setVisibility(View.INVISIBLE);
        TextView txt_title = dialog.findViewById(R.id.title);
        TextView txt_booktitle = dialog.findViewById(R.id.title_book);
        TextView txt_settitle = dialog.findViewById(R.id.title_set);
        TextView correcttext = dialog.findViewById(R.id.txt_correcttext);
        TextView txt_correctvalue = dialog.findViewById(R.id.txt_correct);
        TextView wrongtext = dialog.findViewById(R.id.txt_wrongtext);
        TextView txt_wrongvalue = dialog.findViewById(R.id.txt_wrong);
        TextView attempttext = dialog.findViewById(R.id.txt_attempttext);
        TextView txt_attemptvalue = dialog.findViewById(R.id.txt_attempt);
        TextView referencetext = dialog.findViewById(R.id.txt_referencetext);
        TextView txt_reference = dialog.findViewById(R.id.txt_reference);
        TextView streaktxt = dialog.findViewById(R.id.txt_streaktext);
        TextView txt_streakvalue = dialog.findViewById(R.id.txt_streak);
        txt_booktitle.setTypeface(unu);
        txt_title.setTypeface(unu);
        txt_settitle.setTypeface(unu);
        referencetext.setTypeface(unu);
        txt_reference.setTypeface(unu);
        streaktxt.setTypeface(unu);
        txt_streakvalue.setTypeface(unu);
        wrongtext.setTypeface(unu);
        txt_wrongvalue.setTypeface(unu);
        attempttext.setTypeface(unu);
        txt_attemptvalue.setTypeface(unu);
        correcttext.setTypeface(unu);
        txt_correctvalue.setTypeface(unu);
        BookName bname = new BookName();
        txt_booktitle.setText(bname.memory_array[tbook]);
        txt_settitle.setText("Set " + set);
        // Each counter counts up from 0 over 500 ms; nested 500 ms delays start correct at 0,
        // wrong at 500, skipped at 1000 and streak at 1500 ms, so they fill in one after another.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(0, score);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                txt_correctvalue.setText("" + (int) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator valueAnimator = new ValueAnimator();
                // The wrong count is derived, not read from wrong: tq 10, score 6 and skip_value 1
                // show 3.
                valueAnimator.setObjectValues(0, (tq - score - skip_value));
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        txt_wrongvalue.setText("" + (int) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator valueAnimator = new ValueAnimator();
                        // The attempt field shows the number of skipped questions.
                        valueAnimator.setObjectValues(0, skip_value);
                        valueAnimator.setDuration(500);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {
                                txt_attemptvalue.setText("" + (int) animation.getAnimatedValue());
                            }
                        });
                        valueAnimator.start();
                        Handler handlers = new Handler();
                        handlers.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ValueAnimator valueAnimator = new ValueAnimator();
                                valueAnimator.setObjectValues(0, streak);
                                valueAnimator.setDuration(500);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(final ValueAnimator animation) {
                                        txt_streakvalue.setText("" + (int) animation.getAnimatedValue());
                                    }
                                });
                                valueAnimator.start();
                            }
                        }, 500);
                    }
                }, 500);
            }
        }, 500);
        Button report = dialog.findViewById(R.id.share);
        Button next = dialog.findViewById(R.id.next);
        Button replay = dialog.findViewById(R.id.replay);
        report.setTypeface(unu);
        next.setTypeface(unu);
        replay.setTypeface(unu);
        // Returns to the test list for this book and finishes the quiz, so back won't return to
        // the results.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MemoryQuizActivity.this, MemoryTestsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.putExtra("book_code", book_code);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();
            }
        });
        // Starts a fresh instance of this activity for the same book and set, which reloads and
        // reshuffles the questions.
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MemoryQuizActivity.this, MemoryQuizActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle b = new Bundle();
                // Only set, book and content are passed; the new instance reads level as getInt's
                // default of 0 because "lev" is absent.
                b.putInt("set_code", set);
                b.putInt("book_code", tbook);
                b.putString("content", tempcontent);
                i.putExtras(b);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();
            }
        });
        // Shares a screenshot of the dialog's own window rather than the quiz underneath.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenShot(dialog.getWindow().getDecorView());
            }
        });
    }

    /**
     * Moves to the next question. slide_up plays on the number, question text and cards for 1000
     * ms; at 900 ms slide_down starts and setQuestionView swaps the content, so the new text comes
     * in as the views return. Both 900 ms posts go to the same main-thread queue and run in
     * posting order, slide_down first.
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

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
        Handler handlers = new Handler();
        handlers.postDelayed(new Runnable() {
            @Override
            public void run() {
                setQuestionView();
            }
        }, 900);
        // At 3000 ms, after both slides, the reference view is made fully opaque and shaken.
        Handler handlert = new Handler();
        handlert.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                ref.setAlpha(1.0f);
                a1.setDuration(1000);
                ref.startAnimation(a1);
            }
        }, 3000);
    }

    /**
     * Blinks the tapped card: alpha goes 1 to 0 over 250 ms and repeats 4 times in reverse, so
     * five passes take 1250 ms and end with the view drawn normally again.
     */
    public void buttonblinking(int blink_opt) {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(250); //You can manage the time of the blink with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(4);
        anim.setRepeatMode(Animation.REVERSE);
        txt_score.setText(score + "");
        switch (blink_opt) {
            case 1:
                card_a.startAnimation(anim);
                break;
            case 2:
                card_b.startAnimation(anim);
                break;
            case 3:
                card_c.startAnimation(anim);
                break;
            case 4:
                card_d.startAnimation(anim);
                break;
        }
    }

    /**
     * Paints only the given option's marker red, leaving the others as they are.
     */
    public void wrongans(int w_opt) {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(250); //You can manage the time of the blink with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(4);
        anim.setRepeatMode(Animation.REVERSE);
        switch (w_opt) {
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
        }
    }

    /**
     * These lifecycle overrides only pass through to Activity.
     */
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
     * Opens a mail chooser to report the question on screen, with the level and the question
     * number in the body.
     */
    public void report(View v) {
        // Q is the number of the question on screen; qqno was advanced when it was set up.
        int Q = qqno;
        Log.i("Send email", "");
        String[] TO = {"feedback@quizapp.example"};
        String[] query = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse(query[0]));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, query);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error in Question (Android)");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "  Old Testament(  \n   " + "\n Level :   " + level + "\n Q.no :   " + Q);
        // The chooser lets the player pick a mail app instead of using a default one.
        startActivity(Intent.createChooser(emailIntent, "Pls Choose mail "));
    }

    /**
     * Shows the pause menu. Resume only closes it; exit returns to MemoryTestsActivity for the
     * same book and finishes this quiz, dropping its progress. setCancelable isn't changed, so the
     * back key can close the menu like resume.
     */
    public void back() {
        final Dialog dialog1 = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog1.setContentView(R.layout.pausemenu);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.show();
        dialog1.setCanceledOnTouchOutside(false);
        Button resume = dialog1.findViewById(R.id.resume);
        Button exitmenu = dialog1.findViewById(R.id.exitmenu);
        Typeface standard = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        TextView txt_exit = dialog1.findViewById(R.id.textViewExit);
        TextView heading = dialog1.findViewById(R.id.headingtextp);
        txt_exit.setTypeface(standard);
        heading.setTypeface(standard);
        resume.setTypeface(standard);
        exitmenu.setTypeface(standard);

        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        exitmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;

                i = new Intent(MemoryQuizActivity.this, MemoryTestsActivity.class);

                i.putExtra("book_code", book_code);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
                dialog1.dismiss();
            }
        });

    }

    /**
     * Back opens the pause menu instead of leaving the quiz directly.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Same pause menu, reached from a click handler that passes a View.
     */
    public void back(View v) {
        back();
    }

    /**
     * Captures the whole activity window, quiz included.
     */
    public void share(View v) {
        takeScreenShot(getWindow().getDecorView());
    }

    /**
     * Saves the given view as a PNG in a FilShare folder under the app's external pictures
     * directory, then shares it. The name follows a date-time pattern with a 12-hour hour to the
     * second, so two shots in the same second get the same name and the second overwrites the
     * first.
     */
    private void takeScreenShot(View v) {
        CharSequence now = DateFormat.format("MM-dd-yyyy_hh:mm:ss", new Date());
        try {
            File fpictureDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare");
            if (!fpictureDir.exists()) {
                // mkdir creates only the last folder level; the pictures directory above it comes
                // from getExternalFilesDir.
                fpictureDir.mkdir();
            }
            File file = new File(fpictureDir + "/TrendOceans-" + now + ".png");
            // The drawing cache holds the rendered view only while caching is on, so the bitmap is
            // taken from it before caching is turned off.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 doesn't change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
            }
            shareScreenShot(file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Screenshot not saved, Pls try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the file through a content URI from the FileProvider authority rather than a raw file
     * path, which other apps could not be handed.
     */
    private void shareScreenShot(File file) {
        Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "com.ixdevia.mathew.biblequiz.provider", file);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "Download Bible Quiz \n IOS : https://appsto.re/in/NSOPlb.i\n" +
                "                    \n Android :https://play.google.com/store/apps/details?id=com.ixdevia.mathew.biblequiz");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(share, "Share With"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE but, when it is missing, asks for both read and write
     * under request code 1. The answer arrives later through the activity's permission callback,
     * not as a return value here.
     */
    public static void verifyStoragePermission(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
}
