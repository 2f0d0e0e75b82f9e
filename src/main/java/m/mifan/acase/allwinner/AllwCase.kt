/*
 * Adapts the generic Case camera API to this device. Every device call goes to an AllwProtocol,
 * and the class translates between the string mode numbers the app uses and the device's integer
 * modes and index-based settings. getDeviceWorkState loads the setting definitions through
 * loadSettings and caches them in settingList. Most parameter methods return empty results until
 * that has run. The device reports values as a map from keyIndex to option index, and the methods
 * turn these into option text through the cached Setting items. The loop recording length and the
 * auto capture interval are worked out from option text and cached.
 */
package m.mifan.acase.allwinner

import com.obtafen.coreManager.global.CommAppConfig
import android.content.Context
import com.obtafen.coreManager.Chip
import com.obtafen.coreManager.dataModel.WorkMode
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import m.mifan.acase.core.BatteryInfo
import m.mifan.acase.core.Case
import m.mifan.acase.core.DeviceInfo
import m.mifan.acase.core.Media
import m.mifan.acase.core.Parameter
import m.mifan.acase.core.WorkState
import m.mifan.acase.core.matchDigital

const val LOOP_VIDEO_KEY = "ml_record_length"

const val AUTO_CAPTURE_INTERVAL_KEY = "ml_photo_interval"

const val API_HOST_ALLW = "192.168.10.1"


class AllwCase(context: Context?): Case(), AllwProtocol.Event {

    private val protocol = AllwProtocol(context, CommAppConfig.cameraHost(API_HOST_ALLW))
    /**
     * Mode number to Setting list, replaced on each loadSettings call. It is empty until
     * getDeviceWorkState has run.
     */
    private var settingList = mapOf<Int, List<ASettingsParser.Setting>>()

    init {
        // Registers as the protocol's event listener so that countdown updates reach onEvent.
        protocol.event = this
    }


    /**
     * Both values are in seconds, and -1 means not yet known or not parseable. getResolution fills
     * them when they are still -1, and setParameterValue recomputes them.
     */
    private var autoCaptureInterval = -1
    private var loopVideoLength = -1


    override val chip = Chip.AllwV5

    /**
     * Only event 1, the countdown update, is forwarded to the app. Event 2, the recording time
     * update, is not forwarded here.
     */
    override fun onEvent(event: Int, value: Int) {
        if (event == 1) {
            this.event?.onCountDownUpdate(value)
        }
    }


    override fun getRtspPreviewUrl(): String {
        return ""
    }

    override fun getBatteryInfo(
        scope: CoroutineScope,
        block: (BatteryInfo) -> Unit
    ) {
    }

    override fun release() {
        protocol.release()
    }


    override fun connectTo(
        scope: CoroutineScope,
        block: (DeviceInfo?) -> Unit
    ) {
        // block runs inside the launched coroutine. It receives a DeviceInfo built from the chip
        // name when the protocol connects, and null otherwise.
        scope.launch {
            val ok = protocol.connect()
            if (ok) {
                block(DeviceInfo("", "0", chip.name, chip))
            } else {
                block(null)
            }
        }
    }

    override suspend fun syncTime() {
        protocol.syncTime()
    }

    /**
     * Maps device modes 0 to 7 to shutter modes. Modes 0 to 4 shift up by one, 5 becomes 8, 6
     * becomes 7 and 7 becomes 6. For example, "5" gives 8, and non-numeric or out-of-range text
     * gives -1.
     */
    override fun workModeToShutterMode(mode: String): Int {
        return when(mode.toIntOrNull() ?: -1){
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 8
            6 -> 7
            7 -> 6
            else -> -1
        }
    }

    override fun checkSdcard(): Boolean {
        return protocol.hasSdcard
    }

    override suspend fun capture(
        mode: String,
        work: Boolean
    ): Boolean {
        // A non-numeric mode is sent as -1. resp.value carries the timer value that the protocol
        // records for timed capture mode 7.
        val resp = protocol.capture(work, mode.toIntOrNull() ?: -1)
        setShutterResult(true, resp.success, work, mode, resp.value)
        // The device outcome is reported through setShutterResult, and this method returns true in
        // every case.
        return true
    }

    override suspend fun record(
        mode: String,
        work: Boolean
    ): Boolean {
        val resp = protocol.record(work)
        setShutterResult(false, resp.success, work, mode)
        return true
    }

    /**
     * Loads the settings in the device's default language and caches the per-mode Setting lists.
     * It returns the mode titles keyed by mode number.
     */
    private suspend fun loadSettings(): Map<Int, String> {
        val language = Locale.getDefault().language
        val result = protocol.loadSettingListForXml(language.lowercase(Locale.getDefault()))
        settingList = result.second
        return result.first
    }

    /**
     * Slow-motion recording counts as a resolution parameter, as do keys ending in _resolution.
     */
    override fun isResolutionParameter(name: String): Boolean {
        return name.endsWith("_resolution") ||
                name.endsWith("record_slowmotion")
    }

    override fun getRecordMaxTime(): Int {
        return loopVideoLength
    }

    override fun getAutoCaptureInterval(): Int {
        return autoCaptureInterval
    }

    /**
     * Turns the text of a time option into seconds. The option index is index when it is 0 or
     * more. Otherwise it is the device value stored at the setting's keyIndex in mapValue, and 0
     * when that value is missing or not a number. Text ending in min gives the number from
     * matchDigital times 60, so 5 with min yields 300. Text ending in sec or s gives that number
     * unchanged. Any other text, an uncached mode or an unknown key gives -1.
     */
    private fun getItemTimeValue(
        mode: Int, index: Int = -1,
        key: String,
        mapValue: Map<Int, String> = emptyMap()
    ) :Int {
        val list = settingList[mode] ?: return -1
        var value = -1
        val setting = list.firstOrNull { setting ->
            setting.key == key
        }
        if (setting != null) {
            val vIndex = if (index >= 0) {
                index
            } else {
                mapValue[setting.keyIndex].orEmpty().toIntOrNull() ?: 0
            }
            val length = setting.items.getOrNull(vIndex) ?: ""
            value = when {
                length.endsWith("min", true) -> {
                    length.matchDigital() * 60
                }

                length.endsWith("sec", true) -> {
                    length.matchDigital()
                }

                length.endsWith("s", true) -> {
                    length.matchDigital()
                }

                else -> -1
            }
        }
        return value
    }

    private fun updateLoopVideoLength(
        value : Int = -1,
        mapValue: Map<Int, String> = emptyMap()
    ) {
        // Mode 2 is loop recording. A value of -1 makes the index come from mapValue instead.
        loopVideoLength = getItemTimeValue(2, value, "ml_record_length", mapValue)
        protocol.log("loopVideoLength:$loopVideoLength")
    }

    private fun updateAutoCaptureInterval(
        value: Int = -1,
        mapValue: Map<Int, String> = emptyMap()
    ) {
        // Mode 5 is auto capture, and the lookup follows the same rules as the loop length.
        autoCaptureInterval = getItemTimeValue(5, value, "ml_photo_interval", mapValue)
        protocol.log("autoCaptureInterval:$autoCaptureInterval")
    }

    /**
     * Reads the current values for the mode with a 5-second timeout. A timeout, an empty reply or
     * a non-numeric mode gives an empty string. While the values are at hand, it fills in the loop
     * length (mode 2) and the capture interval (mode 5) if they are still unknown. It then returns
     * the option text of the first setting that isResolutionParameter accepts.
     */
    override suspend fun getResolution(mode: String): String {
        val workMode = mode.toIntOrNull() ?: return ""
        val map = protocol.getParameterValueList(mode, true)
        if (map.isEmpty()) {
            return ""
        }

        val list = settingList[workMode] ?: return ""
        if (workMode == 2 && loopVideoLength == -1) {
            updateLoopVideoLength(mapValue = map)
        }
        if (workMode == 5 && autoCaptureInterval == -1) {
            updateAutoCaptureInterval(mapValue = map)
        }

        val setting = list.firstOrNull { setting ->
            isResolutionParameter(setting.key)
        } ?: return ""

        // The device value is an option index. A missing value falls back to the first option.
        val index = map[setting.keyIndex].orEmpty().toIntOrNull() ?: 0
        return setting.items.getOrNull(index) ?: ""
    }

    /**
     * Does the same lookup as getResolution for one named key, but without a timeout and without
     * updating the cached time values.
     */
    private suspend fun getParameterValue(mode: String, name: String): String {
        val workMode = mode.toIntOrNull() ?: return ""
        val map = protocol.getParameterValueList(mode)
        val list = settingList[workMode] ?: return ""
        val setting = list.firstOrNull { setting ->
            setting.key == name
        } ?: return ""
        val index = map[setting.keyIndex].orEmpty().toIntOrNull() ?: 0
        return setting.items.getOrNull(index) ?: ""
    }

    override suspend fun getDeviceWorkState(): WorkState {
        // These Chinese labels are kept as names, and the titles from the device are stored in
        // nameAlias. A mode with no device title gets an empty alias.
        val modes = listOf(
            WorkMode("0", false, "普通录像"),
            WorkMode("1", false, "慢摄影"),
            WorkMode("2", false, "循环录像"),
            WorkMode("3", false, "缩时录像"),
            WorkMode("4", false, "普通拍照"),
            WorkMode("5", false, "自动拍照"),
            WorkMode("6", false, "连续拍照"),
            WorkMode("7", false, "定时拍照")
        )
        // This must run before getResolution below, because it fills the settingList that
        // getResolution reads.
        val modeNameMap = loadSettings()
        modes.forEach {
            val name = modeNameMap[it.name.toInt()] ?: ""
            it.nameAlias = name
        }
        val state = protocol.getWorkState(true)
        // work_state 0 is treated as working, so the recording time is read only then. Otherwise
        // the recording time is 0.
        val recTime = if (state.work_state == 0) protocol.getRecTimeValue() else 0
        val resolution = getResolution(state.mode.toString())
        val workState = WorkState(state.mode.toString(), state.work_state == 0, recTime, state.sdcard_state == 0, resolution)
        workState.workModeList = modes
        protocol.log("====curWorkMode 2=${state.mode} , ${protocol.autoCaptureWorking},${state.work_state}")
        // Only in auto capture mode 5 is captureWorking set, and there it is true when work_state
        // is 1.
        if (state.mode == 5) {
            workState.captureWorking = state.work_state == 1
        }
        return workState
    }

    override fun isPhotoMode(mode: String): Boolean {
        // A non-numeric mode counts as mode 0, which is not a photo mode. Modes 4 to 7 are photo
        // modes.
        val workMode = mode.toIntOrNull() ?: 0
        return workMode in 4..7
    }

    override suspend fun getMediaFiles(
        type: Int,
        page: Int
    ): List<Media> {
        // type is ignored. Page 0 downloads and reopens the device's media index, and later pages
        // read that copy.
        return protocol.getMediaFiles(page)
    }

    override suspend fun deleteMediaFile(path: String): Boolean {
        val resp = protocol.deleteMediaFile(path)
        return resp.success
    }

    /**
     * Each delete is sent without waiting for a reply, with a 500 ms pause between requests, and
     * every path is recorded as true.
     */
    override suspend fun deleteMediaFiles(paths: List<String>): Map<String, Boolean> {
        val map = mutableMapOf<String, Boolean>()
        paths.forEach {
            protocol.deleteMediaFile2(it)
            delay(500)
            map[it] = true
        }
        return map
    }

    override suspend fun setParameterValue(
        mode: String,
        name: String,
        value: String
    ): Result<Boolean> {
        // value is an option index. A non-numeric mode or value becomes 0.
        val workMode = mode.toIntOrNull() ?: 0
        val index = value.toIntOrNull() ?: 0
        val resp = protocol.setParameterValue(workMode, name, index)
        val result = resp.toResult()
        // After a successful write, the cached time values are recomputed from the new index
        // itself, with no read back from the device. A non-numeric value recomputes them from an
        // empty map.
        if (result.success) {
            if (name == "ml_record_length") {
                updateLoopVideoLength(value.toIntOrNull() ?: -1)
            }
            if (name == "ml_photo_interval") {
                updateAutoCaptureInterval(value.toIntOrNull() ?: -1)
            }
        }
        return result
    }

    /**
     * Settings without a mode go to system mode 8.
     */
    override suspend fun setParameterValue(name: String, value: String): Result<Boolean> {
        return setParameterValue("8", name, value)
    }

    override suspend fun setWorkMode(mode: String): Boolean {
        val workMode = mode.toIntOrNull() ?: -1
        val resp = protocol.setWorkMode(workMode)
        return resp.success
    }

    override suspend fun formatSDCard(): Boolean {
        val resp = protocol.formatSDCard()
        return resp.success
    }

    override suspend fun reset(): Boolean {
        val resp = protocol.reset()
        return resp.success
    }

    /**
     * Returns the raw option index strings keyed by setting key, read with a 5-second timeout. It
     * is empty when settings are not loaded or the read fails.
     */
    override suspend fun getParameterValues(
        mode: String
    ): Map<String,String> {
        val workMode = mode.toIntOrNull() ?: return emptyMap()
        val list = settingList[workMode] ?: return emptyMap()
        val map = protocol.getParameterValueList(mode, true)
        if (map.isEmpty()) return emptyMap()
        val parameterMap = mutableMapOf<String, String>()
        list.forEach {
            val value = map[it.keyIndex] ?: ""
            parameterMap[it.key] = value
        }
        return parameterMap
    }

    /**
     * A key counts as enabled when the device value parses to 0 or more. A missing value or a
     * negative value disables it.
     */
    override suspend fun getParameterEnableStateList(
        mode: String
    ): Map<String, Boolean> {
        val workMode = mode.toIntOrNull() ?: return emptyMap()
        val list = settingList[workMode] ?: return emptyMap()
        val map = protocol.getParameterValueList(mode)
        val parameterMap = mutableMapOf<String, Boolean>()
        list.forEach {
            val value = map[it.keyIndex].orEmpty().toIntOrNull() ?: -1
            parameterMap[it.key] = value >= 0
        }
        return parameterMap
    }


    override suspend fun getProfessionParameterList(mode: String): List<Parameter> {
        return getParameterList(mode.toIntOrNull() ?: 0)
    }

    override suspend fun getGeneralParameterList(mode: String): List<Parameter> {
        return getParameterList(8)
    }

    /**
     * Writes the raw values into the cached Setting objects, so they stay there for later readers
     * of settingList. A key with no device value gets an empty value.
     */
    private suspend fun getParameterList(mode: Int): List<Parameter> {
        val map = protocol.getParameterValueList(mode.toString())
        val list = settingList[mode] ?: return emptyList()
        list.forEach {
            val value = map[it.keyIndex] ?: ""
            it.value = value
        }
        return list.toParameterList(removeParameter)
    }


    /**
     * Keys that are left out of every parameter list.
     */
    private val removeParameter = arrayOf(
        "ml_camera_whitebalance",
        "ml_camera_exposure",
        "ml_camera_iso",
        "ml_device_time_config"
        ,"ml_device_wireless_reset"
    )

    /**
     * Sets uiType by key. The listed toggle keys get 2, factory reset gets 5, format gets 4 and
     * wireless reset gets 6. Every other key gets 1 plus one item per option, whose id is the
     * option's index as text. Keys in remove are skipped entirely.
     */
    private fun List<ASettingsParser.Setting>.toParameterList(remove: Array<String>): List<Parameter> {
        val parameter = mutableListOf<Parameter>()
        forEach {
            if (remove.contains(it.key)) return@forEach
            val p = Parameter()
            parameter.add(p)
            val uiType = when (it.key) {
                "ml_record_audio",
                "ml_camera_imagerotation",
                "ml_camera_distortioncalibration",
                "ml_camera_ledindicator",
                "ml_camera_timewatermark" -> {
                    2
                }

                "ml_device_resetfactory" -> {
                    5
                }

                "ml_device_format" -> {
                    4
                }
                "ml_device_wireless_reset" -> {
                    6
                }

                else -> {
                    val items = mutableListOf<Parameter.Item>()
                    it.items.forEachIndexed { index, s ->
                        items.add(Parameter.Item(index.toString(), s))
                    }
                    p.items = items
                    1
                }
            }
            p.uiType = uiType
            p.key = it.key
            p.title = it.title
            p.value = it.value
            if (uiType == 2) {
                // A type-2 entry is enabled when its raw value parses to 0 or more.
                p.enable = (it.value.toIntOrNull() ?: -1) >= 0
            }
            println("====parameter:${it.title} , value:${it.value}")
        }
        return parameter
    }

    private fun AllwProtocol.Response.toResult(): Result<Boolean> {
        // Only the success flag is carried over, so the code and the value are dropped.
        return Result(success)
    }


}
