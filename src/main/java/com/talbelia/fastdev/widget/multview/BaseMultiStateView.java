package com.talbelia.fastdev.widget.multview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The MultiStateView declared in the list layouts; the list bases give it their loading, empty and
 * error views.
 */
public class BaseMultiStateView extends MultiStateView {
    /**
     * Adds no behaviour to MultiStateView; all three constructors only pass their arguments on.
     */
    public BaseMultiStateView(Context context) {
        super(context);
    }

    public BaseMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
