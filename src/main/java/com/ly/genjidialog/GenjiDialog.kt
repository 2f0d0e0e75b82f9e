package com.ly.genjidialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ly.genjidialog.other.DialogGravity
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import java.lang.ref.WeakReference

/**
 * Dialog built from a layout id and a view filler instead of a subclass. Configure it with
 * [setDialogOptions] (or newGenjiDialog), then show it with [showOnWindow] or [showOnView]. When
 * shown, it inflates the options' layout, hands a ViewHolder over it to the ViewConvertListener,
 * and sizes, places, dims and animates its window as the options say. Every listener of the
 * options' showDismissMap hears each show and dismiss.
 */
open class GenjiDialog : DialogFragment() {

    /**
     * One options object per dialog, changed in place by setDialogOptions, newGenjiDialog and the
     * show methods. It is read when the view is created and on every onStart.
     */
    val dialogOptions: DialogOptions = DialogOptions()

    /** Anchor for showOnView; null places the dialog on the window. */
    private var anchorView: WeakReference<View>? = null

    /**
     * The block runs on the existing options, so repeated calls add to the earlier settings
     * instead of resetting them.
     */
    fun setDialogOptions(options: DialogOptions.() -> Unit): GenjiDialog {
        dialogOptions.options()
        return this
    }

    /**
     * Shows the dialog placed on the screen by gravity, with the window animation animStyle
     * (0 for none).
     */
    fun showOnWindow(manager: FragmentManager, gravity: DialogGravity, @StyleRes animStyle: Int): GenjiDialog {
        // Clears any anchor left by an earlier showOnView, so that onStart places the dialog by
        // window gravity.
        anchorView = null
        dialogOptions.gravity = gravity
        dialogOptions.animStyle = animStyle
        show(manager, tagName())
        return this
    }

    /**
     * Shows the dialog next to view, on the side gravity names (see [DialogGravity]), with the
     * window animation animStyle.
     */
    fun showOnView(manager: FragmentManager, view: View, gravity: DialogGravity, @StyleRes animStyle: Int): GenjiDialog {
        // Held weakly so a dialog kept in a field does not hold the anchor's view tree. If the
        // view has been collected by onStart, the dialog falls back to window gravity.
        anchorView = WeakReference(view)
        dialogOptions.gravity = gravity
        dialogOptions.animStyle = animStyle
        show(manager, tagName())
        return this
    }

    /**
     * This dialog's child fragment manager, for pages hosted inside the dialog's layout (available
     * from convertView on).
     */
    fun getChildFragment(): FragmentManager = childFragmentManager

    /**
     * The identity hash tells instances apart, so two dialogs of the same class can be shown under
     * different tags.
     */
    private fun tagName() = javaClass.name + "@" + System.identityHashCode(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar. Theme 0 keeps the default dialog theme. This runs in onCreate, before
        // onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listeners reach the fragment only through this weak reference, so the dialog's
        // stored listeners do not keep it alive.
        val self = WeakReference(this)
        dialog.setOnShowListener {
            // Iterates a copy, in the map's insertion order, so a listener that changes the map
            // during dispatch does not break the loop.
            self.get()?.dialogOptions?.showDismissMap?.values?.toList()?.forEach { it.dispatchShow() }
        }
        // With no key handler this returns false, so the default handling, such as Back, goes on.
        dialog.setOnKeyListener { d, keyCode, event ->
            self.get()?.dialogOptions?.onKeyListener?.onKey(d, keyCode, event) ?: false
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout id must be set before the dialog is shown, since 0 names no layout.
        val view = inflater.inflate(dialogOptions.layoutId, container, false)
        dialogOptions.convertListener?.convertView(ViewHolder(view), this)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog (showsDialog off) there is no window to set up.
        val dialog = dialog ?: return
        // When touchCancel is false, neither Back nor an outside tap cancels, whatever outCancel
        // says.
        isCancelable = dialogOptions.touchCancel
        dialog.setCanceledOnTouchOutside(dialogOptions.touchCancel && dialogOptions.outCancel)
        if (dialogOptions.unLeak) {
            // This runs on every start. Setting the listeners again simply replaces them.
            holdFragmentWeakly(dialog)
        }
        val window = dialog.window ?: return
        // The transparent background and zero padding make the layout's own edges the dialog's
        // edges.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        // Example: width 0 with fullHorizontal gives MATCH_PARENT, and width 600 gives 600 px
        // whether or not fullHorizontal is set.
        params.width = when {
            dialogOptions.width != 0 -> dialogOptions.width
            dialogOptions.fullHorizontal -> WindowManager.LayoutParams.MATCH_PARENT
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        params.height = if (dialogOptions.height != 0) dialogOptions.height else WindowManager.LayoutParams.WRAP_CONTENT
        params.dimAmount = dialogOptions.dimAmount
        // The dim flag is set only above 0, so a dimAmount of 0 leaves the screen behind undimmed.
        if (dialogOptions.dimAmount > 0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        if (dialogOptions.canClick) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
        // With 0, the theme's window animation stays in place.
        if (dialogOptions.animStyle != 0) {
            params.windowAnimations = dialogOptions.animStyle
        }
        val anchor = anchorView?.get()
        if (anchor != null) {
            // This must follow the width and height assignments, because placeNextTo reads them.
            placeNextTo(window.decorView, anchor, params)
            // Lets x and y count from the screen's corner, matching getLocationOnScreen.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        } else {
            params.gravity = dialogOptions.gravity.windowGravity
        }
        // The changed params take effect only when assigned back to the window.
        window.attributes = params
    }

    /**
     * Screen position of the dialog's top-left corner beside the anchor. The dialog's own size is
     * the configured one, or its measured content size for WRAP_CONTENT and MATCH_PARENT.
     */
    private fun placeNextTo(decor: View, anchor: View, params: WindowManager.LayoutParams) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val screen = anchor.resources.displayMetrics
        // Measured with at most the screen size, so WRAP_CONTENT and MATCH_PARENT get a real pixel
        // size to place by.
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST)
        )
        // Only an explicit px size is positive. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall back
        // to the measured size.
        val width = if (params.width > 0) params.width else decor.measuredWidth
        val height = if (params.height > 0) params.height else decor.measuredHeight
        val anchorCenterX = location[0] + anchor.width / 2
        val anchorCenterY = location[1] + anchor.height / 2
        val (x, y) = when (dialogOptions.gravity) {
            // Example: anchor at x 100 and 200 wide gives a centre of 200. A dialog 300 wide then
            // gets x 50, and its top sits at the anchor's bottom edge.
            DialogGravity.CENTER_BOTTOM -> (anchorCenterX - width / 2) to (location[1] + anchor.height)
            DialogGravity.CENTER_TOP -> (anchorCenterX - width / 2) to (location[1] - height)
            DialogGravity.LEFT_CENTER -> (location[0] - width) to (anchorCenterY - height / 2)
            DialogGravity.RIGHT_CENTER -> (location[0] + anchor.width) to (anchorCenterY - height / 2)
            DialogGravity.CENTER_CENTER -> (anchorCenterX - width / 2) to (anchorCenterY - height / 2)
        }
        // Top-left gravity makes x and y offsets from the top-left corner rather than from a
        // centred position.
        params.gravity = Gravity.TOP or Gravity.START
        params.x = x
        params.y = y
    }

    /**
     * The dialog keeps its cancel and dismiss listeners in Messages that can outlive the dialog;
     * with unLeak they reach this fragment only through a weak reference.
     */
    private fun holdFragmentWeakly(dialog: Dialog) {
        val self = WeakReference(this)
        // Only cancel and dismiss are rewired here; the show and key listeners are already weak
        // from onCreateDialog.
        dialog.setOnCancelListener { self.get()?.onCancel(it) }
        dialog.setOnDismissListener { self.get()?.onDismiss(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listeners are told after the fragment's own dismiss handling, and they iterate a
        // copy for the same reason as on show.
        dialogOptions.showDismissMap.values.toList().forEach { it.dispatchDismiss() }
    }
}
