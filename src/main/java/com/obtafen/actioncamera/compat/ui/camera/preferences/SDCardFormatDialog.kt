/*
 * Dialog fragment that starts as a confirmation with OK and Cancel buttons. The three state
 * methods switch it to in-progress, success or failure, and each hides both buttons so only the
 * icon and message remain. Callbacks are attached before showing, through the chaining
 * onActionOkEvent and onActionCancelEvent.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import com.obtafen.coreManager.dialogFactory.ActionDialog
import com.elbelix.victure.R
import kotlinx.android.synthetic.main.dialog_preferences_sdcard_format.*

class SDCardFormatDialog : ActionDialog() {

    override fun layout() = R.layout.dialog_preferences_sdcard_format

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OK only runs its callback and leaves the dialog open, so the caller can move it into
        // stateProgress. Cancel runs its callback and then dismisses.
        viewActionOkButton.setOnClickListener {
            actionOkEvent?.invoke(this)
        }
        viewActionCancelButton.setOnClickListener {
            actionCancelEvent?.invoke(this)
            dismiss();
        }
    }

    // A null callback is skipped, and Cancel still dismisses.
    private var actionOkEvent: ((SDCardFormatDialog) -> Unit)? = null
    private var actionCancelEvent: ((SDCardFormatDialog) -> Unit)? = null

    fun onActionOkEvent(block: (SDCardFormatDialog) -> Unit): SDCardFormatDialog {
        actionOkEvent = block;
        return this;
    }

    fun onActionCancelEvent(block: (SDCardFormatDialog) -> Unit): SDCardFormatDialog {
        actionCancelEvent = block
        return this
    }

    // Once any state method runs, the buttons stay hidden, since none of these methods shows them
    // again.
    fun stateProgress() {
        viewIcon.setImageResource(R.drawable.tip_formating_progress)
        viewTextMessage.setText(R.string.tips_formating)
        viewIcon.isVisible = true;
        viewActionOkButton.isVisible = false;
        viewActionCancelButton.isVisible = false;
    }

    fun stateSuccess() {
        viewIcon.setImageResource(R.drawable.tip_format_success)
        viewTextMessage.setText(R.string.messgae_format_success)
        viewIcon.isVisible = true;
        viewActionOkButton.isVisible = false;
        viewActionCancelButton.isVisible = false;
    }

    fun stateFailed() {
        viewIcon.setImageResource(R.drawable.tip_format_failed)
        viewTextMessage.setText(R.string.messgae_format_failed)
        viewIcon.isVisible = true;
        viewActionOkButton.isVisible = false;
        viewActionCancelButton.isVisible = false;
    }
}
