package com.ly.genjidialog.other

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import com.ly.genjidialog.listener.DialogShowOrDismissListener
import com.ly.genjidialog.listener.OnKeyListener
import com.ly.genjidialog.listener.ViewConvertListener

/**
 * Settings of one GenjiDialog. Setters return the options so they chain; gravity and animation
 * style are set by showOnWindow/showOnView.
 *
 * - width/height: window size in px; 0 means wrap the content (or the full width with
 *   fullHorizontal); ViewGroup.LayoutParams.MATCH_PARENT/WRAP_CONTENT are taken as they are.
 * - dimAmount: darkening behind the dialog, 0 (none) to 1.
 * - outCancel: a tap outside the dialog cancels it.
 * - touchCancel: the dialog can be cancelled at all (Back key; also needed for outCancel).
 * - canClick: touches outside the dialog reach the screen behind it.
 * - unLeak: the dialog's framework callbacks hold the fragment only weakly, for dialogs kept
 *   in a field after use.
 */
class DialogOptions {

    /**
     * 0 means no layout, so a layout must be set before the dialog is shown.
     */
    private var layoutIdValue = 0
    /**
     * 0 means unset, so a window size of exactly 0 px cannot be requested.
     */
    private var widthValue = 0
    private var heightValue = 0
    private var unLeakValue = false
    private var canClickValue = false
    /**
     * By default the dialog can be cancelled both by Back and by an outside tap.
     */
    private var outCancelValue = true
    private var touchCancelValue = true
    private var fullHorizontalValue = false
    private var dimAmountValue = 0.5f
    private var convertListenerValue: ViewConvertListener? = null
    private var onKeyListenerValue: OnKeyListener? = null

    /** Listeners told when the dialog shows or is dismissed, by a caller-chosen key. */
    val showDismissMap: MutableMap<String, DialogShowOrDismissListener> = LinkedHashMap()

    @get:LayoutRes
    val layoutId: Int get() = layoutIdValue
    val width: Int get() = widthValue
    val height: Int get() = heightValue
    val unLeak: Boolean get() = unLeakValue
    val canClick: Boolean get() = canClickValue
    val outCancel: Boolean get() = outCancelValue
    val touchCancel: Boolean get() = touchCancelValue
    val fullHorizontal: Boolean get() = fullHorizontalValue
    val dimAmount: Float get() = dimAmountValue
    val convertListener: ViewConvertListener? get() = convertListenerValue
    val onKeyListener: OnKeyListener? get() = onKeyListenerValue

    /**
     * Overwritten by every showOnWindow and showOnView call.
     */
    internal var gravity: DialogGravity = DialogGravity.CENTER_CENTER

    /**
     * 0 keeps the theme's window animation.
     */
    @StyleRes
    internal var animStyle: Int = 0

    fun setLayoutId(@LayoutRes layoutId: Int): DialogOptions = apply { layoutIdValue = layoutId }

    fun setWidth(width: Int): DialogOptions = apply { widthValue = width }

    fun setHeight(height: Int): DialogOptions = apply { heightValue = height }

    fun setUnLeak(unLeak: Boolean): DialogOptions = apply { unLeakValue = unLeak }

    fun setCanClick(canClick: Boolean): DialogOptions = apply { canClickValue = canClick }

    fun setOutCancel(outCancel: Boolean): DialogOptions = apply { outCancelValue = outCancel }

    fun setTouchCancel(touchCancel: Boolean): DialogOptions = apply { touchCancelValue = touchCancel }

    fun setFullHorizontal(fullHorizontal: Boolean): DialogOptions = apply { fullHorizontalValue = fullHorizontal }

    /**
     * Not clamped: the value goes to the window as given.
     */
    fun setDimAmount(dimAmount: Float): DialogOptions = apply { dimAmountValue = dimAmount }

    fun setConvertListener(listener: ViewConvertListener): DialogOptions = apply { convertListenerValue = listener }

    fun setOnKeyListener(listener: OnKeyListener): DialogOptions = apply { onKeyListenerValue = listener }

    /**
     * Using the same key again replaces the earlier listener. That listener keeps its first
     * position in the map, so dispatch follows the order keys were first added.
     */
    fun setShowDismissListener(key: String, listener: DialogShowOrDismissListener): DialogOptions =
        apply { showDismissMap[key] = listener }
}
