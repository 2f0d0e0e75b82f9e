/*
 * Hides the soft keyboard from the window that holds a given view, doing nothing when the view is
 * null or no input method service is returned.
 */
package com.talbelia.fastdev.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard control.
 */
public class InputSoftUtil {
    private InputSoftUtil() {
    }

    public static void closeSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
