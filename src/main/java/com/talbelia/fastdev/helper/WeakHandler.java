package com.talbelia.fastdev.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its message callback only weakly, so a pending message cannot
 * keep the owner (activity, fragment, presenter) alive. The owner must keep a strong reference to
 * the callback it passes in. Subclasses may override handleMessage instead.
 */
public class WeakHandler extends Handler {
    private final WeakReference<Callback> callbackRef;

    public WeakHandler() {
        // Always the main looper, so messages are handled on the main thread whichever thread
        // created the handler.
        super(Looper.getMainLooper());
        // With no callback, messages are dropped unless a subclass overrides handleMessage.
        callbackRef = null;
    }

    public WeakHandler(Callback callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        if (callbackRef == null) {
            return;
        }
        Callback callback = callbackRef.get();
        // Once the callback is collected, messages are dropped silently; the callback's boolean
        // result is ignored.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
