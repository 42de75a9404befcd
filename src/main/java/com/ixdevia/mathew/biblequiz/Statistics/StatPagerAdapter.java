/*
 * Pages StatItems as statistics cards in a ViewPager and exposes the live card views to
 * ShadowTransformer through StatAdapter. Items are added with addCardItem, and each one reserves
 * an empty view slot. instantiateItem inflates and binds a card and fills its slot, and
 * destroyItem empties the slot again, so getCardViewAt returns null for pages not currently
 * created. The first card's elevation becomes the base from which each created card's maximum
 * elevation is scaled.
 */
package com.ixdevia.mathew.biblequiz.Statistics;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ixdevia.mathew.biblequiz.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StatPagerAdapter extends PagerAdapter implements StatAdapter {

    private List<StatItems> mData;

    /**
     * Parallel to mData by index; holds null where the page is not instantiated.
     */
    private List<CardView> mViews;

    /**
     * Zero until the first card is created.
     */
    private float mBaseElevation;

    public StatPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }


    /**
     * Adding the null slot keeps mViews the same length as mData, which the set call in
     * instantiateItem relies on.
     */
    public void addCardItem(StatItems item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.stat_adapter, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Captures the layout's elevation once; a card whose elevation is 0 leaves it unset, so it
        // is read again next time.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Gives ShadowTransformer room to raise a card to 8 × base, e.g. a base of 2 allows 16.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null, which ShadowTransformer checks for.
        mViews.set(position, null);
    }

    private void bind(final StatItems item, View view) {

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        TextView txt_crtc = (TextView) view.findViewById(R.id.txt_correct);
        TextView txt_crt = (TextView) view.findViewById(R.id.txt_correcttext);
        TextView txt_wronc = (TextView) view.findViewById(R.id.txt_wrong);
        TextView txt_wron = (TextView) view.findViewById(R.id.txt_wrongtext);
        TextView txt_totalq_c = (TextView) view.findViewById(R.id.txt_totalq);
        TextView txt_totalq = (TextView) view.findViewById(R.id.txt_totalq_txt);
        TextView txt_perc = (TextView) view.findViewById(R.id.txt_percent);
        TextView txt_perce = (TextView) view.findViewById(R.id.txt_percent_txt);
        TextView txt_remc = (TextView) view.findViewById(R.id.txt_rem);
        TextView txt_rem = (TextView) view.findViewById(R.id.txt_remtext);

        Typeface font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/unusans.otf");

        titleTextView.setTypeface(font);
        txt_crtc.setTypeface(font);
        txt_crt.setTypeface(font);
        txt_wronc.setTypeface(font);
        txt_wron.setTypeface(font);
        txt_remc.setTypeface(font);
        txt_rem.setTypeface(font);
        txt_totalq_c.setTypeface(font);
        txt_totalq.setTypeface(font);
        txt_perc.setTypeface(font);
        txt_perce.setTypeface(font);
        Log.v("position " , item.getTitle()+"");

        // Only these three titles recolor the header; other titles keep the layout's background.
        switch (item.getTitle()){
            case "Memory Verses" : titleTextView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.memory_text_color)); break;

            case "Old Testaments":  titleTextView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.oldt_text_color)); break;

            case "New Testaments":  titleTextView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.newt_text_color)); break;
        }
        // At most one decimal: 66.666 shows as "66.7%" and 50.0 as "50%".
        DecimalFormat df = new DecimalFormat("###.#");
        String percent = df.format(item.getPercent())+"%";


        titleTextView.setText(item.getTitle());
        // Counts are shown as plain integers; the percent is the only formatted value.
        txt_totalq_c.setText(String.valueOf(item.getTotalq()));
        txt_perc.setText(percent);
        txt_crtc.setText(String.valueOf(item.getCrt()));
        txt_wronc.setText(String.valueOf(item.getWrong()));
        txt_remc.setText(String.valueOf(item.getRemaining()));
    }

    private static String removeTrailingZeros(double d) {
        return String.valueOf(d).replaceAll("[0]*$", "").replaceAll(".$", "");
    }
}
