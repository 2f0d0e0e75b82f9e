/*
 * Shows toasts from any thread, running the work directly on the main thread or posting it there;
 * the last toast is kept so each new one cancels it first. A null context or message shows
 * nothing.
 */
package com.talbelia.fastdev.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts on the main thread; a new toast replaces the one still on screen.
 */
public class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Touched only inside showRunnable, which runs on the main thread in both branches.
     */
    private static Toast sToast;

    private ToastHelper() {
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null || message == null) {
            return;
        }
        // The application context is used so the toast holds no reference to an activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable showRunnable = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(appContext, message, duration);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showRunnable.run();
        } else {
            MAIN.post(showRunnable);
        }
    }
}
