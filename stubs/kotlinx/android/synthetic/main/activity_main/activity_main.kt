// Stand-in for the Kotlin Android Extensions' generated accessors (kotlinx.android.synthetic, which
// no Maven artifact serves): the views of R.layout.activity_main, looked up on the Activity.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.FrameLayout
import com.obtafen.actioncamera.R
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager
import me.majiajie.pagerbottomtabstrip.PageNavigationView

/**
 * Uncached, unlike the plugin's per-Activity view cache.
 */
val Activity.rootView: FrameLayout
    get() = findViewById<FrameLayout>(R.id.rootView)!!

val Activity.viewPager: ProhibitScrollableViewPager
    get() = findViewById<ProhibitScrollableViewPager>(R.id.viewPager)!!

val Activity.mTab: PageNavigationView
    get() = findViewById<PageNavigationView>(R.id.mTab)!!
