package com.prilatec.textfieldbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field placed inside a {@link TextFieldBoxes}; the box draws the label, end icon, bottom
 * line and error around it. On its own it behaves as a plain EditText.
 */
public class ExtendedEditText extends AppCompatEditText {

    /**
     * The constructors only pass through, so inflation and styles work as they do for
     * AppCompatEditText.
     */
    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
