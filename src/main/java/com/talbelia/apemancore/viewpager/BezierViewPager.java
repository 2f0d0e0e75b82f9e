package com.talbelia.apemancore.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for card pages: with side padding and clipToPadding off the neighbouring cards peek in
 * at the sides, and {@link #showTransformer(float)} makes the centred card stand out by shrinking
 * the others.
 */
public class BezierViewPager extends ViewPager {

    public BezierViewPager(@NonNull Context context) {
        super(context);
    }

    public BezierViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cards shrink by up to scaleOffset of their size as they move one page away from the centre,
     * e.g. 0.1f shows the neighbours at 90%.
     */
    public void showTransformer(final float scaleOffset) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // ViewPager measures position from the padded edge, so the centred page would read
                // paddingLeft / contentWidth; it is measured from the content start instead.
                int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                if (contentWidth > 0) {
                    // With contentWidth 900 and paddingLeft 90, the centred page has left =
                    // scrollX + 90 and reads 0, while the next page reads about 1.
                    position = (page.getLeft() - getScrollX() - getPaddingLeft()) / (float) contentWidth;
                }
                // The cap at 1 stops pages farther out from shrinking more than scaleOffset. With
                // 0.1 at position 0.5, the scale is 0.95.
                float scale = 1f - scaleOffset * Math.min(Math.abs(position), 1f);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
