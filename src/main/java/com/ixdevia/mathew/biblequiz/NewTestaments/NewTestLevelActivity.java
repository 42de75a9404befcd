/*
 * Lists the quiz sets of one New Testament book, with each set's saved score. onCreate takes the
 * 1-based "book_code" from NewBookAdapter and offsets it to ask DBHandler for the set count.
 * setupviews then builds one "Set n" row per set from the "myPrefsKey" scores and hands them to
 * NewTestAdapter. The back key and exit both return to NewBookActivity.
 */
package com.ixdevia.mathew.biblequiz.NewTestaments;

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
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.OldTestaments.BookModel;
import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;
import java.util.List;

public class NewTestLevelActivity extends AppCompatActivity {

    TextView txt_title,txt_head;
    /**
     * 1-based, and it defaults to the first book when the extra is missing, so index 0 of newt is
     * reached as book_code-1.
     */
    int book_code=1;
    int mod=0;
    int new_book_code;

    int set_number;

    List<Integer> score;
    List<String> set;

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
        book_code=getIntent().getIntExtra("book_code",1);

        // New Testament books are numbered after the 39 Old Testament books
        new_book_code=book_code+39;
        DBHandler db=new DBHandler(this);
         // The set count is looked up by the offset code as a string, so book_code 1 asks for
         // "40".
         set_number=db.getsetno(String.valueOf(new_book_code));

       Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        txt_title=(TextView)findViewById(R.id.head);
        txt_title.setTypeface(tf);
        txt_title.setTextColor(ContextCompat.getColor(this, R.color.newt_text_color));

        // Called last, because it needs txt_title and set_number to be set already.
        setupviews();
    }


    private void setupviews() {
        BookName bookName = new BookName();
        // Subtracting 1 turns the 1-based code into an index, so a book_code of 0 would fall
        // outside newt.
        txt_title.setText(bookName.newt[book_code-1]);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        data = new ArrayList<BookModel>();
        SharedPreferences sharedPreferences = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        sharedPreferences.getInt("flag",0);

        // Scores are stored under the book name followed by the 1-based set number
        for (int i = 0; i < set_number; ) {
            // With set_number 2, the keys are the book name followed by "1" and "2". Missing keys
            // show 0, and a count of 0 gives an empty list.
            data.add(new BookModel("Set " + ++i, sharedPreferences.getInt(bookName.newt[book_code-1] + i, 0)));
        }
        Log.v("code",bookName.newt[book_code-1]+set_number);
        removedItems = new ArrayList<Integer>();
        // Passes the un-offset book_code, which NewTestAdapter forwards to NewQuizActivity.
        adapter = new NewTestAdapter(data, getApplicationContext(),book_code);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        back();
    }

    public  void back() {
        Intent back = new Intent(this, NewBookActivity.class);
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
