// Stand-in for SuperTextView (com.github.lygttpod:SuperTextView, not served from Maven Central): a
// settings row it builds itself -- left label, right value text, right icon and an optional switch.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SwitchCompat;

/**
 * One horizontal settings row: the left label (android:text in the layout, or setLeftString)
 * takes the free width, followed by the right value text, the right icon (36dp box, hidden while
 * empty) and a switch (hidden until setRightViewCheckVisible(VISIBLE)). Texts use the typeface of
 * {@link SuperTextViewGlobalConfig} when one is configured.
 */
public class SuperTextView extends LinearLayout {

    private final TextView leftTextView;
    private final TextView rightTextView;
    private final ImageView rightIconView;
    private final SwitchCompat switchView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftTextView.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftTextView.setText(a.getText(0));
        a.recycle();
        addView(leftTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightTextView.setTextColor(0xFF999999);
        rightTextView.setSingleLine(true);
        rightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams rightTextParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTextParams.leftMargin = dp(10);
        addView(rightTextView, rightTextParams);

        rightIconView = new ImageView(context);
        rightIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(36), dp(36));
        iconParams.leftMargin = dp(6);
        addView(rightIconView, iconParams);

        switchView = new SwitchCompat(context);
        switchView.setVisibility(GONE);
        LayoutParams switchParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.leftMargin = dp(6);
        addView(switchView, switchParams);

        Typeface typeface = SuperTextViewGlobalConfig.getInstance().getTypeface();
        if (typeface != null) {
            leftTextView.setTypeface(typeface);
            rightTextView.setTypeface(typeface);
        }
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public SuperTextView setRightIcon(@DrawableRes int resId) {
        rightIconView.setImageResource(resId);
        rightIconView.setVisibility(resId == 0 ? GONE : VISIBLE);
        return this;
    }

    /**
     * null removes the icon.
     */
    public SuperTextView setRightIcon(Drawable drawable) {
        rightIconView.setImageDrawable(drawable);
        rightIconView.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    /**
     * The right icon view, for loading a picture into it directly; it is made visible, since a
     * loader fills it later.
     */
    public ImageView getRightIconIV() {
        rightIconView.setVisibility(VISIBLE);
        return rightIconView;
    }

    /**
     * Visibility of the switch (View.VISIBLE / GONE / INVISIBLE).
     */
    public SuperTextView setRightViewCheckVisible(int visibility) {
        switchView.setVisibility(visibility);
        return this;
    }

    /**
     * Sets the switch; a change of state reaches the checked-change listener.
     */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView.setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
        return this;
    }
}
