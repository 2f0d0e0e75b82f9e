/*
 * Callback receiving the current text together with a flag for whether the field is editable.
 */
package com.prilatec.textfieldbox;

public interface SimpleTextChangedWatcher {
    void onTextChanged(CharSequence text, boolean editable);
}
