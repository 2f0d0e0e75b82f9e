package com.obtafen.coreManager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round shutter button of the preview screen. In photo mode a tap asks for a photo; in record
 * mode a tap starts recording, or ends it while recording. The screen sets the mode and the
 * recording state (enablePhoto / enableRecord) once the camera has confirmed them. Drawn as a white
 * ring around a white disc (photo), a red disc (record, idle) or a red rounded square (recording).
 */
public class MyCameraViewButtonEasy extends View implements View.OnClickListener {

    /** What a tap asks for. */
    public interface ActionListener {
        void onStartRecord();

        void onEndRecord();

        void onCancelled();

        void onDurationTooShortError();

        void onPhoto();
    }

    private static final int RECORD_COLOR = Color.rgb(0xE5, 0x39, 0x35);

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private ActionListener actionListener;
    private boolean recordMode;
    private boolean recording;

    public MyCameraViewButtonEasy(Context context) {
        this(context, null);
    }

    public MyCameraViewButtonEasy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCameraViewButtonEasy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        innerPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setActioCanListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Photo mode: a tap takes a photo. */
    public void enablePhoto() {
        recordMode = false;
        recording = false;
        invalidate();
    }

    /** Record mode; isRecording tells whether the camera is recording now (a tap then ends it). */
    public void enableRecord(boolean isRecording) {
        recordMode = true;
        recording = isRecording;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (actionListener == null) {
            return;
        }
        if (!recordMode) {
            actionListener.onPhoto();
        } else if (recording) {
            actionListener.onEndRecord();
        } else {
            actionListener.onStartRecord();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size / 16f;
        ringPaint.setStrokeWidth(stroke);
        float outerRadius = size / 2f - stroke / 2f;
        canvas.drawCircle(cx, cy, outerRadius, ringPaint);

        float innerRadius = outerRadius - stroke * 1.5f;
        if (!recordMode) {
            innerPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, innerRadius, innerPaint);
        } else if (!recording) {
            innerPaint.setColor(RECORD_COLOR);
            canvas.drawCircle(cx, cy, innerRadius, innerPaint);
        } else {
            innerPaint.setColor(RECORD_COLOR);
            float half = innerRadius * 0.55f;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(rect, half / 4f, half / 4f, innerPaint);
        }
    }
}
