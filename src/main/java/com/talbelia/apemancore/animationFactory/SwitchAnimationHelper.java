/*
 * Rotates a switcher icon half a turn about its centre. The public mIsExpand flag, which callers
 * set before each call, picks the direction and the duration.
 */
package com.talbelia.apemancore.animationFactory;

import android.view.View;
import android.view.animation.RotateAnimation;

public class SwitchAnimationHelper {
    public boolean mIsExpand = false;

    private final static int DEFAULT_DURATION = 300;

    private int mDuration = DEFAULT_DURATION;
    private int mExpandDuration = DEFAULT_DURATION;
    private int mCollapseDuration = DEFAULT_DURATION;

    public void startSwitcherAnimation(View iconSwitcher) {
        // A zero mDuration falls back to the 300 ms default; otherwise mIsExpand chooses between
        // the expand and collapse durations.
        int duration = mDuration == 0 ? DEFAULT_DURATION : mIsExpand ? mExpandDuration : mCollapseDuration;
        RotateAnimation animation = createRotateAnimation(iconSwitcher, duration);
        iconSwitcher.startAnimation(animation);
    }

    private RotateAnimation createRotateAnimation(View iconSwitcher, int duration) {
        // Expanding turns from 0 to -180 degrees and collapsing turns back from -180 to 0, so
        // repeated toggles alternate cleanly.
        float from = mIsExpand ? 0 : -180;
        float to = mIsExpand ? -180 : 0;
        // Halving by right shift puts the pivot at the centre; a 48 px wide view gives pivotX 24.
        // The view must already be measured, or the pivot is 0.
        int pivotX = iconSwitcher.getWidth() >> 1;
        int pivotY = iconSwitcher.getHeight() >> 1;
        RotateAnimation rotate = new RotateAnimation(from, to, pivotX, pivotY);
        rotate.setDuration(duration);
        // fillAfter holds the icon at its end angle instead of snapping back once the animation
        // ends.
        rotate.setFillAfter(true);
        return rotate;
    }
}
