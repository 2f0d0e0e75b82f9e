/*
 * A format entry that shows an SDCardFormatDialog on click. Confirming switches the dialog to
 * progress, refreshes the row and notifies listeners. Later, updateUI shows the outcome on the
 * dialog kept in _dialog.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import androidx.fragment.app.FragmentActivity

import com.obtafen.coreManager.camrea.preferences.PreferenceViewDelegate

class SDCardFormatPreference(cmd: String) : DialogPreference(cmd) {


    private var _dialog: SDCardFormatDialog? = null;

    fun updateUI(success: Boolean) {
        if (success) {
            _dialog?.stateSuccess()
        } else {
            _dialog?.stateFailed()
        }
    }

    fun dismissDialog() {
        _dialog?.dismissAllowingStateLoss()
    }

    override fun onClick(viewDelegate: PreferenceViewDelegate) {
        val context = viewDelegate.getView().context
        SDCardFormatDialog()
                .apply {
                    // Back presses and outside touches do not close it.
                    isCancelable = false
                    onActionOkEvent {
                        stateProgress();
                        viewDelegate.updatePreference(this@SDCardFormatPreference);
                        notifyChange()
                    }
                    // Clearing the reference makes later updateUI and dismissDialog calls do
                    // nothing.
                    onActionDismissEvent {
                        _dialog = null
                    }
                }.apply {
                    show(context as FragmentActivity)
                    _dialog = this
                }
    }
}
