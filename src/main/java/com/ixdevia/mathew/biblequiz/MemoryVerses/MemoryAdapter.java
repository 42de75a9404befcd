/*
 * Binds each memory topic into a row of book_layout; each topic is a BookModel whose name is the
 * topic and whose id holds its saved score. Binding sets the text, then rearranges RelativeLayout
 * rules and visibilities by score band: completed at 75 and above, in progress from 1 to 74, and
 * not started at 0. Tapping a row opens MemoryTestsActivity with the row position as book_code and
 * finishes the activity hosting the list.
 */
package com.ixdevia.mathew.biblequiz.MemoryVerses;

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

public class MemoryAdapter extends RecyclerView.Adapter<MemoryAdapter.MyViewHolder> {

    private ArrayList<BookModel> dataSet;
    Context ctx;


    /**
     * The holder is static, so it cannot read adapter fields; the click sends only the adapter
     * position.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
            // The zero-based position becomes book_code, so the first topic sends 0. That position
            // is the topic's index in the list MemoryActivity builds in memory_array order.
            int position = getBindingAdapterPosition();
            Log.v("clicked", "" + position);
            Intent i = new Intent(v.getContext(), MemoryTestsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i.putExtra("book_code", position);
            // NEW_TASK lets the start work from a non-activity context. The cast below still needs
            // the row view's context, taken from the inflating parent, to be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(i);
            ((Activity) v.getContext()).finish();
        }
    }

    public MemoryAdapter(ArrayList<BookModel> data,Context context) {
        this.dataSet = data;
        this.ctx=context;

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
        // The stored score is shown directly as a percentage, so 80 becomes 80%.
        holder.txt_percent.setText(dataSet.get(listPosition).getId()+"%");
        // Row numbers are one-based for display.
        holder.txt_index.setText(""+(listPosition+1));

            // Every branch must set or clear each rule and visibility the other branches change,
            // because a recycled holder keeps the layout params of the row it last showed. A score
            // below 0 matches no branch and keeps that earlier layout.
            if (dataSet.get(listPosition).getId()>=75) {
                // Completed: the name moves above the status line, and the percentage sits
                // vertically centred just left of the visible check mark, no longer pinned to the
                // parent end.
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
                // In progress: the name is stacked as for a completed row, the status line turns
                // blue, and the check is hidden. Being INVISIBLE rather than GONE, the check still
                // takes its space.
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
                // Not started: the name is centred vertically and no longer placed above the
                // status line, and both the status text and the check are hidden.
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
        // There is one row per entry in the list given to the constructor; later changes to that
        // list show only after a RecyclerView notify call.
        return dataSet.size();
    }
}
