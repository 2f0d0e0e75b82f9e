/*
 * A one-shot command preference whose value is always the fixed cmd string. A click opens a
 * confirmation dialog that shows the preference title. Only OK passes the preference to the
 * delegate's updatePreference and then raises a change notification; Cancel just dismisses.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import androidx.fragment.app.FragmentActivity

import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog
import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.camrea.preferences.PreferenceViewDelegate
import com.ly.genjidialog.GenjiDialog

open class DialogPreference(private val cmd: String) : Preference() {
    override val setValue: String get() = cmd

    override fun onClick(viewDelegate: PreferenceViewDelegate) {
        val context = viewDelegate.getView().context
        // The view's context must be a FragmentActivity; the cast below throws ClassCastException
        // for any other context.
        val dialog = ShowTipsDialog.Builder().setContext(context)
            .setTitle(null)
            .setTips_content(title)
            .setLeftActionText(context.getString(android.R.string.cancel))
            .setRightActionText(context.getString(android.R.string.ok))
            .setRightActionText_color(R.color.colorAccent)
            .setDismiss(false)
            .setFragmentManager((context as FragmentActivity).supportFragmentManager)
            .setTipsDialogEventsListener(object : ShowTipsDialog.TipsDialogEventsListener {
                override fun onRightAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                    tipsDialog.dismiss()
                    // The dialog is dismissed first, then the delegate applies the command, then
                    // listeners are told.
                    viewDelegate.updatePreference(this@DialogPreference)
                    notifyChange()
                }

                override fun onLeftAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                    tipsDialog.dismiss()
                }
            })
            .create()
        dialog.show()
    }
}
