/*
 * Hosts the app's main screen: a pager with three fragments (device, local album, user) driven by
 * a bottom tab bar, plus notification-permission prompting, share reminders and a double-back
 * exit. initView builds the pages and tabs and links them by position. render checks whether
 * notifications are allowed and offers a tips dialog, whose right button leads to
 * requestNotificationPermission. Each onResume sets isAppVisible and calls the presenter's
 * remindShareLastDownloadFile; the view's own override of that contract method shows the reminder
 * dialog. recvRxEvents reads isAppVisible, so share events are handled only while the activity is
 * resumed.
 */
package com.obtafen.actioncamera.ui.main

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.dialogFactory.PermissionTipsDialog
import com.obtafen.actioncamera.dialogFactory.remindShareLastDownload
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog
import com.obtafen.actioncamera.rxEvents.NotifyUserShareDownloadFiles
import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment
import com.obtafen.actioncamera.ui.device.fragment.DeviceFragment
import com.obtafen.actioncamera.ui.user.fragment.UserFragment
import com.obtafen.coreManager.base.BaseCoreActivity
import com.obtafen.coreManager.contract.MainViewContract
import com.obtafen.coreManager.user.CameraUserManager
import com.talbelia.fastdev.adapter.ViewpagerAdapter
import com.talbelia.fastdev.utils.BarModeColorUtils
import com.talbelia.fastdev.utils.NotificationsUtils
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager
import com.google.android.material.snackbar.Snackbar
import com.ly.genjidialog.GenjiDialog
import com.tencent.mmkv.MMKV
import com.elbelix.victure.VictureHomeTab
import m.mifan.acase.core.CameraCompat
import me.majiajie.pagerbottomtabstrip.NavigationController
import me.majiajie.pagerbottomtabstrip.PageNavigationView

class MainActivity : BaseCoreActivity<MainPresenter, MainViewContract.View>(), MainViewContract.View{
    /**
     * Kept as a field so hasUnReadMessage can toggle this tab's badge later. It stays null until
     * initView runs, and hasUnReadMessage uses !!, so calling it earlier throws.
     */
    var mineView: VictureHomeTab? = null
    private var mNavigationController: NavigationController? = null
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint, because the current time minus 0 is far above 2000.
     */
    var firstTime: Long = 0

    val TAG = MainActivity::class.java.simpleName

    override fun netDisConnected() {
    }

    override fun netReConnected(connectType: Int, connectName: String) {

    }
    /**
     * Runs before the content view is set, so the layout is drawn behind a transparent status bar
     * from the start.
     */
    override fun beforeSetContent() {
        super.beforeSetContent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window: Window = window
            // Translucent status bar
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        setTransparentForWindow(this)
    }

    override fun initPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    /**
     * Page order here must match the addItem order below, because setupWithViewPager pairs tabs
     * and pages by index: 0 is device, 1 is album, 2 is user.
     */
    override fun initView(savedInstanceState: Bundle?) {
        swipeBack(false)
        val mFragmentList = mutableListOf<Fragment>()
        val deviceFragment = DeviceFragment.newInstance()
        mFragmentList.add(deviceFragment)
        val localCameraAlbumGroupFragment = LocalCameraAlbumGroupFragment.newInstance(0)
        mFragmentList.add(localCameraAlbumGroupFragment)
        val userFragment = UserFragment.newInstance()
        mFragmentList.add(userFragment)
        findViewById<ProhibitScrollableViewPager>(R.id.viewPager).adapter = ViewpagerAdapter(supportFragmentManager, mFragmentList)
        // With three pages, a limit of 2 keeps both other pages within range from any position, so
        // fragments are not torn down when the user switches tabs.
        findViewById<ProhibitScrollableViewPager>(R.id.viewPager).offscreenPageLimit = 2
        findViewById<ProhibitScrollableViewPager>(R.id.viewPager).currentItem = 0
        // Swipe paging is turned off here, so only tab taps change the page.
        findViewById<ProhibitScrollableViewPager>(R.id.viewPager).setScrollble(false)
        mineView = VictureHomeTab(this).set(
            R.drawable.nav_menu_me_off,
            R.drawable.nav_menu_me_on,
            R.string.title_me
        )
        val builder = findViewById<PageNavigationView>(R.id.mTab).custom()
            .addItem(
                VictureHomeTab(this)
                    .set(
                        R.drawable.nav_menu_device_off,
                        R.drawable.nav_menu_device_on,
                        R.string.title_camera
                    )
            )
            .addItem(
                VictureHomeTab(this)
                    .set(
                        R.drawable.nav_menu_gallery_off,
                        R.drawable.nav_menu_gallery_on,
                        R.string.title_galley
                    )
            )
            .addItem(mineView)
        // The controller is kept so the tabs stay linked to the pager after setup.
        mNavigationController = builder.enableAnimateLayoutChanges()
            .build()
        mNavigationController!!.setupWithViewPager(findViewById<ProhibitScrollableViewPager>(R.id.viewPager))
    }

    override fun render() {
        // If the check returns false, a tips dialog is shown. Its left button does nothing, and
        // its right button continues to the permission request.
        val havePermission: Boolean = NotificationsUtils.check(context)
        Log.i(TAG, "havePermission:"+havePermission)
        if (!havePermission) {
            val permissionTipsDialog = PermissionTipsDialog()
            permissionTipsDialog.requestOpenPushPerm(
                context,
                supportFragmentManager,
                object : ShowTipsDialog.TipsDialogEventsListener {
                    override fun onRightAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                        requestNotificationPermission()
                    }

                    override fun onLeftAction(tipsDialog: GenjiDialog, showTipsDialog: ShowTipsDialog) {
                    }
                })
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so on older levels and when
     * already granted this does nothing. When denied, a false rationale flag covers both the
     * never-asked case and the "don't ask again" case, and the code then sends the user to
     * settings. A true flag means the user declined once, so it asks again with request code 100.
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permission.POST_NOTIFICATIONS
                    )
                ) {
                    enableNotification()
                } else {
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(
                            permission.POST_NOTIFICATIONS
                        ), 100
                    )
                }
            }
        }
    }

    /**
     * Tries the per-app notification settings screen first, passing the package under both the
     * provider extra keys and the plain "app_package"/"app_uid" keys. If startActivity throws, for
     * example when no activity handles the action, it falls back to the app details settings page.
     */
    private fun enableNotification() {
        try {
            val settingIntent = Intent()
            settingIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            settingIntent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            settingIntent.putExtra("android.provider.extra.CHANNEL_ID", context.applicationInfo.uid)
            settingIntent.putExtra("app_package", context.packageName)
            settingIntent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(settingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
    }

    /**
     * A NotifyUserShareDownloadFiles event triggers the cached-file share only while isAppVisible
     * is true; otherwise the event is dropped, not queued.
     */
    override fun recvRxEvents(rxPostEvent: Any) {
        if (rxPostEvent is NotifyUserShareDownloadFiles) {
            if (isAppVisible) {
                val cameraUserManager: CameraUserManager = CameraUserManager.getDefault()
                cameraUserManager.doShareCacheWillLocalFiles()
            }
        }
    }

    override fun renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity)
    }

    /**
     * True only between onResume and onPause.
     */
    var isAppVisible = false;
    override fun onResume() {
        super.onResume()
        isAppVisible = true;
        mPresenter.remindShareLastDownloadFile()
    }

    override fun onPause() {
        super.onPause()
        isAppVisible = false;
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls MMKV's exit hook when this activity is destroyed.
        MMKV.onExit()
    }

    /**
     * Double-press exit. Example: with firstTime at 0, a press at t=10000 gives a gap of 10000 >
     * 2000, so the hint shows and firstTime becomes 10000. A press at 11500 (gap 1500) exits. A
     * press at 12500 instead (gap 2500) would show the hint again.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            showDefaultSnackbar("Press again to exit the app.")
            firstTime = secondTime
        } else {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            // The camera case is released before the process is killed, because nothing runs after
            // killProcess.
            CameraCompat.getCase().release()
            Process.killProcess(Process.myPid())
        }
    }

    override fun remindShareLastDownloadFile() {
        remindShareLastDownload(context, supportFragmentManager);
    }

    /**
     * visi is passed straight to View.setVisibility, so it should be View.VISIBLE, INVISIBLE or
     * GONE.
     */
    fun setBottomTabMenuVisible(visi: Int) {
        findViewById<PageNavigationView>(R.id.mTab).visibility = visi;
    }

    fun showDefaultSnackbar(tips: String?) {
        val view: View = rootView
        // tips!! throws a NullPointerException on null, despite the nullable parameter type.
        val snackbar = Snackbar.make(view, tips!!, Snackbar.LENGTH_SHORT)
        val snackView = snackbar.view
        snackView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_grey_300))
        // The cast assumes Material's snackbar_text view is a TextView; a different view type
        // would throw ClassCastException.
        val messageView = snackView.findViewById<View>(R.id.snackbar_text) as TextView
        messageView.setTextColor(ContextCompat.getColor(context, R.color.white))
        snackbar.show()
    }

    fun hasUnReadMessage(have: Boolean) {
        mineView!!.setHasMessage(have)
    }
}
