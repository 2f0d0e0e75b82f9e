package com.talbelia.apemancore.filePreview;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Zoomable picture view for the full-screen preview. It shows an {@link ImageSource}: a bitmap as
 * given, or a file/content URI decoded off the main thread (downsampled so neither side exceeds
 * twice the screen's longer side and the bitmap stays under 8 MP, with the EXIF rotation applied
 * when the orientation is {@link #ORIENTATION_USE_EXIF}).
 * <p>
 * Scales are absolute, in screen pixels per source pixel (1 = one picture pixel per screen pixel),
 * whatever the decoded bitmap's sample size. The smallest scale follows the minimum scale type;
 * pinch zooms between that and the maximum scale, drag pans, and double tap zooms to the
 * double-tap scale or back to the smallest scale. While the picture can still pan sideways, the
 * parent (a paging list) is kept from taking the gesture.
 */
public class SubsamplingScaleImageViewDragClose extends View {

    /**
     * Honoured only when decoding from a URI; a given bitmap treats it as 0.
     */
    public static final int ORIENTATION_USE_EXIF = -1;
    public static final int ORIENTATION_0 = 0;

    /** Double tap keeps the tapped point where it is; the other styles move it to the centre. */
    public static final int ZOOM_FOCUS_FIXED = 1;
    /** Double tap centres the tapped point and zooms at once, without animation. */
    public static final int ZOOM_FOCUS_CENTER_IMMEDIATE = 3;

    /** The whole picture fits inside the view. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** The picture covers the whole view. */
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    /** The smallest scale is the one given to setMinScale. */
    public static final int SCALE_TYPE_CUSTOM = 3;
    /** Like CENTER_CROP, but the picture starts at its top-left corner. */
    public static final int SCALE_TYPE_START = 4;

    /**
     * 8 * 1024 * 1024 = 8,388,608 pixels, about 32 MiB at the default 4 bytes per pixel.
     */
    private static final int MAX_DECODED_PIXELS = 8 * 1024 * 1024;
    /**
     * One shared daemon thread: decodes from all views run one at a time, in submission order, and
     * never keep the process alive.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ScaleImageDecoder");
        thread.setDaemon(true);
        return thread;
    });

    public interface OnImageEventListener {
        /** The picture has its size and first scale and is about to be drawn. */
        void onReady();

        /** The whole picture is loaded. */
        void onImageLoaded();

        /** Never raised by this view: it loads no separate preview. */
        void onPreviewLoadError(Exception e);

        /** Decoding the picture failed. */
        void onImageLoadError(Exception e);

        /** Never raised by this view: it loads no tiles. */
        void onTileLoadError(Exception e);

        /** Never raised by this view: it holds no separate preview. */
        void onPreviewReleased();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Matrix drawMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private int orientation = ORIENTATION_0;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    /**
     * 0 means unset; SCALE_TYPE_CUSTOM then falls back to the centre-inside scale.
     */
    private float minScale = 0f;
    /**
     * 2 = two screen pixels per source pixel; effectiveMaxScale raises it to the smallest scale
     * when it is lower.
     */
    private float maxScale = 2f;
    private float doubleTapZoomScale = 1f;
    private int doubleTapZoomStyle = ZOOM_FOCUS_FIXED;
    private int doubleTapZoomDuration = 500;
    private OnImageEventListener onImageEventListener;

    private Bitmap bitmap;
    /** Picture size in source pixels after rotation; the bitmap may be a downsampled copy. */
    private int sourceWidth;
    private int sourceHeight;
    /**
     * onReady fires once per picture: cleared in showBitmap, set at the first refit that has a
     * laid-out view.
     */
    private boolean readyReported;
    /** Bumped on every setImage so late decodes of an older source are dropped. */
    private int loadGeneration;

    /**
     * scale is screen pixels per source pixel; translateX/Y is where source point (0,0) sits in
     * the view.
     */
    private float scale;
    private float translateX;
    private float translateY;
    private ValueAnimator zoomAnimator;

    public SubsamplingScaleImageViewDragClose(Context context) {
        super(context);
        init(context);
    }

    public SubsamplingScaleImageViewDragClose(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                panBy(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleTapZoom(e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        refit();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        refit();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        // Only zooms out when the current scale exceeds the new maximum, about the view centre.
        if (bitmap != null && scale > effectiveMaxScale()) {
            zoomAround(effectiveMaxScale(), getWidth() / 2f, getHeight() / 2f);
        }
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        this.doubleTapZoomScale = doubleTapZoomScale;
    }

    public void setDoubleTapZoomStyle(int doubleTapZoomStyle) {
        this.doubleTapZoomStyle = doubleTapZoomStyle;
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        // A negative duration becomes 0, which zooms without animation.
        this.doubleTapZoomDuration = Math.max(0, durationMs);
    }

    /**
     * Rotation applied to pictures decoded from a URI: 0, 90, 180, 270 or ORIENTATION_USE_EXIF to
     * follow the file's EXIF tag. Takes effect with the next setImage.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.onImageEventListener = listener;
    }

    /**
     * Replaces the shown picture. A bitmap is shown at once (rotated by a fixed orientation, never
     * by EXIF); a URI is decoded in the background and shown when ready, unless another image was
     * set meanwhile.
     */
    public void setImage(ImageSource source) {
        // A bitmap set here also bumps the generation, so a URI decode still pending cannot
        // replace it.
        final int generation = ++loadGeneration;
        cancelZoomAnimation();
        if (source.getBitmap() != null) {
            Bitmap given = source.getBitmap();
            int degrees = orientation == ORIENTATION_USE_EXIF ? 0 : orientation;
            // The given, unrotated size is passed, as showBitmap expects.
            showBitmap(rotate(given, degrees), given.getWidth(), given.getHeight(), degrees);
            return;
        }
        final Uri uri = source.getUri();
        // Application context, so the queued decode does not hold the screen.
        final Context context = getContext().getApplicationContext();
        // Read now: a later setOrientation does not affect this decode.
        final int fixedOrientation = orientation;
        DECODER.execute(() -> {
            try {
                final Decoded decoded = decode(context, uri, fixedOrientation);
                mainHandler.post(() -> {
                    // Compared on the main thread, where setImage changes loadGeneration, so the
                    // check and the display happen with no setImage in between.
                    if (generation == loadGeneration) {
                        showBitmap(decoded.bitmap, decoded.sourceWidth, decoded.sourceHeight, decoded.degrees);
                    }
                });
            } catch (final Exception e) {
                mainHandler.post(() -> {
                    if (generation == loadGeneration && onImageEventListener != null) {
                        onImageEventListener.onImageLoadError(e);
                    }
                });
            }
        });
    }

    private static final class Decoded {
        Bitmap bitmap;
        int sourceWidth;
        int sourceHeight;
        int degrees;
    }

    private static Decoded decode(Context context, Uri uri, int orientation) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // First pass reads only the header size; the real decode opens a fresh stream because this
        // one has been consumed.
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot read picture size: " + uri);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080x2340 screen gives maxSide 4680.
        int maxSide = 2 * Math.max(metrics.widthPixels, metrics.heightPixels);
        int sample = 1;
        // Halve until both limits hold. Example, 8000x6000 and maxSide 4680: sample 2 gives
        // 4000x3000 = 12,000,000 pixels, still above the limit; sample 4 gives 2000x1500. The long
        // cast keeps the product from overflowing int on huge pictures.
        while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide
                || (long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > MAX_DECODED_PIXELS) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decodedBitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            decodedBitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (decodedBitmap == null) {
            throw new IOException("Cannot decode picture: " + uri);
        }
        int degrees = orientation == ORIENTATION_USE_EXIF ? readExifDegrees(resolver, uri) : orientation;
        Decoded result = new Decoded();
        result.bitmap = rotate(decodedBitmap, degrees);
        // Header size, before sampling and rotation; showBitmap swaps it for 90 and 270.
        result.sourceWidth = bounds.outWidth;
        result.sourceHeight = bounds.outHeight;
        result.degrees = degrees;
        return result;
    }

    private static int readExifDegrees(ContentResolver resolver, Uri uri) {
        try {
            ExifInterface exif;
            // file URIs are read by path; other schemes need the stream constructor, which exists
            // from API 24, and below that no rotation is applied.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try (InputStream in = resolver.openInputStream(uri)) {
                    if (in == null) {
                        return 0;
                    }
                    exif = new ExifInterface(in);
                }
            } else {
                return 0;
            }
            // Only pure rotations are applied; mirrored or transposed values count as 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable tag means no rotation, not a load error.
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap source, int degrees) {
        // Covers 0 and 360 as well; the same bitmap is returned, not a copy.
        if (degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels; for 90 and 270 the result has width and height
        // swapped.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * width/height are the picture's size in source pixels before rotation.
     */
    private void showBitmap(Bitmap shown, int width, int height, int degrees) {
        bitmap = shown;
        boolean swap = degrees == 90 || degrees == 270;
        sourceWidth = swap ? height : width;
        sourceHeight = swap ? width : height;
        readyReported = false;
        // Returns early until the view is laid out; onSizeChanged repeats it then.
        refit();
        if (onImageEventListener != null) {
            // When the view is already laid out, onReady has just fired, so it comes before
            // onImageLoaded; otherwise onImageLoaded comes first.
            onImageEventListener.onImageLoaded();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float effectiveMinScale() {
        // Example, view 1080x1920 and source 4000x3000: fitWidth 0.27, fitHeight 0.64;
        // centre-inside uses 0.27, centre-crop and start use 0.64.
        float fitWidth = viewWidth() / (float) sourceWidth;
        float fitHeight = viewHeight() / (float) sourceHeight;
        switch (minimumScaleType) {
            case SCALE_TYPE_CENTER_CROP:
            case SCALE_TYPE_START:
                return Math.max(fitWidth, fitHeight);
            case SCALE_TYPE_CUSTOM:
                if (minScale > 0) {
                    return minScale;
                }
                return Math.min(fitWidth, fitHeight);
            case SCALE_TYPE_CENTER_INSIDE:
            default:
                return Math.min(fitWidth, fitHeight);
        }
    }

    private float effectiveMaxScale() {
        // Keeps the clamp range valid when maxScale is below the smallest scale.
        return Math.max(maxScale, effectiveMinScale());
    }

    /**
     * Back to the smallest scale: centred, or at the top-left corner for SCALE_TYPE_START.
     */
    private void refit() {
        // Also keeps effectiveMinScale from dividing by a zero size.
        if (bitmap == null || viewWidth() <= 0 || viewHeight() <= 0 || sourceWidth <= 0 || sourceHeight <= 0) {
            return;
        }
        // Every refit (new picture, size or scale type) discards the user's zoom and pan.
        cancelZoomAnimation();
        scale = effectiveMinScale();
        if (minimumScaleType == SCALE_TYPE_START) {
            translateX = getPaddingLeft();
            translateY = getPaddingTop();
        } else {
            translateX = getPaddingLeft() + (viewWidth() - sourceWidth * scale) / 2f;
            translateY = getPaddingTop() + (viewHeight() - sourceHeight * scale) / 2f;
        }
        keepInBounds();
        invalidate();
        if (!readyReported) {
            readyReported = true;
            if (onImageEventListener != null) {
                onImageEventListener.onReady();
            }
        }
    }

    /**
     * A picture smaller than the view on one axis is centred on it; a larger one may not leave a
     * gap at either edge.
     */
    private void keepInBounds() {
        float scaledWidth = sourceWidth * scale;
        float scaledHeight = sourceHeight * scale;
        // Example, viewWidth 1080, scaledWidth 1600, no padding: translateX stays within -520..0.
        if (scaledWidth <= viewWidth()) {
            translateX = getPaddingLeft() + (viewWidth() - scaledWidth) / 2f;
        } else {
            translateX = Math.min(getPaddingLeft(), Math.max(getPaddingLeft() + viewWidth() - scaledWidth, translateX));
        }
        if (scaledHeight <= viewHeight()) {
            translateY = getPaddingTop() + (viewHeight() - scaledHeight) / 2f;
        } else {
            translateY = Math.min(getPaddingTop(), Math.max(getPaddingTop() + viewHeight() - scaledHeight, translateY));
        }
    }

    private void panBy(float distanceX, float distanceY) {
        if (bitmap == null) {
            return;
        }
        float oldX = translateX;
        // GestureDetector distances are the old position minus the new one, hence the subtraction.
        translateX -= distanceX;
        translateY -= distanceY;
        keepInBounds();
        // A sideways drag that cannot move the picture any further belongs to the parent pager.
        if (Math.abs(distanceX) > Math.abs(distanceY) && oldX == translateX) {
            disallowParentIntercept(false);
        }
        invalidate();
    }

    private void zoomAround(float newScale, float focusX, float focusY) {
        if (bitmap == null) {
            return;
        }
        newScale = Math.max(effectiveMinScale(), Math.min(effectiveMaxScale(), newScale));
        // The source point under the focus stays under the focus.
        translateX = focusX - (focusX - translateX) * newScale / scale;
        translateY = focusY - (focusY - translateY) * newScale / scale;
        scale = newScale;
        keepInBounds();
        invalidate();
    }

    private void doubleTapZoom(final float tapX, final float tapY) {
        // Double taps are ignored while a double-tap zoom is still animating.
        if (bitmap == null || (zoomAnimator != null && zoomAnimator.isRunning())) {
            return;
        }
        final float minimum = effectiveMinScale();
        float target = Math.max(minimum, Math.min(effectiveMaxScale(), doubleTapZoomScale));
        // The 10% margin: at or near the target, a double tap zooms out. Example: target 1 and
        // scale 0.95 zoom out to the smallest scale.
        final boolean zoomIn = scale < target * 0.9f;
        final float endScale = zoomIn ? target : minimum;
        final float startScale = scale;
        // Source point under the tap, followed through the zoom.
        final float sourceX = (tapX - translateX) / scale;
        final float sourceY = (tapY - translateY) / scale;
        // Zooming out always keeps the tapped point in place; centring applies only when zooming
        // in.
        final boolean toCenter = zoomIn && doubleTapZoomStyle != ZOOM_FOCUS_FIXED;
        final float endX = toCenter ? getPaddingLeft() + viewWidth() / 2f : tapX;
        final float endY = toCenter ? getPaddingTop() + viewHeight() / 2f : tapY;
        if (doubleTapZoomStyle == ZOOM_FOCUS_CENTER_IMMEDIATE || doubleTapZoomDuration == 0) {
            applyZoomStep(endScale, sourceX, sourceY, endX, endY);
            return;
        }
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
        zoomAnimator.setDuration(doubleTapZoomDuration);
        zoomAnimator.setInterpolator(new DecelerateInterpolator());
        zoomAnimator.addUpdateListener(animation -> {
            // Each frame starts again from the fixed source point, so a clamp in keepInBounds does
            // not build up over frames.
            float t = (float) animation.getAnimatedValue();
            applyZoomStep(startScale + (endScale - startScale) * t, sourceX, sourceY,
                    tapX + (endX - tapX) * t, tapY + (endY - tapY) * t);
        });
        zoomAnimator.start();
    }

    /**
     * Shows the picture at stepScale with source point (sourceX, sourceY) at view point
     * (atX, atY), as far as the bounds allow.
     */
    private void applyZoomStep(float stepScale, float sourceX, float sourceY, float atX, float atY) {
        scale = stepScale;
        // Inverse of sourceX = (atX - translateX) / scale.
        translateX = atX - sourceX * stepScale;
        translateY = atY - sourceY * stepScale;
        keepInBounds();
        invalidate();
    }

    private void cancelZoomAnimation() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a double-tap zoom so the finger takes over.
            cancelZoomAnimation();
            // Keep the gesture while the zoomed picture is wider than the view.
            disallowParentIntercept(sourceWidth * scale > viewWidth() + 1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger means a pinch, which always stays with this view.
            disallowParentIntercept(true);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // While pinching, the gesture detector gets no events, so a pinch is not also read as a
        // scroll or tap.
        if (!scaleDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bitmaps handed over from an image loader may be recycled by it once released.
        if (bitmap == null || bitmap.isRecycled() || sourceWidth <= 0) {
            return;
        }
        // Maps bitmap pixels to the screen when the bitmap is downsampled. Example: sourceWidth
        // 8000, bitmap 2000, scale 0.135 give drawScale 0.54.
        float drawScale = scale * sourceWidth / bitmap.getWidth();
        drawMatrix.reset();
        drawMatrix.postScale(drawScale, drawScale);
        drawMatrix.postTranslate(translateX, translateY);
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator from updating a view that has left the window.
        cancelZoomAnimation();
    }
}
