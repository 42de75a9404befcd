/*
 * Runs a round of multiple-choice questions drawn in random order from the database's random quiz
 * set, then shows a results screen. onCreate loads the question list, shuffles the indexes 0 to
 * 1099 into number, and shows the first question. Each option tap scores that question and colours
 * the options, and next animates to the following question until tq questions have been shown. The
 * score, skip, reference and streak counters live in fields that the tap handlers fill and the
 * results dialog reads. At the end the percentage is stored as a high score, an interstitial ad is
 * shown if one loaded, and dialog counts up the results and offers next, replay or a screenshot
 * share.
 */
package com.ixdevia.mathew.biblequiz.Random;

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

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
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

public class RandomQuizActivity extends Activity implements View.OnClickListener {
    /**
     * tva to tvd are the option texts that receive taps and show opta to optd; txt_score shows the
     * running score and qno the progress line.
     */
    TextView ref,txt_score,txt_scoretext,txt_a,txt_b,txt_c,txt_d,tva,tvb,tvc,tvd,qno;
    Context mContext;
    Button back,share,ask,slideButton;
    SlidingDrawer slidingDrawer;
    List<Question> quesList;
    /**
     * correctopt holds the 1-based position (1 for tva up to 4 for tvd) of the option whose text
     * equals the answer; score counts correct taps, totalq counts all taps, and tq is the round
     * length, replaced by 20 in onCreate.
     */
    int correctopt = 0,score = 0,percentage=0,length=0,tq=10,totalq=0;
    boolean flag=false,finalflag=false;
    /**
     * qqno is both the number of questions shown so far and the next index into number:
     * setQuestionView reads number[qqno] and then increments it, so while question 3 is on screen
     * qqno is 3 and its data sits at number[2]. tbook is the 1-based book code from the intent.
     */
    int qqno=0,book=0,sound,tbook;
    /**
     * True from when a question is shown until an option is tapped; next counts the question as
     * skipped if it is still true.
     */
    boolean skip_flag=true;
    /**
     * ref_count counts questions whose reference was opened, skip_value counts questions left with
     * Next, temp_streak is the current run of correct answers and streak is the longest run seen,
     * which is what the results show.
     */
    int ref_count=0,skip_value=0,streak=0,temp_streak=0;
    String opta,optb,optc,optd,ans,con;
    /**
     * Set by showref so that opening the same question's reference again does not raise ref_count;
     * setQuestionView clears it for each new question.
     */
    boolean refflag=false;
    CardView card_a,card_b,card_c,card_d,card_hint;
    ImageView img_a,img_b,img_c,img_d;
    String tempcontent;
    int book_code=0;
    RelativeLayout queslayout,answerlayout;
    TextView txt_nxt,txtQuestion,infotext;
    private DBHandler dbHandler;
    AdView adView;
    int qid=0,qidtemp=1,set=0;
    int level=1,templevel=1;
    /**
     * hscode is the key under which HighScoreRandom stores this book's percentage, taken from
     * BookName.random_array in onCreate.
     */
    String hscode="",score_book_code="";
    /**
     * Null until the load callback in onCreate delivers an ad, and set back to null once it has
     * been shown, so loadad then opens the results directly.
     */
    private InterstitialAd mInterstitialAd;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String TAG = "";
    int key = 0;
    /**
     * Filled by DBHandler.getrandomquiz in onCreate and read only through number, never in list
     * order.
     */
    ArrayList<QuizModel> quizmodel = new ArrayList<>();
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Replaced in onCreate by a shuffled permutation of 0 to 1099; the first tq entries choose the
     * questions of the round, so no question repeats within it.
     */
    int[] number = new int[20];
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only read here; sound defaults to 1 when the preference has never been written.
        SharedPreferences editor = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_quizoldt);
        finalflag = false;
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
       sound = editor.getInt("sound",1);
        Log.v("hhhdddda",sound+"");

        mContext = this;
        Bundle bundle = getIntent().getExtras();
        // qidtemp, book, book_code and tbook all come from the same book_code extra; tbook is
        // later used as a 1-based index, so it must be at least 1.
        qidtemp = bundle.getInt("book_code");
        set = bundle.getInt("set_code");
        // getInt returns 0 for a missing key; the replay intent built in dialog puts no lev extra,
        // so a replayed round starts with level 0, which report then sends.
        level = templevel =bundle.getInt("lev");
        tempcontent = bundle.getString("content");
        book = bundle.getInt("book_code");
        book_code = book;
        tbook = book;
        con = tempcontent;
        score=0;
        dbHandler = new DBHandler(this);
        // Every question is read as quizmodel.get(number[i]) where number is a permutation of 0 to
        // 1099, so the list needs at least 1100 entries or get throws IndexOutOfBoundsException
        // when a larger index is drawn.
        quizmodel = dbHandler.getrandomquiz();
            tq = 20;
            // With tq at 20 only number[0] to number[19] are ever used; the rest of the
            // permutation is left unread.
            number = RandomizeArray(0,1099);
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
        // Lets a long question scroll inside its view; setQuestionView scrolls it back to the top
        // for each new question.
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
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
                "fonts/unusans.otf");

        qno.setTypeface(custom_font1);
        txtQuestion.setTypeface(custom_font1);
        txt_score.setTypeface(custom_font1);
        txt_scoretext.setTypeface(custom_font1);
        txt_a.setTypeface(custom_font1);
        txt_b.setTypeface(custom_font1);
        txt_c.setTypeface(custom_font1);
        txt_d.setTypeface(custom_font1);
        tva.setTypeface(custom_font1);
        tvb.setTypeface(custom_font1);
        tvc.setTypeface(custom_font1);
        tvd.setTypeface(custom_font1);
        ref.setTypeface(custom_font1);
        txt_nxt.setTypeface(custom_font1);
        // Only the four option texts route to onClick, which disables all four at once so a
        // question can be answered a single time.
        tva.setOnClickListener(this);
        tvb.setOnClickListener(this);
        tvc.setOnClickListener(this);
        tvd.setOnClickListener(this);
        BookName bn = new BookName();
        // Book codes are 1-based, so code 1 maps to random_array[0]; a code of 0 would throw
        // ArrayIndexOutOfBoundsException here and again in dialog.
        hscode=bn.random_array[tbook-1];
        // Shows the first question without the slide animation and advances qqno to 1.
        setQuestionView();
        txt_score.setText(score + "");

        // The interstitial loads while the round is played; if the load has not finished or has
        // failed by the last Next, loadad opens the results without an ad.
        InterstitialAd.load(this,getString(R.string.fs_rand), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }
    /**
     * Shows the interstitial if one is loaded, and the results dialog opens after it is dismissed
     * or fails to show.
     * With no ad loaded the dialog opens at once.
     */
    public void loadad(){
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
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
     * Builds the values min to max in order, then swaps each position with a randomly chosen
     * position, so every value appears exactly once in random order. Example: min 0 and max 3
     * start as [0,1,2,3]; a draw of 2 at i = 0 gives [2,1,0,3], and the same step follows for i =
     * 1 to 3. The result has max - min + 1 entries, 1100 for the call in onCreate.
     */
    public static int[] RandomizeArray(int min, int max){
        Random rand = new Random();
        int[] ret = new int[max - min + 1];
        for (int i = min; i <= max; i++)
        {
            ret[i - min] = i;
        }
        for (int i = 0; i < ret.length; i++)
        {
            int randomPos = rand.nextInt(ret.length);
            int tmp = ret[i];
            ret[i] = ret[randomPos];
            ret[randomPos] = tmp;
        }
        // Each value is also printed to standard output, giving 1100 lines for the call from
        // onCreate.
        for(int i=0;i<ret.length;i++) {
            System.out.println(ret[i]);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // All four options lock before scoring, and setQuestionView unlocks them for the next
        // question, so a double tap can't score twice.
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        // Marks the question as answered so next does not count it as skipped.
        skip_flag=false;
        switch (v.getId()){

            // Each case has the same shape: count the tap and blink the chosen card, then on a
            // match raise score and the running streak; otherwise record the run so far into
            // streak, reset it and highlight the real answer. Example: right, right, wrong gives
            // temp_streak 1, 2 and then 0, with streak 2.
            case R.id.text1:

                buttonblinking(1);

                totalq++;
                if(correctopt==1) {
                    score++;
                    temp_streak = temp_streak + 1;
                    // streak is updated on every correct tap, not only when a run ends, so a run
                    // still going at the last question is counted.
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                    correctans(1);
                }
                else {
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if(correctopt==2) {
                        correctans(2);
                    }

                    else if(correctopt==3) {
                        correctans(3);
                    }
                    else if(correctopt==4) {
                        correctans(4);
                    }
                }

                break;

            case R.id.text2:
                totalq++;
                buttonblinking(2);

                if(correctopt==2) {
                    score++;correctans(2);temp_streak = temp_streak + 1;
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                }
                else {
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if(correctopt==1){
                        correctans(1);}
                    else if(correctopt==3){
                        correctans(3);}
                    else if(correctopt==4){
                        correctans(4);
                    }
                }

                break;

            case R.id.text3:
                totalq++;
                buttonblinking(3);

                if(correctopt==3) {

                    score++;temp_streak = temp_streak + 1;
                    correctans(3);
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                }
                else {
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if(correctopt==1){
                        correctans(1);}
                    else if(correctopt==2){
                        correctans(2);}
                    else if(correctopt==4){
                        correctans(4);
                    }
                }

                break;

            case R.id.text4:
                totalq++;
                buttonblinking(4);


                if(correctopt==4) {
                    score++;temp_streak = temp_streak + 1;
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                    correctans(4);
                }
                else {
                    if(streak < temp_streak){
                        streak = temp_streak;
                    }
                    temp_streak = 0;
                    if(correctopt==1){
                        correctans(1);}
                    else if(correctopt==2){
                        correctans(2);}
                    else if(correctopt==3){
                        correctans(3);
                    }
                }

                break;
        }


    }
    public void next(View v){
        // Locking Next until setQuestionView re-enables it keeps a second tap from queuing another
        // switch during the 900 ms delay in animation.
        txt_nxt.setClickable(false);
        // The options lock too, so a skipped question can't be answered during the switch.
        tva.setClickable(false);
        tvb.setClickable(false);
        tvc.setClickable(false);
        tvd.setClickable(false);
        // skip_flag is still true only if no option was tapped since the question appeared, so
        // this counts the question on screen, including the last one before the results.
        if(skip_flag ==true) {
            skip_value++;
        }
        // qqno already counts the question on screen, so with tq at 20 the twentieth question
        // leaves qqno at 20 and this Next goes to the results instead of loading another question.
        if(qqno<tq){
            animation();
        }else{
            // Integer percentage of tq, rounded down: 13 correct of 20 gives 1300 / 20 = 65.
            percentage=(score*100)/tq;
            // Stored before the ad and the results dialog open.
            HighScoreRandom.setHighScore(mContext, hscode,percentage);
            Log.v("bookcode",score_book_code);
            loadad();
        }

    }
    /**
     * Refreshes the score text, then paints the badge of option id green and the other three red;
     * onClick passes the correct position whether or not the tap was right, so after a wrong tap
     * the chosen option is among the red ones and the right one is green.
     */
    public void correctans(int id){
        txt_score.setText(score + "");
        switch (id){
            case 1:
                img_a.setBackgroundResource(R.drawable.correct_green);
                img_b.setBackgroundResource(R.drawable.wrong_red);img_c.setBackgroundResource(R.drawable.wrong_red);
                img_d.setBackgroundResource(R.drawable.wrong_red);

                break;
            case 2:
                img_b.setBackgroundResource(R.drawable.correct_green);
                img_a.setBackgroundResource(R.drawable.wrong_red);img_c.setBackgroundResource(R.drawable.wrong_red);
                img_d.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 3:
                img_c.setBackgroundResource(R.drawable.correct_green);
                img_a.setBackgroundResource(R.drawable.wrong_red);img_b.setBackgroundResource(R.drawable.wrong_red);
                img_d.setBackgroundResource(R.drawable.wrong_red);
                break;
            case 4:
                img_d.setBackgroundResource(R.drawable.correct_green);
                img_b.setBackgroundResource(R.drawable.wrong_red);img_a.setBackgroundResource(R.drawable.wrong_red);
                img_c.setBackgroundResource(R.drawable.wrong_red);
                break;
        }
    }
    /**
     * Loads question number[qqno] into the views, resets the badges to neutral and works out
     * correctopt by matching the answer text against each option. It then advances qqno and
     * re-enables the taps locked by onClick and next.
     */
    private void setQuestionView() {
        txtQuestion.scrollTo(0,0);

        // A new question starts with its reference not yet counted.
        refflag=false;

        txtQuestion.setText(quizmodel.get(number[qqno]).getQuestion());
        opta = quizmodel.get(number[qqno]).getOpta();
        optb = quizmodel.get(number[qqno]).getOptb();
        optc = quizmodel.get(number[qqno]).getOptc();
        optd = quizmodel.get(number[qqno]).getOptd();
        ans = quizmodel.get(number[qqno]).getAnswer();
        skip_flag=true;
        img_a.setBackgroundResource(R.drawable.round);
        img_b.setBackgroundResource(R.drawable.round);img_c.setBackgroundResource(R.drawable.round);
        img_d.setBackgroundResource(R.drawable.round);

        tva.setText(opta);
        tvb.setText(optb);
        tvc.setText(optc);
        tvd.setText(optd);

        // The hint card appears only when the reference text is longer than three characters; a
        // shorter one hides the card but keeps its space, since INVISIBLE keeps the layout.
        if(quizmodel.get(number[qqno]).getRef().length()>3){

            ref.setText(quizmodel.get(number[qqno]).getRef());
            card_hint.setVisibility(View.VISIBLE);
        }
        else{
            card_hint.setVisibility(View.INVISIBLE);
        }
        // qqno has not been advanced yet, hence the + 1: the first question reads Question 1 of
        // 20.
        qno.setText("Question " + (qqno + 1) + " of "+tq);
        // Options are compared by exact string equality in the order a, b, c, d, so the first
        // match wins if two options share the answer text; if none matches, correctopt keeps the
        // value from the previous question.
        if((opta.equals(ans))) {
            correctopt = 1;
        }
        else if((optb.equals(ans))){
            correctopt = 2;

        }
        else if((optc.equals(ans))){
            correctopt = 3;
        }
        else if((optd.equals(ans))){
            correctopt = 4;
        }

        qid++;

        // Advancing here, after the reads above, is why showref reads number[qqno - 1] and report
        // uses qqno as the number of the question on screen.
        qqno++;
        tva.setClickable(true);
        tvb.setClickable(true);
        tvc.setClickable(true);
        tvd.setClickable(true);
        back.setClickable(true);
        txt_nxt.setClickable(true);




    }
    /**
     * Builds the full-screen results dialog; it can't be cancelled by the back key or an outside
     * touch, so it is left only through its Next or Replay button.
     */
    public void dialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
                "fonts/unusans.otf");
        dialog.setContentView(R.layout.dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final TextView txt_correct,txt_wrong,txt_skip,txt_ref,txt_streak;

        TextView txt_ques = (TextView) dialog.findViewById(R.id.title);
        TextView txt_ques1 = (TextView) dialog.findViewById(R.id.title_book);
        TextView txt_set= (TextView) dialog.findViewById(R.id.title_set);

        TextView txt_corr= (TextView) dialog.findViewById(R.id.txt_correcttext);
        txt_correct= (TextView) dialog.findViewById(R.id.txt_correct);

        TextView txt_w= (TextView) dialog.findViewById(R.id.txt_wrongtext);
        txt_wrong = (TextView) dialog.findViewById(R.id.txt_wrong);

        TextView txt_s= (TextView) dialog.findViewById(R.id.txt_attempttext);
        txt_skip = (TextView) dialog.findViewById(R.id.txt_attempt);

        TextView txt_r= (TextView) dialog.findViewById(R.id.txt_referencetext);
        txt_ref = (TextView) dialog.findViewById(R.id.txt_reference);

        TextView txt_rt= (TextView) dialog.findViewById(R.id.txt_streaktext);
        txt_streak = (TextView) dialog.findViewById(R.id.txt_streak);

        txt_ques1.setTypeface(custom_font1);
        txt_ques.setTypeface(custom_font1);
        txt_set.setTypeface(custom_font1);

        txt_r.setTypeface(custom_font1);
        txt_ref.setTypeface(custom_font1);

        txt_rt.setTypeface(custom_font1);
        txt_streak.setTypeface(custom_font1);

        txt_w.setTypeface(custom_font1);
        txt_wrong.setTypeface(custom_font1);

        txt_s.setTypeface(custom_font1);
        txt_skip.setTypeface(custom_font1);

        txt_corr.setTypeface(custom_font1);
        txt_correct.setTypeface(custom_font1);

        BookName bookName = new BookName();
        // Same 1-based lookup as hscode in onCreate.
        txt_ques1.setText(bookName.random_array[tbook-1]);
        txt_set.setText("Set "+set);

        // Five counters count up from 0 over 500 ms each, started 500 ms apart: correct at once,
        // wrong at 500 ms, skipped at 1000 ms, references at 1500 ms and best streak at 2000 ms.
        // The animated value is a boxed Integer because the end points are ints, hence the cast in
        // each listener.
        ValueAnimator anim = new ValueAnimator();
        anim.setObjectValues(0, score);
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {

                txt_correct.setText(""+ (int)animation.getAnimatedValue());
            }
        });
        anim.start();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                ValueAnimator anim = new ValueAnimator();
                // Wrong answers are derived rather than counted: each question is either skipped
                // or answered, so with tq 20, score 13 and skip_value 3 this counts up to 20 - 13
                // - 3 = 4.
                anim.setObjectValues(0, tq-score-skip_value);
                anim.setDuration(500);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {

                        txt_wrong.setText(""+ (int)animation.getAnimatedValue());
                    }
                });
                anim.start();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        ValueAnimator anim = new ValueAnimator();
                        anim.setObjectValues(0, skip_value);
                        anim.setDuration(500);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {

                                txt_skip.setText(""+ (int)animation.getAnimatedValue());
                            }
                        });
                        anim.start();
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {


                                ValueAnimator anim = new ValueAnimator();
                                anim.setObjectValues(0, ref_count);
                                anim.setDuration(500);
                                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                                    @Override
                                    public void onAnimationUpdate(final ValueAnimator animation) {

                                        txt_ref.setText(""+ (int)animation.getAnimatedValue());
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

                                                txt_streak.setText(""+ (int)animation.getAnimatedValue());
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
        Button button = (Button) dialog.findViewById(R.id.next);
        Button replay = (Button)dialog.findViewById(R.id.replay);
        share.setTypeface(custom_font1);
        button.setTypeface(custom_font1);
        replay.setTypeface(custom_font1);

        // Returns to RandomTestActivity for the same book and finishes this activity; the
        // NO_ANIMATION flag and the zero transition make the switch without animation.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RandomQuizActivity.this,RandomTestActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                intent.putExtra("book_code", book_code);

                RandomQuizActivity.this.startActivity(intent);
                RandomQuizActivity.this.overridePendingTransition(0, 0);
                RandomQuizActivity.this.finish();

                dialog.dismiss();

            }
        });
        // Restarts this activity with the same set, book and content extras, so the new instance
        // draws a fresh shuffle and starts every counter at zero; finishing the current one
        // removes the old round from the back stack.
        replay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RandomQuizActivity.this,RandomQuizActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle bundle = new Bundle();
                bundle.putInt("set_code", set);
                bundle.putInt("book_code",tbook);
                bundle.putString("content",tempcontent);
                intent.putExtras(bundle);
                RandomQuizActivity.this.startActivity(intent);
                RandomQuizActivity.this.overridePendingTransition(0, 0);
                RandomQuizActivity.this.finish();

                dialog.dismiss();

            }
        });
        // Captures the dialog's own window, so the shared image shows the results rather than the
        // quiz behind them.
        share.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                takeScreenShot(dialog.getWindow().getDecorView());
            }
        });






    }


    /**
     * Slides the question block out over 1000 ms, starts sliding it back at 900 ms and swaps in
     * the next question, then shakes the reference text at 3000 ms. Both 900 ms tasks are posted
     * from the same thread with the same delay, so they run in posting order: slide-down first,
     * then setQuestionView.
     */
    public void animation(){
        final Animation animationtva1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        final Animation animation_slidedown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);


        animationtva1.setDuration(1000);
        qno.startAnimation(animationtva1);
        txtQuestion.startAnimation(animationtva1);
        card_a.startAnimation(animationtva1);
        card_b.startAnimation(animationtva1);
        card_c.startAnimation(animationtva1);
        card_d.startAnimation(animationtva1);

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
        // setQuestionView runs 100 ms before the slide-up ends, so the new text is already in
        // place when the block comes back; it also unlocks the controls that next locked.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


                setQuestionView();


            }
        }, 900);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.shake);
                // ref's alpha can be 0 after endanimation, so it is restored before the shake.
                ref.setAlpha(1);
                animation1.setDuration(1000);
                ref.startAnimation(animation1);



            }
        }, 3000);


    }
    /**
     * Fades the chosen option card from opaque to transparent and back: 250 ms per pass, repeated
     * 4 more times with the direction reversing, about 1.25 s in all. It also refreshes the score
     * text, but for the first option that happens before score is raised, so correctans sets it
     * again.
     */
    public void buttonblinking(int id){
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(250);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(4);
        anim.setRepeatMode(Animation.REVERSE);
        txt_score.setText(score + "");
        switch (id){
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
     * Opens the current question's reference and its text in a full-screen dialog; number[qqno -
     * 1] is the question on screen because setQuestionView has already advanced qqno.
     */
    public void showref(View v){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.reference_dialog);
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
                "fonts/unusans.otf");
        Typeface custom_fontq = Typeface.createFromAsset(getAssets(),
                "fonts/Raleway.ttf");
        // Counts at most one reference per question: refflag stays true until setQuestionView
        // resets it, so reopening the same reference leaves ref_count unchanged.
        if(refflag==false){
            ref_count++;
        }
        refflag = true;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txthead = (TextView) dialog.findViewById(R.id.headingtext);
        txthead.setTypeface(custom_font1);
        txthead.setText(quizmodel.get(number[qqno-1]).getRef());
        TextView txtdata = (TextView) dialog.findViewById(R.id.textd1);
        TextView txtok = (TextView) dialog.findViewById(R.id.ok);
        txtdata.setTypeface(custom_fontq);
        txtok.setTypeface(custom_font1);

        txtdata.setText(quizmodel.get(number[qqno-1]).getRefdata());
        txtok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * Paints only the badge of option wid red, using the same 1 to 4 positions as correctans and
     * correctopt.
     */
    public void wrongans(int wid){
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(250);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(4);
        anim.setRepeatMode(Animation.REVERSE);
        switch (wid){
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
     * Slides the question and option texts out with the right_in animation 1000 ms after the call,
     * hides them 1900 ms later, then opens the results dialog, about 2.9 s after the call.
     */
    public void endanimation(){
        Animation animationtva1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.right_in);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                animationtva1.setDuration(2000);
                tva.startAnimation(animationtva1);
                tvb.startAnimation(animationtva1);
                tvc.startAnimation(animationtva1);
                tvd.startAnimation(animationtva1);
                txtQuestion.startAnimation(animationtva1);
                qno.startAnimation(animationtva1);
                // ref is made transparent here; animation sets its alpha back to 1 before the
                // shake.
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
    public void report(View view){
        // qqno was advanced when the question on screen was set up, so it is that question's number.
        int qn = qqno;
        Log.i("Send email", "");
        String[] TO = {"feedback@biblequiz.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse(""));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error in Question (Android)");
        // The body carries the level and the question number, so the report points at one
        // question; on the fifth question of a level 2 round it reads Level 2 and Q.no 5.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "  Old Testament(  " + "\n   " + "\n " + "Level :   " + level +  "\n Q.no :   " + qn);


        // The chooser lets the user pick any app that handles a text/plain send.
        startActivity(Intent.createChooser(emailIntent, "Pls Choose mail "));
    }
    /**
     * Pause menu for the back key and the back control; touches outside don't close it, so it
     * waits for Resume or Exit.
     */
    public void back(){

        final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.pausemenu);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Button resume = (Button) dialog.findViewById(R.id.resume);
        Button exit = (Button) dialog.findViewById(R.id.exitmenu);


        Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
                "fonts/unusans.otf");
        TextView exit_1 = (TextView) dialog.findViewById(R.id.textViewExit);
        TextView paushead = (TextView) dialog.findViewById(R.id.headingtextp);
        exit_1.setTypeface(custom_font1);
        paushead.setTypeface(custom_font1);
        resume.setTypeface(custom_font1);
        exit.setTypeface(custom_font1);

        resume.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        // Exit leaves the round without storing a high score and returns to RandomTestActivity for
        // the same book.
        exit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RandomQuizActivity.this,RandomTestActivity.class);
                intent.putExtra("book_code", book_code);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                RandomQuizActivity.this.startActivity(intent);
                RandomQuizActivity.this.overridePendingTransition(0, 0);
                RandomQuizActivity.this.finish();
                dialog.dismiss();


            }
        });



    }
    /**
     * The back key opens the pause menu instead of finishing the activity.
     */
    @Override
    public void onBackPressed()

    {
        back();
    }
    public void back(View view){
        back();
    }
    public void share(View view){
        takeScreenShot(getWindow().getDecorView());
    }

    /**
     * Saves view as a PNG in a FilShare folder under the app's external Pictures directory, then
     * hands the file to shareScreenShot. The timestamp in the name has one-second resolution, so a
     * second capture within the same second overwrites the first.
     */
    private void takeScreenShot(View view) {
        Date date = new Date();
        CharSequence now = DateFormat.format("MM-dd-yyyy_hh:mm:ss", date);

        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare");
            if (!file.exists()) {
                file.mkdir();
            }
            String filePath = file + "/" + "TrendOceans" + "-" + now + ".png";
            view.setDrawingCacheEnabled(true);

            // The drawing cache is copied into a new bitmap before the cache is turned off,
            // because turning it off can release the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            File imageFile = new File(filePath);
            // try-with-resources closes the stream before the file is shared; PNG is lossless, so
            // the quality argument 90 has no effect.
            try (FileOutputStream fout = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
                fout.flush();
            }

            shareScreenShot(imageFile);

        } catch (IOException e) {
            // Any failure while creating or writing the file ends here with a toast, and nothing
            // is shared.
            e.printStackTrace();
            Toast.makeText(this, "Screenshot not saved, Pls try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the file in a content URI from FileProvider so the receiving app can read it; the
     * authority must match a provider declared for the app, and getUriForFile throws
     * IllegalArgumentException if the file lies outside that provider's configured paths.
     */
    private void shareScreenShot(File imageFile) {
        Uri uri = FileProvider.getUriForFile(
                Objects.requireNonNull(getApplicationContext()),
                "com.ixdevia.mathew.biblequiz.provider", imageFile);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT,"Download Bible Quiz \n IOS : https://appsto.re/in/NSOPlb.i\n                    \n Android :https://play.google.com/store/apps/details?id=com.ixdevia.mathew.biblequiz" );
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(intent, "Share With"));
        } catch (ActivityNotFoundException ex) {
            // Raised when no installed app accepts the share; the user gets a toast instead of a
            // crash.
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests both storage permissions under REQUEST_EXTERNAL_STORAGE only when write permission
     * is not granted; if it is already granted, nothing happens.
     */
    public static void verifyStoragePermission(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSION_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
}
