/*
 * Builds a centred loading indicator once, in the constructor, from GlobalThemeBuilder's animation
 * resource: a nonzero id becomes an ImageView, and zero falls back to a ProgressBar. Whenever the
 * visibility of this view or an ancestor changes, an animatable image is started or stopped to
 * match whether it is actually on screen.
 */
package com.talbelia.fastdev.widget.multview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talbelia.fastdev.GlobalThemeBuilder;

/**
 * Loading state of a MultiStateView: the global loading animation when one is set in
 * GlobalThemeBuilder, otherwise an indeterminate progress spinner, centred.
 */
public class LoadingStateView extends FrameLayout {
    /**
     * Kept so visibility changes can reach the drawable; it is either the ImageView or the
     * ProgressBar added in the constructor.
     */
    private final View indicator;

    public LoadingStateView(Context context) {
        super(context);
        int animationResId = GlobalThemeBuilder.getInstance().getGlobalLoadAnimationResId();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (animationResId != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(animationResId);
            indicator = imageView;
        } else {
            indicator = new ProgressBar(context);
        }
        addView(indicator, lp);
    }

    public LoadingStateView setLoadingBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indicator instanceof ImageView) {
            Drawable drawable = ((ImageView) indicator).getDrawable();
            if (drawable instanceof Animatable) {
                // isShown checks this view and every ancestor, so hiding the enclosing state
                // container also stops the animation.
                if (isShown()) {
                    ((Animatable) drawable).start();
                } else {
                    ((Animatable) drawable).stop();
                }
            }
        }
    }
}
