package com.talbelia.fastdev.glide.progress;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Entry point of the app's Glide API (what Glide's annotation processor would generate):
 * GlideApp.with(context).load(...).into(...).
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * Each call builds a new GlideRequests bound to the given context.
     */
    public static GlideRequests with(@NonNull Context context) {
        return new GlideRequests(context);
    }
}
