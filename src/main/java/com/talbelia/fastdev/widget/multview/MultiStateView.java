package com.talbelia.fastdev.widget.multview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container that shows either its content (the child declared in the layout) or one of the state
 * views (loading, empty, error) set with setViewForState.
 */
public class MultiStateView extends FrameLayout {
    /**
     * These are the keys of stateViews; the content is kept apart in contentView.
     */
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_LOADING = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_ERROR = 3;

    private View contentView;
    private final SparseArray<View> stateViews = new SparseArray<>();
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The first child that is not a state view is the content.
        if (contentView == null && stateViews.indexOfValue(child) < 0) {
            contentView = child;
        }
        super.addView(child, index, params);
        // Visibility is reapplied after every add, so a view added while another state is active
        // starts hidden.
        applyState();
    }

    /**
     * Puts the view in place of the previous view of that state.
     */
    public void setViewForState(View view, int state) {
        if (state == VIEW_STATE_CONTENT) {
            if (contentView != null) {
                removeView(contentView);
            }
            // Cleared first so that the addView below adopts the new view as the content.
            contentView = null;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        // Registered before addView so that addView does not take it for the content.
        stateViews.put(state, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getView(int state) {
        // Null when no view was set for that state.
        return state == VIEW_STATE_CONTENT ? contentView : stateViews.get(state);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        // Setting the current state again does nothing.
        if (state != viewState) {
            viewState = state;
            applyState();
        }
    }

    private void applyState() {
        // Without a content view only the state views are switched; a state with no view then
        // shows nothing.
        if (contentView != null) {
            // Falls back to the content when the state has no view.
            boolean showContent = viewState == VIEW_STATE_CONTENT || stateViews.get(viewState) == null;
            contentView.setVisibility(showContent ? VISIBLE : GONE);
        }
        for (int i = 0; i < stateViews.size(); i++) {
            View view = stateViews.valueAt(i);
            // GONE rather than INVISIBLE, so hidden states take no layout space.
            view.setVisibility(stateViews.keyAt(i) == viewState ? VISIBLE : GONE);
        }
    }
}
