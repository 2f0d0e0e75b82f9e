package com.talbelia.apemancore.rv;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talbelia.apemancore.listener.OnViewPagerListener;

/**
 * Linear layout manager that pages like a ViewPager: a PagerSnapHelper settles every swipe on one
 * full-size item, and the OnViewPagerListener hears when the first page is laid out, when a page
 * settles and when a page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * One helper per manager. Attaching it sets that list's fling listener.
     */
    private final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    /**
     * Sign of the last scroll: positive means towards later items.
     */
    private int lastScrollDelta;
    /**
     * NO_POSITION, so the first settle on any page, including 0, is reported.
     */
    private int lastSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * onInitComplete fires at most once per manager, from whichever comes first: the first
     * attached child or setOnViewPagerListener.
     */
    private boolean initNotified;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // The first page attached means the pager has content to show.
                    if (!initNotified && onViewPagerListener != null && getChildCount() == 1) {
                        initNotified = true;
                        onViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (onViewPagerListener == null) {
                        return;
                    }
                    int position = getPosition(view);
                    // True when the last scroll went towards later items, and also before any
                    // scroll, when the delta is 0.
                    onViewPagerListener.onPageRelease(lastScrollDelta >= 0, position);
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
        // The first page may already be on screen when the listener arrives after setAdapter.
        if (listener != null && !initNotified && getChildCount() > 0) {
            initNotified = true;
            listener.onInitComplete();
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A list holds one OnFlingListener, and attachToRecyclerView throws IllegalStateException
        // when another is already set. A foreign one is kept, and this manager then does not snap.
        if (view.getOnFlingListener() == null) {
            pagerSnapHelper.attachToRecyclerView(view);
        }
        // Removed again in onDetachedFromWindow, so a later reattach does not add it twice.
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Pages are reported only once scrolling stops, never mid-swipe.
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        View snapView = pagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // Settling back on the same page, as after a swipe that did not pass halfway, reports
        // nothing.
        if (position == lastSelectedPosition) {
            return;
        }
        lastSelectedPosition = position;
        // The second argument marks the last item, e.g. position 9 of 10 items.
        onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before super scrolls, so pages detached during this very scroll read its
        // direction.
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // A programmatic jump is the current page; only later swipes report a new selection.
        lastSelectedPosition = position;
    }
}
