package com.prilatec.textfieldbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Text input box wrapped around the {@link ExtendedEditText} declared inside it in the layout. It
 * lays out, top to bottom: a label (android:text of the box, or {@link #setLabelText}; hidden while
 * empty), the field with an optional end icon button, a bottom line (grey, the accent colour while
 * the field has focus, red with an error) and an error message. An error set with
 * {@link #setError} stays until the text next changes; then the watcher hears the new text.
 */
public class TextFieldBoxes extends LinearLayout {

    /**
     * Opaque ARGB colours. The error colour is shared by the line and the message.
     */
    private static final int ERROR_COLOR = 0xFFE53935;
    private static final int NORMAL_LINE_COLOR = 0xFFBDBDBD;

    private final TextView labelView;
    private final AppCompatImageButton endIconButton;
    private final View bottomLine;
    private final TextView errorView;
    /**
     * Resolved once in the constructor; later theme changes do not update it.
     */
    private final int focusedColor;
    /**
     * Any EditText child, not only ExtendedEditText. It stays null when the layout declares none,
     * and then only the label, icon, line and error show.
     */
    private EditText editText;
    private int endIconResourceId;
    private boolean hasError;
    private SimpleTextChangedWatcher simpleTextChangedWatcher;

    public TextFieldBoxes(Context context) {
        this(context, null);
    }

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Reads the box's own android:text as the label. A box built in code passes null attrs, so
        // the label is empty and hidden.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        setLabelText(label == null ? null : label.toString());

        endIconButton = new AppCompatImageButton(context);
        endIconButton.setBackground(null);
        endIconButton.setVisibility(GONE);
        // endIcon defaults to 0, which leaves the button hidden.
        TypedArray icon = context.obtainStyledAttributes(attrs, com.obtafen.actioncamera.R.styleable.TextFieldBoxes);
        setEndIcon(icon.getResourceId(com.obtafen.actioncamera.R.styleable.TextFieldBoxes_endIcon, 0));
        icon.recycle();

        bottomLine = new View(context);

        errorView = new TextView(context);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        errorView.setTextColor(ERROR_COLOR);
        errorView.setVisibility(GONE);

        TypedValue value = new TypedValue();
        // Falls back to dark grey when the theme defines no colorAccent.
        focusedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.DKGRAY;
    }

    /**
     * On a density-2.0 screen, dp(40) gives 80 px.
     */
    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Takes the EditText declared inside the box and rebuilds the children around it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first EditText child is kept.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                editText = (EditText) child;
                break;
            }
        }
        // Every child declared in the layout is dropped here, including any besides the field; the
        // box shows only its own views.
        removeAllViews();
        addView(labelView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (editText != null) {
            editText.setBackground(null);
            // Width 0 with weight 1 lets the field fill the row beside the 40dp icon.
            row.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // Listeners are attached only on inflation, so a box built in code never gets a field
            // or a watcher.
            editText.addTextChangedListener(textWatcher);
            // This replaces any focus listener set on the field earlier. A later one replaces
            // this, and then the line stops following focus.
            editText.setOnFocusChangeListener((v, hasFocus) -> updateLineColor());
        }
        row.addView(endIconButton, new LayoutParams(dp(40), dp(40)));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(bottomLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        LayoutParams errorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = dp(4);
        addView(errorView, errorParams);
        // Sets the starting colour before the field has ever had focus.
        updateLineColor();
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change clears the error, including text set from code.
            removeError();
            if (simpleTextChangedWatcher != null) {
                simpleTextChangedWatcher.onTextChanged(s.toString(), editText.isEnabled());
            }
        }
    };

    private void updateLineColor() {
        int color;
        // An error wins over focus: a focused field with an error stays red.
        if (hasError) {
            color = ERROR_COLOR;
        } else if (editText != null && editText.hasFocus()) {
            color = focusedColor;
        } else {
            color = NORMAL_LINE_COLOR;
        }
        bottomLine.setBackgroundColor(color);
    }

    private void removeError() {
        // Most keystrokes arrive with no error, and those return here.
        if (!hasError) {
            return;
        }
        hasError = false;
        errorView.setText(null);
        errorView.setVisibility(GONE);
        updateLineColor();
    }

    /**
     * Called with the field's new text and whether the field is enabled, after every change.
     */
    public void setSimpleTextChangeWatcher(SimpleTextChangedWatcher watcher) {
        this.simpleTextChangedWatcher = watcher;
    }

    public void setLabelText(String labelText) {
        labelView.setText(labelText);
        // Null or empty text hides the label, so the row moves up.
        labelView.setVisibility(TextUtils.isEmpty(labelText) ? GONE : VISIBLE);
    }

    /**
     * Label size in sp.
     */
    public void setLabelTextSize(int sizeSp) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * Shows the icon in the end button (and the button itself); 0 hides the button.
     */
    public void setEndIcon(@DrawableRes int resourceId) {
        endIconResourceId = resourceId;
        if (resourceId == 0) {
            endIconButton.setImageDrawable(null);
            endIconButton.setVisibility(GONE);
        } else {
            endIconButton.setImageResource(resourceId);
            endIconButton.setVisibility(VISIBLE);
        }
    }

    @DrawableRes
    public int getEndIconResourceId() {
        return endIconResourceId;
    }

    public AppCompatImageButton getEndIconImageButton() {
        return endIconButton;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * Shows errorText under the field and turns the line red until the text changes; giveFocus
     * also moves the focus into the field.
     */
    public void setError(String errorText, boolean giveFocus) {
        // An empty errorText still counts as an error: the line turns red with no message shown.
        hasError = true;
        errorView.setText(errorText);
        errorView.setVisibility(TextUtils.isEmpty(errorText) ? GONE : VISIBLE);
        updateLineColor();
        if (giveFocus && editText != null) {
            editText.requestFocus();
        }
    }
}
