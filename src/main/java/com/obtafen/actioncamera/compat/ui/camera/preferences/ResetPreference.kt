/*
 * A reset entry that asks for confirmation in a ShowTipsDialog before notifying its listeners.
 * Confirming keeps references to the open dialog. After the reset is handled elsewhere, updateUI
 * can then swap the message and icon for success or failure, and dismissDialog can close it.
 * Cancelling just closes the dialog.
 */
package com.obtafen.actioncamera.compat.ui.camera.preferences

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog
import com.obtafen.coreManager.camrea.preferences.PreferenceViewDelegate
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.listener.DialogShowOrDismissListener

class ResetPreference(cmd: String) : DialogPreference(cmd) {

    /**
     * Both stay null until the confirm action fires, so updateUI and dismissDialog do nothing
     * before then.
     */
    private var _dialog: GenjiDialog? = null
    private var _showTipsDialog: ShowTipsDialog? = null

    fun updateUI(success: Boolean) {
        if (success) {
            // Success and failure differ only in the flag icon and the message text; both make the
            // flag visible.
            _showTipsDialog?.apply {
                tv_content.setText(R.string.tips_reset_success)
                iv_flag.visibility = View.VISIBLE
                iv_flag.setImageResource(R.drawable.tip_success_small)
            }
        } else {
            _showTipsDialog?.apply {
                iv_flag.visibility = View.VISIBLE
                iv_flag.setImageResource(R.drawable.tip_warming_small)
                tv_content.setText(R.string.tips_reset_failed)
            }
        }
    }

    fun dismissDialog() {
        _dialog?.dismissAllowingStateLoss()
    }

    override fun onClick(viewDelegate: PreferenceViewDelegate) {
        // The view's context must be a FragmentActivity, because its supportFragmentManager is
        // used to show the dialog below.
        val context = viewDelegate.getView().context

        ShowTipsDialog.Builder()
                .setContext(context)
                .setShowTitle(false)
                .setTips_content(context.getString(R.string.reset))
                .setLeftActionText(context.getString(R.string.reset))
                .setLeftActionText_color(R.color.theme_text_color)
                .setRightActionText(context.getString(R.string.cancel))
                .setRightActionText_color(R.color.theme_hint_text_color)
                .setDismiss(false)
                .setTipsDialogEventsListener(object : ShowTipsDialog.TipsDialogEventsListener {
                    // The dialogs are stored before notifyChange, so the result handler can
                    // already reach them through updateUI or dismissDialog.
                    override fun onLeftAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                        _showTipsDialog = showTipsDialog
                        _dialog = tipsDialog
                        // The row is refreshed with this preference before listeners are told of
                        // the change.
                        viewDelegate.updatePreference(this@ResetPreference)
                        notifyChange()
                    }

                    override fun onRightAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                        tipsDialog.dismissAllowingStateLoss()
                    }
                })
                .setFragmentManager((context as FragmentActivity).supportFragmentManager)
                .create().show().dialogOptions.showDismissMap.put(
                        this::class.java.simpleName,
                        DialogShowOrDismissListener().apply {
                            _showTipsDialog = null
                            _dialog = null
                        }
                )
    }
}
