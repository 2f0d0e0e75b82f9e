// Stand-in for the Kotlin Android Extensions' generated accessors (kotlinx.android.synthetic, which
// no Maven artifact serves): the views of R.layout.view_vt_shortcut_menu, looked up under a View.
package kotlinx.android.synthetic.main.view_vt_shortcut_menu.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.actioncamera.R
import m.mifan.acase.ui.shortcutmenu.SimpleNavigationView

/**
 * A missing id fails here at !!, throwing NullPointerException, where the plugin's accessor hands
 * back null.
 */
val View.viewMenuNav: SimpleNavigationView
    get() = findViewById<SimpleNavigationView>(R.id.viewMenuNav)!!

val View.viewRecyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.viewRecyclerView)!!

val View.viewRecyclerViewBg: View
    get() = findViewById<View>(R.id.viewRecyclerViewBg)!!

val View.viewActionClose: ImageView
    get() = findViewById<ImageView>(R.id.viewActionClose)!!

val View.viewActionTypeAuto: ImageView
    get() = findViewById<ImageView>(R.id.viewActionTypeAuto)!!

val View.viewActionTypeCustom: ImageView
    get() = findViewById<ImageView>(R.id.viewActionTypeCustom)!!

val View.viewActionTypeAutoBg: View
    get() = findViewById<View>(R.id.viewActionTypeAutoBg)!!

val View.viewActionTypeCustomBg: View
    get() = findViewById<View>(R.id.viewActionTypeCustomBg)!!
