/*
 * Hosts the main screen: a device page, a local album page and a user page in a ViewPager that
 * cannot be swiped, switched by a custom bottom tab bar. The window is set to draw behind the
 * system bars before the content is set. The presenter checks notification permission in `render`
 * and reminds about sharing the last download on every resume. `isAppVisible`, kept by `onResume`
 * and `onPause`, gates the share triggered by a `NotifyUserShareDownloadFiles` event. Pressing
 * back twice within two seconds releases the camera case and exits the app, and MMKV is shut down
 * only when the activity is destroyed while finishing.
 */
package com.obtafen.actioncamera.ui.main

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.dialogFactory.remindShareLastDownload
import com.obtafen.actioncamera.rxEvents.NotifyUserShareDownloadFiles
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment
import com.obtafen.actioncamera.ui.device.fragment.DeviceFragment
import com.obtafen.actioncamera.ui.user.fragment.UserFragment
import com.obtafen.actioncamera.widget.TestRepeatTab
import com.obtafen.coreManager.base.BaseCoreActivity
import com.obtafen.coreManager.contract.MainViewContract
import com.obtafen.coreManager.helper.SystemUtil
import com.obtafen.coreManager.user.CameraUserManager
import com.talbelia.fastdev.adapter.ViewpagerAdapter
import com.talbelia.fastdev.utils.BarModeColorUtils
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager
import com.google.android.material.snackbar.Snackbar
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_main.*
import m.mifan.acase.core.CameraCompat
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem

open class BaseMainActivity : BaseCoreActivity<MainPresenter, MainViewContract.View>(), MainViewContract.View {
    val TAG = BaseMainActivity::class.java.simpleName
    private var mNavigationController: NavigationController? = null
    var mineView: TestRepeatTab? = null
    override fun beforeSetContent() {
        super.beforeSetContent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            // Lets the layout extend under the status bar while keeping stable insets, and the
            // window is made transparent afterwards.
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
        }

        setTransparentForWindow(this)
    }



    override fun initPresenter(): MainPresenter = MainPresenter(this)

    override fun getLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        swipeBack(false)

        val fragments = ArrayList<Fragment>()
        val fragment1 = DeviceFragment.newInstance()
        fragments.add(fragment1)

        val fragment3 = LocalCameraAlbumGroupFragment.newInstance(0)
        fragments.add(fragment3)

        val fragment4 = UserFragment.newInstance()
        fragments.add(fragment4)


        viewPager.adapter = ViewpagerAdapter(supportFragmentManager, fragments)
        // With three fragments the limit is 2, so every page stays alive when the user switches
        // tabs.
        viewPager.offscreenPageLimit = fragments.size - 1
        viewPager.currentItem = 0

        viewPager.setScrollble(false) //设置不能滑动
        // The "me" tab is kept in a field so that `hasUnReadMessage` can toggle its red dot later,
        // and it is added last so that it maps to the user page.
        mineView = newItem(R.drawable.nav_menu_me_off, R.drawable.nav_menu_me_on) as TestRepeatTab
        mNavigationController = mTab.custom()
            .addItem(newItem(R.drawable.nav_menu_device_off, R.drawable.nav_menu_device_on))
            .addItem(newItem(R.drawable.nav_menu_gallery_off, R.drawable.nav_menu_gallery_on))
            .addItem(mineView!!)
            .enableAnimateLayoutChanges()
            .build()
        // Tab order must match the order of the `fragments` list, because tab i selects page i.
        mNavigationController?.setupWithViewPager(viewPager)

    }

    //我的 显示红点 是否有未读消息
    fun hasUnReadMessage(have: Boolean) {
        // Only valid after `initView` has created `mineView`.
        mineView!!.setHasMessage(have)
    }

    private fun newItem(drawable: Int, checkedDrawable: Int): BaseTabItem {
        val normalItemView = TestRepeatTab(this)
        normalItemView.initialize(drawable, checkedDrawable)
        return normalItemView
    }

    override fun render() {
        // Called through the view contract, so the permission check runs each time the presenter
        // asks the view to render.
        mPresenter.checkNotificationPermisson(supportFragmentManager)
    }

    override fun recvRxEvents(rxPostEvent: Any) {
        when (rxPostEvent) {
            is NotifyUserShareDownloadFiles -> {
                // Events received while the activity is paused are dropped, not queued.
                if (isAppVisible) {
                    CameraUserManager.getDefault().doShareCacheWillLocalFiles()
                }
            }
        }
    }

    fun setBottomTabMenuVisible(visible: Int) {
        mTab.visibility = visible
    }


    /**
     * Becomes true in `onResume` and false in `onPause`, so it tracks whether this activity is in
     * the foreground.
     */
    var isAppVisible: Boolean = false
    override fun onResume() {
        super.onResume()
        isAppVisible = true
        // Runs on every resume, including when the user returns from another screen.
        mPresenter.remindShareLastDownloadFile()

    }

    override fun onPause() {
        super.onPause()
        isAppVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // MMKV is shut down when this activity is destroyed while finishing, so it must not be used after that.
        if (isFinishing) {
            MMKV.onExit()
        }
    }

    override fun netDisConnected() {
    }

    override fun netReConnected(connectType: Int, connectName: String) {

    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * hint.
     */
    private var firstTime: Long = 0
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // For example, with a hint at time t, a press at t+1500 exits, while a press at t+2500
        // shows the hint again and resets the timestamp.
        if (secondTime - firstTime > 2000) {
            val tipExit = getString(R.string.tip_exit_app)
            showSnackbar(tipExit)
            firstTime = secondTime
        } else {
            // The camera case is released before the process exits.
            CameraCompat.getCase().release()
            SystemUtil.exitApp(context)
        }
    }


    private fun showSnackbar(tips: String) {
        val snackBar = Snackbar.make(rootView, tips, Snackbar.LENGTH_SHORT)
        val view = snackBar.view
        // Recolors the default snackbar background and the text view found by its id to match the
        // app theme.
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_background_color))
        val textView = view.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        snackBar.show()
    }

    override fun renderTheme() {
        // Chooses dark or light status bar text from the current theme factory.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), this.activity)
    }

    override fun remindShareLastDownloadFile() {
        remindShareLastDownload(context,supportFragmentManager)
    }

}
