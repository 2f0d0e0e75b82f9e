package com.obtafen.coreManager.dialogFactory

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Centred dialog whose content is the subclass's [layout]; the window background is transparent
 * so the layout draws its own card. Shown with [show] on an activity; [onActionDismissEvent]
 * registers a callback for when it goes away.
 */
abstract class ActionDialog : DialogFragment() {

    private var actionDismissEvent: ((ActionDialog) -> Unit)? = null

    @LayoutRes
    abstract fun layout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists when onCreateView runs; it is null when the fragment is used
        // without one, hence the safe call.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(layout(), container, false)
    }

    fun show(activity: FragmentActivity) {
        // The tag is the class name, so two dialogs of the same class share a tag.
        show(activity.supportFragmentManager, javaClass.simpleName)
    }

    fun onActionDismissEvent(block: (ActionDialog) -> Unit): ActionDialog {
        actionDismissEvent = block
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back and outside touches. The callback is a plain
        // field, so a recreated dialog has none.
        actionDismissEvent?.invoke(this)
    }
}
