/*
 * Paired callbacks fired when a dialog is shown and when it is dismissed.
 */
package com.talbelia.apemancore.listener;

public interface OnDialogShowDismissListener {
    void onDialogShow();
    void onDialogDismiss();
}
