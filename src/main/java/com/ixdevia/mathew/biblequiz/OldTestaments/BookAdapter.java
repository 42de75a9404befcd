/*
 * Shows the Old Testament books as a scrolling list and opens the chosen book's sets when a row is
 * tapped. Each row comes from book_layout and shows the book name, a 1-based index and a
 * percentage taken from the model's id value. That value puts the row in one of three states:
 * completed at 75 or more, in progress from 1 to 74, and not started at 0. Each state rewrites the
 * RelativeLayout rules and visibility of the row's views. A tap sends the row's 1-based position
 * as book_code to TestLevelsActivity and finishes the current activity.
 */
package com.ixdevia.mathew.biblequiz.OldTestaments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;

/**
 * The list order must match BookName.oldt, because a row's position + 1 becomes the book_code that
 * TestLevelsActivity turns back into an oldt index.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter share the same
     * BookModel entries.
     */
    private ArrayList<BookModel> dataSet;
    /**
     * Used for the font asset and colour resources; OldBookActivity passes the application
     * context.
     */
    Context ctx;


    /**
     * Static holder, so it reads nothing from the adapter; the click target comes only from the
     * row's position.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
            // Position is 0-based, so the third row (position 2) yields book_code 3.
            int book_code = getBindingAdapterPosition()+1;

            Log.v("clicked", ""+ book_code);

            Intent intent = new Intent(v.getContext(), TestLevelsActivity.class);

            intent.putExtra("book_code", book_code);
            // setFlags replaces any flags already on the intent, leaving only NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The finish call on the next line casts the row's context to Activity; rows are
            // inflated with the RecyclerView's context, which is the hosting activity.
            v.getContext().startActivity(intent);
            ((Activity) v.getContext()).finish();
        }
    }

    /**
     * Keeps the list reference as given; later changes to it show only after the adapter is
     * notified.
     */
    public BookAdapter(ArrayList<BookModel> data, Context ct) {
        this.dataSet = data;
        this.ctx = ct;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.book_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        Typeface typeface;
        // The typeface is loaded from assets again on every bind, not cached.
        typeface = Typeface.createFromAsset(ctx.getAssets(),  "fonts/unusans.otf");

        holder.txt_percent.setTypeface(typeface);
        holder.txt_index.setTypeface(typeface);
        holder.txt_book.setTypeface(typeface);

        holder.txt_book.setText(dataSet.get(listPosition).getName());
        // The model's id holds the score shown as a percentage, e.g. 60 becomes "60%".
        holder.txt_percent.setText(dataSet.get(listPosition).getId()+"%");
        holder.txt_index.setText((listPosition+1)+"");

        // Rows are recycled, so every branch must undo the rules and visibility that another state
        // may have left on the holder; e.g. a score of 80 lands here.
        if(dataSet.get(listPosition).getId() >= 75){
            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_book.getLayoutParams();
            // The name stops centring and moves above the status line so both fit in the row.
            tvParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            tvParams.addRule(RelativeLayout.ABOVE, holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(tvParams);

            tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_percent.getLayoutParams();
            tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The percentage sits left of the check image so the two do not overlap.
            tvParams.addRule(RelativeLayout.LEFT_OF, holder.img_check.getId());

            // ALIGN_PARENT_END is dropped because it would pull the percentage to the edge under
            // the check image.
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
            // INVISIBLE hides the check but keeps its space in the layout.
            holder.img_check.setVisibility(View.INVISIBLE);
            holder.txt_stats.setVisibility(View.VISIBLE);

        }else if(dataSet.get(listPosition).getId() == 0){
            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_book.getLayoutParams();
            // This turns vertical centring back on.
            tvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // Without this, a recycled row would keep the name pinned above the hidden status
            // line.
            tvParams.removeRule(RelativeLayout.ABOVE);
            holder.txt_book.setLayoutParams(tvParams);

            tvParams = (RelativeLayout.LayoutParams)
                    holder.txt_percent.getLayoutParams();
            tvParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.CENTER_VERTICAL);
            tvParams.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(tvParams);

            // Status and check stay in the layout but are hidden, so a not-started row shows no
            // status text.
            holder.txt_stats.setVisibility(View.INVISIBLE);
            holder.img_check.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // One row per model; an empty list shows no rows.
        return dataSet.size();
    }
}
