package com.talbelia.fastdev.widget.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the list bases (BaseRfLdmMultRv*) drive; they set its layout manager and
 * adapter and watch its scrolling for load-more.
 */
public class BaseRecyclereView extends RecyclerView {
    /**
     * Adds nothing to RecyclerView; the three constructors mirror its own, so the view can be
     * built from code or inflated from XML.
     */
    public BaseRecyclereView(Context context) {
        super(context);
    }

    public BaseRecyclereView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclereView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
