package com.talbelia.fastdev.glide.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

/**
 * What GlideApp.with(...) returns: starts GlideRequests on the RequestManager of the given context,
 * so loads follow that context's lifecycle.
 */
@SuppressWarnings("unchecked")
public class GlideRequests {
    private final Glide glide;
    private final RequestManager requestManager;
    private final Context context;

    /**
     * Glide.get is the process-wide instance; Glide.with picks the RequestManager for this
     * context.
     */
    GlideRequests(@NonNull Context context) {
        this.context = context;
        this.glide = Glide.get(context);
        this.requestManager = Glide.with(context);
    }

    /**
     * Loads as a Drawable.
     */
    public GlideRequest<Drawable> asDrawable() {
        // A new builder per call, so options set on one request never carry into the next.
        return new GlideRequest<>(glide, requestManager, Drawable.class, context);
    }

    /**
     * Loads as an animated GIF.
     */
    public GlideRequest<GifDrawable> asGif() {
        GlideRequest<GifDrawable> request = new GlideRequest<>(glide, requestManager, GifDrawable.class, context);
        // Decoding is limited to GifDrawable; the cast holds because apply returns this builder or
        // a clone of it.
        return (GlideRequest<GifDrawable>) request.apply(RequestOptions.decodeTypeOf(GifDrawable.class).lock());
    }

    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Glide may hand back a clone of the builder; clones keep the GlideRequest class.
        return (GlideRequest<Drawable>) asDrawable().load(model);
    }

    public GlideRequest<Drawable> load(@Nullable String url) {
        // Glide may hand back a clone of the builder; clones keep the GlideRequest class.
        return (GlideRequest<Drawable>) asDrawable().load(url);
    }

    public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        // Glide may hand back a clone of the builder; clones keep the GlideRequest class.
        return (GlideRequest<Drawable>) asDrawable().load(resourceId);
    }
}
