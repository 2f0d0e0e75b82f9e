/*
 * SwipeRefreshLayout subclass adding no behaviour; both constructors just pass their arguments to
 * the parent, so layouts can use it in place of SwipeRefreshLayout.
 */
package com.talbelia.fastdev.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container the list bases (BaseRfLdmMultRv*) drive.
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
    public BaseSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
