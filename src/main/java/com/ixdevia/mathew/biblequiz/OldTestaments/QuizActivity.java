/*
 * Runs one set of multiple-choice questions for an Old Testament book. onCreate reads the book and
 * set from the launching intent, loads the questions through DBHandler, shuffles their order and
 * shows the first one. Tapping one of the four option texts goes to onClick, which scores the pick
 * and colours the options through correctans. The Next handler either plays the transition in
 * animation, which calls setQuestionView, or, after the last question, saves the results through
 * HighScore and shows an interstitial ad before the results dialog. Shared mutable fields tie
 * these methods together: qqno and number pick the current question, correctopt holds the right
 * option, and score, wrong, skip_value, ref_count and streak feed the results dialog. Other
 * helpers handle the pause menu, error reports by e-mail and sharing a screenshot through a
 * FileProvider URI.
 */
package com.ixdevia.mathew.biblequiz.OldTestaments;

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

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.HighScore;
import com.ixdevia.mathew.biblequiz.Question;
import com.ixdevia.mathew.biblequiz.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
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
 * Registered as the click listener for the four option text views only, so onClick below handles
 * answers; the other public handlers that take a View argument are not registered in this class.
 */
public class QuizActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "";
    AdView adView;
    private InterstitialAd mInterstitialAd;
    private DBHandler dbHandler;
    int tbook;

    CardView card_a, card_b, card_c, card_d, card_hint;
    Context mContext;
    String opta, optb, optc, optd, con, tempcontent, ans;
    ImageView img_a, img_b, img_c, img_d;
    SlidingDrawer slidingDrawer;
    List<Question> quesList;
    TextView qno, txtQuestion, txt_a, txt_d, txt_b, txt_c, ref;
    TextView txt_nxt, txt_score, txt_scoretext;
    TextView tva, tvb, tvc, tvd;
    /**
     * Option number 1 to 4 whose text matches the current answer; setQuestionView sets it and
     * onClick compares the tapped option against it.
     */
    int correctopt = 0;
    int score = 0, percentage = 0;
    RelativeLayout queslayout, answerlayout;
    /**
     * tq becomes the number of questions in the loaded set, replacing the 10 in onCreate; totalq
     * counts the questions answered.
     */
    int length = 0, tq = 10, totalq = 0;
    boolean flag = false, finalflag = false;
    /**
     * Count of questions shown so far. setQuestionView reads number[qqno] and then increments it,
     * so while a question is on screen qqno equals that question's 1-based position.
     */
    int qqno = 0;
    Button ask, back, share, slideButton;
    /**
     * True while the current question has no answer; next counts a skip only when it is still
     * true.
     */
    boolean skip_flag = true;
    /**
     * ref_count counts questions whose reference was opened, skip_value the skipped ones, streak
     * the longest run of correct answers and temp_streak the current run.
     */
    int ref_count = 0, skip_value = 0, streak = 0, temp_streak = 0;
    /**
     * Set once the current question's reference has been opened, so repeated opens of it count
     * once; setQuestionView clears it for each question.
     */
    boolean refflag = false;
    /**
     * book, book_code and qidtemp all receive the book_code extra; set and level come from
     * set_code and lev.
     */
    int book_code = 0, qid = 0, qidtemp = 1, book, set = 0, level = 1, sound, templevel = 1;
    /**
     * hscode keys the saved scores for this book and set; score_book_code holds the book name
     * alone.
     */
    String hscode = "", score_book_code = "";
    int key = 0;
    ArrayList<QuizModel> quizmodel = new ArrayList<>();
    /**
     * Shuffled order of question indices: entry k is the list index of the k-th question shown.
     * onCreate replaces it with a permutation sized to the loaded set.
     */
    int number[] = new int[10];
    int wrong = 0;


    /**
     * Reads the launch extras, loads and shuffles the set, binds and styles the views, and shows
     * the first question. It then requests an interstitial ad for the end of the quiz.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings;

        settings = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_quizoldt);
        // The initialization callback does nothing, and the banner and interstitial requests below
        // are issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        finalflag = false;
        // Defaults to 1 when the preference was never saved; in this class the value is only
        // logged.
        sound = settings.getInt("sound", 1);
        Log.v("hhhdddda", "" + sound);

        mContext = this;
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // The same book_code extra is read three times, into qidtemp, book and book_code, so all
        // three hold the same number.
        qidtemp = extras.getInt("book_code");
        set = extras.getInt("set_code");
        level = extras.getInt("lev");
        templevel = level;
        tempcontent = extras.getString("content");
        book = extras.getInt("book_code");
        book_code = extras.getInt("book_code");
        tbook=book_code;
        con = tempcontent;
        // Counters start at zero on each launch, including a replay from the results dialog.
        score = 0;
        wrong = 0;

        dbHandler=new DBHandler(this);

        // Loads every question of this book and set. tq takes the list size, and number becomes a
        // shuffled list of indices 0 to tq-1; for example, a set of 10 questions gives some order
        // of 0 through 9.
        quizmodel=dbHandler.getquizdata(book,set);
        tq=quizmodel.size();
        number = RandomizeArray(0, tq - 1);




        txtQuestion = (TextView) findViewById(R.id.textView1);
        queslayout = (RelativeLayout) findViewById(R.id.questionlayout);

        answerlayout = (RelativeLayout) findViewById(R.id.answerlayout);

        back = (Button) findViewById(R.id.back);
        share = (Button) findViewById(R.id.share);

        txt_nxt = (TextView) findViewById(R.id.nexttext);

        card_a = (CardView) findViewById(R.id.opt1);
        card_b = (CardView) findViewById(R.id.opt2);
        card_c = (CardView) findViewById(R.id.opt3);
        card_d = (CardView) findViewById(R.id.opt4);
        txt_score = (TextView) findViewById(R.id.score);
        txt_scoretext = (TextView) findViewById(R.id.scoretext);
        // Lets a long question scroll inside its text view; setQuestionView scrolls it back to the
        // top for each new question.
        txtQuestion.setMovementMethod(new ScrollingMovementMethod());

        tva = (TextView) findViewById(R.id.text1);
        tvb = (TextView) findViewById(R.id.text2);
        tvc = (TextView) findViewById(R.id.text3);
        tvd = (TextView) findViewById(R.id.text4);
        ref = (TextView) findViewById(R.id.reference);

        qno = (TextView) findViewById(R.id.qno);
        txt_a = (TextView) findViewById(R.id.txt_a);
        txt_b = (TextView) findViewById(R.id.txt_b);
        txt_c = (TextView) findViewById(R.id.txt_c);
        txt_d = (TextView) findViewById(R.id.txt_d);


        img_a = (ImageView) findViewById(R.id.img1);
        img_b = (ImageView) findViewById(R.id.img2);
        img_c = (ImageView) findViewById(R.id.img3);
        img_d = (ImageView) findViewById(R.id.img4);
        card_hint = (CardView) findViewById(R.id.hint);

        Typeface FontGame = Typeface.createFromAsset(this.getAssets(), "fonts/unusans.otf");
        qno.setTypeface(FontGame);
        txtQuestion.setTypeface(FontGame);
        txt_score.setTypeface(FontGame);
        txt_scoretext.setTypeface(FontGame);
        txt_a.setTypeface(FontGame);
        txt_b.setTypeface(FontGame);
        txt_c.setTypeface(FontGame);
        txt_d.setTypeface(FontGame);
        tva.setTypeface(FontGame);
        tvb.setTypeface(FontGame);
        tvc.setTypeface(FontGame);
        tvd.setTypeface(FontGame);
        ref.setTypeface(FontGame);
        txt_nxt.setTypeface(FontGame);


        // Only the option texts take taps; onClick tells them apart by view id.
        tva.setOnClickListener(this);
        tvb.setOnClickListener(this);
        tvc.setOnClickListener(this);
        tvd.setOnClickListener(this);

        BookName bookName = new BookName();
        // Book codes are 1-based, so book_code 1 reads oldt[0]. Appending the set number gives one
        // high-score key per book and set.
        hscode = bookName.oldt[tbook-1] + set;
        score_book_code = bookName.oldt[tbook-1];
        // The first question appears at once, without the slide transition that next uses for
        // later ones.
        setQuestionView();
        txt_score.setText("" + score);

        // The interstitial is requested now so it may be ready when the quiz ends. If loading
        // fails, the field stays null and loadad opens the results straight away.
        InterstitialAd.load(this,getString(R.string.fs_oldt), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    public void loadad(){
        // With no ad loaded, the results dialog opens at once; otherwise it opens when the ad is
        // dismissed or fails to show.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(QuizActivity.this);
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
     * Returns the integers from from to to, inclusive, in shuffled order. The array is filled in
     * order, then each position is swapped with a random position anywhere in the array. With from
     * 0 and to 3 it might return 2, 0, 3, 1. Every value appears exactly once because the array is
     * changed only by swaps.
     */
    public static int[] RandomizeArray(int from, int to) {
        Random rnd = new Random();
        // Inclusive count, so (0, 9) gives ten entries and (0, -1) gives an empty array.
        int range = to - from + 1;
        int[] randomArray = new int[range];
        for (int i = 0; i < range; i++) {
            randomArray[i] = from + i;
        }
        for (int i = 0; i < range; i++) {
            int randomPosition = rnd.nextInt(range);
            int temp = randomArray[i];
            randomArray[i] = randomArray[randomPosition];
            randomArray[randomPosition] = temp;
        }
        // Each value is also printed to standard output.
        for (int i : randomArray) {
            System.out.println(i);
        }
        return randomArray;
    }

    @Override
    public void onClick(View v) {
        // All four options lock at once so a question takes only one answer; setQuestionView
        // unlocks them for the next question.
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        // Marks the question as answered, so next does not count it as skipped.
        skip_flag = false;

        // Every branch follows the same pattern: count the answer, blink the tapped card, then on
        // a hit raise score and the running streak, and on a miss raise wrong, reset the run and
        // reveal the right option. Example: right, right, wrong, right gives temp_streak 1, 2, 0,
        // 1 and leaves streak at 2.
        switch (v.getId()) {
            case R.id.text1:
                buttonblinking(1);
                totalq++;

                if (correctopt == 1) {
                    score++;
                    temp_streak++;
                    if (streak < temp_streak)
                        streak = temp_streak;
                    correctans(1);

                } else {
                    wrong++;
                    // streak keeps the best run seen, and checking it before the reset keeps the
                    // run that just ended.
                    if (streak < temp_streak)
                        streak = temp_streak;
                    temp_streak = 0;
                    if (correctopt == 2) {
                        correctans(2);

                    } else if (correctopt == 3) {
                        correctans(3);
                    } else if (correctopt == 4) {
                        correctans(4);
                    }
                }
                break;
            case R.id.text2:
                totalq++;
                buttonblinking(2);
                if (correctopt == 2) {
                    score++;

                    correctans(2);
                    temp_streak++;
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
                    score++;

                    temp_streak++;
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
                    score++;
                    temp_streak++;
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
     * Moves on from the current question, whether it was answered or not, and ends the quiz after
     * the last one.
     */
    public void next(View v) {
        // Stays locked until setQuestionView unlocks it, so a double tap during the 900 ms
        // transition cannot advance twice.
        txt_nxt.setClickable(false);
        // The options lock too, so a skipped question can't be answered during the switch.
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        if (skip_flag) {
            // A flag still true means no option was tapped since the question appeared, so this
            // question counts as skipped.
            skip_value++;
        }

        // qqno was advanced when the current question was shown, so it equals tq once the last
        // question is on screen. With 10 questions, the Next tap on question 10 ends the quiz.
        if (qqno < tq) {

            animation();
        } else {
            // Integer percentage, rounded down: 7 right out of 9 gives 700 / 9 = 77.
            percentage = score * 100 / tq;
            // The percentage, correct count and wrong count are stored under the book-and-set key
            // together with the book number.
            HighScore.setHighScore(mContext, hscode, percentage, book_code);
            HighScore.setcorrectScore(mContext, hscode, score, book_code);
            HighScore.setWrongScore(mContext, hscode, wrong, book_code);
            Log.v("bookcode", score_book_code);
            loadad();
        }
    }

    /**
     * Shows the outcome: the option numbered id gets the green mark and the other three get red,
     * whatever was tapped. It also refreshes the score text, because onClick has already updated
     * score by the time it calls this.
     */
    public void correctans(int id) {
        txt_score.setText("" + score);
        switch (id) {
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
     * Set view and data for one question
     **/
    private void setQuestionView() {
        // A long previous question may have left the text scrolled down.
        txtQuestion.scrollTo(0, 0);
        // A new question starts with its reference unopened, so showref will count it once.
        refflag = false;
        // number maps the display position to a list index; qqno is advanced only at the end of
        // this method.
        txtQuestion.setText(quizmodel.get(number[qqno]).getQuestion());
        opta = quizmodel.get(number[qqno]).getOpta();
        optb = quizmodel.get(number[qqno]).getOptb();
        optc = quizmodel.get(number[qqno]).getOptc();
        optd = quizmodel.get(number[qqno]).getOptd();
        ans = quizmodel.get(number[qqno]).getAnswer();
        // Every new question counts as skipped until onClick clears the flag.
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
        // A reference of three characters or fewer hides the hint card; the previous text stays in
        // ref but is not visible.
        if (quizmodel.get(number[qqno]).getRef().length() > 3) {
            ref.setText(quizmodel.get(number[qqno]).getRef());
            card_hint.setVisibility(View.VISIBLE);
        } else {
            card_hint.setVisibility(View.INVISIBLE);
        }
        // qqno has not been advanced yet, so the first question reads "Question 1 of" tq.
        qno.setText("Question " + (qqno + 1) + " of " + tq);
        // The first option whose text exactly equals the stored answer wins, checked in order from
        // a to d.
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
        // After this step qqno is the 1-based number of the question on screen, which next,
        // showref and report rely on.
        qqno++;
        // Re-enables the options and buttons that onClick and next locked.
        tva.setClickable(true);
        tvb.setClickable(true);
        tvc.setClickable(true);
        tvd.setClickable(true);
        back.setClickable(true);
        txt_nxt.setClickable(true);

    }

    /**
     * Shows the full-screen results dialog. It cannot be cancelled with the back key or an outside
     * touch, so the user leaves through one of its buttons.
     */
    public void dialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Typeface FontGame = Typeface.createFromAsset(this.getAssets(), "fonts/unusans.otf");

        dialog.setContentView(R.layout.dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView title_book = (TextView) dialog.findViewById(R.id.title_book);
        TextView title_set = (TextView) dialog.findViewById(R.id.title_set);
        TextView txt_correcttext = (TextView) dialog.findViewById(R.id.txt_correcttext);
        TextView txt_correctvalue = (TextView) dialog.findViewById(R.id.txt_correct);
        TextView txt_wrongtext = (TextView) dialog.findViewById(R.id.txt_wrongtext);
        TextView txt_wrongvalue = (TextView) dialog.findViewById(R.id.txt_wrong);
        TextView txt_attempttext = (TextView) dialog.findViewById(R.id.txt_attempttext);
        TextView txt_attemptvalue = (TextView) dialog.findViewById(R.id.txt_attempt);
        TextView txt_referencetext = (TextView) dialog.findViewById(R.id.txt_referencetext);
        TextView txt_refvalue = (TextView) dialog.findViewById(R.id.txt_reference);
        TextView txt_streaktext = (TextView) dialog.findViewById(R.id.txt_streaktext);
        TextView txt_streakvalue = (TextView) dialog.findViewById(R.id.txt_streak);
        title_book.setTypeface(FontGame);

        title.setTypeface(FontGame);

        title_set.setTypeface(FontGame);

        txt_referencetext.setTypeface(FontGame);
        txt_refvalue.setTypeface(FontGame);

        txt_streaktext.setTypeface(FontGame);
        txt_streakvalue.setTypeface(FontGame);

        txt_wrongtext.setTypeface(FontGame);
        txt_wrongvalue.setTypeface(FontGame);

        txt_attempttext.setTypeface(FontGame);
        txt_attemptvalue.setTypeface(FontGame);

        txt_correcttext.setTypeface(FontGame);
        txt_correctvalue.setTypeface(FontGame);

        // Same 1-based book lookup as in onCreate.
        BookName bookName = new BookName();
        title_book.setText(bookName.oldt[tbook-1]);
        title_set.setText("Set " + set);



        // Counts the correct total up from 0 over 500 ms, writing each animated value into its
        // text view.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(0, score);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                txt_correctvalue.setText("" + animation.getAnimatedValue());
            }
        });
        valueAnimator.start();

        // Each later counter starts 500 ms after the previous one started and also runs for 500
        // ms, so they play one after another: correct, wrong, skipped, references opened, then
        // best streak. The last one ends about 2.5 s after the dialog opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ValueAnimator valueAnimator2 = new ValueAnimator();
                valueAnimator2.setObjectValues(0, wrong);
                valueAnimator2.setDuration(500);
                valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        txt_wrongvalue.setText("" + animation.getAnimatedValue());
                    }
                });
                valueAnimator2.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ValueAnimator valueAnimator4 = new ValueAnimator();
                        // The attempt row shows skip_value, the number of questions left without
                        // an answer.
                        valueAnimator4.setObjectValues(0, skip_value);
                        valueAnimator4.setDuration(500);
                        valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {
                                txt_attemptvalue.setText("" + animation.getAnimatedValue());
                            }
                        });
                        valueAnimator4.start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                ValueAnimator valueAnimator6 = new ValueAnimator();
                                valueAnimator6.setObjectValues(0, ref_count);
                                valueAnimator6.setDuration(500);
                                valueAnimator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(final ValueAnimator animation) {
                                        txt_refvalue.setText("" + animation.getAnimatedValue());
                                    }
                                });
                                valueAnimator6.start();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        ValueAnimator valueAnimator8 = new ValueAnimator();
                                        valueAnimator8.setObjectValues(0, streak);
                                        valueAnimator8.setDuration(500);
                                        valueAnimator8.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(final ValueAnimator animation) {
                                                txt_streakvalue.setText("" + animation.getAnimatedValue());
                                            }
                                        });
                                        valueAnimator8.start();
                                    }
                                }, 500);
                            }
                        }, 500);
                    }

                }, 500);

            }
        }, 500);

        Button share = (Button) dialog.findViewById(R.id.share);
        Button next = (Button) dialog.findViewById(R.id.next);
        Button replay = (Button) dialog.findViewById(R.id.replay);
        share.setTypeface(FontGame);

        next.setTypeface(FontGame);

        replay.setTypeface(FontGame);

        // Returns to the level list for the same book; finish drops this quiz from the back stack
        // before the dialog is dismissed.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i2 = new Intent(QuizActivity.this, TestLevelsActivity.class);
                i2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i2.putExtra("book_code", book_code);
                startActivity(i2);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();
            }
        });
        replay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts a new instance for the same book and set, which reloads and reshuffles
                // the questions with zeroed counters; this instance then finishes.
                Intent i2 = new Intent(QuizActivity.this, QuizActivity.class);
                i2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                Bundle bundle = new Bundle();
                bundle.putInt("set_code", set);
                bundle.putInt("book_code", tbook);
                bundle.putString("content", tempcontent);
                i2.putExtras(bundle);

                startActivity(i2);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captures the dialog's own window, so the shared image shows the results rather
                // than the quiz screen behind them.
                takeScreenShot(dialog.getWindow().getDecorView());

            }
        });
    }

    /**
     * for animation
     **/


    public void animation() {
        // Transition between questions. The question number, text and option cards slide up over 1
        // s, and at 900 ms they slide back down while setQuestionView swaps in the next question,
        // so the new content arrives as the cards re-enter.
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

        // Shares the 900 ms delay with the slide-down task on the main looper. Messages due at the
        // same time run in the order they were posted, so the slide-down starts before the content
        // changes.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                setQuestionView();

            }
        }, 900);


        // At 3 s the reference text is made fully opaque again, undoing the alpha of 0 that
        // endanimation sets, and then shakes.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

                ref.setAlpha(1);

                animation.setDuration(1000);
                ref.startAnimation(animation);
            }
        }, 3000);

    }

    /**
     * Blinks the tapped card. Its alpha fades from 1 to 0 over 250 ms and then reverses; four
     * repeats give five passes, about 1.25 s in all.
     */
    public void buttonblinking(int id) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(250); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(4);
        anim.setRepeatMode(Animation.REVERSE);
        // Runs before onClick raises score, so correctans writes the updated value right after.
        txt_score.setText("" + score);
        switch (id) {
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
     * Opens the reference dialog for the question on screen: the heading shows the reference and
     * the body shows its reference text.
     */
    public void showref(View v) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.reference_dialog);
        Typeface Font = Typeface.createFromAsset(QuizActivity.this.getAssets(), "fonts/unusans.otf");

        // Only the first opening per question is added to ref_count.
        if (!refflag) {
            ref_count++;
        }
        refflag = true;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView heading = (TextView) dialog.findViewById(R.id.headingtext);
        heading.setTypeface(Font);
        // qqno was advanced when the question was shown, so qqno - 1 indexes the question on
        // screen.
        heading.setText(quizmodel.get(number[qqno - 1]).getRef());

        TextView text = (TextView) dialog.findViewById(R.id.textd1);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setTypeface(Font);


        text.setText(quizmodel.get(number[qqno - 1]).getRefdata());
        ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Marks only option wid, from 1 to 4, red and leaves the other marks as they are; any other
     * value changes nothing.
     */
    public void wrongans(int wid) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(250); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(4);
        anim.setRepeatMode(Animation.REVERSE);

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
        }
    }


    /**
     * Exit sequence. After 1 s the question, options and number slide in from the right over 2 s
     * and the reference text turns transparent; 1.9 s later these views are hidden and the results
     * dialog opens, about 2.9 s after the call.
     */
    public void endanimation() {
        final Animation rightin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                rightin.setDuration(2000);
                tva.startAnimation(rightin);
                tvb.startAnimation(rightin);
                tvc.startAnimation(rightin);
                tvd.startAnimation(rightin);
                txtQuestion.startAnimation(rightin);
                qno.startAnimation(rightin);
                ref.setAlpha(0);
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

    /**
     * These lifecycle overrides only call through to Activity and add no behaviour of their own.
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

    // Sends an error report for the current question by e-mail
    public void report(View view) {
        // qqno was advanced when the question on screen was set up, so it is that question's number.
        int qno = qqno;
        // Besides a fixed label, the body carries the level from the launch extras and the
        // question's 1-based number.
        final String msg = "  Old Testament(  \n  " + " \n Level :   " + level + "\n Q.no :   " + qno;

        Log.i("Send email", "");
        String[] TO = {"support@quizapp.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse(""));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error in Question (Android)");
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);

        // The chooser lets the user pick any app that handles a plain-text send.
        startActivity(Intent.createChooser(emailIntent, "Pls Choose mail "));
    }


    /**
     * Pause menu: Resume only dismisses it, so the quiz carries on unchanged. Exit returns to the
     * level list for this book and finishes the quiz, dropping its progress.
     */
    public void back() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.pausemenu);


        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show();
        // Outside touches do not close the menu, but the dialog stays cancelable, so the back key
        // still dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        Button back = (Button) dialog.findViewById(R.id.resume);
        Button exit = (Button) dialog.findViewById(R.id.exitmenu);
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/unusans.otf");
        TextView text = (TextView) dialog.findViewById(R.id.textViewExit);
        TextView ptext = (TextView) dialog.findViewById(R.id.headingtextp);

        text.setTypeface(font);
        ptext.setTypeface(font);

        back.setTypeface(font);
        exit.setTypeface(font);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i2 = new Intent(QuizActivity.this, TestLevelsActivity.class);
                i2.putExtra("book_code", book_code);
                i2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i2);
                overridePendingTransition(0, 0);
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * The back key opens the pause menu instead of leaving the quiz directly.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * View overload so the same pause menu can serve as a click handler.
     */
    public void back(View v) {
        back();

    }




    /**
     * Captures the whole activity window, quiz screen included.
     */
    public void share(View v) {

        takeScreenShot(getWindow().getDecorView());

    }


    /**
     * Saves a PNG of the given view in the app's external pictures folder and passes it to
     * shareScreenShot; an IOException while writing shows a toast instead.
     */
    private void takeScreenShot(View view) {


        Date now = new Date();
        // Month, day, year and 12-hour time make each file name distinct down to the second.
        CharSequence sequence = android.text.format.DateFormat.format("MM-dd-yyyy_hh:mm:ss", now);

        try {
            // The folder lives under the app-specific external files directory for pictures; mkdir
            // runs only when the folder does not exist yet.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare");
            // create bitmap screen capture

            if (!file.exists()) {
                file.mkdir();
            }
            String  mPath = file + "/TrendOceans-" + sequence + ".png";

            // The drawing cache must be on to read a bitmap from the view, and the bitmap is
            // created from it before the cache is turned off again.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                // PNG is lossless, so compress ignores the quality value.
                int quality = 90;
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                outputStream.flush();
            }

            // Runs after try-with-resources has closed the stream, so the file is fully written
            // when it is shared.
            shareScreenShot(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Screenshot not saved, Pls try again", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareScreenShot(File imageFile) {
        // The authority string must match a FileProvider declared for this app, and the file must
        // lie in a path that provider exposes; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(
                Objects.requireNonNull(getApplicationContext()),
                "com.ixdevia.mathew.biblequiz.provider", imageFile);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Download Bible Quiz \n IOS : https://ios.quizapp.example/biblequiz\n" +
                "" + "                    " + "" + "\n Android :https://android.quizapp.example/biblequiz");
        // The receiving app gets the image through EXTRA_STREAM, along with the fixed text above.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            // If no installed app accepts the send, a toast is shown instead.
            startActivity(Intent.createChooser(intent, "Share With"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }


    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * verifyStoragePermission requests both storage permissions together under request code 1.
     */
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // permission method.
    public static void verifyStoragePermission(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is checked. If it is missing, both read and write are
        // requested, and the answer comes back to the given activity with request code
        // REQUEST_EXTERNAL_STORAGE.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

}
