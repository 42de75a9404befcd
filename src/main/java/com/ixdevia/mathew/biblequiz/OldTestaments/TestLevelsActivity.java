/*
 * Shows the sets of one Old Testament book and their scores. It receives a 1-based book_code in
 * its intent, which defaults to 1. It asks DBHandler for a count that sets how many "Set n" rows
 * to build. Each row's score comes from the "myPrefsKey" preferences, and the rows are given to
 * TestAdapter with the same book_code. Back and exit return to OldBookActivity without animation.
 */
package com.ixdevia.mathew.biblequiz.OldTestaments;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;
import java.util.List;

public class TestLevelsActivity extends AppCompatActivity {
    TextView txt_title, txt_head;
    /**
     * book_code is 1-based, so oldt lookups subtract one.
     */
    int book_code = 1, set_number;
    private DBHandler dbHandler;
    List<Integer> score;
    List<String> set;
    int mod = 0;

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
        // Reuses the book list layout, so the head and my_recycler_view ids are the same.
        setContentView(R.layout.activity_old_book);
        Intent intent = getIntent();
        // A missing extra falls back to the first book.
        book_code = intent.getIntExtra("book_code", 1);
        dbHandler = new DBHandler(this);
        // The result bounds the set loop in setupviews; 0 gives an empty list.
        set_number = dbHandler.getsetno(String.valueOf(book_code));

        Typeface typeface;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        txt_title = (TextView) findViewById(R.id.head);
        txt_title.setTypeface(typeface);

        // Must run after txt_title is found, since setupviews writes the title into it.
        setupviews();

    }

    private void setupviews() {
        BookName bookName = new BookName();
        // E.g. book_code 3 shows the name at oldt[2].
        txt_title.setText(bookName.oldt[book_code-1]);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        data = new ArrayList<>();

        SharedPreferences preferences = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        Log.v("code", bookName.oldt[book_code-1]+"4");

        // each set's score is stored under the book name followed by the 1-based set number
        for (int i = 0; i < set_number ; i++) {
            // Set index 0 is labelled "Set 1", and a set with no stored score reads 0.
            data.add(new BookModel("Set " + (i + 1), preferences.getInt(bookName.oldt[book_code - 1] + (i + 1), 0)
            ));
        }

        removedItems = new ArrayList<Integer>();

        // Passing book_code lets each set click carry the book to QuizActivity.
        adapter = new TestAdapter(data, getApplicationContext(), book_code);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        back();
    }
    public void back(){
        // Builds a new book list instead of returning to an earlier one, which BookAdapter already
        // finished.
        Intent intent = new Intent(this, OldBookActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    public void exit(View v){
        back();
    }
}
