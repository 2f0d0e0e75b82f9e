/*
 * Shows a two-page settings dialog sized to the screen's orientation. PreferencesDialog creates a
 * _Dialog, gives it the view model, the photo or video mode and a gravity, then shows it. The
 * dialog inflates a layout chosen by orientation and links two tab images to a pager that cannot
 * be swiped. The pager's adapter holds two PreferencesFragment pages, with types 1 and 2, and a
 * focus marker moves onto whichever tab is selected. The fields must be set before showing,
 * because onCreate and onCreateView drop any dialog whose view model was never set.
 */
package com.obtafen.actioncamera.compat.ui.camera.control.settings

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.compat.ui.camera.control.ControlViewModel
import com.talbelia.fastdev.helper.DisplayHelper
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager

class PreferencesDialog(
    private val context: AppCompatActivity,
    private val viewModel: ControlViewModel
) {

    /**
     * The gravity argument only changes the landscape width in onStart; the window's own gravity
     * is never taken from it.
     */
    fun show(photoMode: Boolean, gravity: Int = Gravity.LEFT) {
        _Dialog().also {
            it.viewModel = viewModel
            it.photoMode = photoMode
            it.gravity = gravity
            it.show(context.supportFragmentManager, "")
        }
    }

    class _Dialog : DialogFragment() {

        lateinit var viewModel: ControlViewModel
        var photoMode: Boolean = false
        var gravity = Gravity.LEFT

        private fun setFullScreen() {
            val decorView = dialog?.window?.decorView
            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // The view model is not kept in the fragment's state, so a dialog that the system
            // recreates (a rotation, a restored process) has none: it closes with its pages not
            // restored, and the settings button opens a new one.
            val restoredWithoutModel = !::viewModel.isInitialized
            super.onCreate(if (restoredWithoutModel) null else savedInstanceState)
            if (restoredWithoutModel) dismissAllowingStateLoss()
        }

        override fun onStart() {
            super.onStart()
            val context = requireContext()
            // Landscape with LEFT on a 2400x1080 screen gives 1200 plus dp2px(100) (300 at density
            // 3), so 1500 by 1080; other gravities give 1200 by 1080. Portrait 1080x2400 gives
            // 1080 by 1200 + 200 = 1400, where the 200 is raw pixels and not dp.
            val (width, height) = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    if (gravity == Gravity.LEFT) {
                        DisplayHelper.getScreenWidth(context) / 2 + DisplayHelper.dp2px(
                            context,
                            100
                        ) to DisplayHelper.getScreenHeight(
                            context
                        )
                    } else {
                        DisplayHelper.getScreenWidth(context) / 2 to DisplayHelper.getScreenHeight(
                            context
                        )
                    }
                }
                else -> {
                    DisplayHelper.getScreenWidth(context) to
                            DisplayHelper.getScreenHeight(context) / 2 + 200

                }
            }
            // A transparent background and zero padding drop the default dialog frame, so the
            // inflated layout fills the window set below.
            dialog?.let { dg ->
                dg.window?.decorView?.also {
                    it.setBackgroundColor(Color.TRANSPARENT)
                    it.setPadding(0, 0, 0, 0)
                }
                dg.window?.also { window ->
                    val attributes = window.attributes
                    // OR-ing keeps whatever horizontal gravity bits the window already has and
                    // anchors it to the top.
                    attributes.gravity = attributes.gravity or Gravity.TOP
                    window.attributes = attributes
                    window.setLayout(width, height)
                }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // A dialog already dismissed in onCreate gets no view, since setupViewPager would read
            // the uninitialised lateinit view model and throw.
            if (!::viewModel.isInitialized) return null

            // Landscape inflates the full layout; every other orientation inflates the compact
            // one.
            val layout = when (requireContext().resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    R.layout.dialog_preferences_full
                }
                else -> {
                    R.layout.dialog_preferences
                }
            }
            val view = inflater.inflate(layout, container, false)
            setupViewPager(view)
            return view
        }

        /**
         * Pins all four edges of the marker to the tab, so the marker overlaps it and is centred
         * on it; it does nothing when the marker is not VISIBLE.
         */
        private fun selectTab(focusableView: View, tabView: View) {
            if (focusableView.visibility != View.VISIBLE) {
                return
            }
            val params = focusableView.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = tabView.id
            params.endToEnd = tabView.id
            params.topToTop = tabView.id
            params.bottomToBottom = tabView.id
            focusableView.layoutParams = params
        }

        private fun setupViewPager(view: View) {
            val viewPager = view.findViewById<ProhibitScrollableViewPager>(R.id.viewPager2)
            val viewActionItem1 = view.findViewById<ImageView>(R.id.viewActionItem1)
            val viewActionItem2 = view.findViewById<ImageView>(R.id.viewActionItem2)
            val viewFocusableSelf = view.findViewById<View>(R.id.viewItemFocusable)
            // With swiping off, the page only changes through the two tab click handlers below.
            viewPager.setScrollble(false)
            // The child fragment manager makes the pages belong to this dialog, so they go away
            // when it is dismissed.
            viewPager.adapter = ViewPagerAdapter(childFragmentManager, viewModel)
            viewActionItem1.setImageResource(
                when {
                    photoMode -> {
                        R.drawable.selector_preference_dialog_photo
                    }
                    else -> {
                        R.drawable.selector_preference_dialog_video
                    }
                }
            )
            // Tab 1 uses a selector that follows isSelected, while tab 2 has its on and off images
            // swapped by hand in both handlers.
            viewActionItem1.setOnClickListener {
                viewActionItem1.isSelected = true
                viewActionItem2.isSelected = false
                viewActionItem2.setImageResource(R.drawable.system_setting_off)
                viewPager.currentItem = 0
                selectTab(viewFocusableSelf, viewActionItem1)
            }

            viewActionItem2.setOnClickListener {
                viewActionItem2.isSelected = true
                viewActionItem1.isSelected = false
                viewActionItem2.setImageResource(R.drawable.system_setting_on)
                viewPager.currentItem = 1
                selectTab(viewFocusableSelf, viewActionItem2)
            }
            // The simulated click opens page 0 and places the marker when the dialog is first set
            // up.
            viewActionItem1.performClick()
        }
    }

    /**
     * Both pages are built when the adapter is created, and getItem returns those same instances:
     * position 0 is type 1 and position 1 is type 2.
     */
    private class ViewPagerAdapter(fm: FragmentManager, viewModel: ControlViewModel) :
        FragmentPagerAdapter(fm) {
        private val fragment = arrayOf(
            PreferencesFragment().also {
                it.viewModel = viewModel
                it.type = 1
            },
            PreferencesFragment().also {
                it.viewModel = viewModel
                it.type = 2
            }
        )

        override fun getItem(pos: Int): Fragment {
            return fragment[pos]
        }

        override fun getCount(): Int {
            return fragment.size
        }
    }
}
