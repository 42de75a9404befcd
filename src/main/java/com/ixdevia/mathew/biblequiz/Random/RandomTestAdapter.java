/*
 * Binds the random-quiz levels to RecyclerView rows and starts the quiz for a tapped row. Each row
 * shows the name, a 1-based index and the score as a percent. Its layout is rebuilt from the score
 * on every bind: 75 or more is completed with a check mark, 1 to 74 is in progress, and 0 is
 * unplayed. Because holders are recycled, each branch resets the RelativeLayout rules and
 * visibilities that the other branches may have set. The view holder handles clicks itself and
 * passes the row number to RandomQuizActivity.
 */
package com.ixdevia.mathew.biblequiz.Random;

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

import com.ixdevia.mathew.biblequiz.OldTestaments.BookModel;
import com.ixdevia.mathew.biblequiz.R;

import java.util.ArrayList;

public class RandomTestAdapter extends RecyclerView.Adapter<RandomTestAdapter.MyViewHolder> {

    private ArrayList<BookModel> dataSet;
    /**
     * Used for fonts and colors at bind time; the click path uses the view's own context instead.
     */
    Context ctx;


    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_book, txt_percent, txt_stats, txt_index;
        ImageView img_check;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txt_book = (TextView) itemView.findViewById(R.id.bookname);
            this.txt_percent = (TextView) itemView.findViewById(R.id.txtpercent);
            this.txt_stats = (TextView) itemView.findViewById(R.id.txtprogress);
            this.txt_index = (TextView) itemView.findViewById(R.id.index);
            this.img_check = (ImageView) itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // book_code is 1-based, so the first row sends 1.
            int pos= getBindingAdapterPosition() + 1;
            Log.v("clicked", "" + pos);

            Intent intent = new Intent(view.getContext(), RandomQuizActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("book_code", pos);

            // NEW_TASK lets startActivity work from any context; the list activity is then
            // finished so it does not stay beneath the quiz.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
            ((Activity) view.getContext()).finish();

        }
    }

    public RandomTestAdapter(ArrayList<BookModel> data, Context ctx) {
        this.dataSet = data;
        this.ctx = ctx;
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

        Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fonts/unusans.otf");

        holder.txt_percent.setTypeface(font);
        holder.txt_index.setTypeface(font);
        holder.txt_book.setTypeface(font);

        holder.txt_book.setText(dataSet.get(listPosition).getName());
        // getId() holds the level's score here, because the activity builds each model from a name
        // and its stored score, so a score of 40 shows as "40%".
        holder.txt_percent.setText(dataSet.get(listPosition).getId()+"%");
        // Position 0 is labeled 1, matching the book_code sent on click.
        holder.txt_index.setText((listPosition + 1)+"");

        RelativeLayout.LayoutParams lp,lp3;

        // Completed: the title moves above the status line, and the percent is vertically centered
        // to the left of the check mark. A negative score matches none of the three branches and
        // leaves the row as it was last bound.
        if (dataSet.get(listPosition).getId() >= 75){

            lp = (RelativeLayout.LayoutParams)holder.txt_book.getLayoutParams();

            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ABOVE, holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(lp);

            lp3 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();

            lp3.addRule(RelativeLayout.CENTER_VERTICAL);
            lp3.addRule(RelativeLayout.LEFT_OF, holder.img_check.getId());
            // Dropping ALIGN_PARENT_END lets LEFT_OF place the percent beside the check instead of
            // at the parent's end.
            lp3.removeRule(RelativeLayout.ALIGN_PARENT_END);
            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.green_above_avg));
            holder.txt_stats.setText("Completed");
            holder.img_check.setVisibility(View.VISIBLE);
            holder.txt_percent.setLayoutParams(lp3);
            holder.txt_stats.setVisibility(View.VISIBLE);
            holder.img_check.setVisibility(View.VISIBLE);

        }
        else if (dataSet.get(listPosition).getId() > 0
                        && dataSet.get(listPosition).getId() < 75){

            // In progress: the title is placed as for a completed row, but the check is hidden and
            // the percent returns to the end.
            lp = (RelativeLayout.LayoutParams)holder.txt_book.getLayoutParams();

            lp.removeRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ABOVE, holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(lp);


            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.blue));
            holder.txt_stats.setText("In Progress");

            lp3 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();
            lp3.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.CENTER_VERTICAL);
            // A recycled row may still sit left of the check from a completed row.
            lp3.removeRule(RelativeLayout.LEFT_OF);

            holder.txt_percent.setLayoutParams(lp3);

            holder.img_check.setVisibility(View.INVISIBLE);
            holder.txt_stats.setVisibility(View.VISIBLE);

        }
        else if (dataSet.get(listPosition).getId() == 0){
            // Unplayed: the status line and check are both hidden, so only the name and "0%"
            // remain.
            lp = (RelativeLayout.LayoutParams)holder.txt_book.getLayoutParams();

            // Removing ABOVE puts the title back in the center for unplayed rows.
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp.removeRule(RelativeLayout.ABOVE);
            holder.txt_book.setLayoutParams(lp);

            lp3 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();
            lp3.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.CENTER_VERTICAL);
            lp3.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(lp3);

            holder.txt_stats.setVisibility(View.INVISIBLE);
            holder.img_check.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // One row per model the activity built.
        return dataSet.size();
    }

}
