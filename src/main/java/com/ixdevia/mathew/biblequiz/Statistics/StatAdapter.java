/*
 * Supplies the cards, their count and the base elevation that ShadowTransformer scales and lifts.
 */
package com.ixdevia.mathew.biblequiz.Statistics;

import androidx.cardview.widget.CardView;

public interface StatAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
