/*
 * Lists the quiz sets of one book in the same row format as the book list. Rows are styled by
 * score as completed at 75 or more, in progress from 1 to 74, and not started at 0. A tap opens
 * QuizActivity with the row's 1-based set number and the book_code fixed when the adapter was
 * built, then finishes the current activity. TestLevelsActivity creates it with one BookModel per
 * set.
 */
package com.ixdevia.mathew.biblequiz.OldTestaments;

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

import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {

    private ArrayList<BookModel> dataSet;
    /**
     * Set once in the constructor and sent with every click, so all rows of one adapter belong to
     * the same book.
     */
    int book_code;
    Context ctx;


    /**
     * A non-static inner class, so each holder can read the enclosing adapter's book_code in
     * onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_book, txt_percent, txt_stats, txt_index;
        ImageView img_check;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.txt_book = (TextView) itemView.findViewById(R.id.bookname);
            this.txt_percent = (TextView) itemView.findViewById(R.id.txtpercent);
            this.txt_stats = (TextView) itemView.findViewById(R.id.txtprogress);
            this.txt_index = itemView.findViewById(R.id.index);
            this.img_check = (ImageView) itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // E.g. the first row (position 0) becomes set_code 1.
            int set_code = getBindingAdapterPosition()+1;

            Intent intent = new Intent(v.getContext(), QuizActivity.class);

            // addFlags keeps both NO_ANIMATION and the NEW_TASK added below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("set_code", set_code);
            // Both extras are needed together to name one set of one book.
            intent.putExtra("book_code", book_code);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
            ((Activity) v.getContext()).finish();
        }
    }

    /**
     * bookcode is the same 1-based code TestLevelsActivity received.
     */
    public TestAdapter(ArrayList<BookModel> data, Context ct, int bookcode) {
        this.dataSet = data;
        this.ctx = ct;
        this.book_code = bookcode;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        Typeface typeface;
        // Loaded from assets on each bind, as in BookAdapter.
        typeface = Typeface.createFromAsset(ctx.getAssets(),  "fonts/unusans.otf");

        holder.txt_percent.setTypeface(typeface);
        holder.txt_index.setTypeface(typeface);
        holder.txt_book.setTypeface(typeface);

        holder.txt_book.setText(dataSet.get(listPosition).getName());
        // The set's stored score, e.g. 90 shows "90%".
        holder.txt_percent.setText(dataSet.get(listPosition).getId()+"%");
        holder.txt_index.setText((listPosition+1)+"");

        // Recycled rows carry the previous state's rules, so each branch resets layout rules and
        // visibility, e.g. 75 lands here.
        if(dataSet.get(listPosition).getId() >= 75){
            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_book.getLayoutParams();
            // The name is no longer centred so it can sit above the status line.
            tvParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            tvParams.addRule(RelativeLayout.ABOVE, holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(tvParams);

            tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_percent.getLayoutParams();
            tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The percentage moves left of the check image so the two do not overlap.
            tvParams.addRule(RelativeLayout.LEFT_OF, holder.img_check.getId());

            // Without this, the end alignment would keep the percentage on top of the check.
            tvParams.removeRule(RelativeLayout.ALIGN_PARENT_END);


            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.green_above_avg));
            holder.txt_stats.setText("Completed");
            holder.img_check.setVisibility(View.VISIBLE);
            holder.txt_percent.setLayoutParams(tvParams);
            holder.txt_stats.setVisibility(View.VISIBLE);

            holder.img_check.setVisibility(View.VISIBLE);
        }else if(dataSet.get(listPosition).getId() > 0 && dataSet.get(listPosition).getId() < 75){

            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_book.getLayoutParams();
            tvParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            tvParams.addRule(RelativeLayout.ABOVE, holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(tvParams);


            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.blue));
            holder.txt_stats.setText("In Progress");

            tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_percent.getLayoutParams();
            tvParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.CENTER_VERTICAL);
            // A recycled row may still sit left of the check from a completed row.
            tvParams.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(tvParams);
            // INVISIBLE keeps the check's space in the layout while hiding it.
            holder.img_check.setVisibility(View.INVISIBLE);
            holder.txt_stats.setVisibility(View.VISIBLE);

        }else if(dataSet.get(listPosition).getId() == 0){
            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_book.getLayoutParams();
            // Vertical centring is turned back on.
            tvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Stops a recycled row from keeping the name above a hidden status line.
            tvParams.removeRule(RelativeLayout.ABOVE);
            holder.txt_book.setLayoutParams(tvParams);

            tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_percent.getLayoutParams();
            tvParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.CENTER_VERTICAL);
            tvParams.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(tvParams);

            // Hidden but still part of the layout.
            holder.txt_stats.setVisibility(View.INVISIBLE);
            holder.img_check.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // One row per set; an empty list shows no rows.
        return dataSet.size();
    }
}
