/*
 * Input and display are kept apart. The EditText keeps the digits, and onDraw paints them itself
 * cell by cell, since the background is removed and the cursor hidden. A length filter, the digit
 * input type and onSelectionChanged together keep the text as a run of at most figures digits
 * edited at its end. codeWatcher redraws on every change and tells the listener. onMeasure makes
 * the cells square when the height is not fixed. The setters change the drawing fields and redraw.
 */
package com.talbelia.apemancore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Verification-code input drawn as a row of equal cells, one digit per cell with a line under
 * each. It accepts digits only, at most {@link #setFigures figures} of them, keeps the cursor at
 * the end, reports every change and reports completion once all cells are filled.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction {

    /**
     * Four cells unless setFigures is called.
     */
    private static final int DEFAULT_FIGURES = 4;

    private int figures = DEFAULT_FIGURES;
    /**
     * Gap in pixels between neighbouring cells; init sets it to 10 dp.
     */
    private int verCodeMargin;
    private int bottomLineHeight;
    private int bottomNormalColor = Color.LTGRAY;
    /**
     * init takes the text colour as the line colour under filled cells.
     */
    private int bottomSelectedColor;
    /**
     * While transparent, filled cells get no background fill at all.
     */
    private int selectedBackgroundColor = Color.TRANSPARENT;
    private OnVerificationCodeChangedListener onVerificationCodeChangedListener;
    /**
     * False while the TextView constructor runs, when selection callbacks already arrive.
     */
    private boolean initialized;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        super(context);
        init();
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        verCodeMargin = dp(10);
        bottomLineHeight = dp(2);
        bottomSelectedColor = getCurrentTextColor();
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps typed and pasted text at figures characters, so the digits can never
        // outnumber the cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        // codeWatcher is a field initialiser, and those run before the constructor body, so it is
        // already set when init runs.
        addTextChangedListener(codeWatcher);
        // Set last, so the cursor rule in onSelectionChanged applies only once setup is done.
        initialized = true;
    }

    private int dp(float value) {
        // Rounded to whole pixels so cell gaps and line heights stay integers.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    public void setFigures(int number) {
        // Values below 1 become 1, which keeps the divisions by figures in cellWidth and onMeasure
        // away from zero.
        figures = Math.max(number, 1);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        // Layout is requested as well, because the square-cell height in onMeasure depends on the
        // number of cells.
        requestLayout();
        invalidate();
    }

    @Override
    public void setVerCodeMargin(int margin) {
        verCodeMargin = margin;
        invalidate();
    }

    @Override
    public void setBottomLineHeight(int height) {
        bottomLineHeight = height;
        invalidate();
    }

    @Override
    public void setBottomNormalColor(int color) {
        bottomNormalColor = color;
        invalidate();
    }

    @Override
    public void setBottomSelectedColor(int color) {
        bottomSelectedColor = color;
        invalidate();
    }

    @Override
    public void setSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.onVerificationCodeChangedListener = listener;
    }

    private float cellWidth() {
        // For example, a 300 px width with no padding, a 20 px margin and 4 figures leaves 300 −
        // 60 = 240 px, giving 60 px per cell.
        int available = getWidth() - getPaddingLeft() - getPaddingRight() - verCodeMargin * (figures - 1);
        // A negative width is clamped to zero, so cells collapse instead of being drawn backwards.
        return Math.max(available, 0) / (float) figures;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height the cells are made square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            // Same formula as cellWidth but in integer arithmetic, and on the measured width
            // because getWidth is not yet valid here.
            int cell = (width - getPaddingLeft() - getPaddingRight() - verCodeMargin * (figures - 1)) / figures;
            // Never shorter than the TextView's own height; under AT_MOST it is capped by the
            // parent's limit.
            int height = Math.max(getMeasuredHeight(), cell + getPaddingTop() + getPaddingBottom());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        float cell = cellWidth();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyphs vertically. The ascent is negative, so subtracting half of ascent
        // plus descent moves the baseline below the midpoint.
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < figures; i++) {
            // Cell i starts after i cells and i gaps from the left padding.
            float left = getPaddingLeft() + i * (cell + verCodeMargin);
            // Because editing happens only at the end, the filled cells are always the first
            // length cells.
            boolean filled = i < length;
            if (filled && selectedBackgroundColor != Color.TRANSPARENT) {
                backgroundPaint.setColor(selectedBackgroundColor);
                canvas.drawRect(left, top, left + cell, bottom, backgroundPaint);
            }
            if (filled) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2f, baseline, textPaint);
            }
            linePaint.setColor(filled ? bottomSelectedColor : bottomNormalColor);
            canvas.drawRect(left, bottom - bottomLineHeight, left + cell, bottom, linePaint);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Digits are only typed or erased at the end.
        if (!initialized) {
            return;
        }
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // Any cursor move or selection is sent back to the end, so a tap cannot insert or
            // delete a digit in the middle.
            setSelection(text.length());
        }
    }

    private final TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The digits are painted in onDraw, so every text change needs a redraw.
            invalidate();
            if (onVerificationCodeChangedListener != null) {
                onVerificationCodeChangedListener.onVerCodeChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires whenever the length reaches figures, so deleting and retyping the last digit
            // reports completion again.
            if (onVerificationCodeChangedListener != null && s.length() == figures) {
                onVerificationCodeChangedListener.onInputCompleted(s);
            }
        }
    };
}
