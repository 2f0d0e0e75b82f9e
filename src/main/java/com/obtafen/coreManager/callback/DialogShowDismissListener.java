/*
 * Paired hooks called when a dialog is shown and when it is dismissed.
 */
package com.obtafen.coreManager.callback;

public interface DialogShowDismissListener {
    void onDialogShow();

    void onDialogDismiss();
}
