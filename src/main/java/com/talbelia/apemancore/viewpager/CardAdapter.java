/*
 * Contract for a card-style pager adapter that gives cards by position, their count, and a shared
 * maximum elevation factor.
 */
package com.talbelia.apemancore.viewpager;

import androidx.cardview.widget.CardView;

/**
 * <pre>
 *     desc   : 卡片式viewpager的接口
 * </pre>
 */
public interface CardAdapter {

    CardView getCardViewAt(int position);

    int getCount();

    int getMaxElevationFactor();

    void setMaxElevationFactor(int maxElevationFactor);
}
