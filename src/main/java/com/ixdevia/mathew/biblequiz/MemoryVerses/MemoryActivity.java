/*
 * Shows the memory-verse topic list with a score for each topic and summary counts. onCreate reads
 * each topic's saved score from the private preferences file myPrefsKey, keyed by that topic's
 * entry in BookName.memory_array. It tallies completed and in-progress topics, then wraps each
 * name and score in a BookModel for MemoryAdapter. Back navigation, from either the system button
 * or the exit view handler, returns to MainActivity without animation and finishes this screen.
 */
package com.ixdevia.mathew.biblequiz.MemoryVerses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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

public class MemoryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private static ArrayList<BookModel> data;
    static View.OnClickListener myOnClickListener;
    private static ArrayList<Integer> removedItems;
    TextView txt_head;
    TextView txt_completed;
    TextView txt_progress;
    /**
     * These tallies are rebuilt from the saved scores on each onCreate.
     */
    int completed=0;
    int progress=0;
    /**
     * Holds one score per topic and has room for 39 entries, so memory_array must not be longer or
     * the loop below throws.
     */
    int[] score =new int[39];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_old_book);
        recyclerView = findViewById(R.id.my_recycler_view);
        txt_head=(TextView)findViewById(R.id.head);
        txt_completed=(TextView)findViewById(R.id.completed);
        txt_progress=(TextView)findViewById(R.id.progress);
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/unusans.otf");
        txt_head.setTypeface(custom_font);
        txt_head.setText("Topics");
        txt_head.setTextColor(ContextCompat.getColor(this,R.color.memory_text_color));
        txt_completed.setTypeface(custom_font);
        txt_progress.setTypeface(custom_font);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        SharedPreferences sp1=getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        BookName bookName=new BookName();
        // A score of 75 or more counts as completed and 1 to 74 as in progress. A stored 0, which
        // is also the default for a missing key, counts as neither. Scores of 80, 50 and 0 give
        // Completed : 1/10 and In Progress : 1. Each label is rewritten only when its tally grows,
        // so with no matching topic it keeps its layout text.
        for(int i=0;i< bookName.memory_array.length;i++){
            score[i]=sp1.getInt(bookName.memory_array[i], 0);
            Log.v("code of memory -",""+bookName.memory_array[i]);
            Log.v("score of memory -",""+score);
            if(score[i]>=75){
                completed=completed+1;
                txt_completed.setText("Completed : "+completed+"/10");
            }else if(score[i]<75 && score[i]>0){
                progress=progress+1;
                txt_progress.setText("In Progress : "+progress+"         ");
            }
        }
        databaseAccess.close();
        data = new ArrayList<BookModel>();
        for (int i = 0; i < bookName.memory_array.length; i++) {
            // The score goes into BookModel's second constructor argument, which MemoryAdapter
            // reads back with getId and shows as a percentage.
            data.add(new BookModel(bookName.memory_array[i],score[i]));
        }

        removedItems = new ArrayList<Integer>();

        adapter = new MemoryAdapter(data,getApplicationContext());

        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onBackPressed() {
        back();
    }
    public void back(){
        // Starts MainActivity rather than just finishing; the no-animation flag and the zero
        // transition suppress the switch animation.
        Intent intent = new Intent(MemoryActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition( 0, 0);

        finish();
    }
    public void exit(View view){
        back();
    }
}
