/*
 * Drives the main menu screen, which shows four progress gauges and sends taps on to the other
 * quiz screens. onCreate binds the views and opens DBHandler, then setupview applies the bundled
 * font and calls loadscore. loadscore turns question counts from the database and correct-answer
 * counts from the myPrefsKey preferences into percentages, then animates each gauge up to its
 * value from a background loop that posts to the UI thread. The same preferences file holds the
 * sound setting, which is read at start, flipped by togglesound and used as the click volume.
 * Navigation handlers start the target screen without a transition and finish this one, while back
 * and exit open a full-screen pause dialog; share captures the window, saves it as a PNG and
 * offers it through a share chooser.
 */
package com.ixdevia.mathew.biblequiz;

import android.Manifest;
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.MemoryVerses.MemoryActivity;
import com.ixdevia.mathew.biblequiz.NewTestaments.NewBookActivity;
import com.ixdevia.mathew.biblequiz.OldTestaments.OldBookActivity;
import com.ixdevia.mathew.biblequiz.Random.RandomTestActivity;
import com.ixdevia.mathew.biblequiz.Statistics.StatisticsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MainActivity extends Activity {
    Context mContext;
    /**
     * Player for the click sound; end replaces it on each tap and onDestroy releases the last one.
     */
    MediaPlayer mp1;
    Button oldt, newt, bac;
    RelativeLayout topview;
    LinearLayout bottomview, exitview;
    LinearLayout.LayoutParams params;
    Button memory;
    /**
     * Loop counter for the gauge animation in loadscore, which advances it as a field from a
     * background thread.
     */
    int i;
    /**
     * 1 when sound is on and 0 when it is off; loaded in onCreate, flipped by togglesound, and
     * passed straight to MediaPlayer.setVolume, so 1 plays at full volume and 0 is silent.
     */
    int sound = 1;
    /**
     * All quiz rows read from DBHandler in onCreate; only its size is used here, in a log line.
     */
    ArrayList<QuizModel> quizdata;
    int length = 0;
    Boolean flag = false;
    private CustomGauge gauge_old,gauge_new,gauge_memory,gauge_random;
    private DBHandler dbHandler;
    TextView txt_old_percentage,txt_new_percentage,txt_memory_percentage,txt_random_percentage,
    txt_stats,txt_settings, txt_completed, txt_completed_new, txt_completed_memory, txt_completed_random;
    TextView txt_old_title,txt_new_title,txt_random_title,txt_memory_title;
    Button random,soundsetting1;
    int width = 0;
    /**
     * Per-section results filled by loadscore: each percentage is the whole number shown on a
     * gauge, each _crt is a summed count of correct answers, and each tq is a question total from
     * the database; all are reset to zero at the start of every loadscore.
     */
    int oldpercentage = 0;
    int newpercentage = 0;
    int randompercentage = 0;
    int memorypercentage = 0;
    int old_crt = 0;
    int new_crt = 0;
    int random_crt = 0;
    int mem_crt = 0;
    int oldtq = 0;
    int newtq = 0;
    int memorytq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmenu);
        // A default of 1 means sound is on until the user has toggled it.
        sound = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt("sound", 1);
        Log.d("hhhdddda","" + sound);
        mContext = this;
        gauge_old = (CustomGauge)findViewById(R.id.old_gauge);
        gauge_new = (CustomGauge)findViewById(R.id.new_gauge);
        gauge_memory = (CustomGauge)findViewById(R.id.memory_gauge);
        gauge_random = (CustomGauge)findViewById(R.id.random_gauge);
        txt_old_percentage = findViewById(R.id.old_percentage);
        txt_new_percentage = findViewById(R.id.new_percentage);
        txt_random_percentage = findViewById(R.id.random_percentage);
        txt_memory_percentage = findViewById(R.id.memory_percentage);
        txt_stats = findViewById(R.id.stats);
        txt_settings = findViewById(R.id.settings);
        txt_completed = findViewById(R.id.old_completed);
        txt_completed_new = findViewById(R.id.new_completed);
        txt_completed_random = findViewById(R.id.random_completed);
        txt_completed_memory = findViewById(R.id.memory_completed);
        txt_old_title = findViewById(R.id.oldtitle);
        txt_new_title = findViewById(R.id.newtitle);
        txt_random_title = findViewById(R.id.randomtitle);
        txt_memory_title = findViewById(R.id.memorytitle);
        dbHandler = new DBHandler(this);
        quizdata = dbHandler.readquizdata();
        Log.v("newactivity size = ", String.valueOf(quizdata.size()));
        // Runs after DBHandler and the text views are ready, because setupview ends by calling
        // loadscore, which needs both.
        setupview();
        bac = findViewById(R.id.back);
        // soundsetting1 has to be bound before togglesound runs, since that method relabels it.
        soundsetting1 = findViewById(R.id.soundsetting);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's native resources; the null check covers a screen closed
        // before any click sound was played.
        if (mp1 != null) {
            mp1.release();

        }
        super.onDestroy();

    }

    public void end(View v) {
        // The player of an earlier tap is released before the next one is made.
        if (mp1 != null) {
            mp1.release();
        }
        // A new player is created and started on each tap; setVolume gets sound for both channels,
        // so a value of 0 mutes the click.
        mp1 = MediaPlayer.create(this, R.raw.buttonb);
        mp1.setVolume(sound, sound);
        mp1.start();
        back();
    }

    public void back() {
        // The full-screen theme plus a transparent window background lets the pause menu layout
        // draw over the menu with its own shape.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.pausemenu);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Touches outside the content don't dismiss it; only the two buttons below or the back key
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        final Button button = (Button) dialog.findViewById(R.id.resume);
        final Button button1 = (Button) dialog.findViewById(R.id.exitmenu);
        Typeface tp = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        TextView tvex = dialog.findViewById(R.id.textViewExit);
        TextView tvhp = dialog.findViewById(R.id.headingtextp);
        tvex.setTypeface(tp);
        tvhp.setTypeface(tp);
        button.setTypeface(tp);
        button1.setTypeface(tp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leaves the menu, and dismissing also removes the dialog's own window.
                MainActivity.this.finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key opens the pause dialog instead of leaving at once, so leaving takes the
        // dialog's exit button.
        back();
    }

    public void exit(View v) {
        back();
    }

    public void resume(View v) {

        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        oldt.setLayoutParams(params);
        newt.setLayoutParams(params);
        random.setLayoutParams(params);
        memory.setLayoutParams(params);
        exitview.setLayoutParams(params0);
        exitview.setAlpha(0);
        oldt.setVisibility(View.VISIBLE);
        newt.setVisibility(View.VISIBLE);
        random.setVisibility(View.VISIBLE);
        memory.setVisibility(View.VISIBLE);
        flag = false;

    }

    public void animation() {

        // One animation object, stretched to 1400 ms, is shared by all three buttons so they grow
        // and fade in together.
        Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_grow_fade_in_from_bottom);
        oldt.setVisibility(View.VISIBLE);
        newt.setVisibility(View.VISIBLE);
        random.setVisibility(View.VISIBLE);
        fadein.setDuration(1400);
        oldt.startAnimation(fadein);
        newt.startAnimation(fadein);
        random.startAnimation(fadein);
    }

    /**
     * Each navigation handler from here on follows one pattern: the no-animation flag and
     * overridePendingTransition(0, 0) suppress the transitions, and finish removes this menu from
     * the back stack.
     */
    public void oldT(View v) {
        Intent i = new Intent(MainActivity.this, OldBookActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    public void newT(View v) {
        Intent i = new Intent(MainActivity.this, NewBookActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    public void random(View v) {
        Intent i = new Intent(MainActivity.this, RandomTestActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    public void memory(View v) {
        Intent i = new Intent(MainActivity.this, MemoryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    public void stats(View v) {
        Intent i = new Intent(MainActivity.this, StatisticsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    public void settings(View v) {
        Intent i = new Intent(MainActivity.this, SettingsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The value 2 is stored under flag before the settings screen opens; commit writes
        // synchronously, so it is saved before startActivity runs.
        SharedPreferences preferencess = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencess.edit();
        editor.putInt("flag", 2);
        editor.commit();

        startActivity(i);
        overridePendingTransition(0, 0);
        finish();

    }

    /**
     * Applies the bundled font to every label and then loads the scores, so it must run after the
     * views are bound in onCreate.
     */
    public void setupview(){
        Typeface tpp = Typeface.createFromAsset(this.getAssets(), "fonts/unusans.otf");
        txt_old_percentage.setTypeface(tpp);
        txt_completed.setTypeface(tpp);
        txt_old_title.setTypeface(tpp);
        txt_new_percentage.setTypeface(tpp);
        txt_completed_new.setTypeface(tpp);
        txt_new_title.setTypeface(tpp);
        txt_memory_percentage.setTypeface(tpp);
        txt_completed_memory.setTypeface(tpp);
        txt_memory_title.setTypeface(tpp);
        txt_random_percentage.setTypeface(tpp);
        txt_completed_random.setTypeface(tpp);
        txt_random_title.setTypeface(tpp);
        txt_settings.setTypeface(tpp);
        txt_stats.setTypeface(tpp);
        loadscore();
    }

    /**
     * Recomputes all four percentages and restarts the gauge animation; onCreate (through
     * setupview), onResume and onRestart each call it, so returning to the menu refreshes the
     * gauges from current data.
     */
    public void loadscore(){
        oldpercentage = 0;
        newpercentage = 0;
        randompercentage = 0;
        memorypercentage = 0;
        old_crt = 0;
        new_crt = 0;
        random_crt = 0;
        mem_crt = 0;
        oldtq = 0;
        newtq = 0;
        memorytq = 0;
        // getcount is called with 1, 2 and 3 to get the old, new and memory totals that serve as
        // denominators below.
        oldtq = dbHandler.getcount(1);
        newtq = dbHandler.getcount(2);
        memorytq = dbHandler.getcount(3);
        SharedPreferences preferences = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        BookName bn = new BookName();
        // Sums the counts stored under "correct" plus each of the first 39 names in bn.oldt; a key
        // that was never written counts as 0.
        for (int i=0; i<39; i++){
            old_crt += preferences.getInt("correct"+bn.oldt[i],0);
        }
        // Integer math truncates: 151 correct out of 600 gives 15100 / 600 = 25, not 25.17.
        oldpercentage = (old_crt*100)/oldtq;
        for (int i=0; i<27; i++){
            new_crt += preferences.getInt("correct"+bn.newt[i],0);
        }
        newpercentage = (new_crt*100)/newtq;
        for (int i=0; i<10; i++){
            mem_crt += preferences.getInt("correct"+bn.memory_array[i],0);
        }
        memorypercentage = (mem_crt*100)/memorytq;
        // This score sums nine values stored directly under the bn.random_array names, with no
        // "correct" prefix, and divides the total by 20; a sum of 900 gives 45.
        for (int i=0; i<9; i++) {
            randompercentage += preferences.getInt(bn.random_array[i], 0);
        }
        randompercentage = randompercentage/20;
        // With the end value at 100, each gauge reads directly in percent.
        gauge_old.setEndValue(100);
        gauge_new.setEndValue(100);
        gauge_memory.setEndValue(100);
        gauge_random.setEndValue(100);

        // Final copies are needed because the anonymous runnables below can only read final or
        // effectively final locals.
        final int finalOldpercentage = oldpercentage;
        final int finalNewpercentage = newpercentage;
        final int finalMemorypercentage = memorypercentage;
        final int finalRandompercentage = randompercentage;
        // Animate the gauges from 0 up to each stored percentage
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Steps 0 through 100 run with a 15 ms pause each, about 1.5 s in all; a gauge
                // follows the steps until they pass its own percentage and then keeps its last
                // value, so a score of 45 stops that gauge at 45%.
                for(i=0;i<=100;i++){
                    try {
                        // Each post keeps the step it was made at, since i moves on before it runs.
                        final int step = i;
                        // Gauge and text changes have to happen on the UI thread, so each step is
                        // posted there.
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {

                                if(step<=finalOldpercentage){
                                    gauge_old.setValue(step);
                                    txt_old_percentage.setText(String.valueOf(gauge_old.getValue())+"%");
                                }
                                if(step<=finalNewpercentage){
                                    gauge_new.setValue(step);
                                    txt_new_percentage.setText(String.valueOf(gauge_new.getValue())+"%");
                                }
                                if(step<=finalMemorypercentage){
                                    gauge_memory.setValue(step);
                                    txt_memory_percentage.setText(String.valueOf(gauge_memory.getValue())+"%");
                                }
                                if(step<=finalRandompercentage){
                                    gauge_random.setValue(step);
                                    txt_random_percentage.setText(String.valueOf(gauge_random.getValue())+"%");
                                }
                            }
                        });
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume(){
        // Refreshes the scores each time the screen comes back to the foreground.
        loadscore();
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onRestart(){
        loadscore();
        super.onRestart();
    }

    public void share(View v) {

        // The decor view is the root of the activity's window, so the capture takes in the whole
        // window content.
        View cView = getWindow() .getDecorView();
        takeScreenShot(cView);

    }

    public void inf(View v) {
        try {
            // An installed app with a version code below the one in this check gets the page URI,
            // and newer versions get the facewebmodal form; when the package is not installed, the
            // catch opens the web address instead.
            if (getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode < 3002850) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/YOUR_PAGE_ID"));
                startActivity(facebookIntent);
            } else {
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/examplepage");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
            startActivity(facebookIntent);
        }
    }

    public void togglesound(View v) {

        SharedPreferences preferencess = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencess.edit();
        // XOR with 1 turns 1 into 0 and 0 into 1; the result is saved at once, so the next launch
        // reads it in onCreate.
        sound = sound ^ 1;
        editor.putInt("sound",sound);
        editor.commit();
        if (sound==1) {
            soundsetting1.setText("Sound On");
        } else {
            soundsetting1.setText("Sound Off");
        }
        Log.v("",""+sound);

    }

    private void takeScreenShot(View view) {
        Date date = new Date();
        // The timestamp goes into the file name so captures taken at different seconds land in
        // different files.
        CharSequence format = DateFormat.format("MM-dd-yyyy_hh:mm:ss", date);


        try {
            String mImageName="TrendOceans-"+ format +".png";
            // Pictures go into a FilShare folder inside the app's own external files directory;
            // mkdir creates only that last folder.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"FilShare");

            if(!file.exists()){
                file.mkdir();
            }
            String mPath = file + "/"+mImageName;

            // create bitmap screen capture
            // Enabling the cache makes getDrawingCache build it, and the bitmap is copied before
            // the cache is turned off again.
            view.setDrawingCacheEnabled(true);
            // Copying matters because disabling the cache on the next line can discard the cached
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);


            File imageFile = new File(mPath);
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value of 90 has no effect; try-with-resources
                // closes the stream even if writing throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
            }

            // Sharing starts only after the file is fully written and closed.
            shareScreenShot(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Screenshot not saved, Pls try again", Toast.LENGTH_SHORT).show();
        }


    }

    private void shareScreenShot(File imageFile) {

        // The authority string must match the one declared for the FileProvider, or getUriForFile
        // throws; the content URI lets the receiving app read the image without a raw file path.
        Uri photoURI = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()),
                "com.ixdevia.mathew.biblequiz.provider",imageFile);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        String shareBody = "Download Bible Quiz   \n IOS : https://apps.example/quizapp\n                    \n" +
                "Android  :https://play.google.com/store/apps/details?id=com.ixdevia.mathew.biblequiz";

        // The download text is sent along with the image, so apps that accept both can post them
        // together.
        intent.putExtra(Intent.EXTRA_TEXT,shareBody);

        intent.putExtra(Intent.EXTRA_STREAM,photoURI);
        try {
            // The chooser lists the apps that accept image sends; the catch covers the case where
            // none can handle it.
            startActivity(Intent.createChooser(intent, "Share With"));

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Request code sent with the permission request, so the result callback can be matched to it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //permission method.
    public static void verifyStoragePermission(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only write permission is checked, but read and write are requested together with request
        // code 1.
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
