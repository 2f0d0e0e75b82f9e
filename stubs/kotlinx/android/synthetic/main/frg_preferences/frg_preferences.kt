// Stand-in for the Kotlin Android Extensions' generated accessors (kotlinx.android.synthetic, which
// no Maven artifact serves): the views of R.layout.frg_preferences, looked up in the Fragment's view.
package kotlinx.android.synthetic.main.frg_preferences

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.actioncamera.R

/**
 * Throw with no view; the plugin returns null.
 */
val Fragment.viewBack: ImageView
    get() = requireView().findViewById<ImageView>(R.id.viewBack)!!

val Fragment.viewTitle: TextView
    get() = requireView().findViewById<TextView>(R.id.viewTitle)!!

val Fragment.viewRecyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.viewRecyclerView)!!

val Fragment.fragmentContainer: FrameLayout
    get() = requireView().findViewById<FrameLayout>(R.id.fragmentContainer)!!
