/*
 * Drives a camera control screen by sitting between one device handle obtained from CameraCompat
 * and a UI listener implementing the nested Event interface. onInit has to run first: it binds
 * this object to the device for shutter and countdown callbacks, stores the listener and starts
 * battery polling. It then loads the device work state, which fills workMode, the recording flags
 * and the shortcut menu. Later UI calls (shutter, settings, mode switches) run in coroutines on
 * the inherited scope and report back through Event. All of these share workMode and
 * shortcutMenuList, and flags gathered along the way decide what is posted on destroy.
 */
package com.obtafen.actioncamera.compat.ui.camera.control

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.compat.ui.camera.album.RefreshMediaListRxEvent
import com.obtafen.actioncamera.compat.ui.camera.control.settings.allwinner.AllwPreferencesBuilder
import com.obtafen.actioncamera.compat.ui.camera.control.settings.icatch.IcatchPreferenceBuilder
import com.obtafen.actioncamera.compat.ui.camera.control.settings.mstart.MsPreferencesBuilder
import com.obtafen.actioncamera.compat.ui.camera.preferences.ListPreference
import com.obtafen.actioncamera.compat.ui.camera.preferences.PreferencesBuilder
import com.obtafen.actioncamera.compat.ui.camera.preferences.ResetPreference
import com.obtafen.actioncamera.compat.ui.camera.preferences.SDCardFormatPreference
import com.obtafen.actioncamera.compat.ui.viewmodel.ScopeViewModel
import com.obtafen.coreManager.Chip
import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.dataModel.WorkMode
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager
import com.talbelia.fastdev.helper.ActivityManageHelper
import com.talbelia.rxhttp.rx.RxBus
import com.rxt.jlcam.camera.WifiObserver

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import m.mifan.acase.core.BatteryInfo
import m.mifan.acase.core.CameraCompat
import m.mifan.acase.core.Case
import m.mifan.acase.core.Timer
import m.mifan.acase.core.WorkState
import m.mifan.acase.core.formatTime
import m.mifan.acase.ui.shortcutmenu.Item

/**
 * Implements Case.Event so the device pushes shutter results and countdown ticks here once onInit
 * has called case.bindEvent(this).
 */
class ControlViewModel(lifecycleOwner: LifecycleOwner, context: Context) :
        ScopeViewModel(lifecycleOwner, context), Case.Event {

    /**
     * Fetched once at construction; every camera query and command in this class goes through this
     * handle.
     */
    private val case: Case = CameraCompat.getCase()

    val chip: Chip
        get() = case.chip

    /**
     * Ticks every 5000 ms once onInit starts it; each tick asks the device for battery info and
     * forwards it to the listener.
     */
    private val batteryTimer: Timer = Timer({ batteryLevelUpdateCall(it) }, 5000L)
    private val sharedPreferences: SharedPreferences

    /**
     * Stays null until onInit, which is why most callbacks are made with a safe call.
     */
    var event: Event? = null
    var workModeList: List<WorkMode> = listOf()
        private set

    /**
     * Empty until onInit reads the device state or setWorkMode assigns it; every mode-scoped
     * device call passes it.
     */
    private var workMode = ""

    /**是否有 SD 卡*/
    var hasSdcard = false
        private set
    var isRecording = false
        private set
    /**
     * Set only while a timed capture with a positive interval is running; onCountDownUpdate
     * ignores ticks while it is false.
     */
    private var isForProgress = false
    /**
     * Created lazily on the first record start and then reused by restarting it with new start and
     * max values.
     */
    private var recTimer: Timer? = null

    /** 标记是否刷新首页文件,[RefreshMediaListRxEvent] */
    private var refreshHomeAlbumFiles = false
    /**
     * Passed in the RefreshMediaListRxEvent posted on destroy, so the album knows the card was
     * formatted.
     */
    private var formatSdcard = false


    /**
     * Holds every shortcut item known for the chip; shortcutMenuList below keeps only the ones the
     * device reported values for in the current mode.
     */
    private var shortcutMenuData: List<Item> = emptyList()
    val shortcutMenuList = mutableListOf<Item>()

    /**
     * Persisted per chip under the key "<chip name>.auto": read in init, written on destroy.
     */
    var autoShortcutSetting = false

    //UI 数据是否已经准备好了
    private var uiDataReady = false

    /**
     * Only the AllwV5 chip hides the shortcut menu tab.
     */
    fun getHideShortcutMenuTab(): Boolean {
        return when (chip) {
            Chip.AllwV5 -> true
            else -> false
        }
    }


    init {
        sharedPreferences = context.getSharedPreferences("shorctcutMenuState", Context.MODE_PRIVATE)

        // The listener is still null during construction, so signal-level changes that arrive
        // before onInit are dropped.
        WifiStateObserver(context) {
            event?.onWifiSignalLevelChange(it)
        }
        readShortcutMenuState()

    }

    fun getWorkMode(): String {
        return workMode
    }

    private fun readShortcutMenuState() {
        autoShortcutSetting = sharedPreferences.getBoolean(this.chip.name + ".auto", false)
    }

    private fun saveShortcutMenuState() {
        sharedPreferences.edit().putBoolean(this.chip.name + ".auto", this.autoShortcutSetting).apply()
    }


    /**
     * Steps run in this order: bind to the device, store the listener, show an unknown battery
     * level (-1) and start polling at once. Losing Wi-Fi releases CameraCompat before the listener
     * is told.
     */
    fun onInit(event: Event) {
        case.bindEvent(this)
        this.event = event
        event.onBatteryLevelChange(BatteryInfo(-1, false))
        batteryTimer.start(0, -1)
        WifiObserver(context) {
            CameraCompat.release()
            event.onWifiConnectDisconnect(it)
        }
        event.onShowLoadingDialog(true)
        // If the device returns no work state, the coroutine ends early: onInitFinish is not
        // called and uiDataReady stays false, but the loading dialog is still hidden on
        // completion.
        scope.launch {
            case.syncTime()
            val workState = case.getDeviceWorkState() ?: return@launch
            event.onWorkModeChange(workState.mode)
            // Reported to onInitFinish; it is true when the device is already recording or a timed
            // capture is in progress.
            var shutterWork = workState.recording
            this@ControlViewModel.isRecording = workState.recording
            this@ControlViewModel.workMode = workState.mode
            hasSdcard = workState.hasSdcard
            if (workState.recording) {
                // Resumes the on-screen timer from the device's recorded time instead of zero, so
                // elapsed time keeps counting.
                resetRecordTimer(workState.mode, workState.recTime)
                // 1：录像开始
                event.onShutterActionCallback(ShutterAction(1, true))
            }
            if (workState.captureWorking) {
                val shutterMode = case.workModeToShutterMode(workState.mode)
                // 8：定时拍照模式
                if (shutterMode == 8) {
                    shutterWork = true
                    // Action 5 means timed capture started, matching the Event documentation.
                    event.onShutterActionCallback(ShutterAction(5, true))
                }
            }

            workModeList = workState.workModeList
            event.onWorkStateChange(workState)
            event.onResolutionChange(workState.mode, workState.res)
            // A failure while loading the shortcut menu is only logged, so onInitFinish and
            // uiDataReady are still reached.
            try {
                shortcutMenuData = ShortcutMenuData.get(case.chip, context)
                updateShortcutSetting(workMode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            event.onInitFinish(shutterWork)
            // Gates the preview-player stop and restart in the two work-mode setters.
            uiDataReady = true
        }.invokeOnCompletion {
            event.onShowLoadingDialog(false)
        }
    }


    /**
     * Rebuilds shortcutMenuList by keeping only the items whose key appears in the mode's
     * parameter values, and writes each value into the shared item. Example: items a, b, c with
     * values {a:"1", c:"2"} give the list [a="1", c="2"].
     */
    private suspend fun updateShortcutSetting(mode: String) {
        val workValues = case.getParameterValues(mode)
        shortcutMenuList.clear()
        shortcutMenuData.forEach { item ->
            val curValue = workValues[item.key]
            if (curValue != null) {
                item.value = curValue
                shortcutMenuList.add(item)
            }
        }
    }

    /**
     * An unknown key reports an empty value without an error flag. A failed set reports the old
     * value with reportError true, and a successful one stores and reports the new value.
     */
    fun shortcutSetting(key: String, value: String) {
        event?.onShowLoadingDialog(true)
        scope.launch {
            val pram = shortcutMenuList.firstOrNull { it.key == key }
            if (pram == null) {
                event?.onShortcutSettingChange(workMode, key, "", false)
                return@launch
            }
            val value1 = pram.value
            var newValue = value1
            val setting = case.setParameterValue(workMode, key, value)
            if (setting.success) {
                pram.value = value
                newValue = value
            }
            event?.onShortcutSettingChange(workMode, key, newValue, !setting.success)
        }.invokeOnCompletion {
            event?.onShowLoadingDialog(false)
        }
    }

    /**
     * Sets every item that has entries to its first entry and sends only values that differ; the
     * results are not checked and the listener sees only the loading dialog.
     */
    fun autoShortcutSetting() {
        event?.onShowLoadingDialog(true)
        scope.launch {
            shortcutMenuList.forEach {
                if (it.entry.isNotEmpty()) {
                    val newValue = it.entry.first().key
                    if (it.value != newValue) {
                        it.value = newValue
                        case.setParameterValue(workMode, it.key, newValue)
                    }
                }
            }
        }.invokeOnCompletion {
            event?.onShowLoadingDialog(false)
        }
    }


    fun isPhotoMode(mode: String): Boolean {
        return case.isPhotoMode(mode)
    }

    internal fun recTimeChange(time: Int) {
        event?.onRecTimeChange(formatTime(time))
    }

    /**
     * Reuses one Timer and restarts it with the given start value and limit.
     */
    private fun startTimer(start: Int, max: Int) {
        if (recTimer == null) {
            recTimer = Timer({ recTimeChange(it) }, 1000L)
        }
        recTimer?.start(start, max)
    }

    private fun stopTimer() {
        recTimer?.stop()
    }

    private fun releaseTimer() {
        recTimer?.stop()
        batteryTimer.stop()
    }

    /**
     * The limit depends on the shutter mode. Mode 3 (video) counts up to case.getRecordMaxTime();
     * any other mode passes -1, meaning no limit.
     */
    private fun resetRecordTimer(mode: String, start: Int) {
        val startTime = start
        val shutterMode = case.workModeToShutterMode(mode)
        // 3：录像模式，按最长录像时间计时，其他模式不限时长
        val autoStop = shutterMode == 3
        val maxTime = if (autoStop) {
            case.getRecordMaxTime()
        } else {
            -1
        }
        startTimer(startTime, maxTime)
    }

    /**
     * A null reading is ignored, so the last shown level stays on screen.
     */
    internal fun onBatterInfoCallback(info: BatteryInfo?) {
        info?.let { event?.onBatteryLevelChange(it) }
    }


    /**
     * The tick value is unused; the reading arrives asynchronously through onBatterInfoCallback.
     */
    internal fun batteryLevelUpdateCall(time: Int) {
        case.getBatteryInfo(scope, { onBatterInfoCallback(it) })
    }

    /**
     * Capture results map to an action. The default is 3, and mode 8 gives 5 when starting or 6
     * when stopping. On success, mode 6 with value > 0 becomes action 4 with that count: mode 6
     * with value 3 gives ShutterAction(4, true, 0, 3). Record results map to action 1 (start) or 2
     * (stop).
     */
    private fun onShutterResultCallback(isCapture: Boolean, result: Case.ShutterResult) {
        if (isCapture) {
            var shutterWorking = -1
            var action = 3
            if (result.mode == 8) {
                action = if (result.work) 5 else 6
            }

            if (result.success) {
                refreshHomeAlbumFiles = true
                // 6：连拍模式
                if (result.mode == 6 && result.value > 0) {
                    action = 4
                    shutterWorking = result.value
                }

                if (action == 5 && case.getAutoCaptureInterval() > 0) {
                    isForProgress = true
                } else if (action == 6) {
                    isForProgress = false
                }
            }
            event?.onShutterActionCallback(ShutterAction(action, result.success, 0, shutterWorking))
        } else {
            val action = if (result.work) 1 else 2
            event?.onShutterActionCallback(ShutterAction(action, result.success))
            if (result.work && result.success) {
                // A successful start restarts the record timer from zero; a successful stop halts
                // it and marks the album for refresh.
                this.resetRecordTimer(this.workMode, 0)
                this.isRecording = true
            } else if (!result.work && result.success) {
                stopTimer()
                this.isRecording = false
                refreshHomeAlbumFiles = true
            }
        }
    }

    /**
     * Only a start (work true) checks the SD card. Without a card it reports failure with third
     * argument 1 and an action chosen by mode: 1 for recording, 5 for timed capture (mode 8), 3
     * for any other capture. Otherwise the result comes back later through onShutterResult.
     */
    fun shutter(work: Boolean, capture: Boolean) {
        scope.launch {
            if (work && !case.checkSdcard()) {
                var errorAction = 1
                if (capture) {
                    errorAction = if (case.workModeToShutterMode(workMode) == 8) 5 else 3
                }
                event?.onShutterActionCallback(ShutterAction(errorAction, false, 1))
                return@launch
            }
            if (capture) {
                case.capture(workMode, work)
            } else {
                case.record(workMode, work)
            }
        }
    }

    /**
     * Keys missing from the device's list default to enabled, and an empty list leaves every item
     * as it was. completeBlock runs in both cases.
     */
    fun updatePreferenceEnableState(items: List<Preference>, completeBlock: () -> Unit) {
        scope.launch {
            val state = case.getParameterEnableStateList(workMode)
            if (state.isNotEmpty()) {
                items.forEach { item ->
                    item.enable = state[item.key] ?: true
                }
            }
            completeBlock.invoke()
        }
    }

    /**
     * Returns the title resource at once and delivers the items later through block. Type 1 gives
     * the mode's professional settings with a photo or video title; type 2 gives the general
     * settings. Any other type throws before a coroutine is launched.
     */
    fun getPreferences(type: Int, block: (items: List<Preference>) -> Unit): Int {
        var modeName = if (case.isPhotoMode(workMode)) R.string.photo_settings else R.string.video_settings

        var isProfession = true
        when (type) {
            1 -> isProfession = true
            2 -> {
                isProfession = false
                modeName = R.string.common_settings
            }
            else -> {
                throw IllegalArgumentException("当前类型：$type 暂未支持")
            }
        }
        scope.launch {
            val preferencesBuilder = this@ControlViewModel.getPreferencesBuilder()
            val items = if (isProfession) {
                preferencesBuilder.getProfession(workMode)
            } else {
                preferencesBuilder.getGeneral()
            }
            block(items)
        }
        return modeName
    }

    /**
     * @param type 设置类型，2：全局设置，setParameterValue(key, value)；
     * 其他：当前工作模式下的设置，setParameterValue(workMode, key, value)
     * */
    fun preferenceChange(preference: Preference,
                         type: Int,
                         block: ((resolutionUpdated: Boolean) -> Unit)? = null) {
        println("=================preferenceChange:${preference.key},${preference.setValue}")

        // Formatting checks for a card first; without one, the dialog is reset and dismissed and a
        // message is shown instead.
        if (preference is SDCardFormatPreference) {
            if (!case.checkSdcard()) {
                preference.updateUI(false)
                preference.dismissDialog()
                event?.onShowMessage(R.string.tips_notfound_sd_album)
                return
            }
            formatSDCard(preference)
        } else if (preference is ResetPreference) {
            reset(preference)
        } else {
            normalSetting(preference, type, block)
        }
    }

    /**
     * type 设置类型，2：全局设置，setParameterValue(key, value)；
     * 其他：当前工作模式下的设置，setParameterValue(workMode, key, value)
     *
     */
    private fun normalSetting(preference: Preference, type: Int, block: ((resolutionUpdated: Boolean) -> Unit)?) {
        // beginSetting here is paired with completeSetting at the end of the coroutine, which runs
        // whether the set succeeded or not.
        preference.beginSetting()
        scope.launch {
            val paramterValue = when (type) {
                2 -> {
                    case.setParameterValue(preference.key, preference.setValue)
                }
                else -> {
                    case.setParameterValue(workMode, preference.key, preference.setValue)
                }
            }
            if (paramterValue.success && case.isResolutionParameter(preference.key)) {
                println("chip : ${case.chip} = ${case.chip == Chip.AllwV5} , ${!case.isPhotoMode(workMode)}")

                // Only for AllwV5 in a video mode is the caller told that the resolution changed.
                if (case.chip == Chip.AllwV5 && !case.isPhotoMode(workMode)) {
                    block?.invoke(true)
                }
                var resName = ""
                // The shown resolution name is the entry whose value matches entryValue; if there
                // is no match, or the preference is not a ListPreference, the name is empty.
                if (preference is ListPreference) {
                    val entries = preference.entries
                    val entry = entries.firstOrNull { it.value == preference.entryValue }
                    resName = entry?.name ?: ""
                }
                event?.onResolutionChange(workMode, resName)
            }
            event?.onPreferenceChange(paramterValue.success, preference)
            preference.completeSetting()

        }
    }

    /**
     * Builds a new builder for each call, picked by chip; any other chip throws inside the calling
     * coroutine.
     */
    private fun getPreferencesBuilder(): PreferencesBuilder {
        return when (chip) {
            Chip.MStart -> MsPreferencesBuilder(context, case)
            Chip.AllwV5 -> AllwPreferencesBuilder(context, case)
            Chip.Icatch -> IcatchPreferenceBuilder(context, case)
            else -> {
                throw  IllegalArgumentException("暂不支持该芯片")
            }
        }
    }

    /**
     * workMode is assigned before the device switch, so calls made during the switch already use
     * the new mode. On Icatch, after init, the preview is stopped around the switch and then
     * restarted.
     */
    fun setWorkMode(mode: String) {
        workMode = mode
        event?.onShowLoadingDialog(true)
        scope.launch {
            if (uiDataReady && case.chip == Chip.Icatch) {
                event?.onPreviewPlayerEvent(false)
            }

            case.setWorkMode(mode)
            if (uiDataReady && case.chip == Chip.Icatch) {
                event?.onPreviewPlayerEvent(true)
            }
            event?.onWorkModeChange(mode)
            updateShortcutSetting(workMode)
            val getResolution = case.getResolution(workMode)
            event?.onResolutionChange(workMode, getResolution)
            event?.onShowLoadingDialog(false)
        }
    }

    /**
     * Calls the listener and only logs any exception it throws, so a failing preview callback does
     * not abort the mode switch.
     */
    private fun Event?.safeCall(block: (Event) -> Unit) {
        if (this == null) return
        try {
            block.invoke(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same flow as setWorkMode, with 300 ms pauses before the follow-up queries. The result of
     * case.setWorkMode is handed to block as isRetry, and the loading dialog is hidden on
     * completion.
     */
    fun setWorkMode2(mode: String, block: (isRetry: Boolean) -> Unit) {
        workMode = mode
        scope.launch {
            event?.onShowLoadingDialog(true)
            if (uiDataReady && case.chip == Chip.Icatch) {
                event?.safeCall {
                    it.onPreviewPlayerEvent(false)
                }
            }
            val setWorkMode = case.setWorkMode(mode)
            if (uiDataReady && case.chip == Chip.Icatch) {
                event?.safeCall {
                    it.onPreviewPlayerEvent(true)
                }
            }
            event?.onWorkModeChange(mode)
            delay(300)
            updateShortcutSetting(workMode)
            delay(300)
            val getResolution = case.getResolution(workMode)
            event?.onResolutionChange(workMode, getResolution)

            block.invoke(setWorkMode)
        }.invokeOnCompletion {
            event?.onShowLoadingDialog(false)
        }
    }


    /**
     * On success it clears all download tasks and sets both flags, so the destroy step posts a
     * refresh marked as formatted.
     */
    private fun formatSDCard(preference: SDCardFormatPreference) {
        scope.launch {
            if (case.formatSDCard()) {
                preference.updateUI(true)
                DownloadTasksManager.getInstance().clearAllDownloadTask()
                formatSdcard = true
                refreshHomeAlbumFiles = true
                delay(300)
                preference.dismissDialog()
            } else {
                preference.updateUI(false)
                delay(500)
                preference.dismissDialog()
                event?.onShowMessage(R.string.tips_format_failed)
            }
        }
    }


    /**
     * The dialog shows the reset result before it closes 200 ms later.
     */
    private fun reset(preference: ResetPreference) {
        scope.launch {
            preference.updateUI(case.reset())
            delay(200)
            preference.dismissDialog()
        }
    }


    /**
     * Converts remaining ticks into progress. With an interval of 10, value 10 gives progress 1
     * and value 1 gives progress 10.
     */
    override fun onCountDownUpdate(value: Int) {
        if (isForProgress) {
            val total = case.getAutoCaptureInterval()
            val curTime = total + 1 - value
            event?.onTiming(value, curTime, total)
        }
    }

    override fun onShutterResult(isCapture: Boolean, result: Case.ShutterResult) {
        onShutterResultCallback(isCapture, result)
    }


    /**
     * Finishes any open ControlActivity and stops both the record and battery timers.
     */
    override fun release() {
        super.release()
        println("======viewMdoel:release")
        ActivityManageHelper.getInstance().finshActivities(ControlActivity::class.java)
        releaseTimer()
    }

    /**
     * On destroy it unbinds from the device, saves the auto-shortcut flag and posts an album
     * refresh only if a capture, a record stop or a format happened.
     */
    override fun onLifecycleChange(event: Lifecycle.Event) {
        super.onLifecycleChange(event)
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                case.unBindEvent()
                saveShortcutMenuState()
                if (refreshHomeAlbumFiles)
                    RxBus.getDefault().post(RefreshMediaListRxEvent(formatSdcard))
            }
            else -> {
            }
        }
    }

    /**
     * Callback surface the control screen implements; every result in this class reaches the UI
     * through it.
     */
    interface Event {
        /**
         * 快捷设置修改完成回调
         *@param key 快捷设置Key
         *@param value 快捷设置 value
         *@param reportError 是否上報错误信息
         * */
        fun onShortcutSettingChange(mode: String,
                                    key: String,
                                    value: String,
                                    reportError: Boolean)

        /**
         * 工作模式切换，模式名称可能为空
         *@param mode 工作模式
         * */
        fun onWorkModeChange(mode: String)

        /**
         * 相机工作状态更新
         *@param state 相机工作状态
         * */
        fun onWorkStateChange(state: WorkState)

        /**
         * Receives whether the shutter was already busy when the device state was loaded.
         */
        fun onInitFinish(shutterWorking: Boolean)

        /**
         * 电池电量
         *@param info BatteryInfo 电池状态信息
         * */
        fun onBatteryLevelChange(info: BatteryInfo)

        /**
         *wifi 连接发生断开或者连接
         * @param isVisible 当前wifi 是否找得到了
         * */
        fun onWifiConnectDisconnect(isVisible: Boolean)

        /**
         * wifi 信号强度
         * @param level wifi 信号强度
         * */
        fun onWifiSignalLevelChange(level: Int)

        /**
         *@param time 格式化后的录像时间
         * */
        fun onRecTimeChange(time: String)

        /**
         * Called with the raw countdown value, the derived progress and the capture interval as
         * the maximum.
         */
        fun onTiming(time: Int, progress: Int, max: Int)

        /**
         * 当前的分辨率
         *@param mode 对应的工作模式
         *@param resolution 对应的分辨率
         * */
        fun onResolutionChange(mode: String, resolution: String?)

        /**
         * 快门事件
         * action=1 录像开始，action=2 录像结束
         * action=3 拍照，action=4 连拍
         * action=5 定时拍照开始，action=6 定时拍照结束
         * */
        fun onShutterActionCallback(action: ShutterAction)

        /**
         * Called after every normal setting attempt, whether it succeeded or failed.
         */
        fun onPreferenceChange(success: Boolean, preference: Preference)
        fun onPreviewPlayerEvent(working: Boolean)
        fun onShowMessage(msgResId: Int)
        fun onShowLoadingDialog(working: Boolean)
    }

    /**
     * Passed straight through to the device handle.
     */
    fun getRtspPreviewUrl(): String {
        return case.getRtspPreviewUrl();
    }


}
