package com.talbelia.apemancore.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/**
 * Thin wrappers around Glide for the album thumbnails, avatars and status pictures.
 */
public class GlideHelper {

    /**
     * Loads a URL or file path with no placeholder.
     */
    public static void load(Context context, String url, ImageView imageView) {
        // Glide.with ties the load to the context's lifecycle: an Activity's stop and destroy
        // pause and clear it, while the application context's never does.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads a URL or file path, showing placeholder while loading and error when it fails (or when
     * url is null).
     */
    public static void load(Context context, String url, @DrawableRes int placeholder,
                            @DrawableRes int error, ImageView imageView) {
        // placeholder and error are resource ids, resolved when Glide shows them.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Loads a content or file URI with placeholder and error images.
     */
    public static void load(Context context, Uri uri, @DrawableRes int placeholder,
                            @DrawableRes int error, ImageView imageView) {
        // Content URIs are opened through the context's ContentResolver.
        Glide.with(context).load(uri).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Loads a drawable resource (animated GIF resources play).
     */
    public static void load(Context context, @DrawableRes int resId, ImageView imageView) {
        // The resource id is resolved by Glide against the context's resources.
        Glide.with(context).load(resId).into(imageView);
    }
}
