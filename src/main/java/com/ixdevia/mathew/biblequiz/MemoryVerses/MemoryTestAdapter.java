/*
 * Lists the tests within one memory topic as rows of book_layout, each a BookModel whose id holds
 * that test's score. The adapter also carries the topic's book_code, received at construction.
 * Binding fills the text and switches layout rules and visibilities by score band, as in the topic
 * list: 75 and above is completed, 1 to 74 is in progress and 0 is not started. Tapping a row
 * opens MemoryQuizActivity with both the set number and book_code, then finishes the hosting
 * activity.
 */
package com.ixdevia.mathew.biblequiz.MemoryVerses;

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

public class MemoryTestAdapter extends RecyclerView.Adapter<MemoryTestAdapter.MyViewHolder> {

    private ArrayList<BookModel> dataSet;
    Context ctx;
    /**
     * The topic index is forwarded unchanged to every quiz launched from this list.
     */
    int book_code;

    /**
     * This is a non-static inner class, so onClick can read the enclosing adapter's book_code.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_book;
        TextView txt_percent;
        TextView txt_stats;
        TextView txt_index;
        ImageView img_check;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_book = (TextView) itemView.findViewById(R.id.bookname);
            txt_percent = (TextView) itemView.findViewById(R.id.txtpercent);
            txt_stats = (TextView) itemView.findViewById(R.id.txtprogress);
            txt_index = (TextView) itemView.findViewById(R.id.index);
            img_check=(ImageView)itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Adds 1 so set numbers start at 1; the third row, at position 2, sends set_code 3.
            int position = getBindingAdapterPosition()+1;
            Intent i = new Intent(v.getContext(), MemoryQuizActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.putExtra("set_code", position);
            i.putExtra("book_code",book_code);
            // NEW_TASK lets the start work from a non-activity context. The following cast still
            // needs the row view's context, taken from the inflating parent, to be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(i);
            ((Activity) v.getContext()).finish();
        }
    }

    public MemoryTestAdapter(ArrayList<BookModel> data,Context context,int book_code) {
        this.dataSet = data;
        this.ctx=context;
        this.book_code=book_code;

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


        Typeface custom_font = Typeface.createFromAsset(ctx.getAssets(),  "fonts/unusans.otf");
        holder.txt_percent.setTypeface(custom_font);
        holder.txt_index.setTypeface(custom_font);
        holder.txt_book.setTypeface(custom_font);
        holder.txt_book.setText(dataSet.get(listPosition).getName());
        // The score is shown as a whole percentage, so 50 shows 50%.
        holder.txt_percent.setText(dataSet.get(listPosition).getId()+"%");
        // The display index is one-based and is the same number sent as set_code on click.
        holder.txt_index.setText(""+(listPosition+1));

        // Each branch resets the rules the other branches add, because recycled holders keep their
        // old layout params. A negative score falls through every branch and leaves the previous
        // row's layout in place.
        if (dataSet.get(listPosition).getId()>=75) {
            // Completed: the name is stacked above the status line, and the percentage is centred
            // and placed left of the shown check mark instead of at the parent end.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.txt_book.getLayoutParams();
            new RelativeLayout.LayoutParams(0, 0);
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ABOVE,holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(params);
            RelativeLayout.LayoutParams param1= (RelativeLayout.LayoutParams) holder.txt_percent.getLayoutParams();
            param1.addRule(RelativeLayout.CENTER_VERTICAL);
            param1.addRule(RelativeLayout.LEFT_OF,holder.img_check.getId());
            param1.removeRule(RelativeLayout.ALIGN_PARENT_END);
            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.green_above_avg));
            holder.txt_stats.setText("Completed");
            holder.img_check.setVisibility(View.VISIBLE);
            holder.txt_percent.setLayoutParams(param1);
            holder.txt_stats.setVisibility(View.VISIBLE);
            holder.img_check.setVisibility(View.VISIBLE);
        }else if(dataSet.get(listPosition).getId()>0 && dataSet.get(listPosition).getId()<75 ){
            // In progress: the name stays stacked and the status turns blue. The check becomes
            // INVISIBLE, so it still reserves its space.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.txt_book.getLayoutParams();
            new RelativeLayout.LayoutParams(0, 0);
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ABOVE,holder.txt_stats.getId());
            holder.txt_book.setLayoutParams(params);
            holder.txt_stats.setTextColor(ctx.getResources().getColor(R.color.blue));
            holder.txt_stats.setText("In Progress");
            RelativeLayout.LayoutParams param1= (RelativeLayout.LayoutParams) holder.txt_percent.getLayoutParams();
            param1.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.CENTER_VERTICAL);
            // A recycled row may still sit left of the check from a completed row.
            param1.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(param1);
            holder.img_check.setVisibility(View.INVISIBLE);
            holder.txt_stats.setVisibility(View.VISIBLE);
        }else if(dataSet.get(listPosition).getId()==0){
            // Not started: the name is recentred and no longer placed above the status line, the
            // percentage goes back to the end, and the status and check are both hidden.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.txt_book.getLayoutParams();
            new RelativeLayout.LayoutParams(0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.removeRule(RelativeLayout.ABOVE);
            holder.txt_book.setLayoutParams(params);
            RelativeLayout.LayoutParams param1= (RelativeLayout.LayoutParams) holder.txt_percent.getLayoutParams();
            param1.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.CENTER_VERTICAL);
            param1.removeRule(RelativeLayout.LEFT_OF);
            holder.txt_percent.setLayoutParams(param1);
            holder.txt_stats.setVisibility(View.INVISIBLE);
            holder.img_check.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        // The row count equals the size of the list passed to the constructor.
        return dataSet.size();
    }
}
