package com.talbelia.apemancore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView turned a quarter turn clockwise, so its text reads from top to bottom. Width and height
 * are measured as for a horizontal TextView and then swapped; text, colour, size and click
 * handling are the TextView's own.
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured lying down: the available height becomes the line length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The measured sizes are swapped back, making the view as tall as the horizontal text is
        // long.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // super.onDraw is skipped, so compound drawables and the hint are not drawn. The
        // background is still drawn by the view.
        canvas.save();
        // Rotate around the top-left corner, then shift back into the view.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        // Text padding is applied in the rotated frame, matching where a horizontal TextView
        // places its text.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }
}
