/*
 * Builds a statistics screen from per-book answer counters kept in SharedPreferences and from
 * question totals supplied by DBHandler. onCreate sums correct and wrong counts over fixed book
 * lists for three groups, then turns each group into a percentage of its question total and a
 * remaining count. The three StatItems cards go to a StatPagerAdapter shown in a ViewPager with a
 * scaling ShadowTransformer. share captures the whole window to a PNG and offers it through a
 * share chooser via FileProvider, and both back paths restart MainActivity without animation.
 */
package com.ixdevia.mathew.biblequiz.Statistics;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.MainActivity;
import com.ixdevia.mathew.biblequiz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class StatisticsActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private StatPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ShadowTransformer mFragmentCardShadowTransformer;
    private boolean mShowingFragments = false;
    private Button mButton;
    TextView title;
    ArrayList<QuizModel> oldquizdata;
    ArrayList<QuizModel> newquizdata;
    private DBHandler dbHandler;
    /**
     * Old and new percentages are floats and keep their fractions, while the memory percentage is
     * an int and is truncated.
     */
    float oldpercentage = 0;
    float newpercentage = 0;
    int memorypercentage = 0;
    int old_wrong = 0;
    int new_wrong = 0;
    int memory_wrong = 0;
    int old_rem = 0;
    int new_rem = 0;
    int memory_rem = 0;
    int old_crt = 0;
    int new_crt = 0;
    int memory_crt = 0;
    /**
     * Question totals come from DBHandler.getcount with group codes 1, 2 and 3, and they are the
     * denominators for the percentages and the remaining counts.
     */
    int oldtq = 0;
    int newtq = 0;
    int memorytq = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_statistics);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        title = findViewById(R.id.head);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        title.setTypeface(typeface);
        // Each book has two int entries here, "correct"+name and "wrong"+name, and a missing entry
        // reads as 0.
        SharedPreferences sp  = getSharedPreferences("myPrefsKey",MODE_PRIVATE);
        dbHandler = new DBHandler(StatisticsActivity.this);
        oldquizdata = dbHandler.readquizdata();
        Log.v("oldtestamentssize = ", String.valueOf(dbHandler.getcount(1)));
        oldtq = dbHandler.getcount(1);
        newtq = dbHandler.getcount(2);
        memorytq = dbHandler.getcount(3);
        BookName bookname = new BookName();
        //Old Test
        for(int kj = 0; kj < 39; kj++) {
            // The loop reads bookname.oldt at indexes 0 to 38, so that array must hold at least 39
            // names or this throws ArrayIndexOutOfBoundsException.
            old_crt  = old_crt + sp.getInt("correct"+bookname.oldt[kj], 0);
            int temp = sp.getInt("wrong"+bookname.oldt[kj], 0);
            // 99 marks a book without recorded wrong answers
            if(temp == 99)
                temp = 0;
            old_wrong = old_wrong + temp;

        }
        // Multiplying before dividing keeps the fraction, so 30 correct of 120 questions gives
        // 3000 / 120 = 25.0. Because this is float division, a total of 0 yields Infinity or NaN
        // rather than an exception.
        oldpercentage = 100 * old_crt;
        oldpercentage = oldpercentage / oldtq;

        //New Test
        for(int kj = 0; kj < 27; kj++) {
            // This loop sums the same way as the Old Testament loop, over indexes 0 to 26 of
            // bookname.newt.
            int temp  = sp.getInt("wrong"+bookname.newt[kj], 0);
            new_crt = new_crt + sp.getInt("correct"+bookname.newt[kj], 0);
            Log.v("WORNG", sp.getInt("wrong"+bookname.newt[kj], 0) + "");
            if(temp == 99)
                temp = 0;
            new_wrong = new_wrong + temp;

        }
        newpercentage = 100 * new_crt;
        newpercentage = newpercentage / newtq;
        //Memory Verses
        for(int kj = 0; kj < 10; kj++) {
            // This loop sums the same way over indexes 0 to 9 of bookname.memory_array.
            memory_crt  = memory_crt + sp.getInt("correct"+bookname.memory_array[kj], 0);
            int temp = sp.getInt("wrong"+bookname.memory_array[kj], 0);
            if(temp == 99)
                temp = 0;
            memory_wrong = memory_wrong + temp;

        }
        // This is integer arithmetic, so 7 correct of 30 gives 700 / 30 = 23 with the fraction
        // dropped. A memorytq of 0 throws ArithmeticException.
        memorypercentage = 100 * memory_crt;
        memorypercentage = memorypercentage / memorytq;
        // Remaining counts questions that are neither correct nor wrong, so 120 questions with 30
        // correct and 10 wrong leave 80.
        old_rem = (oldtq - old_crt) - old_wrong;
        new_rem = (newtq - new_crt) - new_wrong;
        memory_rem = (memorytq - memory_crt) - memory_wrong;
        mCardAdapter = new StatPagerAdapter();
        mCardAdapter.addCardItem(new StatItems("Old Testaments", oldtq, oldpercentage, old_crt, old_wrong, old_rem));
        mCardAdapter.addCardItem(new StatItems("New Testaments", newtq, newpercentage, new_crt, new_wrong, new_rem));
        mCardAdapter.addCardItem(new StatItems("Memory Verses", memorytq, memorypercentage, memory_crt, memory_wrong, memory_rem));
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // With three pages, a limit of 3 covers both neighbours of any page, so every card stays
        // built while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mCardShadowTransformer.enableScaling(true);


    }
    /**
     * Back goes through back(), which starts MainActivity and finishes this screen instead of
     * using the default back handling.
     */
    @Override
    public void onBackPressed() {

       back();
    }
    public void back()
    {
        Intent intent = new Intent(StatisticsActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Passing zero animations straight after startActivity suppresses the transition, and
        // finish then removes this screen from the stack.
        this.overridePendingTransition(0,0);
        this.finish();

    }
    public void back(View view) {
        back();
    }
    public void share(View view)
    {
        // The decor view is the window's root, so the capture includes every view on this screen.
        View v1 = getWindow().getDecorView();
        takeScreenShot(v1);
    }
    private void takeScreenShot(View view) {
        Date date = new Date();
        CharSequence c = DateFormat.format("MM-dd-yyyy_hh:mm:ss", date);

        try {

            // Screenshots go in the app-specific external pictures directory, inside a FilShare
            // subfolder that is created on first use.
            File file = new File( getExternalFilesDir(Environment.DIRECTORY_PICTURES),"FilShare");
            if(!file.exists())
            {
                file.mkdir();
            }

            String path = file + "/TrendOceans-" + c + ".png";
            // The drawing cache is enabled only while the bitmap is created from getDrawingCache,
            // and is then turned off again.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);



            File imageurl = new File(path);




            try (FileOutputStream outputStream = new FileOutputStream(imageurl)) {
                // PNG is lossless, so compress ignores the quality value of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);


                outputStream.flush();
            }

            // The file is shared only after the write succeeds; an IOException skips sharing and
            // shows a toast instead.
            shareScreenShot(imageurl);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Screenshot not saved, Pls try again", Toast.LENGTH_SHORT).show();
        }
    }

private void shareScreenShot(File imageurl)
{
    // The authority must match a FileProvider whose paths cover this folder, or getUriForFile
    // throws IllegalArgumentException.
    Uri uri = FileProvider.getUriForFile(
            Objects.requireNonNull(getApplicationContext()),
            "com.ixdevia.mathew.biblequiz.provider", imageurl);
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_TEXT,
            "Download Bible Quiz   \n IOS : https://appsto.re/in/NSOPlb.i\n                    \nAndroid  :https://play.google.com/store/apps/details?id=com.ixdevia.mathew.biblequiz");
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    try {
        startActivity(Intent.createChooser(intent, "Share With"));
    } catch (ActivityNotFoundException ex) {
        Toast.makeText(StatisticsActivity.this, "No App Available", Toast.LENGTH_SHORT).show();
    }
}

   // Storage Permissions
   private static final int REQUEST_EXTERNAL_STORAGE = 1;
   /**
    * Both permissions are requested in a single call, and the outcome comes back with
    * REQUEST_EXTERNAL_STORAGE as the request code.
    */
   private static final String[] PERMISSION_STORAGE = {
           Manifest.permission.READ_EXTERNAL_STORAGE,
           Manifest.permission.WRITE_EXTERNAL_STORAGE
   };

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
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
