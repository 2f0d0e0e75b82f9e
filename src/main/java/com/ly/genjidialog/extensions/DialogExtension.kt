package com.ly.genjidialog.extensions

import android.view.KeyEvent
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.listener.DialogShowOrDismissListener
import com.ly.genjidialog.listener.OnKeyListener
import com.ly.genjidialog.listener.ViewConvertListener
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder

/**
 * Creates a dialog and configures its options at once; show it with showOnWindow/showOnView.
 */
fun newGenjiDialog(options: (options: DialogOptions, dialog: GenjiDialog) -> Unit): GenjiDialog {
    val dialog = GenjiDialog()
    // The options are applied before the dialog is returned. The dialog is not shown yet.
    options(dialog.dialogOptions, dialog)
    return dialog
}

/** Sets the view filler as a lambda. */
fun DialogOptions.convertListenerFun(listener: (holder: ViewHolder, dialog: GenjiDialog) -> Unit): DialogOptions =
    setConvertListener(object : ViewConvertListener() {
        // Runs each time the dialog's view is created, not only once.
        override fun convertView(holder: ViewHolder, dialog: GenjiDialog) {
            listener(holder, dialog)
        }
    })

/** Sets the key handler as a lambda; returning true consumes the key. */
fun DialogOptions.onKeyListenerForOptions(listener: (keyCode: Int, event: KeyEvent) -> Boolean): DialogOptions =
    setOnKeyListener(object : OnKeyListener() {
        // The DialogInterface is dropped, so the lambda sees only the key code and the event.
        override fun onKey(dialog: android.content.DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
            listener(keyCode, event)
    })

/** Registers, under key, a show/dismiss listener configured by the lambda. */
fun DialogOptions.addShowDismissListener(
    key: String,
    listener: DialogShowOrDismissListener.() -> Unit
): DialogOptions = setShowDismissListener(key, DialogShowOrDismissListener().apply(listener))
