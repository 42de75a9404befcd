/*
 * Lists the New Testament books with their saved scores and a tally in the header. onCreate reads
 * one score per book from the "myPrefsKey" preferences, keyed by the book's name in BookName.newt.
 * It counts scores of 75 or more as completed and scores from 1 to 74 as in progress, then builds
 * a BookModel per book for NewBookAdapter. Tapping a row is handled in the adapter, and the back
 * key and exit both return to MainActivity.
 */
package com.ixdevia.mathew.biblequiz.NewTestaments;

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

public class NewBookActivity extends AppCompatActivity {

    TextView txt_head,txt_completed,txt_progress;
    /**
     * Both tallies start at 0 on each creation and are raised only inside the scoring loop.
     */
    int competed,progress=0;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private static ArrayList<BookModel> data;
    static View.OnClickListener myOnClickListener;
    private static ArrayList<Integer> removedItems;

    int score[]=new int[39];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_old_book);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        txt_head=(TextView)findViewById(R.id.head);
        txt_completed=(TextView)findViewById(R.id.completed);
        txt_progress=(TextView)findViewById(R.id.progress);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        txt_head.setTypeface(tf);
        txt_head.setText("New Testaments");
        txt_head.setTextColor(ContextCompat.getColor(this, R.color.newt_text_color));
        txt_completed.setTypeface(tf);
        txt_progress.setTypeface(tf);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        DatabaseAccess database = DatabaseAccess.getInstance(this);
        database.open();

        SharedPreferences sharedPreferences=getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        BookName b=new BookName();
        // Walks 27 books in newt order, and a book that has never been played has no key, so it
        // reads as 0.
        for(int i=0;i<27;i++)
        {
            score[i]=sharedPreferences.getInt(b.newt[i], 0);
            // For example, 80 counts as completed, 40 as in progress, and 0 or below as neither.
            if(score[i]>=75) {
                competed++;
                // The label is rewritten on every increment, so it ends with the final total. If
                // no book qualifies, it keeps whatever text the layout gave it.
                txt_completed.setText("Completed : "+competed+"/27");
            }
            else if(score[i]<75&&score[i]>0){
                progress++;
                txt_progress.setText("In Progress : "+progress+"         ");
            }
        }
        database.close();
        data = new ArrayList<BookModel>();
        // Pairs each name with the score read above at the same index, so the adapter's row order
        // matches newt.
        for (int i = 0; i < b.newt.length; i++) {
            data.add(new BookModel(b.newt[i],score[i]));
        }
        removedItems = new ArrayList<Integer>();
        // The application context is enough here, because the adapter uses it only for fonts and
        // colours.
        adapter = new NewBookAdapter(data,getApplicationContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public  void back() {
        Intent back = new Intent(this, MainActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(back);
        overridePendingTransition(0, 0);
        finish();
    }

    public void exit(View view)
    {
        back();
    }
}
