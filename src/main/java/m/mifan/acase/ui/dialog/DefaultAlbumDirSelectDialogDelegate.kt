/*
 * Base for a dialog that drops down beneath an anchor view and offers a choice between the local
 * and camera directories. show records the anchor's bottom screen y and the initial selection,
 * then shows the fragment. onCreateView later pads the content top so it starts at that y.
 * onViewCreated wires the two text views to the callback and dims the unselected one. Subclasses
 * supply the layout and both text views.
 */
package m.mifan.acase.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.FragmentManager

abstract class DefaultAlbumDirSelectDialogDelegate: LayoutDialog(), AlbumDirSelectDialog.Delegate {

    private var callback: AlbumDirSelectDialog.Callback? = null
    /**
     * [DIR_LOCAL] or [DIR_CAMERA];
     */
    private var selected: Int = 2

    // 锚点View底部在屏幕上的y坐标,用于计算弹窗内容的顶部内边距;
    internal var padding: Int = 0

    override fun show(frg: FragmentManager, view: View, dir: Int) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Anchor bottom in screen pixels, e.g. a top at 200 with height 48 gives 248.
        padding = location[1] + view.height

        selected = dir
        // padding and selected are set before showing because the view callbacks read them.
        show(frg, "")
    }

    override fun hide() {
        dismiss()
    }

    override fun setSelectedCallback(callback: AlbumDirSelectDialog.Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // Subtracts the content's own screen top, so padding 248 with content starting at
                // y 72 gives a top padding of 176; the listener removes itself so this runs once.
                view.setPadding(0, padding - location[1], 0,0)
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the root outside both choices closes the dialog without calling onCallback.
        view.setOnClickListener {
            dismiss()
        }
        getCameraTextView().setOnClickListener {
            callback?.onCallback(DIR_CAMERA, getCameraTextView().text.toString())
            hide()
        }
        getLocalTextView().setOnClickListener {
            callback?.onCallback(DIR_LOCAL, getLocalTextView().text.toString())
            hide()
        }

        selected(selected)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also runs after a pick, since hide dismisses, so the callback sees onCallback and then
        // onDismiss.
        callback?.onDismiss()
    }

    abstract fun getLayoutId(): Int

    abstract fun getLocalTextView(): TextView

    abstract fun getCameraTextView(): TextView

    /**
     * @param id [DIR_LOCAL] or [DIR_CAMERA];
     */
    fun selected(id: Int) {
        // Any id other than the two constants leaves both views at half opacity.
        getCameraTextView().alpha = if (id == DIR_CAMERA) 1f else 0.5f
        getLocalTextView().alpha = if (id == DIR_LOCAL) 1f else 0.5f
    }

    private fun getStatusBarHeight(context: Context): Int {
        val resourceId: Int = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
        return context.getResources().getDimensionPixelSize(resourceId)
    }
}
