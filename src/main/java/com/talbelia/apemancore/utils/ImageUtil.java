package com.talbelia.apemancore.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * Classifies a local picture by shape and size against the screen and gives zoom limits for the
 * full-screen preview. Sizes are read from the file header (no full decode) and take the EXIF
 * rotation into account.
 */
public class ImageUtil {

    /**
     * Height at least this many times the width makes a "long" picture, and width at least this
     * many times the height a "wide" one.
     */
    private static final float ELONGATED_RATIO = 3f;

    /**
     * Double-tap zoom is never below this factor over the fitted size.
     */
    private static final float MIN_DOUBLE_TAP_FACTOR = 2f;

    /**
     * Returns {width, height} as displayed (swapped for 90/270 degree EXIF rotation); {0, 0} when
     * the file cannot be read.
     */
    private static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: decodeFile returns null here and fills outWidth and outHeight,
        // which are negative when the file cannot be decoded, so they are raised to 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = Math.max(options.outWidth, 0);
        int height = Math.max(options.outHeight, 0);
        int degree = getOrientationDegree(path);
        // E.g. a 4000x3000 photo tagged ROTATE_90 is reported as 3000x4000.
        if (degree == 90 || degree == 270) {
            return new int[]{height, width};
        }
        return new int[]{width, height};
    }

    private static int getOrientationDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                // Transpose and transverse also mirror, but only the quarter turn matters for
                // swapping the sides.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Missing or unreadable EXIF counts as unrotated.
            return 0;
        }
    }

    private static DisplayMetrics screen(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Height is at least three times the width, e.g. a scrolling screenshot.
     */
    public static boolean isLongImage(Context context, String path) {
        int[] size = getImageSize(path);
        // A zero width would make any height count as long. E.g. 1080x3240 is long, 1080x3239 is
        // not.
        return size[0] > 0 && size[1] >= size[0] * ELONGATED_RATIO;
    }

    /**
     * Width is at least three times the height, e.g. a panorama.
     */
    public static boolean isWideImage(Context context, String path) {
        int[] size = getImageSize(path);
        // A zero height would make any width count as wide. E.g. 3240x1080 is wide.
        return size[1] > 0 && size[0] >= size[1] * ELONGATED_RATIO;
    }

    /**
     * Both sides are smaller than the screen's, so the picture would be shown enlarged when fitted.
     */
    public static boolean isSmallImage(Context context, String path) {
        int[] size = getImageSize(path);
        DisplayMetrics metrics = screen(context);
        // Strictly smaller on both sides: a picture exactly as wide as the screen is not small.
        return size[0] > 0 && size[1] > 0
                && size[0] < metrics.widthPixels && size[1] < metrics.heightPixels;
    }

    /**
     * A long picture starts filling the screen width.
     */
    public static float getLongImageMinScale(Context context, String path) {
        int[] size = getImageSize(path);
        if (size[0] <= 0) {
            return 1f;
        }
        // E.g. on a 1080 px wide screen, a 540 px wide picture gives 2.0 and a 2160 px wide one
        // gives 0.5.
        return screen(context).widthPixels / (float) size[0];
    }

    /**
     * A long picture zooms to twice its width-filling size.
     */
    public static float getLongImageMaxScale(Context context, String path) {
        // Follows the min scale, e.g. 2.0 gives 4.0; an unreadable file gives 2.0.
        return getLongImageMinScale(context, path) * MIN_DOUBLE_TAP_FACTOR;
    }

    /**
     * Double tap on a wide picture fills the screen height, and zooms at least twice.
     */
    public static float getWideImageDoubleScale(Context context, String path) {
        int[] size = getImageSize(path);
        if (size[0] <= 0 || size[1] <= 0) {
            return MIN_DOUBLE_TAP_FACTOR;
        }
        DisplayMetrics metrics = screen(context);
        // E.g. a 1080x2340 screen and a 6000x1000 panorama: fit is min(0.18, 2.34) = 0.18 and
        // fillHeight is 2.34, so the result is max(2.34, 0.36) = 2.34.
        float fitScale = Math.min(metrics.widthPixels / (float) size[0], metrics.heightPixels / (float) size[1]);
        float fillHeight = metrics.heightPixels / (float) size[1];
        return Math.max(fillHeight, fitScale * MIN_DOUBLE_TAP_FACTOR);
    }

    /**
     * A small picture starts at its own pixel size and is not shrunk below it.
     */
    public static float getSmallImageMinScale(Context context, String path) {
        return 1f;
    }

    /**
     * A small picture zooms until it fills the screen width, and at least to twice its size.
     */
    public static float getSmallImageMaxScale(Context context, String path) {
        int[] size = getImageSize(path);
        if (size[0] <= 0) {
            return MIN_DOUBLE_TAP_FACTOR;
        }
        // E.g. on a 1080 px screen, a 300 px picture gives 3.6, while an 800 px one gives 1.35,
        // raised to 2.0.
        return Math.max(screen(context).widthPixels / (float) size[0], MIN_DOUBLE_TAP_FACTOR);
    }

    /**
     * Whether the file's header identifies it as a BMP picture (its MIME type, not its name).
     */
    public static boolean isBmpImageWithMime(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decoding bounds also fills outMimeType, which is null when the file cannot be read. Both
        // MIME spellings of BMP are accepted.
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        return mime != null && (mime.equalsIgnoreCase("image/bmp")
                || mime.equalsIgnoreCase("image/x-ms-bmp"));
    }
}
