package m.mifan.acase.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Dialog whose own layout fills the whole window: no title, no frame, transparent background, so
 * a subclass can place its content anywhere on the screen (for example below an anchor view).
 */
abstract class LayoutDialog : DialogFragment() {

    /** The content view; subclasses look their views up in it once it has been created. */
    override fun getView(): View = super.getView()!!

    /**
     * Style must be set before the dialog is created; 0 keeps the default theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is shown, so it is sized here. Without zero decor
        // padding the content would be inset from the edges.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
