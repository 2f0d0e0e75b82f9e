package com.talbelia.apemancore.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Target for Glide downloadOnly() requests: receives the cached source file at its original size.
 * Every callback is empty, so subclasses override only what they need (and may call super).
 */
public class FileTarget implements Target<File> {

    /**
     * Kept for Glide, which stores its request here through setRequest and later reads it back to
     * clear or restart the load.
     */
    private Request request;

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    /**
     * Downloads are never resized.
     */
    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Both sides SIZE_ORIGINAL mean the source is never downsampled. The callback is answered
        // at once, so the request never waits for a layout.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
