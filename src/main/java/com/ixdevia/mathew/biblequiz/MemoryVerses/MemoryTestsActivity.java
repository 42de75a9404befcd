/*
 * Shows the memory-verse sets of one book as a list, with each set's saved score. onCreate reads
 * the "book_code" extra, turns it into a book name through BookName.memory_array and asks
 * DBHandler how many sets that name has. setupviews then builds one row per set, reads the scores
 * from the "myPrefsKey" preferences and hands the rows to MemoryTestAdapter. The back key and exit
 * both return to MemoryActivity.
 */
package com.ixdevia.mathew.biblequiz.MemoryVerses;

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
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.OldTestaments.BookModel;
import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;
import java.util.List;

public class MemoryTestsActivity extends AppCompatActivity {

    TextView txt_title;
    /**
     * Falls back to 1 when the intent has no "book_code" extra. It indexes memory_array directly,
     * with no offset subtracted.
     */
    int book_code=1;
    int mod=0;
    String book_name="";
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

        BookName bookName=new BookName();
        book_name=bookName.memory_array[book_code];
        DBHandler db=new DBHandler(this);
         // The set count is looked up by book name rather than by code, and a count of 0 leaves
         // the list empty.
         set_number=db.getmemorysetno(book_name);

       Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
        txt_title=(TextView)findViewById(R.id.head);
        txt_title.setTypeface(tf);
        txt_title.setTextColor(ContextCompat.getColor(this, R.color.memory_text_color));

        // Must run last, because setupviews needs txt_title, book_code and set_number to be set
        // already.
        setupviews();
    }


    private void setupviews() {
        BookName bookName = new BookName();
        txt_title.setText(bookName.memory_array[book_code]);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        data = new ArrayList<BookModel>();
        SharedPreferences sharedPreferences = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // Scores are stored under the book name followed by the 1-based set number
        for (int i = 0; i < set_number; ) {
            // The pre-increment gives the label and the key the same number, so set_number 3
            // yields "Set 1" to "Set 3". A set with no saved key shows 0.
            data.add(new BookModel("Set " + ++i, sharedPreferences.getInt(bookName.memory_array[book_code] + i, 0)));
        }
        removedItems = new ArrayList<Integer>();
        adapter = new MemoryTestAdapter(data, getApplicationContext(),book_code);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        back();
    }

    public  void back() {
        Intent back = new Intent(this, MemoryActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(back);
        overridePendingTransition(0, 0);
        // Finishing right after the start keeps this screen off the back stack, so each return
        // starts MemoryActivity again.
        finish();
    }

    public void exit(View view)
    {
        back();
    }
}
