/*
 * Holds progress in a 0..max range and draws it as a rounded track, a filled segment and a centred
 * percentage label over the segment's end. Automatic mode posts a Runnable on the view every 100
 * ms that adds one until it reaches max - 1. setCurrentProgress at max ends automatic mode, and
 * detaching removes the pending step.
 */
package com.talbelia.fastdev.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar (0..max, max 100 unless set) with its percentage label drawn above the
 * filled end. setAutoProgress(true) makes the bar creep forward on its own (up to max - 1) until a
 * real value arrives through setCurrentProgress.
 */
public class LabProgressLayout extends View {
    private static final long AUTO_STEP_MS = 100;

    private int maxProgress = 100;
    private int currentProgress;
    private boolean autoProgress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    /**
     * Reposts itself only after a step, so it stops by itself at max - 1; with max 100, starting
     * from 0 it reaches 99 after about 9.9 seconds.
     */
    private final Runnable autoStep = new Runnable() {
        @Override
        public void run() {
            if (!autoProgress) {
                return;
            }
            if (currentProgress < maxProgress - 1) {
                currentProgress++;
                invalidate();
                postDelayed(this, AUTO_STEP_MS);
            }
        }
    };

    public LabProgressLayout(Context context) {
        this(context, null);
    }

    public LabProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(0xFF2196F3);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Sets the progress (clamped to 0..max); reaching max stops any automatic progress.
     */
    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(maxProgress, progress));
        if (currentProgress >= maxProgress) {
            setAutoProgress(false);
        }
        invalidate();
    }

    public void setMaxProgress(int max) {
        // A max of zero or less becomes 1, which keeps the divisions in onDraw from dividing by
        // zero.
        maxProgress = max > 0 ? max : 1;
        if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        }
        invalidate();
    }

    public void setAutoProgress(boolean auto) {
        autoProgress = auto;
        // Removing first keeps a single pending step, so calling this twice does not double the
        // speed.
        removeCallbacks(autoStep);
        if (auto) {
            postDelayed(autoStep, AUTO_STEP_MS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text height plus 14 dp for the bar and gaps; at density and scaled density 2 this is 24
        // + 28 = 52 px before padding.
        int desiredHeight = (int) (labelPaint.getTextSize() + 14 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + 16 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float barHeight = 4 * density;
        float bottom = getHeight() - getPaddingBottom() - 2 * density;
        float top = bottom - barHeight;
        float radius = barHeight / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Linear split of the inner width; with a 200 px track, progress 30 of 100 fills 60 px.
        float end = left + (right - left) * currentProgress / maxProgress;
        rect.set(left, top, end, bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
        // Integer percentage, rounded down: 1 of 3 shows 33%. The label's centre follows the
        // filled end, with its baseline 4 dp above the bar.
        canvas.drawText(currentProgress * 100 / maxProgress + "%", end, top - 4 * density, labelPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending step so no Runnable is left posted after the view leaves the window.
        removeCallbacks(autoStep);
        super.onDetachedFromWindow();
    }
}
