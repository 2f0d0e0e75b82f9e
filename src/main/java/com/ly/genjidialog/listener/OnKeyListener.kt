package com.ly.genjidialog.listener

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Sees key events (e.g. Back) sent to the dialog before the default handling; returning true
 * consumes the event.
 */
abstract class OnKeyListener {
    /**
     * Called for every key event, both down and up, so check event.action.
     */
    abstract fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean
}
