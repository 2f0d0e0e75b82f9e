/*
 * Runs the camera control screen. onCreate binds the views, wires the work-mode list, shortcut
 * menu and buttons, and calls viewModel.onInit last; after that the view model reports camera
 * state through the event overrides. currentMode and shutterWorking are the shared state: the
 * mode-list click and the shutter button read them, while onWorkModeChange, onInitFinish and the
 * shutter callbacks write them. The work-mode list arrives whole in onWorkStateChange and is
 * re-marked as selected on each mode change. While the shortcut menu is open, the mode list and
 * bottom bar are hidden; viewVisible brings them back when it closes.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elbelix.victure.VTShortcutMenuView
import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.compat.ui.camera.control.settings.PreferencesDialog
import com.obtafen.actioncamera.compat.ui.camera.control.widget.CompatLivePreviewPlayer
import com.obtafen.actioncamera.compat.ui.viewmodel.createViewModel
import com.obtafen.actioncamera.ui.camera.adapter.WorkModeAdapter
import com.obtafen.actioncamera.ui.cameraAlbum.activity.CameraSDAlbumCoreActivity
import com.obtafen.coreManager.ThemeBuilder
import com.obtafen.coreManager.dataModel.WorkMode

import m.mifan.acase.core.BatteryInfo
import m.mifan.acase.core.WorkState
import m.mifan.acase.ui.ShutterActionButton
import m.mifan.acase.ui.shortcutmenu.SHORTCUT_MENU_TYPE_AUTO
import m.mifan.acase.ui.shortcutmenu.SHORTCUT_MENU_TYPE_CUSTOM
import m.mifan.acase.ui.shortcutmenu.SHORTCUT_MENU_TYPE_NONE
import m.mifan.acase.ui.shortcutmenu.ShortcutMenuViewEvent

/**
 * Camera screen for the iCatch, Allwinner and mStart cameras (the CameraCompat case): live
 * preview, shutter (photo, timed capture, recording), work modes, resolution, battery and Wi-Fi
 * level, the settings dialog, the shortcut menu and the camera album. All camera work goes
 * through ControlViewModel, whose events land in the overrides below.
 */
class ControlActivity : BaseControlActivity(), ShortcutMenuViewEvent {

    private lateinit var viewModel: ControlViewModel

    private lateinit var viewPreview: CompatLivePreviewPlayer
    private lateinit var viewShutter: ShutterActionButton
    private lateinit var viewShortcutMenu: VTShortcutMenuView
    private lateinit var rvMode: RecyclerView
    private lateinit var tvRecTime: TextView
    private lateinit var tvResolution: TextView
    private lateinit var tvBattery: TextView
    private lateinit var pbWifiLevel: ProgressBar

    /** The controls hidden while the shortcut menu is open. */
    private val viewVisible = ViewVisible()

    private val workModes = mutableListOf<WorkMode>()
    private lateinit var workModeAdapter: WorkModeAdapter
    /**
     * Empty until the first onWorkModeChange. Until then no mode in the list matches it, so none
     * is shown selected and a click on any mode counts as a change.
     */
    private var currentMode = ""

    /** True while a recording or a timed capture runs. */
    private var shutterWorking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_control)

        viewPreview = ActivityCompat.requireViewById(this, R.id.viewControlPreview)
        viewShutter = ActivityCompat.requireViewById(this, R.id.viewControlShutter)
        viewShortcutMenu = ActivityCompat.requireViewById(this, R.id.viewControlShortcutMenu)
        rvMode = ActivityCompat.requireViewById(this, R.id.rvControlMode)
        tvRecTime = ActivityCompat.requireViewById(this, R.id.tvControlRecTime)
        tvResolution = ActivityCompat.requireViewById(this, R.id.tvControlResolution)
        tvBattery = ActivityCompat.requireViewById(this, R.id.tvControlBattery)
        pbWifiLevel = ActivityCompat.requireViewById(this, R.id.pbControlWifiLevel)
        val ivBack = ActivityCompat.requireViewById<ImageView>(this, R.id.ivControlBack)
        val ivSettings = ActivityCompat.requireViewById<ImageView>(this, R.id.ivControlSettings)
        val ivAlbum = ActivityCompat.requireViewById<ImageView>(this, R.id.ivControlAlbum)
        val ivShortcut = ActivityCompat.requireViewById<ImageView>(this, R.id.ivControlShortcut)
        ivBack.setImageResource(R.drawable.nav_return)
        ivSettings.setImageResource(R.drawable.system_setting_off)
        ivAlbum.setImageResource(R.drawable.nav_menu_gallery_off)
        ivShortcut.setImageResource(R.drawable.nav_menu_optics_normal)

        // The view model must exist before the preview and the listeners use it. onInit runs at
        // the end of onCreate, so its events find every lateinit view and the adapter already set.
        viewModel = createViewModel()

        viewPreview.setChip(viewModel.chip)
        viewPreview.setVideoSource(viewModel.getRtspPreviewUrl())

        // The adapter holds this same workModes list. Event handlers therefore refill it in place
        // and call notifyDataSetChanged rather than replacing it.
        workModeAdapter = WorkModeAdapter(this, workModes, true)
        workModeAdapter.setOnLabelClickListener { mode, _ ->
            // The camera cannot change mode while it records or captures.
            if (mode.name != currentMode && !shutterWorking) {
                // The callback only reports failure here.
                viewModel.setWorkMode2(mode.name) { success ->
                    if (!success) onShowMessage(R.string.tips_setting_failed)
                }
            }
        }
        rvMode.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvMode.adapter = workModeAdapter

        viewShortcutMenu.setItemEventListener(this)
        viewShortcutMenu.attachCoverView(ActivityCompat.requireViewById(this, R.id.viewControlShortcutMenuCover))
        // These are the same two views that onVisibleEvent hides when the shortcut menu opens.
        viewVisible.set(rvMode, ActivityCompat.requireViewById(this, R.id.llControlBottom))

        ivBack.setOnClickListener { finish() }
        ivSettings.setOnClickListener {
            PreferencesDialog(this, viewModel).show(viewModel.isPhotoMode(currentMode))
        }
        ivAlbum.setOnClickListener {
            CameraSDAlbumCoreActivity.startCameraSDAlbumActivity(this, REQUEST_CODE_ALBUM)
        }
        ivShortcut.setOnClickListener { showShortcutMenu() }
        viewShutter.setOnClickListener {
            // The first argument is the start flag. A press while idle asks for a start, and a
            // press while working asks for a stop. The second argument says whether the current
            // mode is a photo mode.
            viewModel.shutter(!shutterWorking, viewModel.isPhotoMode(currentMode))
        }

        viewModel.onInit(this)
    }

    private fun showShortcutMenu() {
        val items = viewModel.shortcutMenuList
        // With no items the menu is not opened at all.
        if (items.isEmpty()) return
        // The checks run in order, so a hidden tab wins over auto. For example, hide true with
        // auto true gives SHORTCUT_MENU_TYPE_NONE.
        val type = when {
            viewModel.getHideShortcutMenuTab() -> SHORTCUT_MENU_TYPE_NONE
            viewModel.autoShortcutSetting -> SHORTCUT_MENU_TYPE_AUTO
            else -> SHORTCUT_MENU_TYPE_CUSTOM
        }
        viewShortcutMenu.show(items, type)
    }

    /**
     * Keeps the flag that the click handlers read and the button's look in step.
     */
    private fun setShutterWorking(working: Boolean) {
        shutterWorking = working
        viewShutter.isWorking = working
    }

    private fun showWorkModes() {
        // With modes [A, B] and currentMode B, A ends up unselected and B selected.
        workModes.forEach { it.isSelected = it.name == currentMode }
        workModeAdapter.notifyDataSetChanged()
    }

    // ControlViewModel.Event

    override fun onWorkStateChange(state: WorkState) {
        // Refilled in place so the adapter sees the new list.
        workModes.clear()
        workModes.addAll(state.workModeList)
        showWorkModes()
    }

    /**
     * The initial working state from the camera sets both the flag and the button before the list
     * is first redrawn.
     */
    override fun onInitFinish(working: Boolean) {
        setShutterWorking(working)
        showWorkModes()
    }

    override fun onWorkModeChange(newMode: String) {
        currentMode = newMode
        viewShutter.isCapture = viewModel.isPhotoMode(newMode)
        showWorkModes()
    }

    override fun onResolutionChange(mode: String, res: String?) {
        tvResolution.text = res
    }

    override fun onRecTimeChange(time: String) {
        tvRecTime.text = time
    }

    override fun onShutterActionCallback(action: ShutterAction) {
        // Start and stop change state only on success. A failed start leaves the shutter idle, and
        // a failed stop leaves it working.
        when (action.action) {
            ActionStart -> if (action.success) {
                setShutterWorking(true)
                tvRecTime.visibility = View.VISIBLE
            }
            ActionStop -> if (action.success) {
                setShutterWorking(false)
                tvRecTime.visibility = View.GONE
            }
            // One-shot captures clear the working state whether or not they succeeded.
            ActionOneShot, ActionOneShotTimer -> setShutterWorking(false)
            ActionAutoCaptureStart -> if (action.success) {
                setShutterWorking(true)
                viewShutter.progressStyle = true
            }
            ActionAutoCaptureStop -> if (action.success) {
                setShutterWorking(false)
                viewShutter.progressStyle = false
                // Resets the ring so the next timed capture starts from empty.
                viewShutter.progress = 0
            }
        }
        // Any failed action shows a message. A missing SD card gets its own text, and every other
        // error code gets the generic shutter failure.
        if (!action.success) {
            onShowMessage(
                if (action.errorCode == ErrorCodeNoSdcard) R.string.tips_notfound_sd_album
                else R.string.screens_control_shutter_failed
            )
        }
    }

    override fun onTiming(time: Int, progress: Int, max: Int) {
        // max first: the button computes its angle when progress is set.
        viewShutter.max = max
        viewShutter.progress = progress
    }

    override fun onBatteryLevelChange(info: BatteryInfo) {
        // A negative capacity shows "--". For example, -1 gives "--" and 80 gives "80%".
        tvBattery.text = if (info.capacity < 0) "--" else "${info.capacity}%"
    }

    override fun onWifiSignalLevelChange(level: Int) {
        pbWifiLevel.progress = level
    }

    override fun onPreviewPlayerEvent(working: Boolean) {
        if (working) viewPreview.play() else viewPreview.stop()
    }

    override fun onShowLoadingDialog(working: Boolean) {
        if (working) {
            // Shown and hidden through the theme's loading factory, so it is the app-wide loading
            // indicator.
            ThemeBuilder.getInstance().showLoading("")
        } else {
            ThemeBuilder.getInstance().dismissLoading()
        }
    }

    /**
     * A rejected value is put back on the menu (the model reports the old value).
     */
    override fun onShortcutSettingChange(mode: String, key: String, value: String, failed: Boolean) {
        // The menu value is always updated first. Only on failure is that value also reselected
        // and the user told.
        viewShortcutMenu.setItemValue(key, value)
        if (failed) {
            viewShortcutMenu.selectItem(key, value)
            onShowMessage(R.string.tips_setting_failed)
        }
    }

    // ShortcutMenuViewEvent

    override fun onItemTypeChangeEvent(type: Int) {
        // Any type other than AUTO clears the flag. Only switching to AUTO also asks the view
        // model to apply the automatic settings.
        viewModel.autoShortcutSetting = type == SHORTCUT_MENU_TYPE_AUTO
        if (type == SHORTCUT_MENU_TYPE_AUTO) {
            viewModel.autoShortcutSetting()
        }
    }

    override fun onItemChangeEvent(key: String, value: String, position: Int) {
        // The position is not used; only the key and value reach the view model.
        viewModel.shortcutSetting(key, value)
    }

    override fun onVisibleEvent(visible: Boolean) {
        // save() is called before the two views are hidden, and restore() is called when the menu
        // closes.
        if (visible) {
            viewVisible.save()
            rvMode.visibility = View.GONE
            ActivityCompat.requireViewById<View>(this, R.id.llControlBottom).visibility = View.GONE
        } else {
            viewVisible.restore()
        }
    }

    override fun onItemKeyChangeEvent(key: String, position: Int) {
    }

    companion object {
        /**
         * The request code the camera album screen is started with.
         */
        private const val REQUEST_CODE_ALBUM = 1
    }
}
