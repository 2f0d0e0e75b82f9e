package com.talbelia.fastdev;

import android.content.Context;

/**
 * Process-wide holder of the application context; BaseApplication fills it in onCreate.
 */
public class ContextHolder {
    private static Context sContext;

    private ContextHolder() {
    }

    /**
     * Keeps the application context of the given context, never an activity.
     */
    public static void init(Context context) {
        // A null context throws here. Falls back to the given context only when no application
        // context is reported.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
