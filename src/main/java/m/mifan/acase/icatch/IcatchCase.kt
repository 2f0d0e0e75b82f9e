/*
 * Adapts the iCatch camera to the shared Case interface, mostly by forwarding to one
 * IcatchProtocol built for the configured camera host. Settings travel as numeric property codes,
 * and Parameter keys and parameter strings hold those codes as text that is parsed back to Int
 * before it reaches the protocol. Work modes are the strings "42", labelled video, and "3",
 * labelled photo; the last mode the protocol accepted is kept in workMode. Once bindEvent has
 * started an IcathEventHandler, camera events arrive through onEventCallback and update the SD
 * card flag or report a finished shot.
 */
package m.mifan.acase.icatch

import com.obtafen.coreManager.global.CommAppConfig
import android.content.Context
import com.obtafen.coreManager.Chip
import com.obtafen.coreManager.R
import com.obtafen.coreManager.dataModel.WorkMode
import com.evsalor.control.customer.ICatchCameraControl
import com.evsalor.pancam.customer.ICatchIPancamControl
import com.evsalor.pancam.customer.ICatchIPancamPreview
import com.evsalor.pancam.customer.ICatchIPancamVideoPlayback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m.mifan.acase.core.BatteryInfo
import m.mifan.acase.core.Case
import m.mifan.acase.core.DeviceInfo
import m.mifan.acase.core.Media
import m.mifan.acase.core.Parameter
import m.mifan.acase.core.WorkState

const val API_HOST_ICATCH = "192.168.1.1"


class IcatchCase(context: Context) : Case(), IcathEventHandler.Callback {
    /**
     * The host comes from CommAppConfig.cameraHost given API_HOST_ICATCH, and every camera call in
     * this class goes through this one instance.
     */
    internal val protocol = IcatchProtocol(CommAppConfig.cameraHost(API_HOST_ICATCH))

    private val appContext: Context = context.applicationContext

    override fun release() {
        protocol.release()
    }

    override fun getBatteryInfo(scope: CoroutineScope, block: (BatteryInfo) -> Unit) {
    }


    private var eventHandler: IcathEventHandler? = null
    /**
     * Only one handler may be bound at a time: a second bindEvent without unBindEvent in between
     * throws, after super.bindEvent has already run.
     */
    override fun bindEvent(event: Event) {
        super.bindEvent(event)
        if (eventHandler != null) {
            throw IllegalStateException("bindEvent failed!")
        }
        val handler = IcathEventHandler(this)
        handler.run(protocol.cameraControl)
        eventHandler = handler
    }

    override fun unBindEvent() {
        super.unBindEvent()
        eventHandler?.apply { release() }
        eventHandler = null
    }

    override val chip = Chip.Icatch

    override fun getRtspPreviewUrl() = ""

    override fun connectTo(scope: CoroutineScope, block: (DeviceInfo?) -> Unit) {
        // Connecting runs in the caller's scope; block gets a DeviceInfo with the firmware version
        // and chip name on success, or null when connecting fails.
        scope.launch {
            val result = protocol.connecTo()

            val value = if (result) {
                DeviceInfo(protocol.fwVersion, "", chip.name, chip)
            } else {
                null
            }
            block(value)
        }
    }


    open fun getThumbnail(handler: Int): ByteArray? = protocol.getThumbnail(handler)

    open val previewClient: ICatchIPancamPreview? get() = protocol.previewClient

    open val pvPlayback: ICatchIPancamVideoPlayback? get() = protocol.pvPlayback

    open val previewStreamInfo: String? get() = protocol.streamInfo

    open val cameraControl: ICatchCameraControl? get() = protocol.cameraControl

    open val pvControl: ICatchIPancamControl? get() = protocol.pvControl

    override suspend fun syncTime() {
        protocol.syncTime()
    }

    private var hasSdcard = false
    /**
     * Returns the last known state, refreshed by getDeviceWorkState and by SD card insert and
     * remove events; it is false until either happens.
     */
    override fun checkSdcard(): Boolean = hasSdcard

    override suspend fun capture(media: String, isVideoMode: Boolean): Boolean {
        // A shutter result is set here only when protocol.capture returns false, and event 1 in
        // onEventCallback sets a successful one; this method returns true in both cases.
        val capture = protocol.capture()
        if (!capture) {
            setShutterResult(true, capture, isVideoMode, media)
        }
        return true
    }

    override suspend fun record(media: String, isVideoMode: Boolean): Boolean {
        // Waits half a second before asking the protocol to record; the shutter result carries
        // what record returned, while the method still returns true.
        delay(500)
        val recording = protocol.record(isVideoMode)
        setShutterResult(false, recording, isVideoMode, media)
        return true
    }

    override suspend fun getDeviceWorkState(): WorkState {
        val workModes = listOf(*arrayOf(
                WorkMode("42", false, appContext.getString(R.string.video)),
                WorkMode("3", false, appContext.getString(R.string.photo))
        ))

        val workModeStr = protocol.currentMode.toString()
        val recordingTime = protocol.recordingTime
        val isRecording = recordingTime > 0

        //更新 Sdcard 的状态
        this.hasSdcard = protocol.hasSdcard()
        // Property 54789 is the code that getResolution and the profession list use outside photo
        // mode; its string value goes into WorkState.
        val videoSize= protocol.getPropertyStringValueSync(54789)

        val workState = WorkState(workModeStr, isRecording, recordingTime, hasSdcard, videoSize)
        workState.workModeList = workModes
        Result<Any>(true)
        return workState
    }

    override fun isResolutionParameter(parameter: String): Boolean {
        return parameter == "54789"
                || parameter == "20483"
    }

    override suspend fun getResolution(mode: String): String {
        // Photo mode ("3") reads property 20483 and every other mode reads 54789; these are the
        // two codes isResolutionParameter accepts.
        val property = if (isPhotoMode(mode)) {
            20483
        } else {
            54789
        }
        return protocol.getPropertyStringValueSync(property)
    }

    override fun isPhotoMode(mode: String): Boolean {
        return "3" == mode
    }

    override suspend fun getGeneralParameterList(mode: String): List<Parameter> {
        return withContext(Dispatchers.IO) {
            val electricFreqParameter = Parameter()
            electricFreqParameter.value = protocol.getPropertyValueSync(54790).toString()
            electricFreqParameter.key = "54790"
            electricFreqParameter.title = appContext.getString(R.string.camera_power_frequency)
            electricFreqParameter.uiType = 1
            val uiArrays = mutableListOf(
                    Parameter.Item("0", "50HZ"),
                    Parameter.Item("1", "60HZ")
            )
            electricFreqParameter.items = uiArrays

            // The date stamp entry is offered only when the camera supports property 54791;
            // otherwise it stays null and filterNotNull drops it, so the list has two or three
            // entries.
            val dateParameter = if (protocol.isSupport(54791)) {
                Parameter().also {
                    it.value = protocol.getPropertyValueSync(54791).toString()
                    val uiDataArrays = mutableListOf(
                            Parameter.Item("1", appContext.getString(R.string.camera_date_close)),
                            Parameter.Item("2", appContext.getString(R.string.camera_date_date)),
                            Parameter.Item("3", appContext.getString(R.string.camera_date_and_time))
                    )
                    it.items =  uiDataArrays
                    it.key = "54791"
                    it.title = appContext.getString(R.string.camera_date_stamp)
                    it.uiType = 1
                }
            } else {
                null
            }

            // This entry carries only key, title and uiType, with no value or items.
            val formatSdCardParameter = Parameter()
            formatSdCardParameter.key = "111111113"
            formatSdCardParameter.title = appContext.getString(R.string.camera_sdcard_format)
            formatSdCardParameter.uiType = 4

            return@withContext listOf(electricFreqParameter, dateParameter, formatSdCardParameter).filterNotNull()
        }
    }

    override suspend fun getProfessionParameterList(mode: String): List<Parameter> {
        return withContext(Dispatchers.IO) {
            if (isPhotoMode(mode)) {
                val sizeParameter = Parameter()
                sizeParameter.value = protocol.getPropertyStringValueSync(20483)
                val resolutions = protocol.getPropertyStringValuesSync(20483)
                val uiArrays = resolutions.map {
                    Parameter.Item(it, it)
                }
                sizeParameter.items = uiArrays
                sizeParameter.key = "20483"
                sizeParameter.title = appContext.getString(R.string.camera_photo_size)
                sizeParameter.uiType = 1
                return@withContext listOf(sizeParameter)
            } else {
                val sizeParameter = Parameter()
                sizeParameter.value = protocol.getPropertyStringValueSync(54789)
                val resolutions = protocol.getPropertyStringValuesSync(54789)
                val uiArrays = resolutions.map {
                    Parameter.Item(it, it)
                }
                sizeParameter.items = uiArrays
                sizeParameter.key = "54789"
                sizeParameter.title = appContext.getString(R.string.camera_video_size)
                sizeParameter.uiType = 1

                return@withContext listOf(sizeParameter)
            }
        }
    }

    override suspend fun getMediaFiles(type: Int, page: Int): List<Media> {
        // Only one page of 20 is served: page 0 asks the protocol for entries 0 to 20, and any
        // later page returns an empty list without a camera call.
        val size = 20
        val start = page * size
        val end = start + size
        if (page > 0) { //current no page
            return emptyList()
        }

        return protocol.getMediaFiles(type, start, end)
    }

    override suspend fun deleteMediaFile(path: String): Boolean {
        return protocol.deleteMediaFile(path)
    }

    override suspend fun deleteMediaFiles(paths: List<String>): Map<String, Boolean> {
        return protocol.deleteMediaFile(paths.toTypedArray())
    }

    override suspend fun setParameterValue(mode: String, parameter: String, settingValue: String): Result<Boolean> {
        // A parameter that is not a number, e.g. "abc", fails at once with Result(false).
        val key = parameter.toIntOrNull() ?: return Result(false)
        // Numeric values are sent as Int and everything else as the raw string, so "1" becomes 1
        // while "1920x1080" stays text.
        val value = settingValue.toIntOrNull() ?: settingValue
        val result = protocol.setPropertyValue(key, value)
        return Result(result)
    }

    override suspend fun setParameterValue(parameter: String, settingValue: String): Result<Boolean> {
        val key = parameter.toIntOrNull() ?: return Result(false)
        val value = settingValue.toIntOrNull() ?: settingValue
        val result = protocol.setPropertyValue(key, value)
        return Result(result)
    }

    override suspend fun getParameterValues(mode: String): Map<String, String> {
        val settings = arrayOf(
                55075,
                20485
        )
        val result = mutableMapOf<String, String>()
        withContext(Dispatchers.IO) {
            // Only supported properties are included, so the map can be empty; keys and values are
            // the property code and its value as strings.
            settings.forEach {
                if (protocol.isSupport(it)) {
                    val value = protocol.getPropertyValueSync(it)
                    result[it.toString()] = value.toString()
                }
            }
        }
        return result
    }

    override suspend fun setWorkMode(workMode: String): Boolean {
        val change =
                if (workMode != "42")
                    protocol.captureMode()
                else
                    protocol.recodMode()
        if (change) {
            // A non-numeric mode such as "video" is stored as -1 even though the switch succeeded.
            this.workMode = workMode.toIntOrNull() ?: -1
        }
        return change
    }

    fun setWorkModeSync(workMode: Int): Boolean {
        // Not a suspend function; 42 passes true to changePreviewMode and any other number passes
        // false.
        val change = protocol.changePreviewMode(workMode == 42)
        if (change) {
            this.workMode = workMode
        }
        return change
    }

    override suspend fun formatSDCard(): Boolean {
        // When the camera reports no SD card, nothing is formatted and the result is false.
        return if (protocol.hasSdcard()) {
            protocol.format()
        } else {
            false
        }
    }

    /**
     * Starts at -1 and changes only when a mode switch succeeds; IcatchPreViewSurfaceView reads it
     * when its surface is destroyed.
     */
    var workMode: Int = -1
        private set

    override fun onEventCallback(event: Int, property: Int) {
        when (event) {
            //Shutter
            1 -> {//图片拍摄完成
                // The shutter count 3 is passed as the media string.
                val shutterCount = 3
                setShutterResult(true, true, true, shutterCount.toString())
            }
            //SDCard
            2 -> { //SDcard 被移除
                hasSdcard = false
            }

            3 -> {//SDcard 插入
                hasSdcard = true
            }
        }
    }

    /**
     * download, cancelDownload and parseIcatchFileForPath are used by ICatchMediaFileDownloader,
     * which finds this case through CameraCompat.
     */
    fun download(path: String, save: String) = protocol.download(path, save)

    fun cancelDownload() = protocol.cancelDownload()

    fun parseIcatchFileForPath(path: String) = protocol.parseIcatchFileForPath(path)
}
