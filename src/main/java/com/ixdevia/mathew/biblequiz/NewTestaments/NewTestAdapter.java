/*
 * Binds the quiz sets of one New Testament book to book_layout rows, treating each BookModel's
 * getId() as the set's percentage score. The three layout states match NewBookAdapter: 75 or more
 * is completed with a check, 1 to 74 is in progress, and 0 hides the status line. Tapping a row
 * opens NewQuizActivity with the set number and the book code this adapter was built with, then
 * finishes the list screen.
 */
package com.ixdevia.mathew.biblequiz.NewTestaments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevia.mathew.biblequiz.OldTestaments.BookModel;
import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;

public class NewTestAdapter extends RecyclerView.Adapter<NewTestAdapter.MyViewHolder> {

    private ArrayList<BookModel> dataSet;
    Context ctx;
    /**
     * The 1-based book code given by NewTestLevelActivity, forwarded unchanged to every quiz
     * started from this list.
     */
    int book_code;

    /**
     * An inner class rather than a static one, so that onClick can read the adapter's book_code.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txt_book,txt_index;
        TextView txt_percent,txt_stats;
        ImageView img_check;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.txt_book = (TextView) itemView.findViewById(R.id.bookname);
            this.txt_percent = (TextView)itemView.findViewById(R.id.txtpercent);
            this.txt_stats=(TextView)itemView.findViewById(R.id.txtprogress);
            this.txt_index=(TextView)itemView.findViewById(R.id.index);
            this.img_check=(ImageView)itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Rows map to sets in order, so the first row starts set 1, matching the "Set 1" label
            // built for it.
            int pos=getBindingAdapterPosition()+1;

            Intent intent = new Intent(v.getContext(), NewQuizActivity.class);
            intent.addFlags(65536);
            intent.putExtra("set_code",pos);
            // This is the 1-based code, not the code offset by 39 that NewTestLevelActivity uses
            // for its set count.
            intent.putExtra("book_code",book_code);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Relies on the view's context being the hosting Activity, because the next line casts
            // it in order to finish that screen.
            v.getContext().startActivity(intent);
            ((Activity) v.getContext()).finish();
        }
    }

    /**
     * ctx serves only for the font and colour lookups made while binding.
     */
    public NewTestAdapter(ArrayList<BookModel> data,Context context,int book_code) {
        this.dataSet = data;
        ctx=context;
        this.book_code=book_code;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        // The font is loaded from the assets anew on every bind.
        Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/unusans.otf");
        holder.txt_percent.setTypeface(tf);
        holder.txt_index.setTypeface(tf);
        holder.txt_book.setTypeface(tf);
        holder.txt_book.setText(dataSet.get(listPosition).getName());
        // Shows the bare percentage, for example "40%", without the word the book list adds.
        holder.txt_percent.setText(dataSet.get(listPosition).getId()+"%");
        holder.txt_index.setText(""+(listPosition+1));

        // Completed: the name rises above the status line, and the percent sits to the left of the
        // check rather than at the row's end.
        if(dataSet.get(listPosition).getId()>=75){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.txt_book.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ABOVE,holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            params1.addRule(RelativeLayout.LEFT_OF,holder.img_check.getId());
            params1.removeRule(RelativeLayout.ALIGN_PARENT_END);
            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.green_above_avg));
            holder.txt_stats.setText("Completed");
            holder.img_check.setVisibility(View.VISIBLE);
            holder.txt_percent.setLayoutParams(params1);
            holder.txt_stats.setVisibility(View.VISIBLE);
            holder.img_check.setVisibility(View.VISIBLE);
        }
        else if(dataSet.get(listPosition).getId()>0&&dataSet.get(listPosition).getId()<75){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.txt_book.getLayoutParams();
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ABOVE,holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(params);
            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.blue));
            holder.txt_stats.setText("In Progress");
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.CENTER_VERTICAL);
            // A recycled row may still sit left of the check from a completed row.
            params1.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(params1);
            holder.img_check.setVisibility(View.INVISIBLE);
            holder.txt_stats.setVisibility(View.VISIBLE);
        }
        else if(dataSet.get(listPosition).getId()==0){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.txt_book.getLayoutParams();
            // This centres the name again once the status line is hidden.
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.removeRule(RelativeLayout.ABOVE);
            holder.txt_book.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.CENTER_VERTICAL);
            params1.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(params1);
            holder.txt_stats.setVisibility(View.INVISIBLE);
            // Both the status and the check are hidden with INVISIBLE, so they still take up their
            // space in the row.
            holder.img_check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
