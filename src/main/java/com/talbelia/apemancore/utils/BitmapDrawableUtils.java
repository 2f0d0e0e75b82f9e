package com.talbelia.apemancore.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable to Bitmap conversion.
 */
public class BitmapDrawableUtils {

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable (e.g. the first frame of an
     * animated one) is drawn into a new ARGB bitmap of its intrinsic size, at least 1x1 px.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A BitmapDrawable may hold no bitmap; it is then drawn like any other drawable.
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Colors and shapes report -1 as intrinsic size, and createBitmap throws for sides of 0 or
        // less, so each side is at least 1 px.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This replaces whatever bounds the drawable had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
