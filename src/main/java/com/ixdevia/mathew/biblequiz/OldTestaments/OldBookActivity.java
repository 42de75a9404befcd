/*
 * Builds the Old Testament book list screen together with a progress summary. It reads each book's
 * score from the "myPrefsKey" preferences, using the book name in BookName.oldt as the key. Scores
 * of 75 or more count as completed and scores from 1 to 74 as in progress. The scores are wrapped
 * in BookModel entries in oldt order and given to BookAdapter. Back and exit both return to
 * MainActivity with no animation.
 */
package com.ixdevia.mathew.biblequiz.OldTestaments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.MainActivity;
import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;

public class OldBookActivity extends AppCompatActivity {

    TextView txt_head, txt_completed, txt_progress;
    int competed = 0, progress= 0;
    /**
     * One slot per book; both loops in onCreate assume BookName.oldt has 39 names in the same
     * order.
     */
    int score[] = new int[39];

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private static ArrayList<BookModel> data;
    static View.OnClickListener myOnClickListener;
    private static ArrayList<Integer> removedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_old_book);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        txt_head = (TextView) findViewById(R.id.head);
        txt_completed = (TextView) findViewById(R.id.completed);
        txt_progress = (TextView) findViewById(R.id.progress);

        Typeface typeface;
        // The same asset font the list rows use, applied to the header and the two counters.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");

        txt_head.setTypeface(typeface);
        txt_completed.setTypeface(typeface);
        txt_progress.setTypeface(typeface);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        SharedPreferences preferences = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        BookName book_name = new BookName();

        for (int i = 0; i<39; i++){
            // A book with no stored score reads as 0, which counts as not started.
            score[i] = preferences.getInt(book_name.oldt[i], 0);
            if(score[i]>=75){
                competed++;
                // The text is set only when a completed book is found, so if none are found the
                // label keeps its layout text.
                txt_completed.setText("Completed : "+(competed)+"/39");
            }else if(score[i]<75 && score[i]>0){
                // E.g. a stored 40 counts here, but 0 and 75 do not.
                progress++;
                txt_progress.setText("In Progress : " + (progress)+"         ");
            }
        }

        data = new ArrayList<>();

        for (int i = 0; i < book_name.oldt.length; i++) {
            // The score goes into the model's id slot, which BookAdapter reads as the percentage.
            data.add(new BookModel(book_name.oldt[i], score[i]
            ));
        }

        removedItems = new ArrayList<Integer>();

        // The application context gives the adapter only assets and resources; row clicks use
        // their own view's context.
        adapter = new BookAdapter(data, getApplicationContext());

        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onBackPressed() {
        back();
    }
    public void back(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Called right after startActivity so no transition animation plays in either direction.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void exit(View v){
        back();
    }
}
