/*
 * Shows the random-quiz level list. It reads each level's saved score from the "myPrefsKey"
 * preferences, counts completed and in-progress levels for the header, and hands name/score models
 * to RandomTestAdapter for the RecyclerView. A score of 75 or more counts as completed and 1 to 74
 * as in progress, the same thresholds the adapter uses to style its rows. Tapping a row in the
 * adapter opens the quiz and finishes this activity, while Back and exit both return to
 * MainActivity.
 */
package com.ixdevia.mathew.biblequiz.Random;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.Database.DatabaseAccess;
import com.ixdevia.mathew.biblequiz.MainActivity;
import com.ixdevia.mathew.biblequiz.OldTestaments.BookModel;
import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;

public class RandomTestActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    static View.OnClickListener myOnClickListener;
    private static ArrayList<BookModel> data;
    private static ArrayList<Integer> removedItems;
    TextView txt_head, txt_completed, txt_progress;
    int competed = 0;
    int progress = 0;
    /**
     * Scores are indexed like random_array; any entry the first loop never reads stays 0.
     */
    int[] score = new int[39];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_old_book);
        recyclerView = findViewById(R.id.my_recycler_view);

        txt_head = findViewById(R.id.head);
        txt_completed = findViewById(R.id.completed);
        txt_progress = findViewById(R.id.progress);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");

        txt_head.setTypeface(font);
        txt_head.setText("Random Quiz");
        txt_head.setTextColor(ContextCompat.getColor(RandomTestActivity.this,R.color.random_text_color));
        txt_completed.setTypeface(font);

        txt_progress.setTypeface(font);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();


        SharedPreferences prefs = RandomTestActivity.this.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        BookName book = new BookName();

        // Only the first 20 levels feed the counters, matching the "/20" label; e.g. scores 80,
        // 40, 0 give "Completed : 1/20" and "In Progress : 1". Each label is set only when its
        // count rises, so a count of zero leaves the layout's own text.
        for (int i = 0; i < 20; i++) {


            score[i] = prefs.getInt(book.random_array[i],0);
            if(score[i] >= 75){

                competed ++;
                txt_completed.setText("Completed : "+competed + "/20");
            }else if (score[i]< 75 && score[i]> 0){
                progress ++;
                txt_progress.setText("In Progress : "+progress+"         ");
            }
        }

        databaseAccess.close();

        data = new ArrayList<BookModel>();
        // Each level becomes a row; levels past the first 20 show score 0.
        for (int i = 0; i < book.random_array.length; i++) {

            data.add(new BookModel( book.random_array[i], score[i]));
        }

        removedItems = new ArrayList<Integer>();

        adapter = new RandomTestAdapter(data, getApplicationContext());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Starts MainActivity without animation and finishes this activity so it is not left on the
     * back stack.
     */
    public void back() {
        Intent intent = new Intent(RandomTestActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
    /**
     * Takes a View so it fits a click handler's signature.
     */
    public void exit(View view) {

        back();
    }
}
