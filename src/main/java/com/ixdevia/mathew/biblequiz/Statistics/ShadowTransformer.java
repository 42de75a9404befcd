/*
 * Scales and raises the card being left and the card being approached as a ViewPager scrolls
 * between StatAdapter cards. It registers itself as a page-change listener in the constructor. On
 * each scroll callback it works out the current and next card from the offset's direction and sets
 * their scale and elevation in proportion. Scaling can be switched on or off, and elevation
 * changes whether or not scaling is on.
 */
package com.ixdevia.mathew.biblequiz.Statistics;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager mViewPager;
    private StatAdapter mAdapter;
    /**
     * The offset from the previous callback, compared with the new one to tell the scroll
     * direction.
     */
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, StatAdapter adapter) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    /**
     * Animates the current card only when the setting actually changes: to 1.1× on enabling and
     * back to 1× on disabling.
     */
    public void enableScaling(boolean enable) {
        if (mScalingEnabled && !enable) {
            // shrink main card
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1);
                currentCard.animate().scaleX(1);
            }
        } else if (!mScalingEnabled && enable) {
            // grow main card
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f);
                currentCard.animate().scaleX(1.1f);
            }
        }

        mScalingEnabled = enable;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        float realCurrentPosition;
        int nextPosition;
        float baseElevation = mAdapter.getBaseElevation();
        float realOffset;
        boolean goingLeft = mLastOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // E.g. at position 1 with the offset dropping to 0.7, the current card is 2, the next
            // is 1, and realOffset is 0.3.
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > mAdapter.getCount() - 1
                || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt((int) realCurrentPosition);

        // This might be null if the view wasn't created yet
        if (currentCard != null) {
            if (mScalingEnabled) {
                // With realOffset 0.3 the current card scales to 1.07 and its elevation is base ×
                // (1 + 7 × 0.7) = 5.9 × base; at realOffset 0 it reaches 8 × base.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (StatAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset)));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);

        // The next (or previous) card may already be destroyed or not created yet
        if (nextCard != null) {
            if (mScalingEnabled) {
                // The next card mirrors it, with 1.03 scale and 3.1 × base elevation at realOffset
                // 0.3.
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (StatAdapter.MAX_ELEVATION_FACTOR - 1) * (realOffset)));
        }

        // Stored last so the next callback compares against this one.
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void transformPage(View page, float position) {

    }
}
