/*
 * Binds each BookModel to a book_layout row, treating getId() as the percentage score, and sets
 * the row's RelativeLayout rules to one of three states. A score of 75 or more is completed, with
 * a green status and a check mark. A score from 1 to 74 is in progress, with a blue status. A
 * score of 0 hides the status and the check and centres the name. Rows are recycled, so each
 * branch undoes rules another branch may have added. Tapping a row opens NewTestLevelActivity for
 * that book and finishes the list screen.
 */
package com.ixdevia.mathew.biblequiz.NewTestaments;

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

public class NewBookAdapter extends RecyclerView.Adapter<NewBookAdapter.MyViewHolder> {

    private ArrayList<BookModel> dataSet;
    Context ctx;

    /**
     * Static, because a click needs only the row position and no adapter field.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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
            // Adds 1 to make the book code 1-based, so the first row gives 1, which
            // NewTestLevelActivity reads as newt[0]. An unbound holder reports NO_POSITION (-1),
            // which would give 0.
            int pos=getBindingAdapterPosition()+1;
            Log.v("clicked",""+pos);
            Intent intent = new Intent(v.getContext(), NewTestLevelActivity.class);
            intent.addFlags(65536);
            intent.putExtra("book_code",pos);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The view's context must be the hosting Activity, because the next line casts it in
            // order to finish that screen.
            v.getContext().startActivity(intent);
            ((Activity) v.getContext()).finish();
        }
    }

    /**
     * ctx is used only for loading the font and resolving colours while binding.
     */
    public NewBookAdapter(ArrayList<BookModel> data,Context context) {
        this.dataSet = data;
        ctx=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_layout, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/unusans.otf");
        holder.txt_percent.setTypeface(tf);
        holder.txt_index.setTypeface(tf);
        holder.txt_book.setTypeface(tf);
        holder.txt_book.setText(dataSet.get(listPosition).getName());
        // A score of 60 shows as "60% Completed " whatever the state.
        holder.txt_percent.setText(dataSet.get(listPosition).getId()+"% Completed ");
        // The index shown is 1-based and follows the list position, not any stored number.
        holder.txt_index.setText(""+(listPosition+1));

            // Completed: the name moves above the status line, and the percent moves next to the
            // check instead of sitting at the row's end.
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
                // A recycled row may still sit left of the check from a completed row.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();
                params1.addRule(RelativeLayout.ALIGN_PARENT_END);
                params1.removeRule(RelativeLayout.LEFT_OF);
                holder.txt_percent.setLayoutParams(params1);
                holder.img_check.setVisibility(View.INVISIBLE);
                holder.txt_stats.setVisibility(View.VISIBLE);
            }
            else if(dataSet.get(listPosition).getId()==0){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.txt_book.getLayoutParams();
                // Removing ABOVE is needed as well, since a name pinned above a hidden status line
                // would sit off-centre.
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                params.removeRule(RelativeLayout.ABOVE);
                holder.txt_book.setLayoutParams(params);

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)holder.txt_percent.getLayoutParams();
                params1.addRule(RelativeLayout.ALIGN_PARENT_END);
                params1.removeRule(RelativeLayout.LEFT_OF);
                holder.txt_percent.setLayoutParams(params1);
                holder.txt_stats.setVisibility(View.INVISIBLE);
                holder.img_check.setVisibility(View.INVISIBLE);
            }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
