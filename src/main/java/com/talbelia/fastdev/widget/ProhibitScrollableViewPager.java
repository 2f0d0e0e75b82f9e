/*
 * ViewPager with a switch over finger paging: while the flag is off, both touch hooks return
 * false, so the pager neither claims gestures from its children nor consumes any itself.
 */
package com.talbelia.fastdev.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose finger swiping can be switched off; pages then change only through
 * setCurrentItem.
 */
public class ProhibitScrollableViewPager extends ViewPager {
    private boolean scrollable = true;

    public ProhibitScrollableViewPager(Context context) {
        super(context);
    }

    public ProhibitScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollble() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves child views their taps and scrolls; super is called only
        // while scrolling is enabled.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
