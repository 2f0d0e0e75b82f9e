// Stand-in for the Kotlin Android Extensions' generated accessors (kotlinx.android.synthetic, which
// no Maven artifact serves): the views of R.layout.dialog_preferences_sdcard_format, looked up in the
// (dialog) Fragment's view.
package kotlinx.android.synthetic.main.dialog_preferences_sdcard_format

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obtafen.actioncamera.R

/**
 * Throw with no view; the plugin returns null.
 */
val Fragment.viewIcon: ImageView
    get() = requireView().findViewById<ImageView>(R.id.viewIcon)!!

val Fragment.viewTextMessage: TextView
    get() = requireView().findViewById<TextView>(R.id.viewTextMessage)!!

val Fragment.viewActionCancelButton: TextView
    get() = requireView().findViewById<TextView>(R.id.viewActionCancelButton)!!

val Fragment.viewActionOkButton: TextView
    get() = requireView().findViewById<TextView>(R.id.viewActionOkButton)!!
