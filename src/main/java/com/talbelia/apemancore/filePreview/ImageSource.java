package com.talbelia.apemancore.filePreview;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What a {@link SubsamplingScaleImageViewDragClose} shows: either a picture to decode from a URI
 * (file or content) or a bitmap that is already decoded.
 */
public final class ImageSource {

    /**
     * The factories set exactly one of uri and bitmap; the view checks bitmap first.
     */
    private final Uri uri;
    private final Bitmap bitmap;

    private ImageSource(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri, null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(null, bitmap);
    }

    /**
     * Asks for the picture to be decoded as a whole rather than region by region (needed for
     * formats such as BMP that cannot be decoded by region). The view always decodes the whole
     * picture (downsampled to its memory limit), so there is nothing to switch off.
     */
    public ImageSource tilingDisabled() {
        // Returns the same instance so it can be chained after uri(...).
        return this;
    }

    Uri getUri() {
        return uri;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
